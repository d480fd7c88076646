package org.valredor.client.pojos;

import java.util.Date;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Row of table ZC_TB_NEWS, mapped in ZcTb.hbm.xml.
 */
public class ZcTbNews implements IsSerializable {
	/**
	 * Boxed id stays null until a value is assigned.
	 */
	private Integer id;
	private String label;
	private String headline;
	private String author;
	private String content;
	private Date startTime;

	/**
	 * Hibernate and GWT RPC both rebuild rows through this no-argument constructor.
	 */
	public ZcTbNews() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Returns the stored Date itself, so changing it changes this row's startTime.
	 */
	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
}
