/*
 * Stores small values in private SharedPreferences: a token string in one preferences file, and
 * the whole UserInfo as Gson JSON under a single key in another.
 */
package com.ky.express.dao.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ky.express.utils.StringUtils;

public class SharedUtils {
	private static final String USER_KEY = "userInfo";

	private static final String PROVIDER_JD_TOKEN = "provider_JD_token";

	private static final String USER_INFORMATION = "user_information";

	public static String getJDToken(Context context) {
		SharedPreferences sharedPrefs = context.getSharedPreferences(PROVIDER_JD_TOKEN,
				Context.MODE_PRIVATE);
		// Returns null when no token has been stored.
		return sharedPrefs.getString("token", null);
	}

	public static UserInfo getUserInfo(Context context) {
		Gson gson = new Gson();
		SharedPreferences sharedPrefs = context.getSharedPreferences(USER_INFORMATION,
				Context.MODE_PRIVATE);
		String jsonUserInfo = sharedPrefs.getString(USER_KEY, "");
		// A missing key falls back to the empty default, so when no user is stored the method
		// returns null.
		if (StringUtils.isNullOrEmpty(jsonUserInfo)) {
			return null;
		} else {
			return gson.fromJson(jsonUserInfo, UserInfo.class);
		}
	}

	public static void setJDToken(Context context, String jdToken) {
		SharedPreferences sharedPrefs = context.getSharedPreferences(PROVIDER_JD_TOKEN,
				Context.MODE_PRIVATE);
		// commit writes at once and returns whether it succeeded; that result is not checked here.
		sharedPrefs.edit().putString("token", jdToken).commit();
	}

	public static void setUserInfo(Context context, UserInfo userInfo) {
		Gson gson = new Gson();
		// Gson turns a null userInfo into the text "null", which getUserInfo later reads back as
		// null.
		String jsonUserInfo = gson.toJson(userInfo);
		SharedPreferences sharedPrefs = context.getSharedPreferences(USER_INFORMATION,
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString(USER_KEY, jsonUserInfo);
		editor.commit();
	}
}
