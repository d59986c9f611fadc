// Stand-in for the Baidu Map SDK (com.baidu.mapapi): only the members the app calls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;

/** A plain view that draws no map; its BaiduMap keeps the markers, the info window and the status. */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty, unlike Baidu's, which frees the map.
     */
    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
