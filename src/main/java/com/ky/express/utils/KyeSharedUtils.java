/*
 * Stores simple app settings and a history of queried order numbers in one private
 * SharedPreferences file named by KYE_CONFIG. Each boolean flag is a static setter and getter pair
 * on a fixed key, and every one of those getters defaults to false. The order history is kept as a
 * Gson JSON array of strings under "order_history" and, unlike the flag methods, needs an
 * instance.
 */
package com.ky.express.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class KyeSharedUtils {

    public static final String KYE_CONFIG = "kye_config";

    /**
     * 是否需要提示音
     */
    public static void setNotifyNeedSound(Context context, boolean isNeedSound) {
	SharedPreferences sp = context.getSharedPreferences(KYE_CONFIG, Context.MODE_PRIVATE);
	SharedPreferences.Editor et = sp.edit();
	et.putBoolean("isNeedSound", isNeedSound);
	// commit saves synchronously on the calling thread and blocks until the write finishes, unlike
	// apply.
	et.commit();
    }

    public static boolean getNotifyNeedSound(Context context) {
	SharedPreferences sp = context.getSharedPreferences(KYE_CONFIG, Context.MODE_PRIVATE);
	return sp.getBoolean("isNeedSound", false);
    }

    /**
     * 是否需要震动
     */
    public static void setNotifyNeedVibration(Context context, boolean isNeedVibration) {
	SharedPreferences sp = context.getSharedPreferences(KYE_CONFIG, Context.MODE_PRIVATE);
	SharedPreferences.Editor et = sp.edit();
	et.putBoolean("isNeedVibration", isNeedVibration);
	et.commit();
    }

    public static boolean getNotifyNeedVibration(Context context) {
	SharedPreferences sp = context.getSharedPreferences(KYE_CONFIG, Context.MODE_PRIVATE);
	return sp.getBoolean("isNeedVibration", false);
    }

    /**
     * 是否是程序第一次启动
     */
    public static void setLauncherNumber(Context context, boolean launcherNumber) {
	SharedPreferences sp = context.getSharedPreferences(KYE_CONFIG, Context.MODE_PRIVATE);
	SharedPreferences.Editor et = sp.edit();
	// Stored under "isFirstLauncher"; when nothing has been stored yet, the getter reads false.
	et.putBoolean("isFirstLauncher", launcherNumber);
	et.commit();
    }

    public static boolean getLauncherNumber(Context context) {
	SharedPreferences sp = context.getSharedPreferences(KYE_CONFIG, Context.MODE_PRIVATE);
	return sp.getBoolean("isFirstLauncher", false);
    }

    /**
     * 记录极光推送绑定状态
     */
    public static void setBindJGPushAliasStatus(Context context, boolean isBind) {
	SharedPreferences sp = context.getSharedPreferences(KYE_CONFIG, Context.MODE_PRIVATE);
	SharedPreferences.Editor et = sp.edit();
	et.putBoolean("BindJGPushAliasStatus", isBind);
	et.commit();
    }

    public static boolean getBindJGPushAliasStatus(Context context) {
	SharedPreferences sp = context.getSharedPreferences(KYE_CONFIG, Context.MODE_PRIVATE);
	return sp.getBoolean("BindJGPushAliasStatus", false);
    }

    /**
     * 缓存订单查询记录
     *
     * @param context
     */
    public void setOrderQueryHistory(Context context, String orderNumber) {
	SharedPreferences sp = context.getSharedPreferences(KYE_CONFIG, Context.MODE_PRIVATE);
	// Read-modify-write: loads the current list, appends only numbers not already in it, and
	// rewrites the whole JSON. For example, with ["A"] stored, adding "A" returns without writing,
	// while adding "B" saves ["A","B"].
	ArrayList<String> orderNumberList = this.getOrderQueryHistory(context);
	if (orderNumberList == null) orderNumberList = new ArrayList<String>();
	if (orderNumberList.contains(orderNumber)) return;
	orderNumberList.add(orderNumber);
	Gson gson = new Gson();
	String order_history = gson.toJson(orderNumberList);
	SharedPreferences.Editor et = sp.edit();
	et.putString("order_history", order_history);
	et.commit();
    }

    public ArrayList<String> getOrderQueryHistory(Context context) {
	SharedPreferences sp = context.getSharedPreferences(KYE_CONFIG, Context.MODE_PRIVATE);
	String order_history = sp.getString("order_history", "");
	// A missing or empty value gives null rather than an empty list, which is why the setter
	// builds a new list itself.
	if (StringUtils.isNullOrEmpty(order_history)) return null;
	Gson gson = new Gson();
	Type type = new TypeToken<ArrayList<String>>() {
	}.getType();
	ArrayList<String> orderNumberList = gson.fromJson(order_history, type);
	return orderNumberList;
    }

    /**
     * 清除查询历史
     */
    public void clearQueryHistory(Context context) {
	SharedPreferences sp = context.getSharedPreferences(KYE_CONFIG, Context.MODE_PRIVATE);
	SharedPreferences.Editor et = sp.edit();
	// Storing an empty string rather than removing the key is enough, because the getter treats an
	// empty value as no history and returns null.
	et.putString("order_history", "");
	et.commit();
    }
}
