package org.valredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.valredor.client.pojos.ZcTbBbsThread;
import org.valredor.dao.Global;
import org.valredor.server.DataForClient;
import org.valredor.server.DictRemoteServiceImpl;
import org.valredor.service.IGlobalService;

/** GxtHttpServlet, Cms, DataForClient and UploadFileImpl on the seeded database. */
public class HttpServletsTest {
	/**
	 * myParam picks the action; the other query parameters are its arguments.
	 */
	private static final String GXT = "/bsmms/GxtHttpServlet?myParam=";

	@BeforeClass
	public static void start() throws Exception {
		App.start();
	}

	@Test
	public void customerTypeCountsAsGridAndPie() throws Exception {
		assertTrue(App.get(GXT + "gcttc&tree_comid=1&gridtype=quyu").contains("{TypeName:'商业区',CustomerCount:1,Operate:'1,1,quyu'}"));
		assertTrue(App.get(GXT + "gcttc&tree_comid=-1&gridtype=danwei").contains("{TypeName:'企业',CustomerCount:1,Operate:'-1,1,danwei'}"));
		assertEquals("仓库1个;1", App.get(GXT + "gcttcforpie&tree_comid=1&pietype=buwei").trim());
		// Pie answers hold two parts split by ';'. Company 9 has no customers, so both parts are
		// empty.
		assertEquals(";", App.get(GXT + "gcttcforpie&tree_comid=9&pietype=quyu").trim());
	}

	@Test
	public void areaTableCountsByRiskLevel() throws Exception {
		String net = App.get(GXT + "area&pian=1");
		assertTrue(net.contains("东区一店"));
		// The expected HTML is matched literally, tags included, so any markup change in the
		// servlet breaks these.
		assertTrue(net.contains("重点区域</a></td><td bgcolor=red>1</font></td><td bgcolor=orange>0"));
		assertTrue(net.contains("重点单位</a></td><td bgcolor=red>0</td><td bgcolor=orange>1"));
		assertTrue(App.get(GXT + "area&pian=0").contains("重点部位</a></td><td bgcolor=red>0</font></td><td bgcolor=orange>0</td><td bgcolor=yellow>1"));
	}

	@Test
	public void questionNewsAndSettings() throws Exception {
		String question = App.get(GXT + "getQuestionInfo&id=1");
		assertTrue(question.contains("如何退货(<font color=red>处理完毕</font>)"));
		assertTrue(question.contains("<b>回答</b>:请联系客服办理退货。"));
		assertEquals("您访问的问题不存在!", App.get(GXT + "getQuestionInfo&id=999"));
		// A thread with markup in its title and content must come back escaped, never as live
		// tags.
		ZcTbBbsThread marked = new ZcTbBbsThread();
		marked.setAccId(2);
		marked.setTitle("<b>急</b>");
		marked.setContent("屏幕<i>闪</i>");
		marked.setCreateTime(new Date());
		marked = (ZcTbBbsThread) ((IGlobalService) Global.getInstance().getService("baseServiceImpl")).saveObject(marked);
		String shown = App.get(GXT + "getQuestionInfo&id=" + marked.getId());
		assertTrue(shown.contains("<legend>&lt;b&gt;急&lt;/b&gt;(") && shown.contains("屏幕&lt;i&gt;闪&lt;/i&gt;"));
		assertFalse(shown.contains("<b>急</b>"));
		String news = App.get(GXT + "getNewsInfo&id=1");
		assertTrue(news.contains("<h3 class='newstitle'>公司开业</h3>"));
		assertTrue(news.contains("类型:公司新闻"));
		assertEquals("不好意思,该信息已经被删除了!", App.get(GXT + "getNewsInfo&id=999"));
		assertEquals("http://localhost:8080/", App.get(GXT + "getSysInfo&myKey=URL_2"));
		// An unknown key answers empty text, not an error.
		assertEquals("", App.get(GXT + "getSysInfo&myKey=NO_SUCH_KEY"));
	}

	@Test
	public void rankings() throws Exception {
		// myValue carries the range as from/to.
		assertTrue(App.get(GXT + "getDealerOrderStatisticle&myValue=2010-01-01/2010-12-31")
				.contains("{accId:2,sendTime:'2010-01-15 10:00:00',pretime:'2010-05-21 10:00:00',count:2,price:300.00,accNo:'dealer',name:'示例经销商'}"));
		assertTrue(App.get(GXT + "getProductSellStatisticle&myValue=2010-01-01/2010-12-31")
				.contains("{productId:1,barcode:'6900000000001',name:'液晶电视',sendTime:'2010-01-15 10:00:00',pretime:'2010-05-20 10:00:00',count:3.00,price:200.00}"));
		assertTrue(App.get(GXT + "getSellerStatisticle&myValue=2010-01-01/2010-12-31")
				.contains("{accId:1,sendTime:'2010-01-15 10:00:00',pretime:'2010-05-21 10:00:00',count:2,price:300.00,accNo:'admin',name:'管理员',salerNet:'东区'}"));
	}

