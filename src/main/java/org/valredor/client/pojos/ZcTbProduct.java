package org.valredor.client.pojos;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Row of table ZC_TB_PRODUCT, mapped in ZcTb.hbm.xml.
 */
public class ZcTbProduct implements IsSerializable {
	private Integer id;
	private Integer typeId;
	/**
	 * barcode and code are independent Strings, and nothing here checks either for uniqueness.
	 */
	private String barcode;
	private String code;
	private String name;
	private String brand;
	private String model;
	private String unit;
	/**
	 * num is a Double, so fractional quantities such as 0.5 fit, and it is null when unset.
	 */
	private Double num;
	private Double pointSales;
	/**
	 * state is a String here but an Integer in ZcTbOrderDetail.
	 */
	private String state;

	/**
	 * Hibernate and GWT RPC both rebuild rows through this no-argument constructor.
	 */
	public ZcTbProduct() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getTypeId() {
		return typeId;
	}

	public void setTypeId(Integer typeId) {
		this.typeId = typeId;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public Double getNum() {
		return num;
	}

	public void setNum(Double num) {
		this.num = num;
	}

	public Double getPointSales() {
		return pointSales;
	}

	public void setPointSales(Double pointSales) {
		this.pointSales = pointSales;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
