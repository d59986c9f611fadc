package com.ky.express.dao.login;

/**
 * 登录类接口返回的 result 对象（errorCode 为 0 表示成功）
 */
public class ResponseMsg {
	/**
	 * Filled by Gson from the result; stays 0 when the field is absent.
	 */
	private int errorCode;

	public int getErrorCode() {
		return errorCode;
	}
}