	@Test
	public void periodStatistics() throws Exception {
		// myValue is yyyy-MM for days and yyyy for months and seasons; years take none.
		assertEquals("{Rows:[{sendTime:'2010-01-15',count:2.0,sales:200.0,price:200.0}]}",
				App.get(GXT + "day_statistics&accId=2&myValue=2010-01"));
		assertEquals("{Rows:[{sendTime:'2010-01',count:2.0,sales:200.0,price:200.0},{sendTime:'2010-05',count:1.0,sales:100.0,price:100.0}]}",
				App.get(GXT + "month_statistics&accId=2&myValue=2010"));
		// Seasons list every quarter of the year, empty ones with count 0.0.
		assertTrue(App.get(GXT + "season_statistics&accId=2&myValue=2010").startsWith(
				"{Rows:[{sendTime:'2010年1季度',count:2.0,sales:200.0,price:200.0},{sendTime:'2010年2季度',count:1.0,sales:100.0,price:100.0},{sendTime:'2010年3季度',count:0.0"));
		assertTrue(App.get(GXT + "year_statistics&accId=2").startsWith(
				"{Rows:[{sendTime:'2010年',count:3.0,sales:300.0,price:300.0},{sendTime:'2011年',count:3.0,sales:300.0,price:300.0}"));
		// A non-numeric accId gives empty Rows rather than an error.
		assertEquals("{Rows:[]}", App.get(GXT + "year_statistics&accId=x"));
	}

	@Test
	public void indexScrollImages() throws Exception {
		assertTrue(App.get(GXT + "indexScrollimg").startsWith(
				"Banner.init([{'url' : 'http://localhost:8080/ad1','imgsrc' : 'bsresources/images/ad1.jpg'},{'url' : 'http://localhost:8080/ad2'"));
		DictRemoteServiceImpl dict = App.servlet("dictService");
		// Removing setting pair 6 through the favourites delete drops the sixth banner, so ad5
		// ends the list. The shared data stays changed for later tests.
		dict.deleteFavoriteByIds(dict.getAttrInfo("ADIMG_6").getId() + "," + dict.getAttrInfo("ADURL_6").getId());
		assertTrue(App.get(GXT + "indexScrollimg").endsWith(
				"{'url' : 'http://localhost:8080/ad5','imgsrc' : 'bsresources/images/ad5.jpg'}]);"));
	}

	@Test
	public void cmsWrapsNewsInHeaderAndFooter() throws Exception {
		String page = App.get("/Cms?id=2");
		assertTrue(page.startsWith("<html><head><meta charset=\"utf-8\"><title>新闻</title></head><body><div class='newsmain'><h3 class='newstitle'>行业动态</h3>"));
		assertTrue(page.endsWith("</div></div></body></html>"));
		// Without an id, the not-found text still comes inside a full page.
		assertTrue(App.get("/Cms").contains("不好意思,您访问的新闻不存在!</body></html>"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void dataForClientListsAndInfo() throws Exception {
		DataForClient servlet = App.servlet("DataForClient");
		MockHttpServletRequest req = request("do", "lst", "yp", "no", "size", "1", "lb", "label_1", "dtype", "news");
		servlet.service(req, new MockHttpServletResponse());
		// Column 2 of each row holds the headline. With yp=no and lb set, the list lands in
		// lst_news_1; paged with yp=yes, it lands in lst_news.
		List<Object[]> top = (List<Object[]>) req.getAttribute("lst_news_1");
		assertEquals(1, top.size());
		assertEquals("公司开业", top.get(0)[2]);

		req = request("do", "lst", "yp", "yes", "start", "1", "size", "5", "dtype", "news");
		servlet.service(req, new MockHttpServletResponse());
		assertEquals("行业动态", ((List<Object[]>) req.getAttribute("lst_news")).get(0)[2]);

		req = request("do", "lst", "yp", "no", "size", "1", "lb", "label;_1", "dtype", "news");
		servlet.service(req, new MockHttpServletResponse());
		// An lb holding ';' sets no attribute at all.
		assertFalse(req.getAttributeNames().hasMoreElements());

		req = request("do", "info", "id", "1", "dtype", "news", "respurl", "WEB-INF/web.xml");
		MockHttpServletResponse resp = new MockHttpServletResponse();
		servlet.service(req, resp);
		assertEquals("公司开业", ((org.valredor.client.pojos.ZcTbNews) req.getAttribute("info_news")).getHeadline());
		// info_news is set even though the WEB-INF respurl is answered with 404.
		assertEquals(404, resp.getStatus());
	}

	static MockHttpServletRequest request(String... params) {
		MockHttpServletRequest req = new MockHttpServletRequest();
		for (int i = 0; i < params.length; i += 2)
			req.setParameter(params[i], params[i + 1]);
		return req;
	}

	@Test
	public void uploadLandsUnderUploadsProductsButNoServerScript() throws Exception {
		String boundary = "----bsmms";
		// Multipart needs CRLF line ends, and the closing boundary ends in "--".
		String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"tv.txt\"\r\n"
				+ "Content-Type: text/plain\r\n\r\n电视图片\r\n--" + boundary + "--\r\n";
		App.post("/UploadFileImpl", "multipart/form-data; boundary=" + boundary, body);
		Path saved = App.webappDir.resolve("uploads/products/tv.txt");
		assertEquals("电视图片", new String(Files.readAllBytes(saved), StandardCharsets.UTF_8));
		AssertionError refused = null;
		try {
			// The same upload named .jsp answers 403 and writes nothing.
			App.post("/UploadFileImpl", "multipart/form-data; boundary=" + boundary, body.replace("tv.txt", "tv.jsp"));
		} catch (AssertionError e) {
			refused = e;
		}
		assertTrue(refused != null && refused.getMessage().startsWith("HTTP 403"));
		assertFalse(Files.exists(App.webappDir.resolve("uploads/products/tv.jsp")));
	}
}
