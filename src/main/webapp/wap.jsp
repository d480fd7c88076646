<%@ page contentType="text/html;charset=utf-8" pageEncoding="utf-8" %><!DOCTYPE html>
<html><head><meta charset="utf-8"><title>渠道通WAP</title></head><body>
<%@ include file="/wap/menu.jspf" %>
<h3>渠道通WAP</h3>
<p><a href="<%= wap %>index">进入首页</a></p>
</body></html>
