package org.valredor.client.pojos;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A member row of the sample member list.
 */
public class TbMenber implements IsSerializable {
	private Integer mId;
	private String mName;
	private String mSex;
	private SystemMsg systemMsg;

	public TbMenber() {
	}

	/**
	 * The bean property is "MId", not "mId": when the two letters after "get" are both capitals,
	 * the name keeps its case.
	 */
	public Integer getMId() {
		return mId;
	}

	public void setMId(Integer mId) {
		this.mId = mId;
	}

	public String getMName() {
		return mName;
	}

	public void setMName(String mName) {
		this.mName = mName;
	}

	public String getMSex() {
		return mSex;
	}

	public void setMSex(String mSex) {
		this.mSex = mSex;
	}

	public SystemMsg getSystemMsg() {
		return systemMsg;
	}

	public void setSystemMsg(SystemMsg systemMsg) {
		this.systemMsg = systemMsg;
	}
}
