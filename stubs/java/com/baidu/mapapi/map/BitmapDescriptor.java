// Stand-in for the Baidu Map SDK (com.baidu.mapapi): only the members the app calls.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

/** An image for the map: the bitmap, or the view it would be drawn from. */
public final class BitmapDescriptor {
    final Bitmap bitmap;
    final View view;

    BitmapDescriptor(Bitmap bitmap, View view) {
        this.bitmap = bitmap;
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
