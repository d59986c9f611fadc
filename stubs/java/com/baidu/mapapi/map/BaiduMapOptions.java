// Stand-in for the Baidu Map SDK (com.baidu.mapapi): only the members the app calls.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    /** There are no zoom controls to show or hide here. */
    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }
}
