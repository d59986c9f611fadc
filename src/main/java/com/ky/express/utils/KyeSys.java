/*
 * Static helpers built around one Context stored by setContext. They read and write default or
 * named SharedPreferences, save and load Java-serialized objects in a hidden folder under a
 * storage root, report the app's version, hide the soft keyboard, place a phone call and open a
 * share panel. setContext must run before any helper that touches mContext; otherwise those calls
 * throw a NullPointerException, except hidKeyBoard, which catches it. Storage paths chain
 * downward: getSDCardFolder picks the base, getKyeRootFolder adds "kye", and getCWHideFolder adds
 * ".hidefolder", creating each folder when it is missing.
 */
package com.ky.express.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.inputmethod.InputMethodManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.lorlatix.spanlogistics.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;

public class KyeSys {

    /**
     * Used by every preference, cache, version and keyboard helper, and hidKeyBoard additionally
     * needs it to be an Activity.
     */
    protected static Context mContext = null;
    public static String AD_IS_CLOSE = "ad_is_close";
    public static String LOCAl_AD_KEY = "adLocalAdress";

    public static void callKyePhone(Activity activity, String number) {
	// ACTION_CALL dials at once instead of opening the dialer, which Android allows only when the
	// app holds the CALL_PHONE permission.
	Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
	    + number));
	activity.startActivity(intent);
    }

    public static File getAppCacheFile() {

	return new File(getCWHideFolder());
    }

    public static String getCWHideFolder() {
	// mkdir creates only this last level; the parent already exists because getKyeRoot runs mkdirs
	// first.
	String path = getKyeRoot() + File.separator + KYE_HIDE_FOLDER;
	File file = new File(path);
	if (!file.exists()) {
	    file.mkdir();
	}
	return path;
    }

    public static Context getContext() {
	return KyeSys.mContext;
    }

    public static Object getDefaultSerializableObject(String fileName)
	throws IOException, ClassNotFoundException {
	return getSerializableObject(getAppCacheFile().getAbsolutePath()
	    + File.separator + fileName);
    }

    /**
     * 获取浮窗广告唯一标记id
     */
    public static String getFloatWindowAdInfoId() {
	// Reads the default preferences file and returns an empty string until setFloatWindowAdInforId
	// has stored an id.
	return getSharedString("AdInfoId", "");
    }

    public static String getKyeRoot() {
	return getKyeRootFolder().getAbsolutePath();
    }

    public static File getKyeRootFolder() {
	// mkdirs also builds any missing parent folders.
	File file = new File(getSDCardFolder(), KYE_ROOT_FILE_NAME);
	if (!file.exists()) {
	    file.mkdirs();
	}
	return file;
    }

    public static String getLoginFolder() {
	File file = null;
	// 优先使用外部缓存目录，不可用时使用内部缓存目录
	File externalCacheDir = mContext.getExternalCacheDir();
	if (externalCacheDir != null && externalCacheDir.exists()) {
	    file = externalCacheDir;
	} else {
	    file = mContext.getCacheDir();
	}
	return file.getAbsolutePath() + File.separator;

    }

    public static File getSDCardFolder() {
	// Uses external storage only while it is mounted for reading and writing; otherwise the system
	// data directory is the base.
	if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
	    return Environment.getExternalStorageDirectory();
	} else {
	    return Environment.getDataDirectory();
	}
    }

    public static Object getSerializableObject(File f) throws IOException,
	ClassNotFoundException {
	return getSerializableObject(f.getAbsolutePath());
    }

    public static Object getSerializableObject(String filePath)
	throws IOException, ClassNotFoundException {
	// The anonymous subclass checks each class name in the stream before loading it. Any name
	// outside the com.ky.express. prefix, other than String and ArrayList, raises
	// InvalidClassException. So a saved graph holding, for example, a HashMap or a boxed Integer
	// fails to load even though this app wrote it.
	ObjectInputStream input = new ObjectInputStream(new FileInputStream(
	    filePath)) {
	    // 只读回本应用保存的对象（com.ky.express 的类及其中的 String、ArrayList）
	    @Override
	    protected Class<?> resolveClass(ObjectStreamClass desc)
		throws IOException, ClassNotFoundException {
		String name = desc.getName();
		if (!name.startsWith("com.ky.express.")
		    && !name.equals(String.class.getName())
		    && !name.equals(ArrayList.class.getName())) {
		    throw new InvalidClassException(name, "not allowed");
		}
		return super.resolveClass(desc);
	    }
	};
	// readObject returns the root object as a plain Object, and callers cast it to whatever type
	// they saved.
	Object object = input.readObject();
	input.close();
	return object;
    }

    public static boolean getSharedBoolean(String key, boolean defValue) {
	// A null file name selects the default preferences file, the same one every setter in this
	// class writes to.
	SharedPreferences preferences = getSharedPreferences(null);
	return preferences.getBoolean(key, defValue);
    }

    public static boolean getSharedBoolean(String fileName, String key,
					   boolean defValue) {
	SharedPreferences preferences = getSharedPreferences(fileName);
	return preferences.getBoolean(key, defValue);
    }

    public static int getSharedInt(String key, int defValue) {
	SharedPreferences preferences = getSharedPreferences(null);
	return preferences.getInt(key, defValue);
    }

    public static int getSharedInt(String fileName, String key, int defValue) {
	SharedPreferences preferences = getSharedPreferences(fileName);
	return preferences.getInt(key, defValue);
    }

    public static long getSharedLong(String key, long defValue) {
	SharedPreferences preferences = getSharedPreferences(null);
	return preferences.getLong(key, defValue);
    }

    /**
     * The default is declared as an int and widens to long when passed to getLong.
     */
    public static long getSharedLong(String fileName, String key, int defValue) {
	SharedPreferences preferences = getSharedPreferences(fileName);
	return preferences.getLong(key, defValue);
    }

    public static SharedPreferences getSharedPreferences(String fileName) {
	SharedPreferences preferences = null;
	// A non-null name opens a private named file; null opens PreferenceManager's default file for
	// the stored context.
	if (fileName != null) {
	    preferences = mContext.getSharedPreferences(fileName,
		Context.MODE_PRIVATE);
	} else {
	    preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
	}
	return preferences;
    }

    public static Object getSharedSerializable(String fileName)
	throws IOException, ClassNotFoundException {
	return getSerializableObject(new File(getAppCacheFile(), fileName));
    }

    public static String getSharedString(String key) {
	SharedPreferences preferences = getSharedPreferences(null);
	// Returns null when the key is missing, unlike the overload that takes a default.
	return preferences.getString(key, null);
    }

    public static String getSharedString(String key, String defValue) {
	SharedPreferences preferences = getSharedPreferences(null);
	return preferences.getString(key, defValue);
    }

    public static String getSharedString(String fileName, String key,
					 String defValue) {
	SharedPreferences preferences = getSharedPreferences(fileName);
	return preferences.getString(key, defValue);
    }

    public static PackageInfo getSystemPackageInfo() {
	PackageInfo packageInfo = null;
	try {
	    // Flag 0 asks for basic package data only. A NameNotFoundException is printed and leaves
	    // the result null, which the version getters turn into null or -1.
	    packageInfo = mContext.getPackageManager().getPackageInfo(
		mContext.getPackageName(), 0);
	} catch (PackageManager.NameNotFoundException e) {
	    e.printStackTrace();
	}
	return packageInfo;
    }

    public static String getSystemVersion() {
	PackageInfo packageInfo = getSystemPackageInfo();
	if (packageInfo != null) {
	    return packageInfo.versionName;
	} else {
	    return null;
	}

    }

    public static int getSystemVersionCode() {
	PackageInfo packageInfo = getSystemPackageInfo();
	if (packageInfo != null) {
	    return packageInfo.versionCode;
	} else {
	    // -1 marks the case where the package info could not be read.
	    return -1;
	}

    }

    public static void hidKeyBoard() {
	try {
	    InputMethodManager imm = (InputMethodManager) mContext
		.getSystemService(Context.INPUT_METHOD_SERVICE);

	    // Casts the stored context to Activity; if it is not one, the ClassCastException is caught
	    // and nothing is hidden. hideSoftInputFromWindow needs the focused view's window token, so
	    // nothing happens when no view has focus.
	    if (((Activity) mContext).getCurrentFocus() != null
		&& ((Activity) mContext).getCurrentFocus().getWindowToken() != null) {
		imm.hideSoftInputFromWindow(((Activity) mContext)
			.getCurrentFocus().getWindowToken(),
		    InputMethodManager.HIDE_NOT_ALWAYS);

	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    public static void initOnekeyShare(Activity mActivity, String titleUrl,
				       String text,
				       String title) {
	// Initialises ShareSDK before building the panel. The same address serves as title link,
	// shared link and site address, and the app name from resources becomes the site name.
	ShareSDK.initSDK(mActivity);
	OnekeyShare oks = new OnekeyShare();
	//关闭sso授权
	oks.disableSSOWhenAuthorize();
	// title标题
	oks.setTitle(title);
	// titleUrl是标题的网络链接
	oks.setTitleUrl(titleUrl);
	// text是分享文本
	oks.setText(text);
	// url是分享链接
	oks.setUrl(titleUrl);
	// site是分享此内容的网站名称
	oks.setSite(mActivity.getString(R.string.app_name));
	// siteUrl是分享此内容的网站地址
	oks.setSiteUrl(titleUrl);

	// 设置回调函数
	oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
	// 启动分享GUI
	oks.show(mActivity);
    }

    /**
     * Runs for the chosen platform just before sharing and overwrites fields set in
     * initOnekeyShare. The first platform checked gets fixed text and an image address; the other
     * three get only the image address.
     */
    public static class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {


	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
	    if (SinaWeibo.NAME.equals(platform.getName())) {
		paramsToShare.setText("http://link.example/app  500万人都在用的快递APP!" +
		    "您可以随时随地极速下单，了解货物详情，让您的业务一触即达。");
		paramsToShare.setImageUrl("http://img.example/attached/image/logo.png");
	    }
	    if (QQ.NAME.equals(platform.getName())) {
		paramsToShare.setImageUrl("http://img.example/attached/image/logo.png");
	    }
	    if (QZone.NAME.equals(platform.getName())) {
		paramsToShare.setImageUrl("http://img.example/attached/image/logo.png");
	    }
	    if (Wechat.NAME.equals(platform.getName())) {
		paramsToShare.setImageUrl("http://img.example/attached/image/logo.png");
	    }
	}
    }

    public static void setContext(Context context) {
	// hidKeyBoard only works when an Activity is passed here; the other helpers need only the
	// Context methods that any context provides.
	KyeSys.mContext = context;
    }

    public static void setDefaultSerializableObject(String fileName,
						    Object object) throws IOException {
	// Joins the cache folder and file name through File.toString, giving the same path that
	// getDefaultSerializableObject reads.
	setSerializableObject(getAppCacheFile() + File.separator + fileName,
	    object);
    }

    /**
     * 记录浮窗广告唯一标记
     */
    public static void setFloatWindowAdInforId(String floatWindowAdInforId) {
	SharedPreferences.Editor editor = getSharedPreferences(null)
	    .edit();
	editor.putString("AdInfoId", floatWindowAdInforId);
	editor.commit();
    }

    public static void setSerializableObject(File file, Object object)
	throws IOException {
	// FileOutputStream replaces any existing file, so each save overwrites the previous object.
	// Every object in the graph must be serializable, or writeObject throws
	// NotSerializableException.
	ObjectOutputStream objectOutputStream = new ObjectOutputStream(
	    new FileOutputStream(file));
	objectOutputStream.writeObject(object);
	objectOutputStream.flush();
	objectOutputStream.close();
    }

    public static void setSerializableObject(String filePath, Object object)
	throws IOException {
	setSerializableObject(new File(filePath), object);
    }

    public static void setSharedBoolean(String key, boolean value) {
	SharedPreferences sharedPreferences = getSharedPreferences(null);
	SharedPreferences.Editor editor = sharedPreferences.edit();
	editor.putBoolean(key, value);
	editor.commit();
    }

    public static void setSharedInt(String key, final int value) {
	SharedPreferences sharedPreferences = getSharedPreferences(null);
	SharedPreferences.Editor editor = sharedPreferences.edit();
	editor.putInt(key, value);
	editor.commit();
    }

    public static void setSharedLong(String key, final long value) {
	SharedPreferences sharedPreferences = getSharedPreferences(null);
	SharedPreferences.Editor editor = sharedPreferences.edit();
	editor.putLong(key, value);
	editor.commit();
    }

    public static void setSharedSerializable(String fileName,
					     Serializable serializable) throws IOException {
	// Pairs with getSharedSerializable: both resolve the name inside the hidden cache folder. Here
	// the parameter type enforces Serializable at compile time, unlike
	// setDefaultSerializableObject.
	setSerializableObject(new File(getAppCacheFile(), fileName),
	    serializable);
    }

    public static void setSharedString(String key, String value) {
	SharedPreferences sharedPreferences = getSharedPreferences(null);
	SharedPreferences.Editor editor = sharedPreferences.edit();
	editor.putString(key, value);
	editor.commit();
    }

    /**
     * Folder name that getKyeRootFolder appends to the storage base.
     */
    public static final String KYE_ROOT_FILE_NAME = "kye";

    /**
     * Subfolder inside the root; the leading dot marks it as hidden in Unix-style directory
     * listings.
     */
    public static final String KYE_HIDE_FOLDER = ".hidefolder";
}
