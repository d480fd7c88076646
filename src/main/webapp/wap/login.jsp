<%@ page contentType="text/html;charset=utf-8" pageEncoding="utf-8" %><!DOCTYPE html>
<html><head><meta charset="utf-8"><title>登录</title></head><body>
<%@ include file="/wap/menu.jspf" %>
<h3>登录</h3>
<form method="post" action="<%= request.getContextPath() %>/WapDealServlet?do=login">
用户名: <input name="accNo"><br>密码: <input type="password" name="passwd"><br><input type="submit" value="登录"></form>
</body></html>
