package org.valredor.client.pojos;

import java.util.Date;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Row of table ZC_TB_OPERATE, mapped in ZcTb.hbm.xml.
 */
public class ZcTbOperate implements IsSerializable {
	private Integer id;
	private String tc;
	private Integer tt;
	/**
	 * accId1 and accId2 are independent. Nothing here stops them from being equal or null.
	 */
	private Integer accId1;
	private Integer accId2;
	private Integer operator;
	/**
	 * comId is a String here, unlike the Integer comId of ZcTbArea, ZcTbCompany and ZcTbOrder.
	 */
	private String comId;
	private String state;
	/**
	 * The amounts are boxed Doubles, so unboxing one that is null throws NullPointerException.
	 */
	private Double price;
	private Double num;
	private Double vol1;
	private Double vol2;
	private Double vol3;
	private String param1;
	private String param2;
	private String param3;
	private String category;
	/**
	 * Nothing here checks that timeOver follows timeTime, and either may be null.
	 */
	private Date timeTime;
	private Date timeOver;
	private String remark;

	/**
	 * Hibernate and GWT RPC both rebuild rows through this no-argument constructor.
	 */
	public ZcTbOperate() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTc() {
		return tc;
	}

	public void setTc(String tc) {
		this.tc = tc;
	}

	public Integer getTt() {
		return tt;
	}

	public void setTt(Integer tt) {
		this.tt = tt;
	}

	public Integer getAccId1() {
		return accId1;
	}

	public void setAccId1(Integer accId1) {
		this.accId1 = accId1;
	}

	public Integer getAccId2() {
		return accId2;
	}

	public void setAccId2(Integer accId2) {
		this.accId2 = accId2;
	}

	public Integer getOperator() {
		return operator;
	}

	public void setOperator(Integer operator) {
		this.operator = operator;
	}

	public String getComId() {
		return comId;
	}

	public void setComId(String comId) {
		this.comId = comId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Double getNum() {
		return num;
	}

	public void setNum(Double num) {
		this.num = num;
	}

	public Double getVol1() {
		return vol1;
	}

	public void setVol1(Double vol1) {
		this.vol1 = vol1;
	}

	public Double getVol2() {
		return vol2;
	}

	public void setVol2(Double vol2) {
		this.vol2 = vol2;
	}

	public Double getVol3() {
		return vol3;
	}

	public void setVol3(Double vol3) {
		this.vol3 = vol3;
	}

	public String getParam1() {
		return param1;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public String getParam2() {
		return param2;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	public String getParam3() {
		return param3;
	}

	public void setParam3(String param3) {
		this.param3 = param3;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * Returns the stored Date itself, so a caller that changes it changes this row.
	 */
	public Date getTimeTime() {
		return timeTime;
	}

	public void setTimeTime(Date timeTime) {
		this.timeTime = timeTime;
	}

	public Date getTimeOver() {
		return timeOver;
	}

	public void setTimeOver(Date timeOver) {
		this.timeOver = timeOver;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
