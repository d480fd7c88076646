/*
 * Takes an order posted from another site and checks the product id, quantity, price and contact
 * fields. It then finds or creates the customer and saves one order with one detail row. Services
 * are fetched by name from the Global registry: the base service for customer lookup and saving,
 * and the order service inside doMadeOrder. doSubmitOrder returns either a Chinese error message
 * or the result of doMadeOrder, which on success is "ok_" followed by the new order id.
 */
package org.valredor.tooutside.webservice;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.valredor.client.pojos.ZcTbCustomer;
import org.valredor.client.pojos.ZcTbOrder;
import org.valredor.client.pojos.ZcTbOrderDetail;
import org.valredor.dao.Global;
import org.valredor.service.IGlobalService;
import org.valredor.service.IOrderService;
import org.valredor.service.impl.BaseServiceImpl;
import org.valredor.tooutside.beans.PostInfoBean;

public class SubmitOrderServiceImpl implements ISubmitOrderService {
	/**
	 * Formats the timestamps written into customer and order remarks; it is shared by every call
	 * on this instance.
	 */
	private DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Looked up when the object is built; the cast means the registered bean must be a
	 * BaseServiceImpl, or construction fails with a ClassCastException.
	 */
	IGlobalService bs = (BaseServiceImpl) Global.getInstance().getService(
			"baseServiceImpl");

	public String doSubmitOrder(PostInfoBean postInfoBean) {
		// 1，首先验证是存在产品
		String returnMsg = "";
		String accNo = "";
		String pwd = "";
		System.err.println("customer submit orderinfo...." + bs);
		// The checks run in order and the first failure sets the message: the product id must be
		// positive, then both quantity and price, then at least one contact.
		if (postInfoBean.getProductId() > 0) {
			// 2，产品存在，验证价格和数量
			if (postInfoBean.getOrderNum() > 0
					&& postInfoBean.getProductPrice() > 0) {

				// 3，公正验证客户 是否存在
				if (postInfoBean.getEmail() == null) {

					// Null contacts become empty strings so the equals checks and the quoted query
					// below never see null.
					postInfoBean.setEmail("");
				}
				if (postInfoBean.getMobilePhone() == null) {
					postInfoBean.setMobilePhone("");
				}

				if ("".equals(postInfoBean.getEmail())
						&& "".equals(postInfoBean.getMobilePhone())) {
					returnMsg = "请认真输入您的邮箱或手机号!";
				} else {

					// ---------------------
					List<ZcTbCustomer> lst = bs.getList(" from ZcTbCustomer"
							+ " where email='" + escapeQuote(postInfoBean.getEmail())
							+ "' or mobile='" + escapeQuote(postInfoBean.getMobilePhone())
							+ "' or accNo='" + escapeQuote(postInfoBean.getEmail())
							+ "' or accNo='" + escapeQuote(postInfoBean.getMobilePhone())
							+ "'");
					// Email and mobile are each compared to the email, mobile and accNo columns;
					// when several customers match, the first in the list is used.
					if (lst.size() > 0) {
						// 4，已经存在客户，则根据该account，进行下单
						returnMsg = doMadeOrder(lst.get(0).getId(),
								postInfoBean);
					} else {
						// 5，如果客户不存在，则自动创建一个客户,再创建订单
						System.err
								.println("this customer not exit and create new customer...");

						if (!"".equals(postInfoBean.getEmail())) {
							accNo = postInfoBean.getEmail();
						} else
							accNo = postInfoBean.getMobilePhone();

						if (!"".equals(postInfoBean.getMobilePhone())) {
							pwd = postInfoBean.getMobilePhone();
						} else
							pwd = postInfoBean.getEmail();
						Date date = new Date();
						ZcTbCustomer customer = new ZcTbCustomer();
						customer.setAccNo(accNo);
						customer.setName(postInfoBean.getUserName());
						customer.setMobile(postInfoBean.getMobilePhone());
						customer.setPhone(postInfoBean.getPhone());
						customer.setEmail(postInfoBean.getEmail());
						customer.setAddress(postInfoBean.getAddress());
						customer.setStartTime(date);
						customer.setPasswd(pwd);
						customer.setState("2");
						customer.setUserType("0");
						customer.setAdmin("0");
						customer.setRemark(df.format(date) + "系统自动创建");
						customer.setIsGetMsg("同意");
						customer.setSex("男");
						ZcTbCustomer saveedCustomer = (ZcTbCustomer) bs
								.saveObject(customer);
						// A null result or a non-positive id counts as a failed save, and no order
						// is made.
						if (saveedCustomer == null
								|| saveedCustomer.getId() <= 0) {
							returnMsg = "您好,为您创建默认的登陆账号失败，请重试!";
						} else {
							returnMsg = doMadeOrder(saveedCustomer.getId(),
									postInfoBean);
						}
					}
					// -----------------------

				}
			} else {
				returnMsg = "请认真输入你购买的数量!";
			}
		} else {
			returnMsg = "不好意思,该产品已经不存在!";
		}
		return returnMsg;
	}

