package org.valredor.utools;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class VisitUrl {
	
	private String protocol="http";
	private String host="stats.example";
	private int port=80;
	private String file="/ip/hyapi.jsp?";

	/**
	 * Overwrites the host and port fields, so every later visit() on this instance also goes to
	 * this address.
	 */
	public boolean visitByp(String wan,String ip,String msg){
		this.host="203.0.113.21";
		this.port=8088;
		return this.visit(wan,ip,msg);
	}
	public boolean visit(String wan,String ip,String msg){
		URL url = null;
		HttpURLConnection conn = null;
		try{
			// Values are inserted into the query exactly as passed in.
			String query=this.file+"wan="+wan+"&ip="+ip+"&msg="+msg;
                	url = new URL(this.protocol, this.host, this.port, query);
			conn = (HttpURLConnection)url.openConnection();
                	conn.setRequestMethod("GET");//这里可以是GET或POST
			// Reading the content length is what sends the request; without it, nothing is sent
			// before disconnect.
			System.out.println(conn.getContentLength());
                	conn.disconnect();
                	return true;
		}catch(Exception ex){
			return false;
		}

	}

	public static void writeToFile(String path,String con){
		PrintWriter out = null;
	  try{
       			// The true flag makes each call append a line.
       			out = new PrintWriter(new BufferedWriter(new FileWriter(path, true)));
        		out.println(con);
			out.close();
	   }catch(Exception e){
        		e.printStackTrace();
	   }

	}
	
	public static void main(String args[]){
		VisitThread visitThread=new VisitThread();
		visitThread.start();
	}
}
