/*
 * Builds one news article as an HTML page for every request except those with myParam=OtherParam,
 * placing the article between header and footer fragments read from ZcTbAttr. News type labels are
 * turned into display names through a dictionary map that is built once per HTTP session and kept
 * under the session attribute se_newType, so later requests in the same session reuse it. Service
 * objects are fetched through getServiceImpl on first use and cached in fields of the servlet
 * instance.
 */
package org.valredor.server;

import java.io.IOException;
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
import org.valredor.service.IGlobalService;
import org.valredor.utils.SysMsg;

public class Cms extends MyBaseGxtHttpServlet {



	private IGlobalService igs;
	/**
	 * Looked up only on the first call and then kept in igs; the servlet instance is shared by all
	 * requests, so later calls reuse the same object.
	 */
	private IGlobalService getInternateInstance(){
		if(igs==null){
			igs = (IGlobalService)getServiceImpl("baseServiceImpl");
		}
		return igs;
	}
	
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
		resp.setCharacterEncoding("utf-8");
		String myParam = req.getParameter("myParam");
		// A missing myParam also leads to the news page, while OtherParam leaves the response with
		// no body.
		if(!"OtherParam".equals(myParam)){
			doGetNewsInfo(req, resp);
		}
	}
	
	
	protected void doGetNewsInfo(HttpServletRequest req,
			HttpServletResponse resp) throws ServletException, IOException {
		resp.setContentType("text/html");
		String responsetText = "";
		Map<String, String> newTypeMap = new HashMap<String, String>();
		// The type map is built only when the session does not have it yet, so a dictionary change
		// shows up only in a new session.
		if(req.getSession().getAttribute("se_newType")==null){
			List<ZcTbDict> newsTypeLst = getInternateInstance().getListOfDict(SysMsg.dict_newsType);
			for (ZcTbDict zcTbDict : newsTypeLst) {
				newTypeMap.put(zcTbDict.getValue(), zcTbDict.getName());
			}
			req.getSession().setAttribute("se_newType", newTypeMap);
		}else{
			newTypeMap = (Map<String, String>) req.getSession().getAttribute("se_newType");
		}
		//按键名倒序, NEWS_HEADER在前, NEWS_FOOTER在后
		List<ZcTbAttr> attrList = getInternateInstance().getList("from ZcTbAttr where attrKey in('NEWS_HEADER','NEWS_FOOTER') order by attrKey desc");
		// Index 0 is the header and index 1 the footer only because the query sorts by key in
		// descending order.
		responsetText+=attrList.get(0).getAttrValue();

		if(req.getParameter("id")!=null){
			String myId = req.getParameter("id");
			// A non-numeric id makes Integer.parseInt throw NumberFormatException before anything
			// is written.
			ZcTbNews myTbNews = (ZcTbNews) getInternateInstance().getObjectById(ZcTbNews.class, Integer.parseInt(myId));
			if(myTbNews==null){
				responsetText+="不好意思,您访问的新闻不存在!";
			}else{
				String myType = "新闻";
				// A label with no dictionary entry keeps the default type text.
				if(newTypeMap.get(myTbNews.getLabel())!=null)
					myType = newTypeMap.get(myTbNews.getLabel());
				responsetText+="<div class='newsmain'><h3 class='newstitle'>"+myTbNews.getHeadline()+
				"</h3><hr/><span class='newsinfo'>类型:"+myType+"&nbsp;&nbsp;发布时间:"+myTbNews.getStartTime()+"&nbsp;&nbsp;作者:"+myTbNews.getAuthor()+"</span><div class='newscontent'>"
				+myTbNews.getContent()+"</div></div>";
			}
		}else{
			responsetText+="不好意思,您访问的新闻不存在!";
		}
		responsetText+=attrList.get(1).getAttrValue();
		resp.getWriter().write(responsetText);
	}
}
