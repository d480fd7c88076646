package org.valredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.valredor.client.pojos.ZcTbCustomer;
import org.valredor.client.pojos.ZcTbOperate;
import org.valredor.client.pojos.ZcTbOrder;
import org.valredor.client.pojos.ZcTbOrderDetail;
import org.valredor.client.pojos.ZcTbProduct;
import org.valredor.client.pojos.ZcTbTran;
import org.valredor.dao.Global;
import org.valredor.service.ICustomerService;
import org.valredor.service.IGlobalService;
import org.valredor.service.IOrderService;
import org.valredor.trade.tran.Order2Tran;

/** IOrderService.cancelOrder, ICustomerService.doOperate and the customer count by type. */
public class AccountingTest {
	private static IGlobalService igs;
	private static IOrderService orders;
	private static ICustomerService customers;

	@BeforeClass
	public static void start() throws Exception {
		// App.start runs once per JVM and all test classes share its database, so balances are
		// compared before and after, not to fixed values.
		App.start();
		igs = (IGlobalService) Global.getInstance().getService("baseServiceImpl");
		orders = (IOrderService) Global.getInstance().getService("orderServiceImpl");
		customers = (ICustomerService) Global.getInstance().getService("customerServiceImpl");
	}

	private static ZcTbOrder orderWithDetail(String state) {
		// Price 150 and 10 points with one detail of num 3; the reversal must negate all three.
		ZcTbOrder order = RemoteServicesTest.order(2, 1, state, 150.0, "cancel");
		order.setPoints(10.0);
		order = orders.addOrUpdateOrder(order);
		orders.addOrUpdateOrderDetail(order, RemoteServicesTest.detail(0, 1, 50.0, 3.0));
		return order;
	}

	private static double stock() {
		return ((ZcTbProduct) igs.getObjectById(ZcTbProduct.class, 1)).getNum();
	}

	@Test
	public void cancelPaidOrderPaysANegatedOrderThatUndoesThePayment() {
		double stock = stock(), admin40 = bal(1, "40"), dealer40 = bal(2, "40"), admin20 = bal(1, "20"), dealer20 = bal(2, "20");
		ZcTbOrder order = orderWithDetail("3");
		// Paying moves state 3 to 5 and takes the 10 points from admin's tc 20 balance.
		assertEquals("5", orders.payOrder(order.getId(), 1, 1).getState());
		assertEquals(admin20 - 10, bal(1, "20"), 0.001);
		assertTrue(orders.cancelOrder(order.getId(), 1));
		// The reversal is a new order whose remark holds the cancelled order's id.
		List<ZcTbOrder> reversals = igs.getList("from ZcTbOrder where remark='" + order.getId() + "'");
		assertEquals(1, reversals.size());
		ZcTbOrder reversal = reversals.get(0);
		assertEquals("5", reversal.getState());
		assertEquals(-150.0, reversal.getPrice(), 0.0);
		assertEquals(-10.0, reversal.getPoints(), 0.0);
		List<ZcTbOrderDetail> details = orders.getListOfOrderDetailByOrderId(reversal.getId());
		assertEquals(1, details.size());
		assertEquals(-3.0, details.get(0).getNum(), 0.0);
		// The paid order keeps its detail. The reversal undoes the payment, so all balances and
		// the stock end as before.
		assertEquals(1, orders.getListOfOrderDetailByOrderId(order.getId()).size());
		assertEquals(admin40, bal(1, "40"), 0.001);
		assertEquals(dealer40, bal(2, "40"), 0.001);
		assertEquals(admin20, bal(1, "20"), 0.001);
		assertEquals(dealer20, bal(2, "20"), 0.001);
		assertEquals(stock, stock(), 0.001);
	}

	@Test
	public void mastersFollowTheSignedCashOfABalancedPair() {
		Order2Tran o2t = (Order2Tran) Global.getInstance().getService("order2Tran");
		ZcTbOrder order = orders.getOrderById(3);
		double admin40 = bal(1, "40"), dealer40 = bal(2, "40");
		// A pair of 50 on tc 40: -1 posts out of account 1, +1 into account 2.
		ZcTbTran out = o2t.order2Tran(order, "40", -1, 50.0, 1);
		ZcTbTran in = o2t.order2Tran(order, "40", 1, 50.0, 2);
		assertTrue(o2t.addTran(out, in));
		assertEquals(admin40 - 50, bal(1, "40"), 0.001);
		assertEquals(out.getBal(), bal(1, "40"), 0.001);
		assertEquals(dealer40 + 50, bal(2, "40"), 0.001);
	}

