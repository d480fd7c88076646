<%@ page contentType="text/html;charset=utf-8" pageEncoding="utf-8" %><!DOCTYPE html>
<html><head><meta charset="utf-8"><title>最新新闻</title></head><body>
<%@ include file="/wap/menu.jspf" %>
<h3>最新新闻</h3>
<ul><% for (ZcTbNews n : (List<ZcTbNews>) request.getAttribute("list_newslst")) { %><li><a href="<%= wap %>newsdetail&amp;id=<%= n.getId() %>"><%= n.getHeadline() %></a> <%= n.getStartTime() %></li><% } %></ul>
</body></html>
