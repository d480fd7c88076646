package org.valredor.client.pojos;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Row of table ZC_TB_ATTR, mapped in ZcTb.hbm.xml.
 */
public class ZcTbAttr implements IsSerializable {
	private Integer id;
	private String attrKey;
	private String attrValue;
	private String name;
	/**
	 * accId is a String here, while ZcTbBbsThread and ZcTbMaster hold accId as an Integer.
	 */
	private String accId;

	/**
	 * The no-argument constructor is needed by Hibernate and GWT RPC.
	 */
	public ZcTbAttr() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getAttrKey() {
		return attrKey;
	}

	public void setAttrKey(String attrKey) {
		this.attrKey = attrKey;
	}

	public String getAttrValue() {
		return attrValue;
	}

	public void setAttrValue(String attrValue) {
		this.attrValue = attrValue;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAccId() {
		return accId;
	}

	public void setAccId(String accId) {
		this.accId = accId;
	}
}
