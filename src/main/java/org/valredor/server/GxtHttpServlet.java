/*
 * Serves several read-only report and detail endpoints from one servlet, choosing the handler by
 * the request parameter myParam. Each handler builds an HQL string from request parameters and
 * runs it through the global service, which is looked up on first use. The returned rows become
 * text: JSON-like "{Rows:[...]}" for grids, a JavaScript Banner.init call, "label;count" lines for
 * pie charts, or HTML fragments and pages. Request values reach the queries only through quote
 * doubling, the integer-only filter or Integer.parseInt. The cached services and the number
 * formatter are instance fields, so all requests handled by this servlet instance share them.
 */
package org.valredor.server;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.valredor.client.pojos.ZcTbAttr;
import org.valredor.client.pojos.ZcTbBbs;
import org.valredor.client.pojos.ZcTbBbsThread;
import org.valredor.client.pojos.ZcTbDict;
import org.valredor.client.pojos.ZcTbNews;
import org.valredor.service.IDictService;
import org.valredor.service.IGlobalService;
import org.valredor.utils.SysMsg;
import org.springframework.web.util.HtmlUtils;

@SuppressWarnings("serial")
public class GxtHttpServlet extends MyBaseGxtHttpServlet {
	/**
	 * Query service used by every handler. It stays null until getInternateInstance first fills
	 * it.
	 */
	private IGlobalService igs;
	/**
	 * Dictionary service, filled only by getDictServiceInstance on its first call.
	 */
	IDictService idi;

	/**
	 * On the first call, looks up the bean named "baseServiceImpl" through the base class's
	 * getServiceImpl and stores it in igs. Later calls return the stored object without another
	 * lookup.
	 */
	private IGlobalService getInternateInstance() {
		if(igs==null){
			igs = (IGlobalService) getServiceImpl("baseServiceImpl");
		}
		return igs;
	}
	/**
	 * Same lazy lookup as getInternateInstance, for the bean named "dictServiceImpl", cached in
	 * idi.
	 */
	private IDictService getDictServiceInstance() {
		if(idi==null){
			idi = (IDictService) getServiceImpl("dictServiceImpl");
		}
		return idi;
	}
	/**
	 * Formatter for summed prices and quantities. The pattern "###.00" always prints two decimals
	 * and drops a zero integer part, so 1234.5 becomes "1234.50", 1500 becomes "1500.00" and 0.5
	 * becomes ".50".
	 */
	private DecimalFormat decimalFormat=new DecimalFormat("###.00");

	//转义HQL字符串常量中的单引号
	private static String escapeHqlLiteral(String value) {
		// Doubling each single quote keeps the value inside its quoted HQL literal, so O'Brien
		// becomes O''Brien. Null passes through as null, and string concatenation later prints it
		// as the word null.
		return value==null?null:value.replace("'", "''");
	}

	//转义HTML特殊字符, 文字中的标记不会被浏览器执行
	private static String escapeHtml(String value) {
		// Spring's HtmlUtils replaces characters such as <, >, & and quotes with entity
		// references, so "<b>" is written out as "&lt;b&gt;".
		return HtmlUtils.htmlEscape(value, "UTF-8");
	}

	//非整数的参数按null处理,防止拼接到查询中
	private static String numericOrNull(String value) {
		// Accepts only an optional minus sign followed by digits, so "42" and "-1" pass unchanged.
		// "4a", "" or null become the bare word null, and the query then compares against it, as
		// in accId=null.
		return value!=null&&value.matches("-?\\d+")?value:"null";
	}
	
