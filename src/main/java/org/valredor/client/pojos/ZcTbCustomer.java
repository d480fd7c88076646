package org.valredor.client.pojos;

import java.util.Date;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Row of table ZC_TB_CUSTOMER, mapped in ZcTb.hbm.xml.
 */
public class ZcTbCustomer implements IsSerializable {
	/**
	 * Every field is boxed or a reference, so an unset value stays null rather than zero or false.
	 */
	private Integer id;
	private String accNo;
	private String passwd;
	private String name;
	private String sex;
	private String idNo;
	private String email;
	private String mobile;
	private String phone;
	private String address;
	private String comName;
	/**
	 * comId is an Integer, as in ZcTbArea and ZcTbCompany, but ZcTbOperate holds comId as a
	 * String.
	 */
	private Integer comId;
	private String country;
	private String userType;
	private String state;
	/**
	 * admin and isGetMsg are Strings, not booleans, so any value passes through unchanged, null
	 * included.
	 */
	private String admin;
	private String isGetMsg;
	private String fengxian;
	private Date startTime;
	private String remark;

	/**
	 * Hibernate and GWT RPC both rebuild rows through this no-argument constructor.
	 */
	public ZcTbCustomer() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getAccNo() {
		return accNo;
	}

	public void setAccNo(String accNo) {
		this.accNo = accNo;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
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

	public String getComName() {
		return comName;
	}

	public void setComName(String comName) {
		this.comName = comName;
	}

	public Integer getComId() {
		return comId;
	}

	public void setComId(Integer comId) {
		this.comId = comId;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getAdmin() {
		return admin;
	}

	public void setAdmin(String admin) {
		this.admin = admin;
	}

	public String getIsGetMsg() {
		return isGetMsg;
	}

	public void setIsGetMsg(String isGetMsg) {
		this.isGetMsg = isGetMsg;
	}

	public String getFengxian() {
		return fengxian;
	}

	public void setFengxian(String fengxian) {
		this.fengxian = fengxian;
	}

	/**
	 * Returns the stored Date itself, so a caller that changes it changes this row's startTime.
	 */
	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
