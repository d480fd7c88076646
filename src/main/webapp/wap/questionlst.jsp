<%@ page contentType="text/html;charset=utf-8" pageEncoding="utf-8" import="org.springframework.web.util.HtmlUtils" %><!DOCTYPE html>
<html><head><meta charset="utf-8"><title>我的问答</title></head><body>
<%@ include file="/wap/menu.jspf" %>
<h3>我的问答</h3>
<ul><% for (ZcTbBbsThread t : (List<ZcTbBbsThread>) request.getAttribute("list_questionlst")) { %><li><a href="<%= wap %>questiondetail&amp;id=<%= t.getId() %>"><%= HtmlUtils.htmlEscape(t.getTitle(), "UTF-8") %></a> <%= t.getCreateTime() %></li><% } %></ul>
</body></html>
