// Stand-in for MobTools/MobCommons (com.mob): only what cn/sharesdk/framework/utils needs.
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

public class R {
    /** The Mob cache folder of a category, under the app's cache dir; made if missing. */
    public static String getCachePath(Context context, String category) {
        File dir = new File(new File(context.getCacheDir(), "Mob"), category);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
