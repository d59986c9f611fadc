/*
 * Builds display options for the image loader, with memory and disk caching turned on in both.
 */
package com.ky.express.config;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

public class KyeConfig {

    public static DisplayImageOptions.Builder getBaseBuilder() {
        // Returns the builder unbuilt so callers can add options before build(). Each call makes a
        // new builder, so one caller's changes do not reach another.
        return new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true);
    }

    /**
     * 圆形头像选项
     */
    public static DisplayImageOptions getCircleOption() {
        // Sets the same two cache flags as getBaseBuilder but starts its own builder, and it makes
        // a new options object on each call.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .displayer(new CircleBitmapDisplayer())
                .cacheOnDisk(true)
                .build();
        return options;
    }
}
