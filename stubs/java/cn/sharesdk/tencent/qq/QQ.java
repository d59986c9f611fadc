// Stand-in for ShareSDK (cn.sharesdk): only the members the app calls; a share goes to the listener as complete.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
