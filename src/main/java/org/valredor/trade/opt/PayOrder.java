/*
 * Pays an order that is waiting for payment. It checks the order state, checks that the detail
 * lines add up to the order price and checks that the operator is an admin. It then posts each
 * payment kind as a pair of transactions against the order's account and account -10. Finally it
 * marks the details and the order as paid and takes the sold quantities off product stock.
 * payOrderDemo only builds an unsaved sample order.
 */
package org.valredor.trade.opt;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.valredor.client.pojos.ZcTbCustomer;
import org.valredor.client.pojos.ZcTbOrder;
import org.valredor.client.pojos.ZcTbOrderDetail;
import org.valredor.client.pojos.ZcTbProduct;
import org.valredor.client.pojos.ZcTbTran;
import org.valredor.trade.tran.Order2Tran;
import org.springframework.stereotype.Service;

@Service
public class PayOrder extends Order2Tran {
	private static final Logger logger = Logger.getLogger(PayOrder.class);
	@Resource
	private Order2Tran o2t;

	public ZcTbOrder payOrderDemo() {
		ZcTbOrder order = new ZcTbOrder();
		order.setAccId(0);

		order.setAccNo1(1);
		order.setAccNo2(1);
		order.setByacc(1.00);
		order.setBycash(2.00);
		order.setBychange(3.00);
		order.setBycheck(4.00);
		order.setBypoints(5.00);
		order.setBypos(6.00);

		order.setCategory("");
		order.setComId(0);
		order.setDiscount(1.0);
		order.setNum(1.00);
		order.setPoints(0.00);
		order.setPretime(new Date());
		order.setPrice(1.00);
		order.setState("0");
		order.setSales(1.00);
		order.setSendTime(new Date());
		order.setRemark("");

		return order;
	}

