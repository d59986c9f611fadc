/*
 * Holds an int satisfyType and a String retMsg. satisfyType reads 0 until it is set, so 0 cannot
 * be told apart from unset.
 */
package com.ky.express.bean;

import java.io.Serializable;

public class GradeCheck implements Serializable {
	private static final long serialVersionUID = 7400528471727064320L;

	private int satisfyType;
	private String retMsg;

	public String getRetMsg() {
		return retMsg;
	}

	public int getSatisfyType() {
		return satisfyType;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

	public void setSatisfyType(int satisfyType) {
		this.satisfyType = satisfyType;
	}
}
