/*
 * Stand-in for ShareSDK's QZone platform (share / sign-in service that can't be had here): its name.
 */
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
