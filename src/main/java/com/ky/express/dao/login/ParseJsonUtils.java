/*
 * Parses server JSON whose payload is nested as a string under "result". One method maps that
 * payload to ResponseMsg; the other checks its error code and required keys.
 */
package com.ky.express.dao.login;

import com.google.gson.Gson;
import com.ky.express.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseJsonUtils {
	/**
	 * 解析内容
	 * 
	 * @param jsonStr
	 */
	public static ResponseMsg parseLoginResponseJson(String jsonStr) {
		ResponseMsg tmp = null;
		// Null or empty input returns null without any parsing.
		if (StringUtils.isNullOrEmpty(jsonStr))
			return null;
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// "result" holds JSON text, so it is parsed a second time by Gson; if a key is
			// missing, the JSONException is logged and null is returned.
			String result = jsonObject.getString("result");
			Gson gson = new Gson();
			tmp = gson.fromJson(result, ResponseMsg.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return tmp;
	}

	/**
	 * Returns true only when the payload has an "error" key, an error code of 0 and a "singleObj"
	 * key that holds JSON object text.
	 */
	public static boolean parseUserInfo(String result, UserInfo mUserInfo) {
		if (StringUtils.isNullOrEmpty(result))
			return false;
		try {
			JSONObject jsonObject = new JSONObject(result);
			String responeStr = jsonObject.getString("result");
			JSONObject jsonObjectResult = new JSONObject(responeStr);
			// getString throws when "error" is absent, which ends the method with a return of
			// false.
			String strError = jsonObjectResult.getString("error");
			Gson gson = new Gson();
			ResponseMsg tmp = gson.fromJson(responeStr, ResponseMsg.class);

			if (tmp.getErrorCode() != 0) {
				return false;
			}

			responeStr = jsonObjectResult.getString("singleObj");
			JSONObject singleObj = new JSONObject(responeStr);


		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

}
