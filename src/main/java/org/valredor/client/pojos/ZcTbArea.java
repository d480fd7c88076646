package org.valredor.client.pojos;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Row of table ZC_TB_AREA, mapped in ZcTb.hbm.xml.
 */
public class ZcTbArea implements IsSerializable {
	/**
	 * Boxed types let null column values come through as null.
	 */
	private Integer id;
	private Integer comId;
	private String type1;
	private String fengxian;

	/**
	 * Hibernate and GWT RPC both rebuild rows through this no-argument constructor.
	 */
	public ZcTbArea() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getComId() {
		return comId;
	}

	public void setComId(Integer comId) {
		this.comId = comId;
	}

	public String getType1() {
		return type1;
	}

	public void setType1(String type1) {
		this.type1 = type1;
	}

	public String getFengxian() {
		return fengxian;
	}

	public void setFengxian(String fengxian) {
		this.fengxian = fengxian;
	}
}
