package org.valredor.client.pojos;

import java.util.Date;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Row of table ZC_TB_BBS, mapped in ZcTb.hbm.xml.
 */
public class ZcTbBbs implements IsSerializable {
	private Integer id;
	/**
	 * threadId is stored as given, and nothing here checks it against a ZcTbBbsThread id.
	 */
	private Integer threadId;
	private String content;
	private String upfile;
	private String face;
	private Date sendTime;

	/**
	 * The no-argument constructor is needed by Hibernate and GWT RPC.
	 */
	public ZcTbBbs() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getThreadId() {
		return threadId;
	}

	public void setThreadId(Integer threadId) {
		this.threadId = threadId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUpfile() {
		return upfile;
	}

	public void setUpfile(String upfile) {
		this.upfile = upfile;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	/**
	 * Returns the stored Date itself, so changing it changes this row's sendTime.
	 */
	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}
}
