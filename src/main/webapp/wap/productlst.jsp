<%@ page contentType="text/html;charset=utf-8" pageEncoding="utf-8" %><!DOCTYPE html>
<html><head><meta charset="utf-8"><title>最新产品</title></head><body>
<%@ include file="/wap/menu.jspf" %>
<h3>最新产品</h3>
<ul><% for (ZcTbProduct p : (List<ZcTbProduct>) request.getAttribute("list_productlst")) { %><li><a href="<%= wap %>productdetail&amp;id=<%= p.getId() %>"><%= p.getName() %></a> <%= p.getBrand() %> <%= p.getModel() %></li><% } %></ul>
</body></html>
