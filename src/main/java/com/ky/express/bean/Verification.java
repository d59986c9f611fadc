/*
 * Pairs a phone number with a code string; both start null and are stored without checks.
 */
package com.ky.express.bean;

public class Verification {

	private String identifingCode;
	
	private String phoneNo;

	public String getIdentifingCode() {
		return identifingCode;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setIdentifingCode(String identifingCode) {
		this.identifingCode = identifingCode;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

}
