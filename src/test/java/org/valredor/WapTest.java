package org.valredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.List;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.valredor.client.pojos.ZcTbAttr;
import org.valredor.client.pojos.ZcTbCustomer;
import org.valredor.client.pojos.ZcTbOrder;
import org.valredor.dao.Global;
import org.valredor.server.DictRemoteServiceImpl;
import org.valredor.service.IGlobalService;
import org.valredor.utools.MailSend;


/** WapDealServlet and its JSP views, registration with masters and welcome mail, MailSend. */
public class WapTest {
	/**
	 * do= selects the action; further parameters are appended with &.
	 */
	private static final String WAP = "/WapDealServlet?do=";

	@BeforeClass
	public static void start() throws Exception {
		App.start();
	}

	private static String form(String... fields) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2)
			body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		return body.toString();
	}

	private static String post(String action, String... fields) throws Exception {
		return App.post(WAP + action, "application/x-www-form-urlencoded", form(fields));
	}

	private static String regist(String accNo, String email) throws Exception {
		return post("regist", "accNo", accNo, "passwd", "pw", "name", "赵六", "email", email, "idNo", "110",
				"mobile", "13600000000", "comName", "赵记", "address", "北京");
	}

	static String text(MimeMessage mail) throws Exception {
		// The text of these mails is the first part of a multipart body.
		return ((MimeMultipart) mail.getContent()).getBodyPart(0).getContent().toString();
	}

	@Test
	public void indexNewsAndProducts() throws Exception {
		String index = App.get(WAP + "index");
		assertTrue(index.contains("<title>渠道通客户管理系统</title>"));
		// The pages escape & in links as &amp;, so the expected strings must do the same.
		assertTrue(index.contains("do=newsdetail&amp;id=1\">公司开业</a>"));
		assertTrue(index.contains("do=productdetail&amp;id=2\">积分礼品</a>"));
		assertTrue(App.get(WAP + "newslst").contains("行业动态</a> 2010-02-01 09:00:00.0"));
		assertTrue(App.get(WAP + "newsdetail&id=2").contains("<div>行业发展迅速。</div>"));
		assertTrue(App.get(WAP + "productlst").contains("液晶电视</a> 示例 L32"));
		assertTrue(App.get(WAP + "productdetail&id=1").contains("条形码: 6900000000001<br>"));
	}

	@Test
	public void registerMakesCustomerMastersAndWelcomeMail() throws Exception {
		String page = regist("wap_new", "wap_new@localhost");
		assertTrue(page.contains("注册成功,请登录!"));
		assertTrue(page.contains("name=\"passwd\""));
		IGlobalService igs = (IGlobalService) Global.getInstance().getService("baseServiceImpl");
		List<ZcTbCustomer> saved = igs.getList("from ZcTbCustomer where accNo='wap_new'");
		assertEquals("赵记", saved.get(0).getComName());
		// Registration creates 5 master rows for the new customer.
		assertEquals(5, igs.getList("from ZcTbMaster where accId=" + saved.get(0).getId()).size());
		MimeMessage welcome = App.mail("欢迎新客户赵六");
		assertEquals("wap_new@localhost", welcome.getAllRecipients()[0].toString());
		assertTrue(text(welcome).contains("赵六,<br>欢迎您注册成为我们的客户,网址http://localhost:8080/"));

		// A taken accNo is refused even with a different email.
		assertTrue(regist("wap_new", "other@localhost").contains("该用户名已经存在!"));
		// An empty passwd and no comName or address give the required-field message, and nothing
		// is stored.
		String missing = post("regist", "accNo", "wap_x", "passwd", "", "name", "x", "email", "x@localhost",
				"idNo", "1", "mobile", "1");
		assertTrue(missing.contains("请输入上面带*号的信息!"));
		assertTrue(igs.getList("from ZcTbCustomer where accNo='wap_x'").isEmpty());
	}

	@Test
	public void loginOrdersQuestionsLogout() throws Exception {
		assertTrue(post("login", "accNo", "dealer", "passwd", "wrong").contains("用户名或密码输入有误!"));
		String home = post("login", "accNo", "dealer", "passwd", "dealer");
		assertTrue(home.contains("示例经销商: <a href=\"/WapDealServlet?do=orderlst&amp;uid=2\">我的订单</a>"));

		String orders = App.get(WAP + "orderlst&uid=2");
		assertTrue(orders.contains("do=orderdetail&amp;id=3\">订单3</a> 金额: 300.0 状态: 3"));
		assertTrue(App.get(WAP + "orderdetail&id=3").contains("<li>液晶电视 单价: 100.0 数量: 3.0</li>"));
		assertTrue(App.get(WAP + "questionlst&uid=2").contains("do=questiondetail&amp;id=1\">如何退货</a>"));
		assertTrue(App.get(WAP + "questiondetail&id=1").contains("<li>请联系客服办理退货。 (管理员 2010-02-02 10:00:00.0)</li>"));

		// After logout the same uid and id URLs list nothing, so what they show depends on the
		// session, not on the parameters.
		String out = App.get(WAP + "logout");
		assertFalse(out.contains("我的订单"));
		assertTrue(out.contains("/wap/login.jsp\">登录</a>"));
		assertFalse(App.get(WAP + "orderlst&uid=2").contains("do=orderdetail"));
		assertFalse(App.get(WAP + "orderdetail&id=3").contains("<li>"));
		assertFalse(App.get(WAP + "questionlst&uid=2").contains("do=questiondetail"));
		assertFalse(App.get(WAP + "questiondetail&id=1").contains("<li>"));
	}

	@Test
	public void mailSendDeliversTheStoredTemplate() throws Exception {
		ZcTbCustomer customer = new ZcTbCustomer();
		customer.setId(2);
		customer.setName("示例经销商");
		customer.setEmail("dealer@localhost");
		ZcTbOrder order = new ZcTbOrder();
		order.setId(4321);
		// sendDbMail returns "OK" once sent; the subject carries the customer id and the order id.
		assertEquals("OK", new MailSend("MAIL_ORDER5", customer, order).sendDbMail());
		MimeMessage mail = App.mail("客户2 订单#4321发货通知");
		assertTrue(text(mail).contains("示例经销商,<br>您的订单4321已经发货,网址http://localhost:8080/"));

		DictRemoteServiceImpl dict = App.servlet("dictService");
		ZcTbAttr cc = dict.getAttrInfo("MAIL_CC");
		// An empty MAIL_CC must still deliver. finally restores the value so later tests see the
		// usual copy address.
		cc.setAttrValue("");
		dict.saveAttr(cc);
		try {
			order.setId(4322);
			assertEquals("OK", new MailSend("MAIL_ORDER5", customer, order).sendDbMail());
			App.mail("客户2 订单#4322发货通知");
		} finally {
			cc.setAttrValue("sales@localhost");
			dict.saveAttr(cc);
		}
	}
}
