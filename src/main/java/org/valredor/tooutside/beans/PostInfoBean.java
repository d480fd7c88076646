package org.valredor.tooutside.beans;

/**
 * 其他网站提交的订单信息: 产品, 数量, 价格及下单客户的联系方式
 */
public class PostInfoBean {
	/**
	 * int fields read 0 when never set, so an absent product id or count cannot be told from zero.
	 */
	private int productId;
	private String productCode;
	private String productName;
	/**
	 * A double, so prices such as 0.1 are not held exactly.
	 */
	private double productPrice;
	/**
	 * No setter checks its value: zero, negative or null values are kept as given.
	 */
	private int orderNum;
	private String userName;
	private String email;
	private String mobilePhone;
	private String phone;
	private String address;
	private String payWay;
	private String sendTimeInfo;

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public double getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(double productPrice) {
		this.productPrice = productPrice;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPayWay() {
		return payWay;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public String getSendTimeInfo() {
		return sendTimeInfo;
	}

	public void setSendTimeInfo(String sendTimeInfo) {
		this.sendTimeInfo = sendTimeInfo;
	}
}
