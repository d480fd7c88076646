package org.valredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.valredor.client.pojos.ZcTbAttr;
import org.valredor.client.remoteservice.DictRemoteService;
import org.valredor.server.DictRemoteServiceImpl;
import org.valredor.utools.SystemInfor;

import cn.orderx.webservice.ZcTbRegmsg;
import regserver.RegServer;

/** Registration through T2 and RegSoapBindingStub against the refusing stand-in. */
public class RegistrationTest {
	private static DictRemoteServiceImpl dict;

	@BeforeClass
	public static void start() throws Exception {
		App.start();
		dict = App.servlet("dictService");
	}

	private static String saveAttrList(String company) throws Exception {
		ZcTbAttr attr = dict.getAttrInfo("HEAD_2");
		attr.setAttrValue(company);
		List<ZcTbAttr> attrs = new ArrayList<ZcTbAttr>();
		attrs.add(attr);
		return App.rpc("/bsmms/dictService", DictRemoteService.class, "SaveAttrList", new Class<?>[] { List.class },
				attrs);
	}

	@Test
	public void checkThreadRegistersAtStartUp() throws Exception {
		// The check thread posts in the background after App.start, so poll up to 300 × 100 ms (30
		// s) until RegServer has recorded something. If nothing ever arrives, get(0) fails the
		// test.
		for (int i = 0; i < 300 && RegServer.received.isEmpty(); i++)
			Thread.sleep(100);
		ZcTbRegmsg first = RegServer.received.get(0);
		assertTrue(first.getReg1(), first.getReg1().startsWith("HEAD_1=渠道通客户管理系统;HEAD_2="));
		assertTrue(first.getReg1().contains("CON_1=张三;"));
		assertEquals(App.webappDir.toString(), first.getReg3());
	}

	@Test
	public void saveAttrListIsRefusedByTheServer() throws Exception {
		// Take the count first so that get(before) picks the message this save sends, not the
		// start-up registration.
		int before = RegServer.received.size();
		String answer = saveAttrList("新商行");
		// The RPC call itself succeeds ("//OK"); the server's refusal only shows up as text inside
		// the answer.
		assertTrue(answer, answer.startsWith("//OK") && answer.contains(RegServer.REFUSAL));
		// The new value stays stored even though the server refused the registration.
		assertEquals("新商行", dict.getAttrInfo("HEAD_2").getAttrValue());
		ZcTbRegmsg sent = RegServer.received.get(before);
		assertEquals("HEAD_2=新商行;", sent.getReg1());
	}

	@Test
	public void reportedGatewayIsNeverTheLoopbackAddress() {
		String gateway = SystemInfor.getGateway(SystemInfor.getLocalIP());
		assertFalse(gateway, gateway.contains("127.0.0.1"));
	}

	@Test
	public void saveAttrListWithNoServerReportsTheFailure() throws Exception {
		App.stopRegServer();
		try {
			String answer = saveAttrList("示例商行");
			assertTrue(answer, answer.contains("注册失败，请检查：<br>1、请填写有效信息"));
			assertTrue(answer, answer.contains("Connection refused"));
		} finally {
			// Restart in finally so the tests that run later still find a registration server.
			App.startRegServer();
		}
	}
}