	/**
	 * Builds and saves an order for the account, then one detail row linked to the saved order's
	 * id; if either save fails, the retry message is returned.
	 */
	private String doMadeOrder(int theAccId, PostInfoBean postInfoBean) {
		// 则根据该account，进行下单
		String returnMsg = "";
		// 创建下单的出发点:客户对象,临时订单，创建订单,订单明细
		IOrderService os = (IOrderService) Global.getInstance().getService(
				"orderServiceImpl");
		ZcTbOrder order = new ZcTbOrder();
		// 将用户Id,下单时间进行初始化赋值
		Date orderDate = new Date();
		order.setAccId(theAccId);
		order.setSendTime(orderDate);
		order.setPretime(orderDate);
		order.setDiscount(1.0);// 折扣
		// Converts the quantity to a double through its string form.
		order.setNum(Double.parseDouble("" + postInfoBean.getOrderNum()));
		order.setPoints(0.0);
		order.setCategory("其他网站下单");
		// Order price and sales are the line total, quantity times unit price: 3 at 20.0 gives
		// 60.0.
		order.setPrice(postInfoBean.getOrderNum()
				* postInfoBean.getProductPrice()); // 价格
		order.setSales(postInfoBean.getOrderNum()
				* postInfoBean.getProductPrice()); // 销售金额
		order.setState("3");// 订单状态
		order.setRemark("订单支付方式："
				+ postInfoBean.getPayWay()
				+ "<br/>发货时间: "
				+ postInfoBean.getSendTimeInfo() + "<br>" + df.format(orderDate)
				+ " " + postInfoBean.getEmail() + " 提交 " + "<br>");
		order.setComId(0);
		order.setBycash(0.0);
		order.setBypos(0.0);
		order.setByacc(0.0);
		order.setBychange(0.0);
		order.setBycheck(0.0);
		order.setBypoints(0.0);
		// The order has no id, so addOrUpdateOrder inserts it and starts the mail thread; with
		// state "3" that mail is MAIL_ORDER1.
		ZcTbOrder saveedOrder = os.addOrUpdateOrder(order);

		// 2，生成订单明细,并保存到订单明细里面
		if (saveedOrder == null || saveedOrder.getId() <= 0) {
			returnMsg = "下订单失败,稍后请重试!";
		} else {
			ZcTbOrderDetail orderDetail = new ZcTbOrderDetail();
			// 将订单Id,用户Id,产品Id,下单时间进行初始化赋值
			orderDetail.setAccId(theAccId);
			// Links the detail to the order just saved; the one-argument addOrUpdateOrderDetail
			// does not set orderId itself.
			orderDetail.setOrderId(saveedOrder.getId());
			orderDetail.setProductId(postInfoBean.getProductId());
			orderDetail.setBarcode(postInfoBean.getProductCode());
			orderDetail.setName(postInfoBean.getProductName());// 产品名称
			orderDetail.setSendTime(orderDate);
			// Detail price and sales hold the unit price, while the total fields hold quantity
			// times price, the same value as the order's price.
			orderDetail.setPrice(postInfoBean.getProductPrice());
			orderDetail.setSales(postInfoBean.getProductPrice());
			orderDetail.setDiscount(1.0);
			orderDetail
					.setNum(Double.parseDouble("" + postInfoBean.getOrderNum()));
			orderDetail.setTotalPrice(postInfoBean.getOrderNum()
					* postInfoBean.getProductPrice());
			orderDetail.setTotalSales(postInfoBean.getOrderNum()
					* postInfoBean.getProductPrice());
			orderDetail.setState(0);
			orderDetail.setPointBuy(0.0);
			orderDetail.setTotalPoint(0.0);
			ZcTbOrderDetail saveedOrderDetail = os
					.addOrUpdateOrderDetail(orderDetail);
			if (saveedOrderDetail != null) {
				// Success message, for example ok_15 for order id 15.
				returnMsg = "ok_" + saveedOrder.getId();
			} else {
				returnMsg = "下订单失败,稍后请重试!";
			}
		}
		return returnMsg;
	}

	public String test(String message) {
		// Echoes the message back with a fixed prefix, so a client can check that the service
		// answers.
		return "server return info is " + message;
	}

	// 查询字符串字面量中的单引号转义
	private static String escapeQuote(String value) {
		// Doubles single quotes so contact values stay inside their HQL string literals; null is
		// returned as null.
		return value == null ? null : value.replace("'", "''");
	}
}
