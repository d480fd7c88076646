package org.valredor.client.remoteservice;

import java.util.List;

import org.valredor.client.pojos.ZcTbOrder;
import org.valredor.client.pojos.ZcTbOrderDetail;

import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * Orders and order details: paging, saving, state and remark changes, payment and deletion.
 */
@RemoteServiceRelativePath("orderService")
public interface OrderRemoteService extends RemoteService {
	/**
	 * Each method needs a matching AsyncCallback form in the async interface, or the GWT compile
	 * fails.
	 */
	PagingLoadResult<ZcTbOrder> getListOrderStateByPaging(PagingLoadConfig config);
	List<ZcTbOrderDetail> getListOforderDetailByAccNoAndState(int accNo,int state);
	ZcTbOrderDetail addOrUpdateOrderDetail(ZcTbOrderDetail orderDetail);
	ZcTbOrder addOrUpdateOrder(ZcTbOrder order);
	int executeUpdateOrderDetailList(int orderId , int currentCustomerId);
	Integer executeDeleteOrderDetailById(int orderDetailId);
	ZcTbOrder doPayOrder(int orderId, int adminId, int tt);
	ZcTbOrder getOrderById(int orderId);
	List<ZcTbOrderDetail> getListOforderDetailById(int orderid);
	Integer executeDeleteOrderById(int orderId);
	/**
	 * All ids arrive in one String, unlike executeDeleteOrderById.
	 */
	Integer executeDeleteOrderByIds(String theOrderId);
	/**
	 * Order states travel as strings such as "3" or "5", while the detail queries take their state
	 * as an int.
	 */
	Integer doChangeOrderStateById(int theOrderId, String theOrderState);
	Integer doChangeOrderStateByIdAndRemark(int theOrderId, int accNo2,String theOrderState, String theRemark);
	List<ZcTbOrderDetail> getListOforderDetailByAccNoAndStateAndProdctId(int accNo, int state, int productId);
	Integer doChangeOrderRemarkById(int theOrderId, int accNo2,String theRemark);
}
