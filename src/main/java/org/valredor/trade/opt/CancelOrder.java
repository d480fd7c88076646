package org.valredor.trade.opt;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.valredor.client.pojos.ZcTbOrder;
import org.valredor.client.pojos.ZcTbOrderDetail;
import org.valredor.service.impl.OrderServiceImpl;
import org.springframework.stereotype.Service;

@Service
public class CancelOrder extends OrderServiceImpl {
	private static final Logger logger = Logger.getLogger(CancelOrder.class);

	/**
	 * An order in state "1" or an order already paid (state "5" and the later "6" and "7") is
	 * reversed by a new negated order that is then paid; orders in any other state are deleted
	 * outright with their details.
	 */
	@Override
	public boolean cancelOrder(int orderId, int adminId) {
		ZcTbOrder order = (ZcTbOrder) this.getObjectById(ZcTbOrder.class,
				orderId);
		List detailList = this.getListOfOrderDetailByOrderId(orderId);
		// Throws NullPointerException if the order id does not exist or the order has no state.
		if (!Arrays.asList("1", "5", "6", "7").contains(order.getState())) {// 还没有付款记账，直接删除订单及明细
			Iterator iter = detailList.iterator();
			while (iter.hasNext()) {
				ZcTbOrderDetail orderDetail = (ZcTbOrderDetail) iter.next();
				deleteOrderDetail(orderDetail.getId());
			}
			this.deleteObjectById(ZcTbOrder.class, orderId);
			return true;
		}
		ZcTbOrder newOrder = new ZcTbOrder();
		newOrder.setAccId(order.getAccId());
		newOrder.setAccNo1(order.getAccNo1());
		newOrder.setAccNo2(order.getAccNo2());
		// Every payment amount, the earned points, the price and the quantity are negated, so paying
		// the new order posts the opposite of the original postings.
		newOrder.setByacc(-order.getByacc());
		newOrder.setBycash(-order.getBycash());
		newOrder.setBychange(-order.getBychange());
		newOrder.setBycheck(-order.getBycheck());
		newOrder.setBypoints(-order.getBypoints());
		newOrder.setBypos(-order.getBypos());
		newOrder.setNum(-order.getNum());
		newOrder.setCategory(order.getCategory());
		newOrder.setComId(order.getComId());
		newOrder.setDiscount(order.getDiscount());
		newOrder.setPoints(-order.getPoints());
		newOrder.setPretime(order.getPretime());
		newOrder.setPrice(-order.getPrice());
		// The remark keeps the id of the order being reversed, which links the reversal to it.
		newOrder.setRemark(order.getId().toString());
		newOrder.setSales(order.getSales());
		newOrder.setSendTime(order.getSendTime());

		newOrder.setState("3");// 状态为待付款, payOrder只为待付款或已确认的订单付款
		ZcTbOrder savedOrder = addOrUpdateOrder(newOrder);
		Iterator iter = detailList.iterator();
		while (iter.hasNext()) {
			ZcTbOrderDetail orderDetail = (ZcTbOrderDetail) iter.next();
			// 对明细做负数处理，再加入新order
			ZcTbOrderDetail newDetail = orderDetail;
			// Clearing the id makes the save below insert a new row instead of updating the
			// original.
			newDetail.setId(null);
			newDetail.setNum(-orderDetail.getNum());
			newDetail.setOrderId(savedOrder.getId());
			newDetail.setState(0);

			addOrUpdateOrderDetail(savedOrder, newDetail);
		}
		// The amounts are already negated, so the reversal is paid with tt 1: tt -1 would negate them
		// once more and post the original amounts again. payOrder returns null when its checks fail.
		return payOrder(savedOrder.getId(), adminId, 1) != null;
	}

}
