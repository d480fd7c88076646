/*
 * Declares the web service contract for submitting an outside order and an echo test.
 */
package org.valredor.tooutside.webservice;

import org.valredor.tooutside.beans.PostInfoBean;

public interface ISubmitOrderService {
	public String doSubmitOrder(PostInfoBean postInfoBean);// 提交新订单

	public String test(String message);// 测试
}
