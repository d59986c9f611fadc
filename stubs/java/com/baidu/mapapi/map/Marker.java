// Stand-in for the Baidu Map SDK (com.baidu.mapapi): only the members the app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private String title;

    Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** The default anchor: the middle of the icon's bottom edge. */
    public float getAnchorX() {
        return 0.5f;
    }

    public float getAnchorY() {
        return 1.0f;
    }
}
