package com.baidu.location.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class WifiMonitor {
	
	private static final WifiMonitor instance = new WifiMonitor();
	
	public static WifiMonitor getInstance(){
		return instance;
	}
	
	/**
	 * Asks the ConnectivityManager of the running application whether Wi-Fi is connected. No
	 * caller hands this class a context, so it takes the application of the current process.
	 */
	public boolean isWifiConnected(){
		ConnectivityManager cm = (ConnectivityManager) currentApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A device without Wi-Fi gives null, which counts as not connected.
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}
	
	/**
	 * ActivityThread.currentApplication() is not in the public SDK, so it is reached by reflection.
	 */
	private static Context currentApplication(){
		try {
			// invoke(null) because the method is static; its answer is cast straight to Context.
			return (Context) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
		} catch (ReflectiveOperationException e) {
			// Reflection failure is rethrown unchecked, so isWifiConnected throws instead of
			// answering false.
			throw new IllegalStateException(e);
		}
	}
	
}