	/**
	 * Overriding service rather than doGet or doPost makes GET and POST behave alike. myParam
	 * selects one handler by exact, case-sensitive match; an unknown or missing myParam writes
	 * nothing, so the body is empty.
	 */
	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		// This must run before any handler calls getWriter. The servlet API ignores a character
		// encoding set after the writer is obtained, and the Chinese labels would then not be sent
		// as UTF-8.
		resp.setCharacterEncoding("utf-8");
		String myParam=req.getParameter("myParam");
		// equals is called on the constant, so a null myParam matches no branch instead of
		// throwing.
		if("gcttc".equals(myParam))
			this.doGetCustomerTypeTotalCount(req, resp);
		else if("gcttcforpie".equals(myParam))
			this.doGetCustomerTypeTotalCountByPie(req, resp);	
		else if("area".equals(myParam))
			this.doGetAreaCount(req, resp);
	    else if ("getQuestionInfo".equals(myParam)) {
			this.doGetQuestionInfo(req, resp);
		}else if ("getNewsInfo".equals(myParam)) {
			this.doGetNewsInfo(req, resp);
		}else if ("getSysInfo".equals(myParam)) {
			this.doGetSysinfo(req, resp);
		}else if("getDealerOrderStatisticle".equals(myParam))
			this.doGetDealerOrderStatisticle(req, resp);
		else if("getProductSellStatisticle".equals(myParam))
			this.doGetProductSellStatisticle(req, resp);
		else if("getSellerStatisticle".equals(myParam))
			this.doGetSellerStatisticle(req, resp);
		else if("day_statistics".equals(myParam))
			this.doGetDayStatistics(req, resp);
		else if("week_statistics".equals(myParam))
			this.doGetSellerStatisticle(req, resp);
		else if("month_statistics".equals(myParam))
			this.doGetMonthStatistics(req, resp);
		else if("season_statistics".equals(myParam))
			this.doGetSeasonStatistics(req, resp);
	    else if("year_statistics".equals(myParam))
			this.doGetYearStatistics(req, resp);
		else if("indexScrollimg".equals(myParam))
			this.doGetIndexScrollimg(req, resp);
	}
	
	//获取主页广告图片
	protected void doGetIndexScrollimg(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		// The reply is script text that calls Banner.init with an array of {url, imgsrc} objects.
		resp.setContentType("text/javascript");
		String responsetText="Banner.init([";
		// Fetches all twelve fixed keys in one query; the loop below pairs ADIMG_n with ADURL_n by
		// their suffix.
		List<ZcTbAttr> attrList=this.getInternateInstance().getList("from ZcTbAttr where attrKey in('ADIMG_1','ADIMG_2','ADIMG_3','ADIMG_4','ADIMG_5','ADIMG_6','ADURL_1','ADURL_2','ADURL_3','ADURL_4','ADURL_5','ADURL_6')");
		// With no matching rows the output is just "Banner.init([]);".
		if(attrList!=null&&attrList.size()>0){
			//按键名配对图片ADIMG_n和链接ADURL_n, 缺少图片的广告不输出
			Map<String,String> attrMap=new HashMap<String,String>();
			for (ZcTbAttr attr : attrList) {
				// If a key appears in two rows, HashMap keeps the value from the later row.
				attrMap.put(attr.getAttrKey(), attr.getAttrValue());
			}
			// Slots are visited from 1 to 6, which fixes the banner order. For example, if only
			// ADIMG_2 and ADIMG_5 exist, exactly two entries are emitted, in that order. A present
			// image without its ADURL_n gets the url 'null', because get returns null.
			for (int i = 1; i <= 6; i++) {
				if(attrMap.containsKey("ADIMG_"+i))
					responsetText+="{'url' : '"+attrMap.get("ADURL_"+i)+"','imgsrc' : '"+attrMap.get("ADIMG_"+i)+"'},";
			}
			// Trims only when at least one entry was added. Otherwise the text still ends with
			// "[", which must stay.
			if(responsetText.endsWith(","))
				responsetText=responsetText.substring(0, responsetText.lastIndexOf(","));
		}
		responsetText+="]);";
		resp.getWriter().write(responsetText);
     }
			//根据月份查询每日的统计情况
			protected void doGetDayStatistics(HttpServletRequest req, HttpServletResponse resp)
					throws ServletException, IOException {
				// Builds per-day totals for one account within one month, given myValue as
				// "yyyy-MM".
				resp.setContentType("text/html");
				String myValue=req.getParameter("myValue");//某一年份上某一月份

				String responsetText="{Rows:[";
				String sqlStr="";

				System.err.println("myValue="+myValue);
				// For example, myValue "2010-01" with accId "7" gives accId=7 and sendTime between
				// '2010-01-01 00:00:00' and '2010-01-31 23:59:59'. Rows are grouped by the
				// sendTime prefix in the first select item, which is also the label column. The
				// month text is quote-doubled and the account id passes the integer-only filter.
				sqlStr="select substring(o.sendTime,0,10),sum(o.num),sum(o.sales),sum(o.price) from ZcTbOrder o where o.accId="
					+numericOrNull(req.getParameter("accId"))+" and o.sendTime between '"+escapeHqlLiteral(myValue)+"-01 00:00:00' and '"
					+escapeHqlLiteral(myValue)+"-31 23:59:59' group by substring(o.sendTime,0,10)";//2010-01 or 2010 代表月份统计

				// Each row comes back as an Object[] in select order: prefix, summed num, summed
				// sales, summed price.
				List lst=this.getInternateInstance().getList(sqlStr);
				if(lst!=null&&lst.size()>0){
					for (int i = 0; i < lst.size(); i++) {
						Object[] recorders=(Object[])lst.get(i);
						// Sums are written unquoted, so a null sum prints as the bare word null.
						responsetText+="{sendTime:'"+recorders[0]+"',count:"+recorders[1]+",sales:"+recorders[2]+",price:"+recorders[3]+"},";
					}
					// Runs only when rows were added, so the character removed is always the comma
					// after the last row.
					responsetText=responsetText.substring(0, responsetText.length()-1);//去掉后面的逗号
				}

				responsetText+="]}";
				resp.getWriter().write(responsetText);

			}
			
			//根据年份查询每月的统计情况
			protected void doGetMonthStatistics(HttpServletRequest req, HttpServletResponse resp)
					throws ServletException, IOException {
				// Builds per-month totals for one account within the year given in myValue, such
				// as "2010".
				resp.setContentType("text/html");
				String myValue=req.getParameter("myValue");//某一年份

				String responsetText="{Rows:[";
				String sqlStr="";

				// The year is bounded by '<year>-01-01 00:00:00' and '<year>-12-31 23:59:59', and
				// grouping uses a shorter sendTime prefix than the day report.
				sqlStr="select substring(o.sendTime,0,7),sum(o.num),sum(o.sales),sum(o.price) from ZcTbOrder o where o.accId="
					+numericOrNull(req.getParameter("accId"))+" and o.sendTime between '"+escapeHqlLiteral(myValue)+"-01-01 00:00:00' and '"
					+escapeHqlLiteral(myValue)+"-12-31 23:59:59' group by substring(o.sendTime,0,7)";//2010 代表月份统计

				List lst=this.getInternateInstance().getList(sqlStr);
				if(lst!=null&&lst.size()>0){
					for (int i = 0; i < lst.size(); i++) {
						Object[] recorders=(Object[])lst.get(i);
						responsetText+="{sendTime:'"+recorders[0]+"',count:"+recorders[1]+",sales:"+recorders[2]+",price:"+recorders[3]+"},";
					}
					responsetText=responsetText.substring(0, responsetText.length()-1);//去掉后面的逗号
				}

				responsetText+="]}";
			
				resp.getWriter().write(responsetText);

			}
			
			//根据年份查询每个季度的统计情况
			protected void doGetSeasonStatistics(HttpServletRequest req, HttpServletResponse resp)
					throws ServletException, IOException {
				// Builds quarterly totals for one account by querying per-month rows and folding
				// them into four buckets in Java.
				resp.setContentType("text/html");
				String myValue=req.getParameter("myValue");//某一年份

				String responsetText="{Rows:[";
				String sqlStr="";
               
				//2010-01
				sqlStr="select substring(o.sendTime,0,7),sum(o.num),sum(o.sales),sum(o.price),substring(o.sendTime,6,2) from ZcTbOrder o where o.accId="
					+numericOrNull(req.getParameter("accId"))+" and o.sendTime between '"+escapeHqlLiteral(myValue)+"-01-01 00:00:00' and '"
					+escapeHqlLiteral(myValue)+"-12-31 23:59:59' group by substring(o.sendTime,0,7)";//2010 代表月份统计

				List lst=this.getInternateInstance().getList(sqlStr);
				if(lst!=null&&lst.size()>0){
					// Each bucket holds a quarter label, a count sum, a sales sum and a price sum.
					// Labels are preset to 1–4 and sums start at zero, so whenever the query
					// returns any row, all four quarters are output, with 0.0 for quarters that
					// had no orders.
					double myRecorders[][]={{1,0,0,0},{2,0,0,0},{3,0,0,0},{4,0,0,0}};//分别是1/2/3/4季度占个数/销售额/实际销售的累加
					for (int i = 0; i < lst.size(); i++) {
						Object[] recorders=(Object[])lst.get(i);
						// parseInt accepts the leading zero, so "04" becomes 4. A non-numeric
						// value throws NumberFormatException.
						Integer season=Integer.parseInt(""+recorders[4]);
						// Months 1–3 go to index 0, 4–6 to index 1, 7–9 to index 2 and 10–12 to
						// index 3; a value outside 1–12 is dropped. For example, rows for months
						// 04 and 05 with num 3 and 2 leave myRecorders[1][1] at 5.0.
						if(season<=3&&season>=1){
							myRecorders[0][0]=1;							
							myRecorders[0][1]+=Double.parseDouble(""+recorders[1]);//分别是1/2/3/4季度占个数/销售额/实际销售的累加
							myRecorders[0][2]+=Double.parseDouble(""+recorders[2]);
							myRecorders[0][3]+=Double.parseDouble(""+recorders[3]);
						}else if(season<=6&&season>=4){
							myRecorders[1][0]=2;
							myRecorders[1][1]+=Double.parseDouble(""+recorders[1]);
							myRecorders[1][2]+=Double.parseDouble(""+recorders[2]);
							myRecorders[1][3]+=Double.parseDouble(""+recorders[3]);
							
						}else if(season<=9&&season>=7){
							myRecorders[2][0]=3;
							myRecorders[2][1]+=Double.parseDouble(""+recorders[1]);
							myRecorders[2][2]+=Double.parseDouble(""+recorders[2]);
							myRecorders[2][3]+=Double.parseDouble(""+recorders[3]);
						}else if(season<=12&&season>=10){
							myRecorders[3][0]=4;
							myRecorders[3][1]+=Double.parseDouble(""+recorders[1]);
							myRecorders[3][2]+=Double.parseDouble(""+recorders[2]);
							myRecorders[3][3]+=Double.parseDouble(""+recorders[3]);
						}
						
					}
					// Each label joins the requested year and the quarter number, as in
					// "2010年2季度". Sums are doubles, so they print as values such as 5.0.
					for (int i = 0; i < myRecorders.length; i++) {
						responsetText+="{sendTime:'"+myValue+"年"+(int)myRecorders[i][0]+"季度',count:"
										+myRecorders[i][1]+",sales:"+myRecorders[i][2]+",price:"+myRecorders[i][3]+"},";
						
					}
					
					// Reached only after the four rows were appended, so the final comma is always
					// present to remove.
					responsetText=responsetText.substring(0, responsetText.length()-1);//去掉后面的逗号
				}

				responsetText+="]}";
			
				resp.getWriter().write(responsetText);

			}
			
		    //根据年份查询每年的统计情况
			protected void doGetYearStatistics(HttpServletRequest req, HttpServletResponse resp)
					throws ServletException, IOException {
				// Builds per-year totals for one account over all of its orders.
				resp.setContentType("text/html");

				String responsetText="{Rows:[";
				String sqlStr="";

				// This query has no date range; only the account filter applies, and rows are
				// grouped by the year prefix of sendTime.
				sqlStr="select substring(o.sendTime,0,4),sum(o.num),sum(o.sales),sum(o.price) from ZcTbOrder o where o.accId="
					+numericOrNull(req.getParameter("accId"))+" group by substring(o.sendTime,0,4)";

				List lst=this.getInternateInstance().getList(sqlStr);
				if(lst!=null&&lst.size()>0){
					for (int i = 0; i < lst.size(); i++) {
						Object[] recorders=(Object[])lst.get(i);
						// Adds 年 to each year label, so 2010 is shown as "2010年".
						responsetText+="{sendTime:'"+recorders[0]+"年',count:"+recorders[1]+",sales:"+recorders[2]+",price:"+recorders[3]+"},";
					}
					responsetText=responsetText.substring(0, responsetText.length()-1);//去掉后面的逗号
				}

				responsetText+="]}";
				resp.getWriter().write(responsetText);

			}
			
			//分销商排行榜
			protected void doGetSellerStatisticle(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
				// Ranks the customers referenced by accNo2 on orders by total order price,
				// optionally within a date range.
				resp.setContentType("text/html");
				//2010-01-01/2011-01-02
				String myValue=req.getParameter("myValue");
				String responsetText="{Rows:[";
				String sqlStr="";

				// Only the literal text "null" selects the unfiltered query. Any other value is
				// split on "/", so without a "/" timeArray has a single element and timeArray[1]
				// throws. A missing parameter makes myValue null, and split then throws a
				// NullPointerException.
				if(!"null".equals(myValue)){
					String[] timeArray=myValue.split("/");
					// Joins each order's accNo2 to a customer and turns that customer's comId into
					// a name using dictionary rows with symbol ZC_TB_CUSTOMER.saler_net; orders
					// without accNo2 are left out. For example, "2010-01-01/2011-01-02" covers
					// 2010-01-01 00:00:00 through 2011-01-02 23:59:59. "order by col_4_0_" refers
					// to the SQL alias generated for the fifth select item, sum(o.price), so rows
					// are sorted from highest to lowest total.
					sqlStr="select o.accNo2,min(o.sendTime),max(o.pretime), count(o.accId), sum(o.price),c.accNo,c.name,d.name from ZcTbOrder o,ZcTbCustomer c,ZcTbDict d "
					+"where o.accNo2=c.id and d.symbol='ZC_TB_CUSTOMER.saler_net' and d.value=c.comId and o.sendTime between '"+escapeHqlLiteral(timeArray[0])+" 00:00:00' and '"+escapeHqlLiteral(timeArray[1])+" 23:59:59' " +
							"and o.accNo2 is not null  group by o.accNo2,c.accNo,c.name,d.name order by col_4_0_ desc";
					
				}else{
					sqlStr="select o.accNo2,min(o.sendTime),max(o.pretime), count(o.accId), sum(o.price),c.accNo,c.name,d.name from ZcTbOrder o,ZcTbCustomer c,ZcTbDict d "
					+"where o.accNo2=c.id and d.symbol='ZC_TB_CUSTOMER.saler_net' and d.value=c.comId " +
							"and o.accNo2 is not null group by o.accNo2,c.accNo,c.name,d.name order by col_4_0_ desc";
				}
				
				List lst=this.getInternateInstance().getList(sqlStr);
				if(lst!=null&&lst.size()>0){
					// The formatter is local to this request and turns the min/max date columns
					// into "yyyy-MM-dd HH:mm:ss" text.
					DateFormat dFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String sendtime="";
					String pretime="";

					for (int i = 0; i < lst.size(); i++) {
						Object[] recorders=(Object[])lst.get(i);
						// sendtime and pretime are declared outside the loop, so the else branches
						// matter. Without them, a row with a null date would repeat the previous
						// row's value.
						if(recorders[1]!=null)
							sendtime=dFormat.format(recorders[1]);
						else sendtime="";
						if(recorders[2]!=null)
							pretime=dFormat.format(recorders[2]);
						else pretime="";

						// accId goes through Integer.parseInt, so a non-integer accNo2 throws.
						// Price goes through the shared decimalFormat, so 1500 prints as
						// "1500.00". Text fields are wrapped in single quotes exactly as stored.
						responsetText+="{accId:"+Integer.parseInt(""+recorders[0])+",sendTime:'"+sendtime+"',pretime:'"+pretime+
						"',count:"+recorders[3]+",price:"+decimalFormat.format(recorders[4])
						+",accNo:'"+recorders[5]+"',name:'"+recorders[6]+"',salerNet:'"+recorders[7]+"'},";
					}
					
					responsetText=responsetText.substring(0, responsetText.length()-1);//去掉后面的逗号
				}
		
				
				responsetText+="]}";
				
				resp.getWriter().write(responsetText);

			}

			//商品销售排行榜
			protected void doGetProductSellStatisticle(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
				// Ranks products by total detail price, optionally limited to a "start/end" range
				// in myValue, under the same "null" and "/" rules as the seller ranking.
				resp.setContentType("text/html");
				//2010-01-01/2011-01-02
				String myValue=req.getParameter("myValue");
				String responsetText="{Rows:[";
				String sqlStr="";

				if(!"null".equals(myValue)){
					String[] timeArray=myValue.split("/");
					// Uses order detail rows only, grouped by name, productId and barcode. The
					// first and last sendTime of each group are sent as sendTime and pretime. Here
					// col_4_0_ is sum(price).
					sqlStr="select name,min(sendTime),max(sendTime),sum(num),sum(price),productId,barcode from ZcTbOrderDetail " +
							"where sendTime between '"+escapeHqlLiteral(timeArray[0])+" 00:00:00' and '"+escapeHqlLiteral(timeArray[1])+" 23:59:59' group by name,productId,barcode order by col_4_0_ desc";
					
				}else{
					sqlStr="select name,min(sendTime),max(sendTime),sum(num),sum(price),productId,barcode from ZcTbOrderDetail group by name,productId,barcode order by col_4_0_ desc";
				}
               
				List lst=this.getInternateInstance().getList(sqlStr);
				if(lst!=null&&lst.size()>0){
					DateFormat dFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String sendtime="";
					String pretime="";

					for (int i = 0; i < lst.size(); i++) {
						Object[] recorders=(Object[])lst.get(i);
						if(recorders[1]!=null)
							sendtime=dFormat.format(recorders[1]);
						else sendtime="";
						if(recorders[2]!=null)
							pretime=dFormat.format(recorders[2]);
						else pretime="";
						
						// Both count and price pass through decimalFormat, so a summed quantity of
						// 12 prints as "12.00".
						responsetText+="{productId:"+recorders[5]+",barcode:'"+recorders[6]+"',name:'"+recorders[0]+"',sendTime:'"+
						sendtime+"',pretime:'"+pretime+"',count:"+decimalFormat.format(recorders[3])+",price:"+decimalFormat.format(recorders[4])+"},";
					}
					
					responsetText=responsetText.substring(0, responsetText.length()-1);//去掉后面的逗号
				}

				responsetText+="]}";
				resp.getWriter().write(responsetText);

			}

			//经销商排行榜
	protected void doGetDealerOrderStatisticle(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		// Ranks ordering customers (o.accId) by total order price, optionally limited to a
		// "start/end" range in myValue.
		resp.setContentType("text/html");
		String sqlStr="";
		//2010-01-01/2011-01-02
		String myValue=req.getParameter("myValue");
		String responsetText="{Rows:[";
	
		// Same switch as the other rankings: the text "null" means no date filter, and any other
		// value must contain "/".
		if(!"null".equals(myValue)){
			String[] timeArray=myValue.split("/");
			// Unlike the seller ranking, there is no dictionary join and no accNo2 filter.
			// count(o.accId) is the number of that customer's orders in the range.
			sqlStr="select o.accId,min(o.sendTime),max(o.pretime), count(o.accId), sum(o.price),c.accNo,c.name from ZcTbOrder o,ZcTbCustomer c " +
					"where o.accId=c.id and o.sendTime between '"+escapeHqlLiteral(timeArray[0])+" 00:00:00' and '"+escapeHqlLiteral(timeArray[1])+" 23:59:59' group by o.accId,c.accNo,c.name order by col_4_0_ desc";
			}else{
			sqlStr="select o.accId,min(o.sendTime),max(o.pretime), count(o.accId), sum(o.price),c.accNo,c.name from ZcTbOrder o,ZcTbCustomer c " +
					"where o.accId=c.id group by o.accId,c.accNo,c.name order by col_4_0_ desc";
		}
		
		List lst=this.getInternateInstance().getList(sqlStr);
		if(lst!=null&&lst.size()>0){
			DateFormat dFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String sendtime="";
			String pretime="";

			for (int i = 0; i < lst.size(); i++) {
				Object[] recorders=(Object[])lst.get(i);
				
				if(recorders[1]!=null)
					sendtime=dFormat.format(recorders[1]);
				else sendtime="";
				if(recorders[2]!=null)
					pretime=dFormat.format(recorders[2]);
				else pretime="";
				
				// accId is written exactly as returned, without parseInt, and the price is
				// formatted with two decimals.
				responsetText+="{accId:"+recorders[0]+",sendTime:'"+sendtime+"',pretime:'"+pretime+
				"',count:"+recorders[3]+",price:"+decimalFormat.format(recorders[4])+",accNo:'"+recorders[5]+"',name:'"+recorders[6]+"'},";
			}
			
			responsetText=responsetText.substring(0, responsetText.length()-1);//去掉后面的逗号
		}

		responsetText+="]}";
		resp.getWriter().write(responsetText);
	}
	
	/**
	 * Returns the stored attrValue of the first ZcTbAttr whose key equals myKey, or an empty body
	 * when myKey is "" or no row matches. A missing myKey passes the empty check, and the lookup
	 * then uses the text "null" as the key.
	 */
	protected void doGetSysinfo(HttpServletRequest req, HttpServletResponse resp)
	throws ServletException, IOException {
		resp.setContentType("text/html");
		String responsetText="";
		if(!"".equals(req.getParameter("myKey"))){
			List<ZcTbAttr> attLst=this.getInternateInstance().getList("from ZcTbAttr where attrKey='"+escapeHqlLiteral(req.getParameter("myKey"))+"'");
			if(attLst.size()>0){
				responsetText=attLst.get(0).getAttrValue();
			}else{
				responsetText="";
			}
		}
		resp.getWriter().write(responsetText);
	}
	
	/**
	 * Returns one news item as an HTML fragment, with its type label taken from a per-session
	 * dictionary map.
	 */
	protected void doGetNewsInfo(HttpServletRequest req, HttpServletResponse resp)
	throws ServletException, IOException {
		resp.setContentType("text/html");
		Map<String,String> newTypeMap=new HashMap<String,String>();
		// News type names are read from the dictionary once per session and stored under
		// "se_newType". Later requests in the same session reuse that map, so dictionary changes
		// appear only in new sessions.
		if(req.getSession().getAttribute("se_newType")==null){
			List<ZcTbDict> newsTypeLst=getInternateInstance().getListOfDict(SysMsg.dict_newsType);
			for (ZcTbDict zcTbDict : newsTypeLst) {
				newTypeMap.put(zcTbDict.getValue(), zcTbDict.getName());
			}
			req.getSession().setAttribute("se_newType", newTypeMap);
		}else{
			// The cast assumes the session attribute holds the value-to-name map built in the
			// branch above.
			newTypeMap=(Map<String,String>)req.getSession().getAttribute("se_newType");
		}
		// The stylesheet link stays only when an article is found; both "deleted" messages
		// overwrite the text entirely.
		String responsetText="<link type='text/css' rel='stylesheet' href='../bsresources/css/my-news.css'>";

		if(req.getParameter("id")!=null){
			String myId=req.getParameter("id");
			// Integer.parseInt throws NumberFormatException for a non-numeric id instead of
			// falling through to the deleted message.
			ZcTbNews myTbNews=(ZcTbNews)this.getInternateInstance().getObjectById(ZcTbNews.class, Integer.parseInt(myId));
			if(myTbNews!=null){
				String myType="新闻";
				// A label that is missing from the map, or null, keeps the default type 新闻.
				if(newTypeMap.get(myTbNews.getLabel())!=null)
					myType=newTypeMap.get(myTbNews.getLabel());
			 responsetText+="<div class='newsmain'><h3 class='newstitle'>"+myTbNews.getHeadline()+"</h3><hr/><span class='newsinfo'>类型:"+myType+
			 "&nbsp;&nbsp;发布时间:"+myTbNews.getStartTime()+ "&nbsp;&nbsp;作者:"+myTbNews.getAuthor()+"</span><div class='newscontent'>"+myTbNews.getContent()+"</div></div>";
			}else{
				// A missing record and a missing id parameter produce the same message.
				responsetText="不好意思,该信息已经被删除了!";
			}
		}else{
			responsetText="不好意思,该信息已经被删除了!";
		}

		resp.getWriter().write(responsetText);
	}
	
	/**
	 * Renders a question thread and its replies as HTML fieldsets, with the user-entered text
	 * passed through escapeHtml.
	 */
	protected void doGetQuestionInfo(HttpServletRequest req, HttpServletResponse resp)
	throws ServletException, IOException {
		resp.setContentType("text/html");
        
		String responsetText="";
		if(req.getParameter("id")!=null){
			String myId=req.getParameter("id");
			String myState="未处理";
			DateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// A non-numeric id makes Integer.parseInt throw before any lookup.
			ZcTbBbsThread myBbsThread=(ZcTbBbsThread)this.getInternateInstance().getObjectById(ZcTbBbsThread.class, Integer.parseInt(myId));
			// Returns early with a plain message when no thread has this id, so the reply query
			// never runs.
			if(myBbsThread==null){
				resp.getWriter().write("您访问的问题不存在!");
				return;
			}
			// The id is parsed to an int again before concatenation, so only digits reach the
			// query. Replies are sorted by id in descending order.
			List<ZcTbBbs> bbsList=this.getInternateInstance().getList("from ZcTbBbs where threadId="+Integer.parseInt(myId)+" order by id desc");
			// State codes map as follows: "1" shows 处理中, "3" shows 处理完毕, and any other value,
			// including null, keeps 未处理.
			if("1".equals(myBbsThread.getState())){
				myState="处理中";
			}else if("3".equals(myBbsThread.getState())){
				myState="处理完毕";
			}
			//提问和解答是客户输入的文字, 转义后原样显示
			responsetText+="<fieldset style='font-size:12px;'><legend>"+escapeHtml(myBbsThread.getTitle())+"(<font color=red>"+myState+"</font>)</legend>";
			// The same "yyyy-MM-dd HH:mm:ss" formatter is used for the question time here and for
			// each reply time below.
			responsetText+="<table style='margin:5px;font-size:12px;'><tr><td width=180><b>客户</b>："+myBbsThread.getAccId()+"</td><td><b>提问时间</b>："+df.format(myBbsThread.getCreateTime())+"</td></tr>";
			responsetText+="<tr><td width=180><b>联系人</b>："+escapeHtml(myBbsThread.getContact())+"</td><td>联系电话："+escapeHtml(myBbsThread.getPhone())+"</td></tr>";
			responsetText+="<tr><td colspan=2><b>提问内容</b>:&nbsp;&nbsp;"+escapeHtml(myBbsThread.getContent())+"</td></tr></table>";
			responsetText+="</fieldset><br/>";
			
			// With no replies, a fixed "no answers" block is written instead of an empty fieldset.
			if(bbsList.size()>0){
				responsetText+="<fieldset style='font-size:12px;'><legend>相关解答</legend><br/>";
				for (ZcTbBbs zcTbBbs : bbsList) {
					// Each reply header shows the upfile and face fields between dashes, around
					// the reply's send time.
					responsetText+="---"+escapeHtml(zcTbBbs.getUpfile())+"---"+df.format(zcTbBbs.getSendTime())+"---(<font color=red>"+escapeHtml(zcTbBbs.getFace())+"</font>)---";
					responsetText+="<br/><br/><b>回答</b>:"+escapeHtml(zcTbBbs.getContent())+"<br/><br/>";
				}
				responsetText+="</fieldset><br/>";
			}else{
				responsetText+="<fieldset style='font-size:12px;'><legend>相关解答</legend><br/><h4><font color=red>暂无相关解答信息</font></h4><br/></fieldset><br/>";
			}
		}else{
			responsetText="您访问的问题不存在!";
		}

		resp.getWriter().write(responsetText);
	}
	
	/**
	 * Builds a grid of counts per dictionary type for one of four kinds chosen by gridtype: rylb,
	 * quyu, danwei or buwei. It covers all companies when tree_comid is -1, or a single comId
	 * otherwise. A missing or non-integer tree_comid makes parseInt throw before any query runs.
	 */
	protected void doGetCustomerTypeTotalCount(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException{
		int comId=0;
		String sql="";
		//rylb代表人员类别/quyu代表区域/danwei代表单位/buwei代表部位
		String myQueryType="";
		StringBuffer respStr=new StringBuffer("{Rows:[");
		comId=Integer.parseInt(req.getParameter("tree_comid"));
		myQueryType=req.getParameter("gridtype");
		List userTypeList=new ArrayList();
		// In the -1 branch the constant '-1' is selected and grouped, so the third column still
		// gives the Operate field a company value. Because comId is an int in the other branches,
		// only digits are concatenated into the query.
		if(comId==-1){
			if("rylb".equals(myQueryType))
				sql="select d.name,count(*),'-1',c.userType  from ZcTbCustomer c , ZcTbDict d where c.admin=0 and c.userType=d.value and d.symbol='ZC_TB_CUSTOMER.user_type'  group by c.userType, d.name,'-1'";
			else if("quyu".equals(myQueryType))
				sql="select d.name,count(*),'-1',a.type1 from ZcTbArea a , ZcTbDict d where a.type1=d.value and d.symbol='ZC_TB_CUSTOMER.type_area'  group by a.type1, d.name,'-1'";
			else if("danwei".equals(myQueryType))
				sql="select d.name,count(*),'-1',c.companyType  from ZcTbCompany c , ZcTbDict d where c.companyType=d.value and d.symbol='ZC_TB_CUSTOMER.type_com'  group by c.companyType, d.name,'-1'";
			else if("buwei".equals(myQueryType))
				sql="select d.name,count(*),'-1',p.type1 from ZcTbPart p , ZcTbDict d where p.type1=d.value and d.symbol='ZC_TB_CUSTOMER.type_part'  group by p.type1, d.name,'-1'";
		}else if("rylb".equals(myQueryType))
				sql="select d.name,count(*),c.comId,c.userType  from ZcTbCustomer c , ZcTbDict d where c.admin=0 and c.userType=d.value and d.symbol='ZC_TB_CUSTOMER.user_type' and c.comId="+comId+" group by c.userType, d.name,c.comId";
				else if("quyu".equals(myQueryType))
					sql="select d.name,count(*),a.comId,a.type1 from ZcTbArea a , ZcTbDict d where a.type1=d.value and d.symbol='ZC_TB_CUSTOMER.type_area' and a.comId="+comId+" group by a.type1, d.name,a.comId";
					else if("danwei".equals(myQueryType))
						sql="select d.name,count(*),c.comId,c.companyType  from ZcTbCompany c , ZcTbDict d where c.companyType=d.value and d.symbol='ZC_TB_CUSTOMER.type_com' and c.comId="+comId+" group by c.companyType, d.name,c.comId";
						else if("buwei".equals(myQueryType))
							sql="select d.name,count(*),p.comId,p.type1 from ZcTbPart p , ZcTbDict d where p.type1=d.value and d.symbol='ZC_TB_CUSTOMER.type_part' and p.comId="+comId+" group by p.type1, d.name,p.comId";
		// An unrecognised or missing gridtype leaves sql empty, skips the query and yields
		// "{Rows:[]}".
		if(!"".equals(sql))
			userTypeList=this.getInternateInstance().getList(sql);

		for (int i = 0; i < userTypeList.size(); i++) {
			// Operate packs company, type value and query kind into one comma-separated string, as
			// in "-1,2,rylb"; CustomerCount is written unquoted.
			respStr.append("{TypeName:'"+((Object[])userTypeList.get(i))[0]+"',CustomerCount:"+((Object[])userTypeList.get(i))[1]+",Operate:'"+((Object[])userTypeList.get(i))[2]+","+((Object[])userTypeList.get(i))[3]+","+myQueryType+"'},");
		}
		
		if(userTypeList.size()>0){
			// The last comma in the buffer is always the one after the final "}", because the
			// commas inside Operate come before it.
			respStr.deleteCharAt(respStr.lastIndexOf(","));
		}
		
		respStr.append("]}");
		System.err.println("列表查询类别为="+myQueryType+",size="+userTypeList.size()+"data="+respStr);
		resp.getWriter().write(respStr.toString());
	}
											
	/**
	 * Writes one pie-chart line per dictionary type. The labels include a counting unit that
	 * depends on the kind selected by pietype.
	 */
	protected void doGetCustomerTypeTotalCountByPie(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException{
		resp.setContentType("text/html");
		int comId=0;
		String sql="";
		String unit="";
		String myQueryType="";
		PrintWriter out=resp.getWriter();
		// As in the grid handler, a missing or non-integer tree_comid throws here.
		comId=Integer.parseInt(req.getParameter("tree_comid"));
		myQueryType=req.getParameter("pietype");
		List userTypeList=new ArrayList();
		System.err.println("查询sql="+req.getParameter("pietype"));
		// Unlike the grid, any pietype other than quyu, danwei or buwei, including a missing one,
		// falls back to the customer-type query with unit 人, so sql always ends up non-empty.
		if(comId==-1){
		if("quyu".equals(myQueryType)){
			unit="块";		
			sql="select d.name,count(*),'-1',a.type1 from ZcTbArea a , ZcTbDict d where a.type1=d.value and d.symbol='ZC_TB_CUSTOMER.type_area'   group by a.type1, d.name,'-1'";
		}else if("danwei".equals(myQueryType)){
			unit="家";	
			sql="select d.name,count(*),'-1',c.companyType  from ZcTbCompany c , ZcTbDict d where c.companyType=d.value and d.symbol='ZC_TB_CUSTOMER.type_com'   group by c.companyType, d.name,'-1'";
		}else if("buwei".equals(myQueryType)){
			unit="个";	
			sql="select d.name,count(*),'-1',p.type1 from ZcTbPart p , ZcTbDict d where p.type1=d.value and d.symbol='ZC_TB_CUSTOMER.type_part'   group by p.type1, d.name,'-1'";
		}else{
			unit="人";
			sql="select d.name,count(*),'-1',c.userType  from ZcTbCustomer c , ZcTbDict d where c.admin=0 and c.userType=d.value and d.symbol='ZC_TB_CUSTOMER.user_type'   group by c.userType, d.name,'-1'";
		}
	}else if("quyu".equals(myQueryType)){
			unit="块";		
			sql="select d.name,count(*),a.comId,a.type1 from ZcTbArea a , ZcTbDict d where a.type1=d.value and d.symbol='ZC_TB_CUSTOMER.type_area' and a.comId="+comId+" group by a.type1, d.name,a.comId";
	}else if("danwei".equals(myQueryType)){
			unit="家";	
			sql="select d.name,count(*),c.comId,c.companyType  from ZcTbCompany c , ZcTbDict d where c.companyType=d.value and d.symbol='ZC_TB_CUSTOMER.type_com' and c.comId="+comId+" group by c.companyType, d.name,c.comId";
	}else if("buwei".equals(myQueryType)){
			unit="个";
			sql="select d.name,count(*),p.comId,p.type1 from ZcTbPart p , ZcTbDict d where p.type1=d.value and d.symbol='ZC_TB_CUSTOMER.type_part' and p.comId="+comId+" group by p.type1, d.name,p.comId";
	}else{
			unit="人";
			sql="select d.name,count(*),c.comId,c.userType  from ZcTbCustomer c , ZcTbDict d where c.admin=0 and c.userType=d.value and d.symbol='ZC_TB_CUSTOMER.user_type' and c.comId="+comId+" group by c.userType, d.name,c.comId";
	}
		if(!"".equals(sql))
		userTypeList=this.getInternateInstance().getList(sql);

		System.err.println("查询类别为="+myQueryType+",size="+userTypeList.size());

		if(userTypeList.size()>0){
		for (int i = 0; i < userTypeList.size(); i++) {
			// Reading the count through its string form accepts any numeric type the query
			// returns.
			int myCount=Integer.parseInt(""+((Object[])userTypeList.get(i))[1]);
			// Each line is the label, the count and the unit, then a semicolon and the bare count.
			// For example, type "A" with 12 customers yields "A12人;12".
			out.println(((Object[])userTypeList.get(i))[0]+""+myCount+""+unit+";"+myCount);
		}
		// Both branches flush and close the writer, so nothing can be written to this response
		// afterwards.
		out.flush();
		out.close();
		}else {
			// When there are no rows, the reply is a single line holding only ";".
			out.println(";");
			out.flush();
			out.close();
		}
	}
	
	/**
	 * Produces an HTML page of counts by fengxian value (1–4 plus a total) for customers, areas,
	 * parts and companies. When pian is "0" it shows one town-wide table; otherwise it shows one
	 * table per child dictionary entry of the saler_net entry whose value is pian.
	 */
	protected void doGetAreaCount(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException{
		String mySqlStr="";
		String myPian=req.getParameter("pian");
		
		resp.setContentType("text/html");
		String str="<html><head><title>统计数据</title><style type='text/css'></style></head><body>";
		str+="<script type='text/javascript' src='../web/scripts/cookie.js'></script>";
		// pian reaches the script only through numericOrNull, so a non-integer becomes
		// setCookie('dxtz_frame', null, ...).
		str+="<script type='text/javascript'>setCookie('dxtz_frame', "+numericOrNull(myPian)+" ,null, '/', null, null );</script>";
		
		// A missing pian is not "0", so it takes the per-entry branch, and the subquery compares
		// value=null.
		if(!"0".equals(myPian)){
			// Selects the dictionary entries whose dictFid is the id of the saler_net entry with
			// this value. Each selected entry becomes one table.
			mySqlStr="from ZcTbDict where dictFid=(select id from ZcTbDict where symbol='ZC_TB_CUSTOMER.saler_net' and value="+numericOrNull(myPian)+")";
		    List<ZcTbDict> cunList=this.getInternateInstance().getList(mySqlStr);
		
		    for (int ii = 0; ii < cunList.size(); ii++) {
			ZcTbDict zcTbDict=(ZcTbDict)cunList.get(ii);
			str+="<table border=1 align='center' cellpadding='0' cellspacing='0'><theader>";			
			str+="<tr><td><a href='#' onclick='setComIdCookie("+zcTbDict.getValue()+")'>"+zcTbDict.getName()+"</a></td><td bgcolor=red>一级</font></td><td>二级</td><td>三级</td><td>一般</td><td>合计</td></tr></theader>";
			// The entry's value is concatenated unquoted and compared with comId. This query does
			// not filter on admin.
			mySqlStr="select count(*),c.fengxian from ZcTbCustomer c where c.comId="+zcTbDict.getValue()+" group by c.fengxian";
			List countList=this.getInternateInstance().getList(mySqlStr);
			int myTotalCount=0;
			int int1=0,int2=0,int3=0,int4=0;
			if(countList.size()>0){
				for (int i = 0; i < countList.size(); i++) {
					// Reading the count through its string form accepts whatever numeric type
					// count(*) returns.
					int renderCount=Integer.valueOf(""+((Object[])countList.get(i))[0]);
					System.err.println("type="+((Object[])countList.get(i))[1]+"de value="+((Object[])countList.get(i))[0]);
					// The total adds every group, including fengxian values outside 1–4, so it can
					// exceed the sum of the four cells. For example, groups (5,"1"), (2,"4") and
					// (3,"9") give int1=5, int4=2 and a total of 10.
					myTotalCount+=renderCount;
					// Comparing toString() output matches fengxian whether the column holds
					// numbers or text.
					if("1".equals(((Object[])countList.get(i))[1].toString())){
						int1=renderCount;
					}else if("2".equals(((Object[])countList.get(i))[1].toString())){
						int2=renderCount;
					}else if("3".equals(((Object[])countList.get(i))[1].toString())){
						int3=renderCount;
					}else if("4".equals(((Object[])countList.get(i))[1].toString())){
						int4=renderCount;
					}
				}
			}		
			// Every row links to setComIdCookie with this entry's value, so clicking any kind
			// selects the same company.
			str+="<tr><td><a href='#' onclick='setComIdCookie("+zcTbDict.getValue()+")'>重点人员</a>";
			str+="</td><td bgcolor=red>"+int1+"</font></td><td bgcolor=orange>"+int2+"</td><td bgcolor=yellow>"+int3+"</td><td>"+int4
				+"</td><td>"+myTotalCount+"</td></tr>";
			
			mySqlStr="select count(*),a.fengxian from ZcTbArea a where a.comId="+zcTbDict.getValue()+" group by a.fengxian";
			List areaList=this.getInternateInstance().getList(mySqlStr);
			// The counters are reused for each kind, so they must be reset here, or area counts
			// would add onto customer counts.
			myTotalCount=0;
			int1=0;int2=0;int3=0;int4=0;
			if(areaList.size()>0){
				for (int i = 0; i < areaList.size(); i++) {
					int renderCount=Integer.valueOf(""+((Object[])areaList.get(i))[0]);
					myTotalCount+=renderCount;
					if("1".equals(((Object[])areaList.get(i))[1].toString())){
						int1=renderCount;
					}else if("2".equals(((Object[])areaList.get(i))[1].toString())){
						int2=renderCount;
					}else if("3".equals(((Object[])areaList.get(i))[1].toString())){
						int3=renderCount;
					}else if("4".equals(((Object[])areaList.get(i))[1].toString())){
						int4=renderCount;
					}
				}
			}
			str+="<tr><td><a href='#' onclick='setComIdCookie("+zcTbDict.getValue()+")'>重点区域</a>";
			str+="</td><td bgcolor=red>"+int1+"</font></td><td bgcolor=orange>"+int2+"</td><td bgcolor=yellow>"+int3+"</td><td>"+int4
				+"</td><td>"+myTotalCount+"</td></tr>";
			
			mySqlStr="select count(*),p.fengxian from ZcTbPart p where p.comId="+zcTbDict.getValue()+" group by p.fengxian";
			List partList=this.getInternateInstance().getList(mySqlStr);
			// Reset before the part counts for the same reason.
			myTotalCount=0;
			int1=0;int2=0;int3=0;int4=0;
			if(partList.size()>0){
				for (int i = 0; i < partList.size(); i++) {
					int renderCount=Integer.valueOf(""+((Object[])partList.get(i))[0]);
					myTotalCount+=renderCount;
					if("1".equals(((Object[])partList.get(i))[1].toString())){
						int1=renderCount;
					}else if("2".equals(((Object[])partList.get(i))[1].toString())){
						int2=renderCount;
					}else if("3".equals(((Object[])partList.get(i))[1].toString())){
						int3=renderCount;
					}else if("4".equals(((Object[])partList.get(i))[1].toString())){
						int4=renderCount;
					}
				}
			}
			str+="<tr><td><a href='#' onclick='setComIdCookie("+zcTbDict.getValue()+")'>重点部位</a>";
			str+="</td><td bgcolor=red>"+int1+"</font></td><td bgcolor=orange>"+int2+"</td><td bgcolor=yellow>"+int3+"</td><td>"+int4
				+"</td><td>"+myTotalCount+"</td></tr>";
	
			mySqlStr="select count(*),c.fengxian from ZcTbCompany c where c.comId="+zcTbDict.getValue()+" group by c.fengxian";
			List companyList=this.getInternateInstance().getList(mySqlStr);
			// Reset before the company counts for the same reason.
			myTotalCount=0;
			int1=0;int2=0;int3=0;int4=0;
			if(companyList.size()>0){
				for (int i = 0; i < companyList.size(); i++) {
					int renderCount=Integer.valueOf(""+((Object[])companyList.get(i))[0]);
					System.err.println("type="+((Object[])companyList.get(i))[1]+"de value="+((Object[])companyList.get(i))[0]);
					myTotalCount+=renderCount;
					if("1".equals(((Object[])companyList.get(i))[1].toString())){
						int1=renderCount;
					}else if("2".equals(((Object[])companyList.get(i))[1].toString())){
						int2=renderCount;
					}else if("3".equals(((Object[])companyList.get(i))[1].toString())){
						int3=renderCount;
					}else if("4".equals(((Object[])companyList.get(i))[1].toString())){
						int4=renderCount;
					}
				}
			}
			str+="<tr><td><a href='#' onclick='setComIdCookie("+zcTbDict.getValue()+")'>重点单位</a>";
			str+="</td><td bgcolor=red>"+int1+"</td><td bgcolor=orange>"+int2+"</td><td bgcolor=yellow>"+int3+"</td><td>"+int4
				+"</td><td>"+myTotalCount+"</td></tr>";
			
			str+="</table><br/>";
		}
	}else{
		// The town-wide table links with setComIdCookie(-1), the same -1 the grid and pie handlers
		// read as "all companies".
		str+="<table border=1 align='center' cellpadding='0' cellspacing='0'><theader>";			
		str+="<tr><td><a href='#' onclick='setComIdCookie(-1)'>西红门镇</a></td><td bgcolor=red>一级</td><td bgcolor=orange>二级</td><td bgcolor=yellow>三级</td><td>一般</td><td>合计</td></tr></theader>";
		// Only this town-wide customer count filters on admin = 0; the area, part and company
		// counts below are not filtered.
		mySqlStr="select count(*),c.fengxian from ZcTbCustomer c where c.admin = 0 group by c.fengxian";
		List countList=this.getInternateInstance().getList(mySqlStr);
		int myTotalCount=0;
		int int1=0,int2=0,int3=0,int4=0;
		if(countList.size()>0){
			for (int i = 0; i < countList.size(); i++) {
				int renderCount=Integer.valueOf(""+((Object[])countList.get(i))[0]);
				myTotalCount+=renderCount;
				if("1".equals(((Object[])countList.get(i))[1].toString())){
					int1=renderCount;
				}else if("2".equals(((Object[])countList.get(i))[1].toString())){
					int2=renderCount;
				}else if("3".equals(((Object[])countList.get(i))[1].toString())){
					int3=renderCount;
				}else if("4".equals(((Object[])countList.get(i))[1].toString())){
					int4=renderCount;
				}
			}
		}		
		str+="<tr><td><a href='#' onclick='setComIdCookie(-1)'>重点人员</a></td><td bgcolor=red>"+int1+"</font></td><td bgcolor=orange>"+int2+"</td><td bgcolor=yellow>"+int3+"</td><td>"+int4
			+"</td><td>"+myTotalCount+"</td></tr>";
		
		// Counts all areas, with no company filter.
		mySqlStr="select count(*),a.fengxian from ZcTbArea a group by a.fengxian";
		List areaList=this.getInternateInstance().getList(mySqlStr);
		// Counters are reset here as in the per-entry branch.
		myTotalCount=0;
		int1=0;int2=0;int3=0;int4=0;
		if(areaList.size()>0){
			for (int i = 0; i < areaList.size(); i++) {
				int renderCount=Integer.valueOf(""+((Object[])areaList.get(i))[0]);
				myTotalCount+=renderCount;
				if("1".equals(((Object[])areaList.get(i))[1].toString())){
					int1=renderCount;
				}else if("2".equals(((Object[])areaList.get(i))[1].toString())){
					int2=renderCount;
				}else if("3".equals(((Object[])areaList.get(i))[1].toString())){
					int3=renderCount;
				}else if("4".equals(((Object[])areaList.get(i))[1].toString())){
					int4=renderCount;
				}
			}
		}
		str+="<tr><td><a href='#' onclick='setComIdCookie(-1)'>重点区域</a></td><td bgcolor=red>"+int1+"</font></td><td bgcolor=orange>"+int2+"</td><td bgcolor=yellow>"+int3+"</td><td>"+int4
			+"</td><td>"+myTotalCount+"</td></tr>";
		
		// Counts all parts, with no company filter.
		mySqlStr="select count(*),p.fengxian from ZcTbPart p group by p.fengxian";
		List partList=this.getInternateInstance().getList(mySqlStr);
		myTotalCount=0;
		int1=0;int2=0;int3=0;int4=0;
		if(partList.size()>0){
			for (int i = 0; i < partList.size(); i++) {
				int renderCount=Integer.valueOf(""+((Object[])partList.get(i))[0]);
				myTotalCount+=renderCount;
				if("1".equals(((Object[])partList.get(i))[1].toString())){
					int1=renderCount;
				}else if("2".equals(((Object[])partList.get(i))[1].toString())){
					int2=renderCount;
				}else if("3".equals(((Object[])partList.get(i))[1].toString())){
					int3=renderCount;
				}else if("4".equals(((Object[])partList.get(i))[1].toString())){
					int4=renderCount;
				}
			}
		}
		str+="<tr><td><a href='#' onclick='setComIdCookie(-1)'>重点部位</a></td><td bgcolor=red>"+int1+"</font></td><td bgcolor=orange>"+int2+"</td><td bgcolor=yellow>"+int3+"</td><td>"+int4
			+"</td><td>"+myTotalCount+"</td></tr>";

		// Counts all companies, with no company filter.
		mySqlStr="select count(*),c.fengxian from ZcTbCompany c group by c.fengxian";
		List companyList=this.getInternateInstance().getList(mySqlStr);
		myTotalCount=0;
		int1=0;int2=0;int3=0;int4=0;
		if(companyList.size()>0){
			for (int i = 0; i < companyList.size(); i++) {
				int renderCount=Integer.valueOf(""+((Object[])companyList.get(i))[0]);
				myTotalCount+=renderCount;
				if("1".equals(((Object[])companyList.get(i))[1].toString())){
					int1=renderCount;
				}else if("2".equals(((Object[])companyList.get(i))[1].toString())){
					int2=renderCount;
				}else if("3".equals(((Object[])companyList.get(i))[1].toString())){
					int3=renderCount;
				}else if("4".equals(((Object[])companyList.get(i))[1].toString())){
					int4=renderCount;
				}
			}
		}
		str+="<tr><td><a href='#' onclick='setComIdCookie(-1)'>重点单位</a></td><td bgcolor=red>"+int1+"</font></td><td bgcolor=orange>"+int2+"</td><td bgcolor=yellow>"+int3+"</td><td>"+int4
			+"</td><td>"+myTotalCount+"</td></tr>";
		
		str+="</table>";
	}
	
	// Both branches end here, so the page is closed once and written in a single call.
	str+="</body></html>";
	resp.getWriter().write(str);

	}
}
