/*
 * Groups token, signing and login values as public mutable String fields with no methods, so any
 * code can read or write them directly.
 */
package com.ky.express.modules.eshop.bean;

public class JDBean {

	public String UID,time,sign;
	public String Access_token;
	public String expires_in;
	public String refresh_token_expires;
	public String scope;
	public String Refresh_token;
	public String grant_type;
	public String client_id;
	public String client_secret;
	public String username;
	public String password;
	public String timestamp;
}
