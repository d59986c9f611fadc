// Stand-in for the WeChat SDK (com.tencent.mm.sdk): only the members the app calls; nothing is sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
}