	@Test
	public void cancelInAnotherStateDeletesOrderAndDetails() {
		// Never paid, it is deleted with its details instead of reversed.
		ZcTbOrder order = orderWithDetail("3");
		assertTrue(orders.cancelOrder(order.getId(), 1));
		assertNull(orders.getOrderById(order.getId()));
		assertEquals(0, orders.getListOfOrderDetailByOrderId(order.getId()).size());
	}

	private static ZcTbOperate operate(String tc, String param1) {
		ZcTbOperate operate = new ZcTbOperate();
		operate.setTc(tc);
		operate.setTt(1);
		operate.setAccId1(2);
		operate.setAccId2(1);
		operate.setOperator(1);
		operate.setTimeTime(new Date());
		operate.setTimeOver(new Date());
		operate.setState("0");
		operate.setComId("0");
		operate.setPrice(-100.0);
		operate.setNum(1.0);
		operate.setVol1(100.0);
		operate.setVol2(0.0);
		operate.setVol3(0.0);
		operate.setParam1(param1);
		operate.setParam2("");
		operate.setParam3("");
		operate.setRemark("储值交年费");
		return operate;
	}

	private static double bal(int accId, String tc) {
		return customers.getMasterByAccIdAndTc(accId, tc).getBal();
	}

	@Test
	public void doOperatePostsBalancedLegsForTcAndParam1() {
		double dealer10 = bal(2, "10"), dealer70 = bal(2, "70"), admin40 = bal(1, "40");
		// tc 1040 pairs 10 with 40 and param1 7040 pairs 70 with 40: four legs of 100 summing to
		// zero.
		ZcTbOperate saved = customers.doOperate(operate("1040", "7040"));
		// An operate's trans carry its negated id as orderId, keeping them apart from order ids.
		List<ZcTbTran> trans = igs.getList("from ZcTbTran where orderId=" + -saved.getId() + " order by id");
		assertEquals(4, trans.size());
		assertEquals("10", trans.get(0).getTc());
		assertEquals(-100.0, trans.get(0).getCash(), 0.0);
		assertEquals("40", trans.get(1).getTc());
		assertEquals(100.0, trans.get(1).getCash(), 0.0);
		assertEquals("70", trans.get(2).getTc());
		assertEquals(100.0, trans.get(2).getCash(), 0.0);
		assertEquals(-100.0, trans.get(3).getCash(), 0.0);
		assertEquals(dealer10 - 100, bal(2, "10"), 0.001);
		assertEquals(dealer70 + 100, bal(2, "70"), 0.001);
		// Admin's tc 40 balance ends unchanged, yet its master's tranId moves to the fourth leg.
		assertEquals(admin40, bal(1, "40"), 0.001);
		assertEquals(trans.get(3).getId(), customers.getMasterByAccIdAndTc(1, "40").getTranId());
		assertEquals(1, customers.getTranByAccIdAndTc(2, "70").stream().filter(t -> t.getOrderId() == -saved.getId()).count());
	}

	@Test
	public void doOperateWithoutHandlerOnlySavesTheOperate() {
		// tc 1234 has no handler, so only the operate row is written.
		ZcTbOperate saved = customers.doOperate(operate("1234", ""));
		assertEquals("1234", ((ZcTbOperate) igs.getObjectById(ZcTbOperate.class, saved.getId())).getTc());
		assertEquals(0, igs.getList("from ZcTbTran where orderId=" + -saved.getId()).size());
	}

	@Test
	public void customerCountByCompanyAndTypeLeavesOutAdmins() {
		assertEquals(0, customers.getCustomerCountByComIdAndUserTypeValue(1, "7"));
		// Of three new type-7 customers only the admin in company 1 is left out, so each company
		// counts 1.
		for (String adminAndCompany : new String[] { "0,1", "1,1", "0,2" }) {
			ZcTbCustomer customer = new ZcTbCustomer();
			customer.setAccNo("type7_" + adminAndCompany);
			customer.setName("类型七");
			customer.setUserType("7");
			customer.setAdmin(adminAndCompany.split(",")[0]);
			customer.setComId(Integer.valueOf(adminAndCompany.split(",")[1]));
			customers.addOrUpdateCustomer(customer);
		}
		assertEquals(1, customers.getCustomerCountByComIdAndUserTypeValue(1, "7"));
		assertEquals(1, customers.getCustomerCountByComIdAndUserTypeValue(2, "7"));
	}
}
