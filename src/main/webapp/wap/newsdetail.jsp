<%@ page contentType="text/html;charset=utf-8" pageEncoding="utf-8" %><!DOCTYPE html>
<html><head><meta charset="utf-8"><title>新闻详情</title></head><body>
<%@ include file="/wap/menu.jspf" %>
<h3>新闻详情</h3>
<% ZcTbNews n = (ZcTbNews) request.getAttribute("detail_newsinfo"); %><h4><%= n.getHeadline() %></h4><p>作者: <%= n.getAuthor() %> 发布时间: <%= n.getStartTime() %></p><div><%= n.getContent() %></div>
</body></html>
