/*
 * Serves the WAP pages from one servlet: service reads the "do" parameter and hands the request to
 * one handler, which queries through the lazily fetched global service, stores the results as
 * request attributes and forwards to a JSP under /wap. Login state lives in the session attribute
 * wap_userid, which doLogin writes and doLogout blanks. The id helpers turn request and session
 * values into either a digit string or null before they are joined into HQL, so order, question
 * and answer queries for any user other than the logged-in one compare against null.
 */
package org.valredor.wap;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.valredor.client.pojos.ZcTbBbs;
import org.valredor.client.pojos.ZcTbBbsThread;
import org.valredor.client.pojos.ZcTbCustomer;
import org.valredor.client.pojos.ZcTbNews;
import org.valredor.client.pojos.ZcTbOrder;
import org.valredor.client.pojos.ZcTbOrderDetail;
import org.valredor.client.pojos.ZcTbProduct;
import org.valredor.server.MyBaseGxtHttpServlet;
import org.valredor.service.ICustomerService;
import org.valredor.service.IGlobalService;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Expression;

/**
 * wap版本
 *
 */
public class WapDealServlet extends MyBaseGxtHttpServlet {
	/**
	 * Cached service handle; it stays null until getInternateInstance first runs.
	 */
	private IGlobalService igs = null;	
	private IGlobalService getInternateInstance(){
		if (igs==null) {
			// Looked up once by the bean name baseServiceImpl; later calls reuse the cached value.
			igs = (IGlobalService) getServiceImpl("baseServiceImpl");
		}
		return igs;
	}
	
	/**
	 * 仅保留数字形式的id, 其他输入按null处理
	 */
	private static String numericIdOrNull(String id) {
		// Accepts an optional minus sign followed by one or more digits, so "42" and "-3" pass
		// while "4a", "" and null give null. Callers splice the result into HQL, where a null
		// becomes the text null.
		return (id != null && id.matches("-?\\d+")) ? id : null;
	}
	
	/**
	 * 登录用户(会话中的wap_userid)的id; 未登录时为null
	 */
	private static String loginIdOrNull(HttpServletRequest request) {
		// A missing attribute becomes the string "null", and doLogout leaves ""; both fail the
		// digit check, so either case yields null. An id stored by doLogin, such as 7, becomes
		// "7".
		return numericIdOrNull(String.valueOf(request.getSession().getAttribute("wap_userid")));
	}
	
	/**
	 * 只接受登录用户本人的id, 他人的id按null处理
	 */
	private static String ownIdOrNull(HttpServletRequest request, String uid) {
		String loginId = loginIdOrNull(request);
		// Compares digit strings: with session id 7, uid "7" returns "7" while uid "8" or "07"
		// returns null, and with no login the result is null whatever uid is.
		return loginId != null && loginId.equals(numericIdOrNull(uid)) ? uid : null;
	}
	
