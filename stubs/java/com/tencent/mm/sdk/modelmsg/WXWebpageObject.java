// Stand-in for the WeChat SDK (com.tencent.mm.sdk): only the members the app calls; nothing is sent to WeChat.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
