<%@ page contentType="text/html;charset=utf-8" pageEncoding="utf-8" %><!DOCTYPE html>
<html><head><meta charset="utf-8"><title><%= request.getAttribute("sysname") %></title></head><body>
<%@ include file="/wap/menu.jspf" %>
<h3><%= request.getAttribute("sysname") %></h3>
<h4>最新新闻</h4><ul><% for (ZcTbNews n : (List<ZcTbNews>) request.getAttribute("index_newslst")) { %><li><a href="<%= wap %>newsdetail&amp;id=<%= n.getId() %>"><%= n.getHeadline() %></a></li><% } %></ul>
<h4>最新产品</h4><ul><% for (ZcTbProduct p : (List<ZcTbProduct>) request.getAttribute("index_productlst")) { %><li><a href="<%= wap %>productdetail&amp;id=<%= p.getId() %>"><%= p.getName() %></a></li><% } %></ul>
</body></html>
