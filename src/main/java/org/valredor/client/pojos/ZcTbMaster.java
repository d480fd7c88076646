package org.valredor.client.pojos;

import java.util.Date;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Row of table ZC_TB_MASTER, mapped in ZcTb.hbm.xml.
 */
public class ZcTbMaster implements IsSerializable {
	private Integer id;
	private Integer accId;
	private String tc;
	private Integer tt;
	/**
	 * The amounts are boxed Doubles. Arithmetic on one that is null throws NullPointerException.
	 * Sums are binary floating point: 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private Double bal;
	private Double lastBal;
	/**
	 * Stored as given. Nothing here derives totalBal or bal from lastBal, cash or profit.
	 */
	private Double totalBal;
	private Double cash;
	private Double floatcash;
	private Double tmpcash;
	private Double interest;
	private Double margin;
	private Double marginforuse;
	private Double profit;
	/**
	 * orderId and tranId are stored as given, and nothing here checks that they refer to existing
	 * rows.
	 */
	private Integer orderId;
	private Integer tranId;
	private Date lastTime;
	private Date thisTime;
	private String remark;

	/**
	 * Hibernate and GWT RPC both rebuild rows through this no-argument constructor.
	 */
	public ZcTbMaster() {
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

	public Double getCash() {
		return cash;
	}

	public void setCash(Double cash) {
		this.cash = cash;
	}

	public Double getFloatcash() {
		return floatcash;
	}

	public void setFloatcash(Double floatcash) {
		this.floatcash = floatcash;
	}

	public Double getTmpcash() {
		return tmpcash;
	}

	public void setTmpcash(Double tmpcash) {
		this.tmpcash = tmpcash;
	}

	public Double getInterest() {
		return interest;
	}

	public void setInterest(Double interest) {
		this.interest = interest;
	}

	public Double getMargin() {
		return margin;
	}

	public void setMargin(Double margin) {
		this.margin = margin;
	}

	public Double getMarginforuse() {
		return marginforuse;
	}

	public void setMarginforuse(Double marginforuse) {
		this.marginforuse = marginforuse;
	}

	public Double getProfit() {
		return profit;
	}

	public void setProfit(Double profit) {
		this.profit = profit;
	}

	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public Integer getTranId() {
		return tranId;
	}

	public void setTranId(Integer tranId) {
		this.tranId = tranId;
	}

	/**
	 * Returns the stored Date itself, so a caller that changes it changes this row.
	 */
	public Date getLastTime() {
		return lastTime;
	}

	public void setLastTime(Date lastTime) {
		this.lastTime = lastTime;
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
