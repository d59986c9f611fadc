/*
 * Holds a set of String values, each reached through one getter and one setter that read or write
 * the field directly with no checks or conversion. There is no constructor, so every field is null
 * until its setter runs.
 */
package com.ky.express.bean;

public class Message {

	private String access_token;
	private String message;
	private String userImage;
	private String UserBalance;
	private String bzCreward;
	private String zcreward;
	private String points;
	private String col_001;
	private String col_002;
	private String retMsg;
	private String retAcct;
	private String cardNo;
	private String cardPwd;
	public String getAccess_token() {
		return access_token;
	}
	/**
	 * This accessor pair is spelled getBZCreward/setBZCreward, so code that maps properties by
	 * accessor name sees the property as BZCreward, not bzCreward.
	 */
	public String getBZCreward() {
		return bzCreward;
	}
	public String getCardNo() {
		return cardNo;
	}
	public String getCardPwd() {
		return cardPwd;
	}
	public String getCol_001() {
		return col_001;
	}
	public String getCol_002() {
		return col_002;
	}
	public String getMessage() {
		return message;
	}
	public String getPoints() {
		return points;
	}
	public String getRetAcct() {
		return retAcct;
	}
	public String getRetMsg() {
		return retMsg;
	}
	/**
	 * Reads the field spelled UserBalance with a capital U, which setUserBalance below also
	 * writes.
	 */
	public String getUserBalance() {
		return UserBalance;
	}
	public String getUserImage() {
		return userImage;
	}
	/**
	 * Reads zcreward. Its setter, setZCreward, names its parameter creward, as setBZCreward does.
	 */
	public String getZCreward() {
		return zcreward;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	public void setBZCreward(String creward) {
		bzCreward = creward;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public void setCardPwd(String cardPwd) {
		this.cardPwd = cardPwd;
	}
	public void setCol_001(String col_001) {
		this.col_001 = col_001;
	}
	public void setCol_002(String col_002) {
		this.col_002 = col_002;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setPoints(String points) {
		this.points = points;
	}
	public void setRetAcct(String retAcct) {
		this.retAcct = retAcct;
	}
	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}
	public void setUserBalance(String userBalance) {
		UserBalance = userBalance;
	}
	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}
	public void setZCreward(String creward) {
		zcreward = creward;
	}
	
}
