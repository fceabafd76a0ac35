/*
 * Stand-in for ShareSDK's TencentWeibo platform (share / sign-in service that can't be had here): its name.
 */
package cn.sharesdk.tencent.weibo;

public class TencentWeibo {
    public static final String NAME = "TencentWeibo";
}
