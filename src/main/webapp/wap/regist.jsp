<%@ page contentType="text/html;charset=utf-8" pageEncoding="utf-8" %><!DOCTYPE html>
<html><head><meta charset="utf-8"><title>注册</title></head><body>
<%@ include file="/wap/menu.jspf" %>
<h3>注册</h3>
<form method="post" action="<%= request.getContextPath() %>/WapDealServlet?do=regist">
用户名*: <input name="accNo"><br>密码*: <input type="password" name="passwd"><br>姓名*: <input name="name"><br>
邮箱*: <input name="email"><br>身份证号*: <input name="idNo"><br>手机*: <input name="mobile"><br>
单位名称: <input name="comName"><br>地址: <input name="address"><br><input type="submit" value="注册"></form>
</body></html>
