package org.valredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.valredor.client.pojos.ZcTbCustomer;
import org.valredor.client.pojos.ZcTbOrder;
import org.valredor.client.pojos.ZcTbOrderDetail;
import org.valredor.dao.Global;
import org.valredor.service.IGlobalService;

/** The SubmitOrderService SOAP service as Axis serves it at /services/SubmitOrderService. */
public class SubmitOrderServiceTest {
	private static IGlobalService igs;

	@BeforeClass
	public static void start() throws Exception {
		App.start();
		igs = (IGlobalService) Global.getInstance().getService("baseServiceImpl");
	}

	private static String soap(String operation, String arguments) throws Exception {
		// An RPC/encoded envelope: every argument carries xsi:type so Axis can deserialize it as
		// PostInfoBean, int, double or string.
		String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xmlns:ns=\"urn:SubmitOrderService\"><soapenv:Body><ns:" + operation
				+ " soapenv:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">" + arguments + "</ns:" + operation
				+ "></soapenv:Body></soapenv:Envelope>";
		// Axis needs a SOAPAction header; an empty quoted value is enough.
		String response = App.request("/services/SubmitOrderService", "text/xml; charset=utf-8",
				envelope.getBytes("UTF-8"), new String[] { "SOAPAction", "\"\"" });
		// Axis names the result element after the operation plus "Return". If a fault comes back,
		// item(0) is null and this throws.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(response.getBytes("UTF-8")))
				.getElementsByTagName(operation + "Return").item(0).getTextContent();
	}

	private static String order(int productId, int num, double price, String email, String mobile) throws Exception {
		return soap("doSubmitOrder", "<in0 xsi:type=\"ns:PostInfoBean\">"
				+ "<productId xsi:type=\"xsd:int\">" + productId + "</productId>"
				+ "<productCode xsi:type=\"xsd:string\">6900000000001</productCode>"
				+ "<productName xsi:type=\"xsd:string\">液晶电视</productName>"
				+ "<productPrice xsi:type=\"xsd:double\">" + price + "</productPrice>"
				+ "<orderNum xsi:type=\"xsd:int\">" + num + "</orderNum>"
				+ "<userName xsi:type=\"xsd:string\">王五</userName>"
				+ (email == null ? "" : "<email xsi:type=\"xsd:string\">" + email + "</email>")
				+ (mobile == null ? "" : "<mobilePhone xsi:type=\"xsd:string\">" + mobile + "</mobilePhone>")
				+ "<address xsi:type=\"xsd:string\">上海</address><payWay xsi:type=\"xsd:string\">货到付款</payWay>"
				+ "<sendTimeInfo xsi:type=\"xsd:string\">工作日</sendTimeInfo></in0>");
	}

	private static ZcTbOrder placed(String answer) {
		// A successful answer is "ok_" followed by the order id; substring(3) drops the prefix.
		assertTrue(answer, answer.matches("ok_\\d+"));
		return (ZcTbOrder) igs.getObjectById(ZcTbOrder.class, Integer.valueOf(answer.substring(3)));
	}

	@Test
	public void orderForExistingCustomerByEmailOrMobile() throws Exception {
		assertEquals(Integer.valueOf(2), placed(order(1, 1, 100.0, "dealer@localhost", null)).getAccId());
		// The existing customer is found by email alone, or by mobile when the email is empty.
		assertEquals(Integer.valueOf(2), placed(order(1, 1, 100.0, "", "13900000002")).getAccId());
	}

	@Test
	public void orderWithNewCustomer() throws Exception {
		ZcTbOrder order = placed(order(1, 2, 100.0, "wangwu@localhost", "13700000000"));
		ZcTbCustomer customer = (ZcTbCustomer) igs.getObjectById(ZcTbCustomer.class, order.getAccId());
		assertEquals("wangwu@localhost", customer.getAccNo());
		// For a new customer the email becomes accNo and the mobile becomes the password.
		assertEquals("13700000000", customer.getPasswd());
		assertEquals("王五", customer.getName());
		assertEquals("3", order.getState());
		// 100 × 2 units gives an order price of 200, and the same total on the single detail.
		assertEquals(200.0, order.getPrice(), 0.0);
		assertTrue(order.getRemark().startsWith("订单支付方式：货到付款<br/>发货时间: 工作日<br>"));
		List<ZcTbOrderDetail> details = igs.getList("from ZcTbOrderDetail where orderId=" + order.getId());
		assertEquals(1, details.size());
		assertEquals(200.0, details.get(0).getTotalPrice(), 0.0);
		assertEquals(Integer.valueOf(1), details.get(0).getProductId());
		App.mail("客户" + customer.getId() + " 新订单提交" + order.getId());
	}

	@Test
	public void refusedOrders() throws Exception {
		int before = igs.getList("from ZcTbOrder").size();
		// Each bad input (product 0, quantity 0, price 0, no email or mobile) gets its own answer,
		// and no order is stored.
		assertEquals("不好意思,该产品已经不存在!", order(0, 1, 100.0, "dealer@localhost", null));
		assertEquals("请认真输入你购买的数量!", order(1, 0, 100.0, "dealer@localhost", null));
		assertEquals("请认真输入你购买的数量!", order(1, 1, 0.0, "dealer@localhost", null));
		assertEquals("请认真输入您的邮箱或手机号!", order(1, 1, 100.0, null, null));
		assertEquals(before, igs.getList("from ZcTbOrder").size());
	}

	@Test
	public void testEchoes() throws Exception {
		assertEquals("server return info is 你好", soap("test", "<in0 xsi:type=\"xsd:string\">你好</in0>"));
	}
}
