package org.valredor.client.pojos;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Row of table ZC_TB_DICT, mapped in ZcTb.hbm.xml.
 */
public class ZcTbDict implements IsSerializable {
	private Integer id;
	private String symbol;
	private String value;
	private String name;
	private Integer dictFid;
	/**
	 * sort may be null, so code that orders by it must handle a missing value.
	 */
	private Integer sort;

	/**
	 * Hibernate and GWT RPC both rebuild rows through this no-argument constructor.
	 */
	public ZcTbDict() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getDictFid() {
		return dictFid;
	}

	public void setDictFid(Integer dictFid) {
		this.dictFid = dictFid;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}
}
