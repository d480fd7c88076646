<%@ page contentType="text/html;charset=utf-8" pageEncoding="utf-8" %><!DOCTYPE html>
<html><head><meta charset="utf-8"><title>问答详情</title></head><body>
<%@ include file="/wap/menu.jspf" %>
<h3>问答详情</h3>
<% ZcTbBbsThread t = (ZcTbBbsThread) request.getAttribute("detail_questioninfo"); %><h4><%= t.getTitle() %></h4><p><%= t.getContent() %></p>
<h4>解答</h4><ul><% for (ZcTbBbs a : (List<ZcTbBbs>) request.getAttribute("detail_questionanswer")) { %><li><%= a.getContent() %> (<%= a.getUpfile() %> <%= a.getSendTime() %>)</li><% } %></ul>
</body></html>
