/*
 * Stand-in for ShareSDK's WechatMoments platform (share / sign-in service that can't be had here): its name.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
