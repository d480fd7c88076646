<%@ page contentType="text/html;charset=utf-8" pageEncoding="utf-8" %><!DOCTYPE html>
<html><head><meta charset="utf-8"><title>订单详情</title></head><body>
<%@ include file="/wap/menu.jspf" %>
<h3>订单详情</h3>
<ul><% for (ZcTbOrderDetail d : (List<ZcTbOrderDetail>) request.getAttribute("detail_orderdetaillst")) { %><li><%= d.getName() %> 单价: <%= d.getPrice() %> 数量: <%= d.getNum() %></li><% } %></ul>
</body></html>
