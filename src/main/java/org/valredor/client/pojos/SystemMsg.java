package org.valredor.client.pojos;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A customer category of the sample member list.
 */
public class SystemMsg implements IsSerializable {
	private Integer id;
	private String name;

	/**
	 * GWT RPC needs this no-argument constructor to deserialize the object.
	 */
	public SystemMsg() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
