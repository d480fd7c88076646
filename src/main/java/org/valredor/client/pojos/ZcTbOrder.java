package org.valredor.client.pojos;

import java.util.Date;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Row of table ZC_TB_ORDER, mapped in ZcTb.hbm.xml.
 */
public class ZcTbOrder implements IsSerializable {
	private Integer id;
	private Integer accId;
	/**
	 * accNo1 and accNo2 are Integers, while ZcTbCustomer holds accNo as a String.
	 */
	private Integer accNo1;
	private Integer accNo2;
	private Integer comId;
	private String state;
	private String category;
	/**
	 * The amounts are boxed Doubles, so unboxing one that is null throws NullPointerException.
	 */
	private Double num;
	private Double price;
	private Double sales;
	private Double discount;
	private Double points;
	/**
	 * The by* amounts are stored separately, and nothing keeps their sum equal to sales. Setting
	 * bycash to 10 leaves sales unchanged.
	 */
	private Double byacc;
	private Double bycash;
	private Double bypos;
	private Double bychange;
	private Double bycheck;
	private Double bypoints;
	/**
	 * Nothing here orders sendTime against pretime, and both may be null.
	 */
	private Date sendTime;
	private Date pretime;
	private String remark;

	/**
	 * Hibernate and GWT RPC both rebuild rows through this no-argument constructor.
	 */
	public ZcTbOrder() {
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

	public Integer getAccNo1() {
		return accNo1;
	}

	public void setAccNo1(Integer accNo1) {
		this.accNo1 = accNo1;
	}

	public Integer getAccNo2() {
		return accNo2;
	}

	public void setAccNo2(Integer accNo2) {
		this.accNo2 = accNo2;
	}

	public Integer getComId() {
		return comId;
	}

	public void setComId(Integer comId) {
		this.comId = comId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Double getNum() {
		return num;
	}

	public void setNum(Double num) {
		this.num = num;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Double getSales() {
		return sales;
	}

	public void setSales(Double sales) {
		this.sales = sales;
	}

	public Double getDiscount() {
		return discount;
	}

	public void setDiscount(Double discount) {
		this.discount = discount;
	}

	public Double getPoints() {
		return points;
	}

	public void setPoints(Double points) {
		this.points = points;
	}

	public Double getByacc() {
		return byacc;
	}

	public void setByacc(Double byacc) {
		this.byacc = byacc;
	}

	public Double getBycash() {
		return bycash;
	}

	public void setBycash(Double bycash) {
		this.bycash = bycash;
	}

	public Double getBypos() {
		return bypos;
	}

	public void setBypos(Double bypos) {
		this.bypos = bypos;
	}

	public Double getBychange() {
		return bychange;
	}

	public void setBychange(Double bychange) {
		this.bychange = bychange;
	}

	public Double getBycheck() {
		return bycheck;
	}

	public void setBycheck(Double bycheck) {
		this.bycheck = bycheck;
	}

	public Double getBypoints() {
		return bypoints;
	}

	public void setBypoints(Double bypoints) {
		this.bypoints = bypoints;
	}

	/**
	 * Returns the stored Date itself, so a caller that changes it changes this row.
	 */
	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public Date getPretime() {
		return pretime;
	}

	public void setPretime(Date pretime) {
		this.pretime = pretime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
