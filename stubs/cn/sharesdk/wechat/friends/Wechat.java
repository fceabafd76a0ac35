/*
 * Stand-in for ShareSDK's Wechat platform (share / sign-in service that can't be had here): its name.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
