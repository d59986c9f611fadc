/*
 * Pairs a phoneNO with an identifyCode, both Strings, and the no-argument form leaves both null.
 * The explicit super() calls only invoke Object's constructor, the same as the implicit call.
 */
package com.ky.express.bean;

public class IdentifingCode {
	private String phoneNO;
	private String identifyCode;
	public IdentifingCode() {
		super();
	}
	
	public IdentifingCode(String phoneNO, String identifyCode) {
		super();
		this.phoneNO = phoneNO;
		this.identifyCode = identifyCode;
	}

	public String getIdentifyCode() {
		return identifyCode;
	}
	public String getPhoneNO() {
		return phoneNO;
	}
	public void setIdentifyCode(String identifyCode) {
		this.identifyCode = identifyCode;
	}
	public void setPhoneNO(String phoneNO) {
		this.phoneNO = phoneNO;
	}
}
