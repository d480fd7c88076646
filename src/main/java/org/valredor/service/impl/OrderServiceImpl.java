/*
 * Stores and changes shop orders and their detail rows. It mostly uses the inherited save, update,
 * lookup and list helpers, and sends raw SQL statements to globalAllDaoImpl for bulk updates and
 * deletes. Paying and cancelling are handed to the injected PayOrder and CancelOrder beans. Saving
 * an order can start a background thread that looks up the customer and sends a mail chosen by the
 * order state. Deletes remove detail rows before the order rows, and string values put into SQL go
 * through escapeQuote first.
 */
package org.valredor.service.impl;

import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.valredor.client.pojos.ZcTbCustomer;
import org.valredor.client.pojos.ZcTbMaster;
import org.valredor.client.pojos.ZcTbOrder;
import org.valredor.client.pojos.ZcTbOrderDetail;
import org.valredor.service.IOrderService;
import org.valredor.trade.opt.CancelOrder;
import org.valredor.trade.opt.PayOrder;
import org.valredor.utools.MailSend;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Service;

/*******************************************************************************
 * OrderServiceImpl-服务接口的实现
 ******************************************************************************/
@Service
public class OrderServiceImpl extends BaseServiceImpl implements IOrderService {
	private static final Logger logger = Logger.getLogger(OrderServiceImpl.class);
	/**
	 * Injected by the container; payOrder below forwards to it unchanged.
	 */
	@Resource
	private PayOrder payOrder;// 支付订单
	/**
	 * Injected by the container; cancelOrder below forwards to it unchanged.
	 */
	@Resource
	private CancelOrder cancelOrder;// 撤消订单

	/**
	 * 保存或更改订单
	 * 
	 * 
	 * @return ZcTbOrder
	 */
	public ZcTbOrder addOrUpdateOrder(ZcTbOrder order) {
		ZcTbOrder newOrder = null;
		Boolean isSend = false;
		// A null id means the order is new, so it is inserted and a mail is always queued; an
		// existing order is updated and mails only when the sales check below passes.
		if (order.getId() == null) {
			newOrder = (ZcTbOrder) this.saveObject(order);
			isSend = true;
		} else {
			newOrder = (ZcTbOrder) this.updateObject(order);
			if (newOrder.getSales().equals("2"))
				isSend = true;
		}
		// ----------------------------------------------------------------------
		// 发送邮件给客户,订单状态有变
		if (isSend) {
			// The mail goes out on its own thread, so the caller gets newOrder back without
			// waiting for the lookup and send; any exception is caught into ret and never reaches
			// the caller.
			Thread th1 = new Thread() {
				public void run() {
					String ret = "";
					try {
						// 有新下单或者有发货
						String mailType = "MAIL_ORDER1";
						// The mail type follows the state of the order argument as passed in:
						// states 4 to 7 pick MAIL_ORDER2 to MAIL_ORDER5, and any other state keeps
						// MAIL_ORDER1, so an order saved with state "3" gets MAIL_ORDER1. A null
						// state throws inside the try and only sets ret.
						if (order.getState().equals("4"))
							mailType = "MAIL_ORDER2";
						if (order.getState().equals("5"))
							mailType = "MAIL_ORDER3";
						if (order.getState().equals("6"))
							mailType = "MAIL_ORDER4";
						if (order.getState().equals("7"))
							mailType = "MAIL_ORDER5";
						// 发送邮件
						ZcTbCustomer customer = (ZcTbCustomer) getObjectById(ZcTbCustomer.class, order.getAccId());
						// The customer is fetched by the order's accId so the mail goes to that
						// account.
						MailSend mailSend = new MailSend(mailType, customer, order);
						ret = mailSend.sendDbMail();
					} catch (Exception e) {
						ret = "ERR=" + e.getMessage();
					}
				}
			};
			th1.start();
		}
		// -----------------------------------------------------------------------
		return newOrder;
	}

	/**
	 * 保存或更改订单明细
	 * 
	 * 
	 * @return ZcTbOrderDetail
	 */
	public ZcTbOrderDetail addOrUpdateOrderDetail(ZcTbOrderDetail orderDetail) {
		// Inserts when the id is null and otherwise updates; the object returned is the one the
		// base helper gives back.
		if (orderDetail.getId() == null)
			return (ZcTbOrderDetail) this.saveObject(orderDetail);
		else
			return (ZcTbOrderDetail) this.updateObject(orderDetail);
	}

