package org.valredor.client.pojos;

import java.util.Date;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Row of table ZC_TB_TRAN, mapped in ZcTb.hbm.xml.
 */
public class ZcTbTran implements IsSerializable {
	private Integer id;
	private Integer accId;
	private String tc;
	private Integer tt;
	private Integer orderId;
	/**
	 * Spelled operater here and operator in ZcTbOperate, so the bean property names differ too.
	 */
	private Integer operater;
	private Double cash;
	/**
	 * Stored as given. Nothing here computes bal from lastBal and cash, so with lastBal 100 and
	 * cash 20, bal holds whatever was set.
	 */
	private Double bal;
	private Double lastBal;
	private Double totalBal;
	private Double marginforuse;
	/**
	 * Returns from getThisTime share this Date, so changing one changes the row.
	 */
	private Date thisTime;
	private String remark;

	/**
	 * Hibernate and GWT RPC both rebuild rows through this no-argument constructor.
	 */
	public ZcTbTran() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getAccId() {
		return accId;
	}

	public void setAccId(Integer accId) {
		this.accId = accId;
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

	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public Integer getOperater() {
		return operater;
	}

	public void setOperater(Integer operater) {
		this.operater = operater;
	}

	public Double getCash() {
		return cash;
	}

	public void setCash(Double cash) {
		this.cash = cash;
	}

	public Double getBal() {
		return bal;
	}

	public void setBal(Double bal) {
		this.bal = bal;
	}

	public Double getLastBal() {
		return lastBal;
	}

	public void setLastBal(Double lastBal) {
		this.lastBal = lastBal;
	}

	public Double getTotalBal() {
		return totalBal;
	}

	public void setTotalBal(Double totalBal) {
		this.totalBal = totalBal;
	}

	public Double getMarginforuse() {
		return marginforuse;
	}

	public void setMarginforuse(Double marginforuse) {
		this.marginforuse = marginforuse;
	}

	public Date getThisTime() {
		return thisTime;
	}

	public void setThisTime(Date thisTime) {
		this.thisTime = thisTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
