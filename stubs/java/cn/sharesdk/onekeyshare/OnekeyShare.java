// Stand-in for OnekeyShare (cn.sharesdk.onekeyshare): only the members the app calls; show() shares to
// every platform it knows at once, with no platform list to pick from.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

public class OnekeyShare {
    private static final String[] PLATFORMS = {SinaWeibo.NAME, QQ.NAME, QZone.NAME, Wechat.NAME};

    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private ShareContentCustomizeCallback customizeCallback;

    /**
     * Does nothing in this stub, while OnekeyShare uses it to make authorization go through a web
     * page instead of the platform's client app.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void show(Context context) {
        for (String name : PLATFORMS) {
            Platform platform = ShareSDK.getPlatform(name);
            Platform.ShareParams sp = new Platform.ShareParams(new HashMap<String, Object>(params));
            if (customizeCallback != null) {
                customizeCallback.onShare(platform, sp);
            }
            platform.share(sp);
        }
    }
}
