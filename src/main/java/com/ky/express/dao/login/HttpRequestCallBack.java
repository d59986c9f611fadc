/*
 * Callback contract for a request outcome: success carries no data, and failure reports which
 * request type failed.
 */
package com.ky.express.dao.login;

public interface HttpRequestCallBack {
	
	public void onSuccess();
	
	public void onFail(HttpRequestType type);
}
