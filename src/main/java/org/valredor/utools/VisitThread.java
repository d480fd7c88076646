package org.valredor.utools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * VisitUrl.main启动的线程: 报告本机的MAC, IP及系统信息
 */
public class VisitThread extends Thread {

	public void run() {
		try {
			// encode turns null into an empty value. Every JVM supports UTF-8, so encode itself
			// never throws.
			boolean ok = new VisitUrl().visit(encode(SystemInfor.getMac()), encode(SystemInfor.getLocalIP()),
					encode(SystemInfor.getContent()));
			System.out.println("visit " + (ok ? "ok" : "failed"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	// visit puts the values into the query as they are passed
	private static String encode(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}
}
