/*
 * Carries a user's point account figures: available points, exchange rate, points gained and used
 * today, a balance-payment flag, sign-in state and balance. All are plain Serializable fields with
 * getters and setters. Every value except the sign-in flag and the balance is held as text, so
 * callers parse it themselves.
 */
package com.ky.express.modules.eshop.bean;

public class InteralAndExchangeRate implements java.io.Serializable {
	/**
	 * 积分
	 */
	private String AvbCredit;
	/**
	 * 汇率
	 */
	private String ConsRate;
	/**
	 * 当日获得积分
	 */
	private String HBJF;
	/**
	 * 当日使用积分
	 */
	private String HDJF;
	/**
	 * 是否可以用余额支付
	 */
	private String Col_003;

	/**
	 * 用户是否签到 0-未 1-已签到
	 */
	private int SignInFlag;
	/**
	 * 用户余额
	 */
	private float UserBalance;

	/**
	 * Returns the points text exactly as stored; turning it into a number is left to the caller.
	 */
	public String getAvbCredit() {
		return AvbCredit;
	}

	public String getCol_003() {
		return Col_003;
	}

	public String getConsRate() {
		return ConsRate;
	}

	public String getHBJF() {
		return HBJF;
	}

	public String getHDJF() {
		return HDJF;
	}

	public int getSignInFlag() {
		return SignInFlag;
	}

	public float getUserBalance() {
		return UserBalance;
	}

	public void setAvbCredit(String avbCredit) {
		AvbCredit = avbCredit;
	}

	public void setCol_003(String col_003) {
		Col_003 = col_003;
	}

	public void setConsRate(String consRate) {
		ConsRate = consRate;
	}

	public void setHBJF(String hBJF) {
		HBJF = hBJF;
	}

	public void setHDJF(String hDJF) {
		HDJF = hDJF;
	}

	public void setSignInFlag(int signInFlag) {
		SignInFlag = signInFlag;
	}

	public void setUserBalance(float userBalance) {
		UserBalance = userBalance;
	}

}
