/*
 * Hands every caller the same LocationSettings object, which is created once when the class loads.
 */
package com.baidu.location.network;

public final class LocationAppState {
	
	private static final LocationSettings settings = new LocationSettings();
	
	public static LocationSettings getLocationSettings(){
		return settings;
	}
	
}
