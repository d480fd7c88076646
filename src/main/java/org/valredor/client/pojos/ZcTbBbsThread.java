package org.valredor.client.pojos;

import java.util.Date;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Row of table ZC_TB_BBS_THREAD, mapped in ZcTb.hbm.xml.
 */
public class ZcTbBbsThread implements IsSerializable {
	/**
	 * Boxed types keep unset or null columns as null.
	 */
	private Integer id;
	private Integer accId;
	private String title;
	private String content;
	private String contact;
	private String phone;
	/**
	 * state is free text, and nothing here limits it to any set of values.
	 */
	private String state;
	private Date createTime;

	/**
	 * The no-argument constructor is needed by Hibernate and GWT RPC.
	 */
	public ZcTbBbsThread() {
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Returns the stored Date itself, so a caller that changes it changes this row.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
