package org.valredor.client.pojos;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Row of table ZC_TB_CITY, mapped in ZcTb.hbm.xml.
 */
public class ZcTbCity implements IsSerializable {
	private Integer id;
	/**
	 * provinceId is a String although id is an Integer, so matching the two needs a conversion.
	 */
	private String provinceId;
	private String name;

	public ZcTbCity() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
