/*
 * Lists the login-related request kinds, each with a fixed integer code from 17 to 20 and a
 * message that can be changed at runtime.
 */
package com.ky.express.dao.login;

public enum HttpRequestType {
	
	HTTP_REQUEST_LOGIN(17, ""), HTTP_REQUEST_GET_USERINFO(18, ""), HTTP_REQUEST_GET_CONSUMPTION(19, ""), HTTP_REQUEST_BIND(20, "");

	private String message;
	private int http_type;

	private HttpRequestType(int http_type, String message) {
		this.http_type = http_type;
		this.message = message;
	}

	public int getValue() {
		return http_type;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * The message belongs to the enum constant itself, so setting it changes it for every caller
	 * that uses that constant.
	 */
	public void setMessage(String message) {
		this.message = message;
	}

}