	/**
	 * 为输入的电子订单付款。 将整个订单转成流水 按系统中的共用产品而不是单个品种计量。
	 * 
	 * @param orderId
	 * @param adminId
	 * @param tt
	 * @return 付款后的订单，校验失败时为null
	 */
	public ZcTbOrder payOrder(int orderId, int adminId, int tt) {

		System.out.println("PayOrder::orderid=" + orderId + " adminid="
				+ adminId);
		Date now = new Date();

		// 取订单
		ZcTbOrder order = (ZcTbOrder) this.getObjectById(ZcTbOrder.class,
				orderId);
		// 验证： 订单是否待支付
		if (!order.getState().equals("4") && !order.getState().equals("3")) {// 还没有便于付款
			// Reached for any state other than "3" or "4". Nothing has been written yet, so
			// returning null leaves the order as it was.
			logger.debug("0--order.getState()=" + order.getState()
					+ " orderId=" + orderId);
			System.out.println("付款操作。。。。0--order.getState()=" + order.getState()
					+ " orderId=" + orderId);
			return null;
		}

		// 查明细单价和，是否等于总价。
		String hql = "from ZcTbOrderDetail o where o.orderId=" + orderId;
		// The returned list is walked three times: for the price check, to mark the details and to
		// adjust stock.
		List list = this.getList(hql); // 查该订单对应的明细
		Iterator iter = list.iterator();
		double price = 0, orderDetailSumPrice = 0;
		while (iter.hasNext()) {
			ZcTbOrderDetail orderDetail = (ZcTbOrderDetail) iter.next();
			price = orderDetail.getPrice(); // 货物价格
			double num = orderDetail.getNum(); // 总价==货物价格*货物数量
			orderDetailSumPrice += (price * num);
		}
		// The 0.005 tolerance absorbs floating-point error. Details 2 x 1.50 and 1 x 3.00 sum to
		// 6.00, so an order price of 6.004 passes and 6.01 fails. An order with no details passes
		// only when its price is within 0.005 of zero.
		if (Math.abs(order.getPrice() - orderDetailSumPrice) > 0.005) {// 核对是否一样。
			logger.debug("1--order.getPrice()=" + order.getPrice()
					+ " orderDetailSumPrice=" + orderDetailSumPrice);
			System.out.println("1--order.getPrice()=" + order.getPrice()
					+ " orderDetailSumPrice=" + orderDetailSumPrice);
			return null;
		}
		// 核对当前操作人是否是开账户权限--管理员
		ZcTbCustomer admin = (ZcTbCustomer) this.getObjectById(
				ZcTbCustomer.class, adminId);
		// The admin field must parse to an integer of at least 1. A non-numeric value makes
		// parseInt throw NumberFormatException.
		if (Integer.parseInt(admin.getAdmin()) < 1) {
			logger.debug("2--admin.getAdmin()=" + admin.getAdmin()
					+ " Please check it is admin?");
			System.out.println("2--admin.getAdmin()=" + admin.getAdmin()
					+ " Please check it is admin?");
			return null;
		}

		/**
		 * 开始实现转账获结算： A、 将结算从现金账户 B、 将虚拟货币从虚拟货币账户 C、
		 * 根据交易分解信息，分解成账户信息、结算信息。（积分、支票、折扣、零钱）
		 */
		Integer accId = order.getAccNo1();
		// 按付款类型分解数据
		// 账户
		double tmpCash = order.getByacc();
		// Amounts within 0.005 of zero post nothing. Each pair nets to zero: for account and
		// points payments the order's account gets +amount and -10 gets -amount, while points
		// earned, cash and card use the opposite signs. tt is passed unchanged to every order2Tran
		// call.
		if ((tmpCash > 0.005 || tmpCash < -0.005)) {
			ZcTbTran tran10 = o2t.order2Tran(order, "10", tt, tmpCash, accId);
			ZcTbTran tran11 = o2t.order2Tran(order, "10", tt, -tmpCash, -10);//核算科目　-10
			this.addTran(tran10, tran11);
		}
		// 积分
		tmpCash = order.getBypoints();
		if ((tmpCash > 0.005 || tmpCash < -0.005)) {
			ZcTbTran tran20 = o2t.order2Tran(order, "20", tt, tmpCash, accId);
			ZcTbTran tran21 = o2t.order2Tran(order, "20", tt, -tmpCash, -10);//核算科目　-10
			this.addTran(tran20, tran21);
		}
		// 增加积分
		tmpCash = order.getPoints();// 所增加的积分
		if ((tmpCash > 0.005 || tmpCash < -0.005)) {
			ZcTbTran tran22 = o2t.order2Tran(order, "20", tt, -tmpCash, accId);
			ZcTbTran tran23 = o2t.order2Tran(order, "20", tt, tmpCash, -10);//核算科目　-10
			this.addTran(tran22, tran23);
		}

		// 现金
		tmpCash = order.getBycash();
		if ((tmpCash > 0.005 || tmpCash < -0.005)) {
			ZcTbTran tran40 = o2t.order2Tran(order, "40", tt, -tmpCash, accId);
			ZcTbTran tran41 = o2t.order2Tran(order, "40", tt, tmpCash, -10);//核算科目　-10
			this.addTran(tran40, tran41);
		}
		// 银卡刷卡
		tmpCash = order.getBypos();
		if ((tmpCash > 0.005 || tmpCash < -0.005)) {
			ZcTbTran tran50 = o2t.order2Tran(order, "50", tt, -tmpCash, accId);
			ZcTbTran tran51 = o2t.order2Tran(order, "50", tt, tmpCash, -10);//核算科目　-10
			this.addTran(tran50, tran51);
		}

		/**
		 * 对电子订单的实质操作....付代价格完成之后，进行支付 物流信息将电子订单数据转入物流工程中大家进行操作........
		 */
		Iterator iter2 = list.iterator();
		// Each detail gets state 5 and the order's accNo2 as its sale id before the order itself
		// is set to "5" with pretime now.
		while (iter2.hasNext()) {
			ZcTbOrderDetail orderDetail = (ZcTbOrderDetail) iter2.next();
			orderDetail.setState(5);
			orderDetail.setSaleId(order.getAccNo2());// 设置订单完成时，对应销售人员
			this.updateObject(orderDetail);
		}
		order.setState("5");// 订单完成支付，进入物流处理系统
		order.setPretime(now);
		this.updateObject(order);
		// 对已支付的订单，下营库中删除相应数量。
		Iterator iter3 = list.iterator();
		while (iter3.hasNext()) {
			ZcTbOrderDetail orderDetail = (ZcTbOrderDetail) iter3.next();
			Integer pid = orderDetail.getProductId();
			Double num = orderDetail.getNum(); // 货物数量

			ZcTbProduct product = (ZcTbProduct) this.getObjectById(
					ZcTbProduct.class, pid);
			// Stock that is unset counts as zero. A detail with a negative quantity, as in a
			// negated order, raises stock instead: stock 10 with num -3 becomes 13.
			Double numOut = product.getNum();
			if (numOut == null)
				numOut = 0.0;
			product.setNum(numOut - num);
			this.updateObject(product);
			
			
		}

		return order;
	}

}
