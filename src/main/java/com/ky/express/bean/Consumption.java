/*
 * Wraps a single String, retMsg, with a getter and setter.
 */
package com.ky.express.bean;

public class Consumption {
	private String retMsg;

	public String getRetMsg() {
		return retMsg;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

}