	public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Must run before the first getParameter call so that form values are decoded as UTF-8.
        request.setCharacterEncoding("utf-8");
        response.setContentType("text/html;charset=utf-8");
        String action = request.getParameter("do");
		// An absent or unknown do value matches no branch, so nothing is forwarded and only the
		// content type is set on the response.
		if ("index".equals(action)) {//首页
			this.doIndex(request, response);
		} else if ("newslst".equals(action)) {//新闻列表
			this.doNewslst(request, response);
		} else if ("productlst".equals(action)) {//产品列表
			this.doProductlst(request, response);
		} else if ("newsdetail".equals(action)) {//新闻详情
			this.doNewsDetail(request, response);
		} else if ("productdetail".equals(action)) {//产品详情
			this.doProductDetail(request, response);
		} else if ("regist".equals(action)) {//注册
			this.doRegist(request, response);
		} else if ("login".equals(action)) {//登录
			this.doLogin(request, response);
		} else if ("logout".equals(action)) {//注销
			this.doLogout(request, response);
		} else if ("orderlst".equals(action)) {//订单列表
			this.doOrderlst(request, response);
		} else if ("questionlst".equals(action)) {//问答列表
			this.doQuestionlst(request, response);
		} else if ("orderdetail".equals(action)) {//订单详情
			this.doOrderDetail(request, response);
		} else if ("questiondetail".equals(action)) {//问答详情
			this.doQuestionDetail(request, response);
		}
	}
	
	/**
	 * 首页
	 * @param request
	 * @param response
	 * @throws ServletException
	 * @throws IOException
	 */
	public void doIndex(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException{
		//最新新闻
		List<ZcTbNews> index_newslst=(List<ZcTbNews>)getInternateInstance().getListByPagination(ZcTbNews.class,0,5);
		// The arguments 0 and 5 go to getListByPagination as the pagination window for the news
		// shown on the home page.
		request.setAttribute("index_newslst", index_newslst);
		//最新产品
		DetachedCriteria criteria = DetachedCriteria.forClass(ZcTbProduct.class);
		// Only products whose state is the string "0" are listed, with pagination arguments 0 and
		// 5.
		criteria.add(Expression.eq("state", "0"));
		List<ZcTbProduct> index_productlst=(List<ZcTbProduct>)getInternateInstance().getListObjectByPaginationAndCriteria(criteria, 0, 5);
		request.setAttribute("index_productlst", index_productlst);
		//System
		request.setAttribute("sysname", "渠道通客户管理系统");
		//jsp
		request.getRequestDispatcher("/wap/index.jsp").forward(request, response);
		return;
	}
	
	/**
	 * 进入最新新闻列表
	 * @param request
	 * @param response
	 * @throws ServletException
	 * @throws IOException
	 */
	public void doNewslst(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException{
		//最新新闻
		List<ZcTbNews> list_newslst=(List<ZcTbNews>)getInternateInstance().getListByPagination(ZcTbNews.class,0,5);
		// Same query as the news block of doIndex, exposed under a different attribute name for
		// newslst.jsp.
		request.setAttribute("list_newslst", list_newslst);
		//jsp
		request.getRequestDispatcher("/wap/newslst.jsp").forward(request, response);
	}
	
	/**
	 * 进入最新产品页面
	 * @param request
	 * @param response
	 * @throws ServletException
	 * @throws IOException
	 */
	public void doProductlst(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException{
		//最新产品
		DetachedCriteria criteria = DetachedCriteria.forClass(ZcTbProduct.class);
		// Same state "0" filter and pagination as doIndex, so the list page shows the same
		// products as the home page.
		criteria.add(Expression.eq("state", "0"));
		List<ZcTbProduct> list_productlst=(List<ZcTbProduct>)getInternateInstance().getListObjectByPaginationAndCriteria(criteria, 0, 5);
		request.setAttribute("list_productlst", list_productlst);
		//jsp
		request.getRequestDispatcher("/wap/productlst.jsp").forward(request, response);
	}
	
	/**
	 * 进入最新新闻详情
	 * @param request
	 * @param response
	 * @throws ServletException
	 * @throws IOException
	 */
	public void doNewsDetail(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException{
		String id = request.getParameter("id");
		// The id parameter must be a decimal int; a missing or non-numeric value makes
		// Integer.parseInt throw NumberFormatException before any lookup.
		ZcTbNews zcTbNews=(ZcTbNews)getInternateInstance().getObjectById(ZcTbNews.class, Integer.parseInt(id));
		//ZcTbNews
		request.setAttribute("detail_newsinfo", zcTbNews);
		//jsp
		request.getRequestDispatcher("/wap/newsdetail.jsp").forward(request, response);
	}
	
	/**
	 * 进入最新产品详情
	 * @param request
	 * @param response
	 * @throws ServletException
	 * @throws IOException
	 */
	public void doProductDetail(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException{
		String id = request.getParameter("id");
		// Same parse rule as doNewsDetail; the product is not filtered by state here.
		ZcTbProduct zcProduct=(ZcTbProduct)getInternateInstance().getObjectById(ZcTbProduct.class, Integer.parseInt(id));
		//ZcTbProduct
		request.setAttribute("detail_productinfo", zcProduct);
		//jsp
		request.getRequestDispatcher("/wap/productdetail.jsp").forward(request, response);
	}
	
	/**
	 * 进入订单列表页面
	 * @param request
	 * @param response
	 * @throws ServletException
	 * @throws IOException
	 */
	public void doOrderlst(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException{
		//订单列表
		List<ZcTbOrder> list_orderlst=(List<ZcTbOrder>)getInternateInstance().getList("from ZcTbOrder where accId="+ownIdOrNull(request, request.getParameter("uid")));
		// The query above uses uid only when it equals the logged-in id; otherwise it reads
		// accId=null, which under SQL null rules matches no order.
		request.setAttribute("list_orderlst", list_orderlst);
		//jsp
		request.getRequestDispatcher("/wap/orderlst.jsp").forward(request, response);
	}
	
	/**
	 * 进入订单详情页面
	 * @param request
	 * @param response
	 * @throws ServletException
	 * @throws IOException
	 */
	public void doOrderDetail(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException{
		String id = request.getParameter("id");
		// Two conditions bind the detail rows: the order id from the request, and membership in
		// the orders whose accId is the session user. For example, id 15 for user 7 yields rows
		// only if order 15 belongs to account 7; a non-numeric id or no login puts null into the
		// HQL.
		List<ZcTbOrderDetail> zcTbOrderDetaillst=(List<ZcTbOrderDetail>)getInternateInstance().getList(" from ZcTbOrderDetail where orderId="+numericIdOrNull(id)+" and orderId in (select id from ZcTbOrder where accId="+loginIdOrNull(request)+")");
		//ZcTbOrderDetail list
		request.setAttribute("detail_orderdetaillst", zcTbOrderDetaillst);
		//jsp
		request.getRequestDispatcher("/wap/orderdetail.jsp").forward(request, response);
	}
	
	/**
	 * 进入问答列表页面
	 * @param request
	 * @param response
	 * @throws ServletException
	 * @throws IOException
	 */
	public void doQuestionlst(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException{
		//最新问答
		List<ZcTbBbsThread> list_questionlst=(List<ZcTbBbsThread>)getInternateInstance().getList("from ZcTbBbsThread where accId="+ownIdOrNull(request, request.getParameter("uid")));
		// As in doOrderlst, threads are listed only for a uid equal to the session user id.
		request.setAttribute("list_questionlst", list_questionlst);
		request.getRequestDispatcher("/wap/questionlst.jsp").forward(request, response);
	}
	
	/**
	 * 进入问答详情页面
	 * @param request
	 * @param response
	 * @throws ServletException
	 * @throws IOException
	 */
	public void doQuestionDetail(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException{
		String id = request.getParameter("id");
		// Parses id the same way as doNewsDetail; the thread is loaded before the owner check
		// because that check needs its accId.
		ZcTbBbsThread zcTbBbsThread=(ZcTbBbsThread)getInternateInstance().getObjectById(ZcTbBbsThread.class, Integer.parseInt(id));
		// A thread owned by another account is hidden, and id is cleared so the reply query below
		// reads threadId=null. When no thread exists at all, id is kept and replies are still
		// queried by it.
		if (zcTbBbsThread != null && ownIdOrNull(request, String.valueOf(zcTbBbsThread.getAccId())) == null) {
			zcTbBbsThread = null;//他人的问答不显示
			id = null;
		}
		// At this point id is either a string that Integer.parseInt accepted or null, so no other
		// text reaches the HQL.
		List<ZcTbBbs> zcTbBbslst=(List<ZcTbBbs>)getInternateInstance().getList(" from ZcTbBbs where threadId="+id);
		//ZcTbBbsThread
		request.setAttribute("detail_questioninfo", zcTbBbsThread);
		request.setAttribute("detail_questionanswer", zcTbBbslst);
		//jsp
		request.getRequestDispatcher("/wap/questiondetail.jsp").forward(request, response);
	}
	
	
	/**
	 * 注册操作
	 * @param request
	 * @param response
	 * @throws ServletException
	 * @throws IOException
	 */
	public void doRegist(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException{
		String accNo = request.getParameter("accNo");
		String passwd = request.getParameter("passwd");
		String name=request.getParameter("name");
		String email=request.getParameter("email");
		String idNo=request.getParameter("idNo");
		String mobile=request.getParameter("mobile");
		String comName=request.getParameter("comName");
		String address=request.getParameter("address");
		String responsePath="/wap.jsp";
		// Account, password, name, email, ID number and mobile are required; StringUtils.isEmpty
		// treats null and "" alike, while company name and address may be absent.
		if (StringUtils.isEmpty(accNo) || StringUtils.isEmpty(passwd) || StringUtils.isEmpty(name) || StringUtils.isEmpty(email) || StringUtils.isEmpty(idNo) || StringUtils.isEmpty(mobile)) {
			request.setAttribute("wap_msg", "请输入上面带*号的信息!");
			responsePath="/wap/regist.jsp";
		}else{
			//用户名是否已存在
			DetachedCriteria existCriteria = DetachedCriteria.forClass(ZcTbCustomer.class);
			existCriteria.add(Expression.eq("accNo", accNo));
			// Pagination 0, 1 is enough here, because one matching row shows that the account name
			// is taken.
			List<ZcTbCustomer> customerlst = (List<ZcTbCustomer>)getInternateInstance().getListObjectByPaginationAndCriteria(existCriteria, 0, 1);
			System.err.println("customerlst="+customerlst);
			if(customerlst!=null&&customerlst.size()>0){
				request.setAttribute("wap_msg", "该用户名已经存在!");
				responsePath="/wap/regist.jsp";
			}else{
				ICustomerService customerService = (ICustomerService)getServiceImpl("customerServiceImpl");
				//zctbcustomer
				ZcTbCustomer customer = new ZcTbCustomer();
				customer.setAccNo(accNo);
				customer.setName(name);
				customer.setPasswd(passwd);
				customer.setIdNo(idNo);
				customer.setEmail(email);
				customer.setAddress(address);
				customer.setMobile(mobile);
				customer.setComName(comName);
				//insert
				ZcTbCustomer newcustomer = customerService.addOrUpdateCustomer(customer);
				//result
				if(newcustomer!=null){
					// A non-null return from addOrUpdateCustomer counts as a stored account, and
					// the user is sent to the login page to sign in.
					request.setAttribute("wap_msg", "注册成功,请登录!");
					responsePath="/wap/login.jsp";
				}else{
					request.setAttribute("wap_msg", "注册失败,稍后请重试!");
					responsePath="/wap/regist.jsp";
				}
			}
		}
		// Each branch above sets responsePath, so the request ends at regist.jsp with wap_msg
		// explaining the failure, or at login.jsp on success.
		request.getRequestDispatcher(responsePath).forward(request, response);
	}
	
	
	/**
	 * 登录操作
	 * @param request
	 * @param response
	 * @throws ServletException
	 * @throws IOException
	 */
	public void doLogin(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException{
		String accNo = request.getParameter("accNo");
		String passwd = request.getParameter("passwd");
		//默认路径
		String responsePath="/wap.jsp";
		if("".equals(accNo) || "".equals(passwd)){
			request.setAttribute("wap_msg", "请输入用户名或密码!");
			responsePath="/wap/login.jsp";
		}else{
			DetachedCriteria criteria= DetachedCriteria.forClass(ZcTbCustomer.class);
			criteria.add(Expression.eq("accNo", accNo));
			criteria.add(Expression.eq("passwd", passwd));
			// Account name and password must both match, and pagination 0, 1 reads at most the
			// first match.
			List<ZcTbCustomer> customlst = (List<ZcTbCustomer>)getInternateInstance().getListObjectByPaginationAndCriteria(criteria, 0, 1);
			if(customlst!=null&&customlst.size()>0){
				ZcTbCustomer customer=customlst.get(0);
				HttpSession session = request.getSession();
				// The customer id stored here is what loginIdOrNull later turns into the digit
				// string used by every ownership check.
				session.setAttribute("wap_userid", customer.getId());
				session.setAttribute("wap_custominfo", customer);
			}else{
				request.setAttribute("wap_msg", "用户名或密码输入有误!");
				responsePath="/wap/login.jsp";
			}
		}
		request.getRequestDispatcher(responsePath).forward(request, response);
	}
	
	/**
	 * 注销操作
	 * @param request
	 * @param response
	 * @throws ServletException
	 * @throws IOException
	 */
	public void doLogout(HttpServletRequest request,HttpServletResponse response) throws ServletException, IOException{
		// getSession creates a session if none exists, so logout always has one to clear.
		HttpSession session = request.getSession();
		// Storing an empty string instead of removing the attribute still reads as logged out,
		// because loginIdOrNull rejects "" as non-numeric.
		session.setAttribute("wap_userid", "");
		session.setAttribute("wap_custominfo", null);
		request.getRequestDispatcher("/wap.jsp").forward(request, response);
	}
}
