/*
 * Maps Android telephony network-type codes to coarse labels (WIFI, 2G, 3G, 4G, unknown), and
 * gives static access to the app's location settings. getNetworkTypeName checks the Wi-Fi
 * connection first and only then classifies the code it was given.
 */
package com.baidu.location.network;

import android.telephony.TelephonyManager;

public final class NetworkType {
	
	/**
	 * These equal the TelephonyManager values, so codes reported by the platform match the switch
	 * cases directly.
	 */
	public static final int NETWORK_TYPE_UNKNOWN = TelephonyManager.NETWORK_TYPE_UNKNOWN;
	public static final int GPRS = TelephonyManager.NETWORK_TYPE_GPRS;
	public static final int EDGE = TelephonyManager.NETWORK_TYPE_EDGE;
	public static final int UMTS = TelephonyManager.NETWORK_TYPE_UMTS;
	public static final int CDMA = TelephonyManager.NETWORK_TYPE_CDMA;
	public static final int EVDO_0 = TelephonyManager.NETWORK_TYPE_EVDO_0;
	public static final int EVDO_A = TelephonyManager.NETWORK_TYPE_EVDO_A;
	public static final int RTT_1X = TelephonyManager.NETWORK_TYPE_1xRTT;
	public static final int HSDPA = TelephonyManager.NETWORK_TYPE_HSDPA;
	public static final int HSUPA = TelephonyManager.NETWORK_TYPE_HSUPA;
	public static final int HSPA = TelephonyManager.NETWORK_TYPE_HSPA;
	public static final int IDEN = TelephonyManager.NETWORK_TYPE_IDEN;
	public static final int EVDO_B = TelephonyManager.NETWORK_TYPE_EVDO_B;
	public static final int LTE = TelephonyManager.NETWORK_TYPE_LTE;
	public static final int EHRPD = TelephonyManager.NETWORK_TYPE_EHRPD;
	public static final int HSPAP = TelephonyManager.NETWORK_TYPE_HSPAP;
	
	/**
	 * Labels returned by getNetworkTypeName.
	 */
	public static final String WIFI = "WIFI";
	public static final String NET_2G = "2G";
	public static final String NET_3G = "3G";
	public static final String NET_4G = "4G";
	public static final String NET_UNKNOWN = "unknown";
	
	/**
	 * Get network monitor
	 * @return  LocationSettings
	 */
	public static LocationSettings getNetworkMonitor(){
		return LocationAppState.getLocationSettings();
	}
	
	/**
	 * Get the current network type.
	 * @param networkType  int
	 * @return String value, the network type: 
	 * WIFI, 2G, 3G, 4G or "unknown"
	 */
	public static String getNetworkTypeName(int networkType){
		// A Wi-Fi connection overrides the argument: passing LTE while Wi-Fi is connected yields
		// "WIFI".
		if(WifiMonitor.getInstance().isWifiConnected()) return NetworkType.WIFI;
		switch (networkType) {
		case NetworkType.GPRS:
		case NetworkType.CDMA:
		case NetworkType.EDGE:
		case NetworkType.RTT_1X:
		case NetworkType.IDEN:
			return NetworkType.NET_2G;
		// EVDO and eHRPD codes count as 3G next to UMTS and HSPA, while CDMA and 1xRTT count as
		// 2G.
		case NetworkType.EVDO_A:
		case NetworkType.HSDPA:
		case NetworkType.HSPA:
		case NetworkType.HSPAP:
		case NetworkType.HSUPA:
		case NetworkType.UMTS:
		case NetworkType.EVDO_0:
		case NetworkType.EVDO_B:
		case NetworkType.EHRPD:
			return NetworkType.NET_3G;
		case NetworkType.LTE:
			return NetworkType.NET_4G;
		}
		
		// Any code not listed, including NETWORK_TYPE_UNKNOWN, ends up here as "unknown".
		return NetworkType.NET_UNKNOWN;
	}
	
}
