package cn.orderx.webservice;

/**
 * Registration message exchanged with the registration server: reg1 the installation's
 * attributes, reg2 the MAC address, reg3 the application path; reg12 the server's answer shown to
 * the user.
 */
public class ZcTbRegmsg {
	/**
	 * The Axis bean serializer maps these properties by their getter and setter names, so renaming
	 * one changes the SOAP element.
	 */
	private String reg1;
	private String reg2;
	private String reg3;
	private String reg12;

	public String getReg1() {
		return reg1;
	}

	public void setReg1(String reg1) {
		this.reg1 = reg1;
	}

	public String getReg2() {
		return reg2;
	}

	public void setReg2(String reg2) {
		this.reg2 = reg2;
	}

	public String getReg3() {
		return reg3;
	}

	public void setReg3(String reg3) {
		this.reg3 = reg3;
	}

	public String getReg12() {
		return reg12;
	}

	public void setReg12(String reg12) {
		this.reg12 = reg12;
	}
}
