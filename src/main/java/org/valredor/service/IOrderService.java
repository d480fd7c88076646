/*
 * Order contract: create or update orders and their detail rows, change state and remark, look
 * orders and details up, confirm payment, cancel, delete one or several orders, and charge cash to
 * an account, which returns the affected ZcTbMaster.
 */
package org.valredor.service;

import java.util.List;

import org.valredor.client.pojos.ZcTbMaster;
import org.valredor.client.pojos.ZcTbOrder;
import org.valredor.client.pojos.ZcTbOrderDetail;

public interface IOrderService {
	
	ZcTbOrder addOrUpdateOrder(ZcTbOrder order);
	//在订单中增加订单申请记录,返回的是orderdetail
	ZcTbOrderDetail addOrUpdateOrderDetail(ZcTbOrder order, ZcTbOrderDetail orderDetail);
	
	ZcTbOrderDetail addOrUpdateOrderDetail(ZcTbOrderDetail orderDetail);
	
	//修改订单的状态
	Integer doChangeOrderStateById(int id, String state);
	
	//修改订单表的状态和remark
	Integer doChangeOrderStateAndRemarkById(int id,int accNo2,String state,String remark);
	
	//修改订单表的remark
	Integer doChangeOrderRemarkById(int id,int accNo2,String remark);
	
	ZcTbOrder getOrderById(int orderId);
	
	List getListOfOrderDetailByOrderId(int orderId);
	
	/**
	 * These lookups take Integer rather than int, so callers can pass null; how null is treated is
	 * left to the implementation.
	 */
	List getListOforderDetailByAccNoAndState(Integer accNo, Integer state);
	
	List getListOforderDetailByAccNoAndStateAndProductId(Integer accNo, Integer state,int productId);
	
	//确认支付
	ZcTbOrder payOrder(int orderId,int adminId,int tt);
	
	//执行撤销单，订单
	boolean cancelOrder(int orderId,int adminId);
	
	//删除订单明细
	Integer deleteOrderDetail(int primaryKey);
	
	ZcTbMaster doChargeCash(int accId, String tc, int acTypeId,
			String payNo, double amount, String optMan);
	
	int executeUpdateOrderDetailList(int orderId, int currentCustomerId);
	
	int doDeleteOrderByid(int orderId);
	
	int doDelteOrderByids(String orderIds);
}
