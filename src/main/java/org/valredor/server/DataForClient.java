/*
 * Routes each request by its do parameter to handlers that load news records and store them as
 * request attributes for a later view, instead of writing output themselves. The lst action stores
 * lists under names built from dtype and the category value. The info, add and edit actions all
 * run doInfo, which stores one record and may forward to a page named by respurl once
 * isForwardablePath accepts it. Values from the lb parameter are put into query text, so the
 * column part must match a word pattern and the value part has its quotes doubled.
 */
package org.valredor.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.valredor.client.pojos.ZcTbAttr;
import org.valredor.client.pojos.ZcTbDict;
import org.valredor.client.pojos.ZcTbNews;
import org.valredor.service.IDictService;
import org.valredor.utils.SysMsg;

public class DataForClient extends MyBaseGxtHttpServlet {

	IDictService idi;
	private IDictService getDictServiceInstance() {
		if(idi==null){
			idi = (IDictService)getServiceImpl("dictServiceImpl");
		}
		return idi;
	}

	

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		// The request encoding has to be set before getParameter is first called, or parameters
		// are decoded with the container default.
		req.setCharacterEncoding("utf-8");
		resp.setContentType("text/html;charset=utf-8");
		String mydo = req.getParameter("do");
		System.err.println("your access action is : "+mydo);
		// A null, empty or unknown do value matches no branch and leaves the response empty.
		if(mydo!=null&&!"".equals(mydo)){
			if("lst".equals(mydo)){
				doList(req, resp);
			}else if("info".equals(mydo)){
				doInfo(req, resp);
			}else if("add".equals(mydo)){
				doInfo(req, resp);
			}else if("edit".equals(mydo)){
				doInfo(req, resp);
			}
		}
	}

	// doubles single quotes so a value stays inside its quoted query literal
	private static String escapeSqlValue(String value) {
		// For example, O'Neil becomes O''Neil, which the query reads back as the single value
		// O'Neil.
		return value.replace("'", "''");
	}

	protected void doList(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		String[] lbarr = null;
		//yp -- 是否分页  ?yp=(no,not)  lb--类别label  size--数量   do-list  dtype--数据类型,尾部附带 
		String yp = req.getParameter("yp");
		String lb = req.getParameter("lb");
		String size = req.getParameter("size");
		String dataType = req.getParameter("dtype");
		// Without yp nothing is loaded and no attribute is set.
		if(yp!=null && !"".equals(yp)){//yp not null
			List<ZcTbNews> lst = new ArrayList<ZcTbNews>();
			if(lb!=null && !"".equals(lb)){//limit type
				// lb has the form column_value, e.g. label_3 gives column label and value 3;
				// anything after a second underscore is dropped, and an lb with no underscore
				// leaves lbarr with one element, so lbarr[1] below throws.
				lbarr = lb.split("_");
				// only a plain column name may be put into the query
				if(!lbarr[0].matches("\\w+")){
					return;
				}
			}
			if("no".equals(yp)){//no split
				// A size of -1 returns every matching row; any other value is parsed as a row
				// limit and must be numeric.
				if("-1".equals(size)){//-1 show all
					if(lb!=null && !"".equals(lb)){//limit type
						lst = getGlobalServiceInstance().getList(" from ZcTbNews where "+lbarr[0]+" = '"+escapeSqlValue(lbarr[1])+"'");
						// Attribute name example: dtype=news with lb=label_3 gives lst_news_3;
						// without lb the name is lst_news.
						req.setAttribute("lst_"+dataType+"_"+lbarr[1], lst);
					}else{
						lst = getGlobalServiceInstance().getList(ZcTbNews.class);
						req.setAttribute("lst_"+dataType, lst);
					}
				}else{
					//show top
					if(lb!=null && !"".equals(lb)){//limit type
						lst = getGlobalServiceInstance().getList(" from ZcTbNews where "+lbarr[0]+" = '"+escapeSqlValue(lbarr[1])+"'");
						// Native SQL on the ZC_TB_NEWS table; 0 and size fill the same positions
						// that start and size fill in the paged branch below.
						lst = getGlobalServiceInstance().getListObjectBySql("select * from ZC_TB_NEWS where "+lbarr[0]+" = '"+escapeSqlValue(lbarr[1])+"'", 0,Integer.parseInt(size));
						req.setAttribute("lst_"+dataType+"_"+lbarr[1], lst);
					}else{
						lst = getGlobalServiceInstance().getListByPagination(ZcTbNews.class, 0, Integer.parseInt(size));
						req.setAttribute("lst_"+dataType, lst);
					}
				}
			}else{//yp split
				// start and size must both be numeric here; a missing value makes Integer.parseInt
				// throw NumberFormatException.
				String start = req.getParameter("start");
				String curpage = req.getParameter("curpage");
				if(lb!=null && !"".equals(lb)){//limit type
					lst = getGlobalServiceInstance().getListObjectBySql("select * from ZC_TB_NEWS where "+lbarr[0]+" = '"+escapeSqlValue(lbarr[1])+"'",Integer.parseInt(start),Integer.parseInt(size));
					req.setAttribute("lst_"+dataType+"_"+lbarr[1], lst);
				}else{
					System.err.println("....................................");
					lst = getGlobalServiceInstance().getListObjectBySql("select * from ZC_TB_NEWS ",Integer.parseInt(start),Integer.parseInt(size));
					req.setAttribute("lst_"+dataType, lst);
				}
			}
		}

	}

	// a forward target must stay among the public resources of the web application
	private static boolean isForwardablePath(String path) {
		String pathPart = path;
		// Only the part before any query string is checked, so the query text itself is not
		// restricted.
		int queryIndex = pathPart.indexOf('?');
		if(queryIndex >= 0){
			pathPart = pathPart.substring(0, queryIndex);
		}
		// Any percent sign is refused outright, so no segment is ever checked in encoded form.
		if(pathPart.indexOf('%') >= 0){
			return false;
		}
		String first = null;
		// Backslashes count as separators, and path parameters after ';' are removed before the
		// checks, so '..;x' is still treated as '..'.
		for (String segment : pathPart.replace('\\', '/').split("/")) {
			int paramIndex = segment.indexOf(';');
			String name = paramIndex >= 0 ? segment.substring(0, paramIndex) : segment;
			if("".equals(name) || ".".equals(name)){
				continue;
			}
			if("..".equals(name)){
				return false;
			}
			// Empty and '.' segments are skipped, so the first real segment is the top directory:
			// './web-inf/x.jsp' gives WEB-INF and is refused, while 'news/info.jsp' gives NEWS and
			// passes.
			if(first == null){
				first = name.toUpperCase();
			}
		}
		return !"WEB-INF".equals(first) && !"META-INF".equals(first);
	}

	protected void doInfo(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		String id = req.getParameter("id");
		if(id!=null && !"".equals(id)){
			String dataType = req.getParameter("dtype");
			String respurl = req.getParameter("respurl");
			// A non-numeric id throws here, and the record is stored under info_ plus dtype even
			// when the lookup returns null.
			ZcTbNews zcTbNews = (ZcTbNews)getGlobalServiceInstance().getObjectById(ZcTbNews.class, Integer.parseInt(id));
			req.setAttribute("info_"+dataType, zcTbNews);
			// Without respurl nothing is forwarded and the response stays empty.
			if(respurl !=null && !"".equals(respurl)){
				if(!isForwardablePath(respurl)){
					resp.sendError(HttpServletResponse.SC_NOT_FOUND);
					return;
				}
				// The added leading slash makes respurl resolve from the web application root, not
				// from this servlet's path.
				req.getRequestDispatcher("/"+respurl).forward(req, resp);
			}
			
		}
	}

	protected void doEdit(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		resp.getWriter().write("edit");
	}

	protected void doAdd(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		resp.getWriter().write("add");
	}
	
	

	protected void doGetNewsInfo(HttpServletRequest req,
			HttpServletResponse resp) throws ServletException, IOException {
		resp.setContentType("text/html");
		String responsetText = "";
		Map<String, String> newTypeMap = new HashMap<String, String>();
		// Uses the same session key se_newType as the page builder in Cms, so whichever of the two
		// runs first in a session fills the map the other one reads.
		if(req.getSession().getAttribute("se_newType")==null){
			List<ZcTbDict> newsTypeLst = getGlobalServiceInstance().getListOfDict(SysMsg.dict_newsType);
			for (ZcTbDict zcTbDict : newsTypeLst) {
				newTypeMap.put(zcTbDict.getValue(), zcTbDict.getName());
			}
			req.getSession().setAttribute("se_newType", newTypeMap);
		}else{
			newTypeMap = (Map<String, String>) req.getSession().getAttribute("se_newType");
		}
		// Header and footer are taken as rows 0 and 1 in whatever order the query returns them.
		List<ZcTbAttr> attrList = getGlobalServiceInstance().getList("from ZcTbAttr where attrKey in('NEWS_HEADER','NEWS_FOOTER')");
		responsetText+=attrList.get(0).getAttrValue();

		if(req.getParameter("id")!=null){
			String myId = req.getParameter("id");
			ZcTbNews myTbNews = (ZcTbNews) getGlobalServiceInstance().getObjectById(ZcTbNews.class, Integer.parseInt(myId));
			String myType = "新闻";
			myType = newTypeMap.get(myTbNews.getLabel());
			responsetText+="<div class='newsmain'><h3 class='newstitle'>"+myTbNews.getHeadline()+
			"</h3><hr/><span class='newsinfo'>类型:"+myType+"&nbsp;&nbsp;发布时间:"+myTbNews.getStartTime()+"&nbsp;&nbsp;作者:"+myTbNews.getAuthor()+"</span><div class='newscontent'>"
			+myTbNews.getContent()+"</div></div>";
		}else{
			responsetText = "不好意思,您访问的新闻不存在!";
		}
		// The footer is appended after either branch, just before the single write.
		responsetText+=attrList.get(1).getAttrValue();
		resp.getWriter().write(responsetText);
	}
	
	
	
	

}
