/*
 * Shared client constants: an upload path, user prompts and result messages shown in Chinese, and
 * keys naming dictionary entries and widget kinds.
 */
package org.valredor.utils;

public class SysMsg {
 
	public static final String productPath = "/uploads/products/";
	public static final String operateConfirm = "确定要执行该操作?";
	public static final String editeViewSelectMsg = "请选择一条数据进行操作!";
	public static final String deleteSelectMsg = "请至少选择一条数据进行操作!";
	public static final String operateSuccess = "操作成功!";
	public static final String operateFailure = "操作失败,稍候请重试!";
	public static final String operateFailureForNet = "网络连接失败,稍候请重试!";
	public static final String overFailure = "执行操作失败,原因超出注册用户限制!";
	/**
	 * These two values tag where an add action came from, either the grid panel or elsewhere.
	 */
	public final static String myAddObjectFrom_grid = "girdPanel";
	public final static String myAddObjectFrom_other = "other";
	/**
	 * Dictionary keys take the form TABLE.column; dict_tc and dict_tt point at ZC_TB_TRAN,
	 * dict_newsType at ZC_TB_NEWS, the rest at ZC_TB_CUSTOMER.
	 */
	public final static String dict_province = "ZC_TB_CUSTOMER.province";
	public final static String dict_newsType = "ZC_TB_NEWS.label";
	public final static String dict_orderState = "ZC_TB_CUSTOMER.order_state";
	public final static String dict_userType = "ZC_TB_CUSTOMER.user_type";
	public final static String dict_userState = "ZC_TB_CUSTOMER.state";
	public final static String dict_payforMethod = "ZC_TB_CUSTOMER.payfor_type";
	public final static String dict_idType = "ZC_TB_CUSTOMER.cert_type";
	public final static String dict_netType = "ZC_TB_CUSTOMER.saler_net";
	public final static String dict_employeeAdmin = "ZC_TB_CUSTOMER.admin";
	public final static String dict_tc = "ZC_TB_TRAN.tc";
	public final static String dict_tt = "ZC_TB_TRAN.operate_type";
	
	/**
	 * Names for the two widget kinds, a window or a tab panel.
	 */
	public final static String myWidgetType_Window = "window";
	public final static String myWidgetType_TabPanel = "tabPanel";
	
}