	/**
	 * 保存或更改订单明细
	 * 
	 * 
	 * @return ZcTbOrderDetail
	 */
	public ZcTbOrderDetail addOrUpdateOrderDetail(ZcTbOrder order, ZcTbOrderDetail orderDetail) {
		ZcTbOrderDetail newOrderDetail = null;
		// The detail is tied to the order's id before saving, so the order must already have been
		// saved and hold its id.
		orderDetail.setOrderId(order.getId());
		if (orderDetail.getId() == null) {
			newOrderDetail = (ZcTbOrderDetail) this.saveObject(orderDetail);
		} else {
			newOrderDetail = (ZcTbOrderDetail) this.updateObject(orderDetail);
		}
		return newOrderDetail;
	}

	/**
	 * 根据 Id，取得订单
	 * 
	 * 
	 * @return ZcTbOrder
	 */
	public ZcTbOrder getOrderById(int orderId) {
		return (ZcTbOrder) this.getObjectById(ZcTbOrder.class, orderId);
	}

	/**
	 * 根据 Id，取得订单明细
	 * 
	 * 
	 * @return List
	 */
	@SuppressWarnings("unchecked")
	public List getListOfOrderDetailByOrderId(int orderId) {
		// The int id is concatenated straight into the HQL, so only numeric text reaches the
		// query.
		return getList("from ZcTbOrderDetail o where o.orderId=" + orderId);
	}

	/**
	 * 支付订单
	 * 
	 * @param orderId
	 * @param adminId
	 * @param tt
	 * @return
	 */
	public ZcTbOrder payOrder(int orderId, int adminId, int tt) {
		// Forwards unchanged to the PayOrder bean, which produces the returned order.
		return payOrder.payOrder(orderId, adminId, tt);
	}

	/**
	 * 撤消订单
	 * 
	 * 
	 * @return boolean
	 */
	public boolean cancelOrder(int orderId, int adminId) {
		// Forwards unchanged to the CancelOrder bean.
		return cancelOrder.cancelOrder(orderId, adminId);
	}

	/**
	 * 根据ZcTbOrderDetail ID 删除对象
	 * 
	 * 
	 * @return Integer
	 */
	public Integer deleteOrderDetail(int orderDetailId) {
		return deleteObjectById(ZcTbOrderDetail.class, orderDetailId);
	}

	/**
	 * 为子账号 充值（未实现，始终返回 null）
	 * 
	 * 
	 * @return ZcTbMaster
	 */
	@Override
	public ZcTbMaster doChargeCash(int accId, String tc0, int adminId, String tc1, double cash, String remark) {
		return null;
	}

	/**
	 * 根据User Acc No 获取的订单明细
	 * 
	 * 
	 * @return List
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List getListOforderDetailByAccNoAndState(Integer accNo, Integer state) {
		// Matches the accNo argument against the detail's orderId property, together with an exact
		// state, newest id first; the two null arguments go to the paging helper as they are.
		DetachedCriteria criteria = DetachedCriteria.forClass(ZcTbOrderDetail.class);
		criteria.add(Expression.eq("orderId", accNo));
		criteria.add(Expression.eq("state", state));
		criteria.addOrder(Order.desc("id"));
		return this.getListObjectByPaginationAndCriteria(criteria, null, null);
	}

	/**
	 * 根据临时客户的ID -> 真实ID 更新订单
	 * 
	 * 
	 * @return int
	 */
	@SuppressWarnings("unchecked")
	@Override
	public int executeUpdateOrderDetailList(int orderId, int currentCustomerId) {
		// Detail rows saved before their order exists carry the negated customer id as order_id.
		// For example, customer 42 gives -42, and every row with order_id -42 is moved to orderId.
		currentCustomerId = -currentCustomerId;// 取负数
		String sqlStr = "update zc_tb_order_detail set order_id =" + orderId + " where order_id=" + currentCustomerId;
		return globalAllDaoImpl.excuteUpdateBySql(sqlStr);
	}

	/**
	 * 根据订单ID 删除订单
	 * 
	 * 
	 * @return integer
	 */
	@Override
	public int doDeleteOrderByid(int orderId) {
		// 首先删除订单详细信息列表
		String sqlStr = "delete from zc_tb_order_detail where order_id=" + orderId;
		// Detail rows go first so none are left pointing at an order id that no longer exists;
		// myflag from this step is overwritten, so only the result of the order delete is
		// returned.
		int myflag = globalAllDaoImpl.excuteUpdateBySql(sqlStr);
		// 再次删除订单列表本身:根据ID
		sqlStr = "delete from zc_tb_order where id=" + orderId;
		myflag = globalAllDaoImpl.excuteUpdateBySql(sqlStr);
		return myflag;
	}

