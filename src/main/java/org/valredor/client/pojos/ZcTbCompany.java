package org.valredor.client.pojos;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Row of table ZC_TB_COMPANY, mapped in ZcTb.hbm.xml.
 */
public class ZcTbCompany implements IsSerializable {
	/**
	 * Boxed types let null column values come through as null.
	 */
	private Integer id;
	private Integer comId;
	private String companyType;
	private String fengxian;

	/**
	 * Hibernate and GWT RPC both rebuild rows through this no-argument constructor.
	 */
	public ZcTbCompany() {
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

	public String getCompanyType() {
		return companyType;
	}

	public void setCompanyType(String companyType) {
		this.companyType = companyType;
	}

	public String getFengxian() {
		return fengxian;
	}

	public void setFengxian(String fengxian) {
		this.fengxian = fengxian;
	}
}
