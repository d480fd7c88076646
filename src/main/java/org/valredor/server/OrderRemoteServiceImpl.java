/*
 * Serves the order screens over GWT RPC. getListOrderStateByPaging builds two detached Hibernate
 * criteria side by side: one returns a page of orders, newest sendTime first, and one counts every
 * order that matches the same filters. The count lets the paging bar know the total. The other
 * methods pass their arguments straight to the order service or to the shared global service. Both
 * services are looked up by bean name on first use and then cached in fields.
 */
package org.valredor.server;

import com.extjs.gxt.ui.client.data.BasePagingLoadResult;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;

import java.util.List;

import org.valredor.client.pojos.ZcTbOrder;
import org.valredor.client.pojos.ZcTbOrderDetail;
import org.valredor.client.remoteservice.OrderRemoteService;
import org.valredor.service.IGlobalService;
import org.valredor.service.IOrderService;
import org.hibernate.Hibernate;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.type.Type;

/**
 * 订单管理
 */
public class OrderRemoteServiceImpl extends MyBaseRemoteServiceServlet implements OrderRemoteService {
	/**
	 * Filled in lazily by getOrderServiceInstance, so it stays null until the first call that
	 * needs it.
	 */
	private IOrderService ios;
    private IGlobalService igs;	
	    /**
	     * Both the paging queries and the generic get-by-id and delete calls use this service.
	     */
	    private IGlobalService getInternateInstance() {
	        if (igs == null) {
	            igs = (IGlobalService)getServiceImpl("baseServiceImpl");
	        }
	        return igs;
	    }
	    private IOrderService getOrderServiceInstance() {
	        if (ios == null) {
	        	ios = (IOrderService)getServiceImpl("orderServiceImpl");
	        }
	        return ios;
	    }
	      
	/**
	 * Returns one page plus the total that matches. For example, offset 20, limit 10 and 45
	 * matches give rows 21 to 30 and a total of 45.
	 */
	public PagingLoadResult<ZcTbOrder> getListOrderStateByPaging(PagingLoadConfig config){
		int myTotalCount = 0;
		List<ZcTbOrder> lst = null;
		//从config中取参数
	    String orderState = (String)config.get("state");
	    String keywords = (String)config.get("keywords");	    
	    //创建一个离线的查询条件
	    DetachedCriteria criteria = DetachedCriteria.forClass(ZcTbOrder.class);
	    // Sorting is added only to the row query, because the count projection returns a single
	    // number.
	    criteria.addOrder(Order.desc("sendTime"));   
	    
	  //查询记录数，便于Pagination()重新构造分页条
	    DetachedCriteria countCriteria = DetachedCriteria.forClass(ZcTbOrder.class);
	    // With a rowCount projection the query returns one row holding a Number, which is read as
	    // the first element below.
	    countCriteria.setProjection(Projections.rowCount());
	   //添加查询条件
	    if (keywords != null) {
	        if (!"".equals(orderState)) { 
	        		criteria.add(Expression.eq("state", orderState));
	        		countCriteria.add(Expression.eq("state", orderState));
	        		criteria.add(keywordsRestriction(keywords));
	        		countCriteria.add(keywordsRestriction(keywords));
	        } else {	        				
	            criteria.add(keywordsRestriction(keywords));
	            countCriteria.add(keywordsRestriction(keywords));
	        }
	    } else {
	        if (!"".equals(orderState)) {
	            criteria.add(Expression.eq("state", orderState));
	            countCriteria.add(Expression.eq("state", orderState));
	        }
	    }
	    //进行查询
	    List countList = getInternateInstance().getListObjectByPaginationAndCriteria(countCriteria, null, null);
	    // The count runs without offset or limit, so it covers every matching order.
	    myTotalCount = ((Number)countList.get(0)).intValue();
	    lst = getInternateInstance().getListObjectByPaginationAndCriteria(criteria, config.getOffset(), config.getLimit());
	    //封装查询的结果
	    return new BasePagingLoadResult<ZcTbOrder>(lst, config.getOffset(), myTotalCount);
	}
	/**
	 * Builds a raw SQL fragment over table column names rather than mapped properties. The same
	 * pattern is bound to all five placeholders. For example, the keyword 12 becomes %12% and
	 * matches any order whose id, acc_id, acc_no1, acc_no2 or remark contains 12.
	 */
	private Criterion keywordsRestriction(String keywords) {
		String pattern = "%" + keywords + "%";
		return Expression.sql(" (id like ? or acc_id like ? or acc_no1 like ? or acc_no2 like ? or remark like ?)",
				new Object[] {pattern, pattern, pattern, pattern, pattern},
				new Type[] {Hibernate.STRING, Hibernate.STRING, Hibernate.STRING, Hibernate.STRING, Hibernate.STRING});
	}
	public List<ZcTbOrderDetail> getListOforderDetailByAccNoAndState(int accNo,int state) {
		return getOrderServiceInstance().getListOforderDetailByAccNoAndState(accNo,state);
	}
	public ZcTbOrderDetail addOrUpdateOrderDetail(ZcTbOrderDetail orderDetail) {
		return getOrderServiceInstance().addOrUpdateOrderDetail(orderDetail);
	}	
	public ZcTbOrder addOrUpdateOrder(ZcTbOrder order) {
		return getOrderServiceInstance().addOrUpdateOrder(order);
	}
	public int executeUpdateOrderDetailList(int orderId , int currentCustomerId) {
		return getOrderServiceInstance().executeUpdateOrderDetailList(orderId,currentCustomerId);
	}
	public Integer executeDeleteOrderDetailById(int orderDetailId) {
		// Deletes through the generic service by entity class and id, not through the order
		// service.
		return this.getInternateInstance().deleteObjectById(ZcTbOrderDetail.class, orderDetailId);
	}
	public ZcTbOrder doPayOrder(int orderId, int adminId, int tt) {		
		return getOrderServiceInstance().payOrder(orderId,adminId,tt);
	}
	public ZcTbOrder getOrderById(int orderId) {
		return (ZcTbOrder)getInternateInstance().getObjectById(ZcTbOrder.class, orderId);
	}
	public List<ZcTbOrderDetail> getListOforderDetailById(int orderid) {
		return getOrderServiceInstance().getListOfOrderDetailByOrderId(orderid);
	}	
	public Integer executeDeleteOrderById(int orderId) {
		return getOrderServiceInstance().doDeleteOrderByid(orderId);
	}
	public Integer executeDeleteOrderByIds(String theOrderId) {
		// The ids arrive as one string and are passed through unchanged.
		return getOrderServiceInstance().doDelteOrderByids(theOrderId);
	}
	public Integer doChangeOrderStateById(int theOrderId, String theOrderState) {
		return getOrderServiceInstance().doChangeOrderStateById(theOrderId, theOrderState);
	}
	public Integer doChangeOrderStateByIdAndRemark(int theOrderId, int accNo2,String theOrderState, String theRemark) {
		return getOrderServiceInstance().doChangeOrderStateAndRemarkById(theOrderId, accNo2,theOrderState, theRemark);
	}
	public List<ZcTbOrderDetail> getListOforderDetailByAccNoAndStateAndProdctId(int accNo, int state, int productId) {
		return getOrderServiceInstance().getListOforderDetailByAccNoAndStateAndProductId(accNo,state,productId);
	}
	public Integer doChangeOrderRemarkById(int theOrderId, int accNo2,String theRemark) {		
		return getOrderServiceInstance().doChangeOrderRemarkById(theOrderId,accNo2,theRemark);
	}


}