	/**
	 * 根据订单ID 改订单状态
	 * 
	 * 
	 * @return integer
	 */
	public Integer doChangeOrderStateById(int theOrderId, String theOrderState) {
		// escapeQuote doubles single quotes so the state stays inside its SQL literal; a null
		// state becomes the text null between the quotes.
		String sqlStr = "update zc_tb_order set state='" + escapeQuote(theOrderState) + "' where id=" + theOrderId;
		return globalAllDaoImpl.excuteUpdateBySql(sqlStr);
	}

	public Integer doChangeOrderStateAndRemarkById(int theOrderId, int accNo2, String theOrderState, String theRemark) {
		String sqlStr = "update zc_tb_order set ";
		sqlStr += "state='" + escapeQuote(theOrderState) + "'";
		// remark is appended to, not replaced: the SQL '+' joins the stored text with the escaped
		// new remark.
		sqlStr += ",remark=remark+'" + escapeQuote(theRemark) + "'";
		// acc_no2 is written only for a positive value; 0 or a negative number leaves the column
		// as it is.
		if (accNo2 > 0) {
			sqlStr += ",acc_no2=" + accNo2;
		}
		sqlStr += " where id=" + theOrderId;
		return globalAllDaoImpl.excuteUpdateBySql(sqlStr);
	}

	/**
	 * Works like doChangeOrderStateAndRemarkById but leaves state untouched: it appends to remark
	 * and sets acc_no2 only when that is positive.
	 */
	public Integer doChangeOrderRemarkById(int theOrderId, int accNo2, String theRemark) {
		String sqlStr = "update zc_tb_order set ";
		sqlStr += "remark=remark+'" + escapeQuote(theRemark) + "'";
		if (accNo2 > 0) {
			sqlStr += ",acc_no2=" + accNo2;
		}
		sqlStr += " where id=" + theOrderId;
		return globalAllDaoImpl.excuteUpdateBySql(sqlStr);
	}

	public int doDelteOrderByids(String theOrderId) {
		// 根据订单ID列表，删除订单以及订单详细; 每个ID按整数解析后才拼入SQL
		StringBuilder idList = new StringBuilder();
		// Each comma-separated piece is trimmed and parsed as an int, so " 3, 7" becomes "3,7".
		// Any non-numeric or empty piece, including an empty input string, throws
		// NumberFormatException before any SQL runs.
		for (String id : theOrderId.split(",")) {
			idList.append(idList.length() > 0 ? "," : "").append(Integer.parseInt(id.trim()));
		}
		theOrderId = idList.toString();
		String sqlStr = "delete from zc_tb_order_detail where order_id in (" + theOrderId + ")";
		// Details are deleted before the orders, as in doDeleteOrderByid, and the returned value
		// comes from the second statement only.
		int myflag = globalAllDaoImpl.excuteUpdateBySql(sqlStr);

		// 删除订单单据
		sqlStr = "delete from zc_tb_order where id in (" + theOrderId + ")";
		myflag = globalAllDaoImpl.excuteUpdateBySql(sqlStr);
		return myflag;
	}

	/**
	 * 根据User Acc No 获取的订单明细
	 * 
	 * 产品ID
	 * 
	 * 
	 * @return List
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List getListOforderDetailByAccNoAndStateAndProductId(Integer accNo, Integer state, int productId) {
		// Same query as getListOforderDetailByAccNoAndState, with an extra exact match on
		// productId.
		DetachedCriteria criteria = DetachedCriteria.forClass(ZcTbOrderDetail.class);
		criteria.add(Expression.eq("orderId", accNo));
		criteria.add(Expression.eq("state", state));
		criteria.add(Expression.eq("productId", productId));
		criteria.addOrder(Order.desc("id"));
		return this.getListObjectByPaginationAndCriteria(criteria, null, null);
	}

	// SQL 字符串字面量中的单引号转义
	private static String escapeQuote(String value) {
		// Doubles each single quote, so it's becomes it''s inside a SQL literal; null passes
		// through as null.
		return value == null ? null : value.replace("'", "''");
	}
}
