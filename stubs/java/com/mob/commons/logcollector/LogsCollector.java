// Stand-in for MobTools/MobCommons (com.mob): only what cn/sharesdk/framework/utils needs.
package com.mob.commons.logcollector;

import android.content.Context;

/** An SDK's log collector; nothing is collected or sent here. */
public abstract class LogsCollector {
    public LogsCollector(Context context) {
    }

    protected abstract int getSDKVersion();

    protected abstract String getSDKTag();

    protected abstract String getAppkey();
}
