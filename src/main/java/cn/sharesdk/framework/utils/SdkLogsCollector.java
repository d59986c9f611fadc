/*
 * Supplies the ShareSDK values the shared log collector asks for: the version and app key given at
 * construction and the fixed tag "SHARESDK".
 */
package cn.sharesdk.framework.utils;

import android.content.Context;

import com.mob.commons.logcollector.LogsCollector;

/** ShareSDK的日志收集器 */
class SdkLogsCollector extends LogsCollector {
    final SdkLogger owner;
    final int sdkVersion;
    final String appKey;

    SdkLogsCollector(SdkLogger owner, Context context, int sdkVersion, String appKey) {
        super(context);
        this.owner = owner;
        this.sdkVersion = sdkVersion;
        this.appKey = appKey;
    }

    @Override
    protected int getSDKVersion() {
        return sdkVersion;
    }

    @Override
    protected String getSDKTag() {
        return "SHARESDK";
    }

    @Override
    protected String getAppkey() {
        return appKey;
    }

}
