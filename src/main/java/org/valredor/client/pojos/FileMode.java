package org.valredor.client.pojos;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A database backup file: name without extension, size and modification time.
 */
public class FileMode implements IsSerializable {
	private String name;
	/**
	 * Size and time are preformatted text, so comparing them compares characters: "10" sorts
	 * before "9".
	 */
	private String size;
	private String time;

	/**
	 * GWT RPC rebuilds the object through this no-argument constructor.
	 */
	public FileMode() {
	}

	public FileMode(String name, String size, String time) {
		this.name = name;
		this.size = size;
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
