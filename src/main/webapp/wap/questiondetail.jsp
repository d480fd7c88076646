<%@ page contentType="text/html;charset=utf-8" pageEncoding="utf-8" import="org.springframework.web.util.HtmlUtils" %><!DOCTYPE html>
<html><head><meta charset="utf-8"><title>问答详情</title></head><body>
<%@ include file="/wap/menu.jspf" %>
<h3>问答详情</h3>
<% ZcTbBbsThread t = (ZcTbBbsThread) request.getAttribute("detail_questioninfo"); if (t != null) { %><h4><%= HtmlUtils.htmlEscape(t.getTitle(), "UTF-8") %></h4><p><%= HtmlUtils.htmlEscape(t.getContent(), "UTF-8") %></p><% } %>
<h4>解答</h4><ul><% for (ZcTbBbs a : (List<ZcTbBbs>) request.getAttribute("detail_questionanswer")) { %><li><%= HtmlUtils.htmlEscape(a.getContent(), "UTF-8") %> (<%= HtmlUtils.htmlEscape(a.getUpfile(), "UTF-8") %> <%= a.getSendTime() %>)</li><% } %></ul>
</body></html>
