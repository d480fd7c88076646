package org.valredor.client.pojos;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Row of table ZC_TB_TYPE, mapped in ZcTb.hbm.xml.
 */
public class ZcTbType implements IsSerializable {
	/**
	 * Integer rather than int, so id and typeFid can hold null.
	 */
	private Integer id;
	private Integer typeFid;
	private String name;
	private String category;
	/**
	 * Primitive, so it reads false until set; with getIsHaveChildren and setIsHaveChildren, bean
	 * introspection names the property isHaveChildren.
	 */
	private boolean isHaveChildren;
	private String childrensStr;

	/**
	 * GWT-RPC needs a no-argument constructor to rebuild instances.
	 */
	public ZcTbType() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getTypeFid() {
		return typeFid;
	}

	public void setTypeFid(Integer typeFid) {
		this.typeFid = typeFid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public boolean getIsHaveChildren() {
		return isHaveChildren;
	}

	public void setIsHaveChildren(boolean isHaveChildren) {
		this.isHaveChildren = isHaveChildren;
	}

	public String getChildrensStr() {
		return childrensStr;
	}

	public void setChildrensStr(String childrensStr) {
		this.childrensStr = childrensStr;
	}
}
