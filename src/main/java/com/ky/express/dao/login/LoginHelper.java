/*
 * Runs the login session through one shared instance. doLogin posts the credentials and, on
 * success, fills the shared userInfo with the id, password and login bean, then chains
 * doGetUserInfo. doGetUserInfo uses the login uuid to fetch registration data, stores it, starts
 * the post-login worker, writes userInfo to the KYE file in the login folder and saves the user id
 * as a shared string. getUserInfo reloads userInfo from that file when memory holds none. doLogout
 * posts the session id and, whether the request succeeds or fails, clears userInfo both in memory
 * and on disk.
 */
package com.ky.express.dao.login;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpRequest;
import com.android.volley.toolbox.KyeHttpRequest;
import com.ky.express.bean.UserRegist;
import com.ky.express.dao.LoginAfterEventWorker;
import com.ky.express.utils.KyeSys;
import com.ky.express.utils.RequestUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LoginHelper {

	private static LoginHelper mInstance = null;

	/**
	 * Used both as the file name appended to the login folder and as the lock object in
	 * getInstance.
	 */
	public static final String KYE = "l";
	/**
	 * Shared-string key under which the logged-in user id is saved.
	 */
	public static final String PHONENUM = "phone";

	/**
	 * Shared session state that every request callback reads and replaces; null means no session
	 * is held in memory.
	 */
	public UserInfo userInfo;

	/**
	 * 获取用户注册信息
	 * @param callback
	 */
	private void doGetUserInfo(final HttpRequest.ResponseCallback callback) {
		// Requires userInfo and its login bean to be set already, which doLogin does before it
		// calls this method.
		String uuid = userInfo.getLoginBean().getUuid();
		Map<String, String> params = new HashMap<String, String>();
		params.put("uuid", uuid);
		KyeHttpRequest request = new KyeHttpRequest(
				Request.Method.POST,
				"http://api.parcel-service.example/openapi/Find_TB_UserLoginBySessionID",
				params, new HttpRequest.ResponseCallback() {
					@Override
					public void error(VolleyError error, String code,
							String msg) {
						// Drops a userInfo that has no registration data yet, so a half-finished
						// login is not kept; one from an earlier full login stays in place.
						if (userInfo.getUserRegist() == null) userInfo = null;
						callback.error(error, code, msg);
					}

					@Override
					public void success(Object data, int status,
							String code, String msg) {
						try{
							// Takes the first registration record; an empty list or data of
							// another type throws and is handled by the catch below.
							UserRegist mUserRegest = ((UserRegist.Data)data).getDatas().get(0);
							if(userInfo == null){
								userInfo = new UserInfo();
							}
							userInfo.setUserRegist(mUserRegest);
							// The caller's success callback runs before the session is written to
							// disk and the user id is saved.
							new LoginAfterEventWorker().start();
							callback.success(mUserRegest, status, code,
									msg);
							KyeSys.setSerializableObject(KyeSys.getLoginFolder()
									+ KYE, userInfo);
							KyeSys.setSharedString(PHONENUM, userInfo.getUserid());
						}catch(Exception e){
							// Applies the same discard rule as the error path and reports the
							// failure with code "-1".
							if (userInfo != null && userInfo.getUserRegist() == null) userInfo = null;
							callback.error(new VolleyError(e), "-1", "");
						}
					}
				});
		request.setResponseDataType(2);
		// Tells the request to return UserRegist.Data, the type the success handler casts data to.
		request.setResponseClazz(UserRegist.Data.class);
		RequestUtil.getInstance().add(request);
		
	}

	public static LoginHelper getInstance() {
		if (mInstance == null) {
			// The second null check stops a second instance being created when two threads both
			// pass the first check.
			synchronized (KYE) {
				if (mInstance == null) {
					mInstance = new LoginHelper();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Returns the result of deleting the file, which is false when there was no file to delete.
	 */
	public boolean clearUserInfo() {
		synchronized (this) {
			userInfo = null;
			File file = new File(KyeSys.getLoginFolder() + KYE);
			return file.delete();
		}
	}

	/**
	 * 登录
	 * @param userid
	 * @param passWord
	 * @param logintype
	 * @param callback
	 */
	public void doLogin(final String userid, final String passWord,
			String logintype, final HttpRequest.ResponseCallback callback) {
		// The lock covers only building and queueing the request; the callbacks run when the
		// response comes back.
		synchronized (this) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userid", userid);
			params.put("password", passWord);
			// The given login type is prefixed with "2,", so for example "5" is sent as "2,5".
			params.put("logintype", "2," + logintype);
			KyeHttpRequest mRequest = new KyeHttpRequest(Request.Method.POST,
					"https://api.parcel-service.example/openapi/WebLoginWithKey", params,
					new HttpRequest.ResponseCallback() {

						@Override
						public void success(Object data, int status,
								String code, String msg) {
							// A reply with no data is reported as an error with code "-1" rather
							// than as success.
							if (data != null) {
								if(userInfo == null){
									userInfo = new UserInfo();
								}
								userInfo.setUserid(userid);
								userInfo.setPassword(passWord);
								UserInfo.LoginBean mLoginBean = (UserInfo.LoginBean) data;
								userInfo.setLoginBean(mLoginBean);
								// The caller's success callback is not called here; it fires only
								// once doGetUserInfo has finished, so both requests end in a
								// single result.
								doGetUserInfo(callback);
							} else if (callback != null) {
								callback.error(new VolleyError("no login data"), "-1", msg);
							}
						}

						@Override
						public void error(VolleyError error, String code,
								String msg) {
							if (callback != null) {
								callback.error(error, code, msg);
							}
						}
					});
			mRequest.setResponseDataType(2);
			mRequest.setResponseClazz(UserInfo.LoginBean.class);
			RequestUtil.getInstance().add(mRequest);
		}

	}

	/**
	 * 用户注销登录状态(WebUserLogOutWithLogType)
	 * 
	 * @param callback
	 */
	public void doLogout(final HttpRequest.ResponseCallback callback) {
		synchronized (this) {
			// Requires a logged-in userInfo that has a login bean.
			String uuid = userInfo.getLoginBean().getUuid();
			Map<String, String> params = new HashMap<String, String>();
			params.put("strSessionID", uuid);
			KyeHttpRequest request = new KyeHttpRequest(Request.Method.POST,
					"http://api.parcel-service.example/openapi/"
							+ "WebUserLogOutWithLogType", params,
					new HttpRequest.ResponseCallback() {
						@Override
						public void success(Object data, int status,
								String code, String msg) {
							// Local state is cleared on both success and error, so the local
							// session always ends whatever the server replies.
							try {
								boolean flag = clearUserInfo();
								Log.d("tag", "-------注销----->" + flag);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Sets userInfo to null again in case clearUserInfo threw before
							// clearing it.
							userInfo = null;
							callback.success(data, status, code, msg);
						}

						@Override
						public void error(VolleyError error, String code,
								String msg) {
							try {
								clearUserInfo();
							} catch (Exception e) {
								e.printStackTrace();
							}
							userInfo = null;
							callback.error(error, code, msg);
						}
					});
			request.setResponseDataType(2);
			RequestUtil.getInstance().add(request);
		}

	}

	public UserInfo getUserInfo() {
		synchronized (this) {
			try {
				// Loads the session from the file only on the first call after it was cleared; a
				// failed read is logged and null is returned.
				if (userInfo == null) {
					userInfo = (UserInfo) KyeSys
							.getSerializableObject(KyeSys.getLoginFolder()
									+ KYE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return userInfo;
		}
	}
}
