<%@ page contentType="text/html;charset=utf-8" pageEncoding="utf-8" %><!DOCTYPE html>
<html><head><meta charset="utf-8"><title>我的订单</title></head><body>
<%@ include file="/wap/menu.jspf" %>
<h3>我的订单</h3>
<ul><% for (ZcTbOrder o : (List<ZcTbOrder>) request.getAttribute("list_orderlst")) { %><li><a href="<%= wap %>orderdetail&amp;id=<%= o.getId() %>">订单<%= o.getId() %></a> 金额: <%= o.getPrice() %> 状态: <%= o.getState() %> <%= o.getSendTime() %></li><% } %></ul>
</body></html>
