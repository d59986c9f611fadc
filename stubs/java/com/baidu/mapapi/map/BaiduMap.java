// Stand-in for the Baidu Map SDK (com.baidu.mapapi): only the members the app calls.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/** Keeps what the app puts on the map; there is no map to show it on. */
public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private InfoWindow infoWindow;
    private OnMarkerClickListener markerClickListener;
    private MapStatus status = new MapStatus(12f, null);

    public void clear() {
        markers.clear();
        infoWindow = null;
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
    }

    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public Overlay addOverlay(OverlayOptions options) {
        // Every overlay is taken as a Marker here; Baidu's map also takes lines, circles and text.
        Overlay overlay = options.createOverlay();
        markers.add((Marker) overlay);
        return overlay;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** A tap on a marker, as a finger on the real map would give: the listener the app set, if any. */
    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** A tap on the info window shown: its listener, if it has one. */
    public void performInfoWindowClick() {
        if (infoWindow != null && infoWindow.listener != null) {
            infoWindow.listener.onInfoWindowClick();
        }
    }

    public void setMapType(int type) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setBaiduHeatMapEnabled(boolean enabled) {
    }
}
