<%@ page contentType="text/html;charset=utf-8" pageEncoding="utf-8" %><!DOCTYPE html>
<html><head><meta charset="utf-8"><title>产品详情</title></head><body>
<%@ include file="/wap/menu.jspf" %>
<h3>产品详情</h3>
<% ZcTbProduct p = (ZcTbProduct) request.getAttribute("detail_productinfo"); %><h4><%= p.getName() %></h4><p>条形码: <%= p.getBarcode() %><br>品牌: <%= p.getBrand() %><br>型号: <%= p.getModel() %><br>单位: <%= p.getUnit() %><br>库存: <%= p.getNum() %></p>
</body></html>
