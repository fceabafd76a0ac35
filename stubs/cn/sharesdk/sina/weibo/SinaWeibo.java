/*
 * Stand-in for ShareSDK's SinaWeibo platform (share / sign-in service that can't be had here): its name.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
