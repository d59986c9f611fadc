// Stand-in for ShareSDK (cn.sharesdk): only the members the app calls; a share goes to the listener as complete.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
