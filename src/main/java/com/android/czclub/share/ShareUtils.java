/*
 * Shares a ShareModel through the ShareSDK one-key share dialog. showShare configures a single
 * OnekeyShare object: silent mode from the edit flag, an optional target platform, the classic
 * theme, dialog mode, SSO turned off, and a listener that only logs. It then registers a callback
 * that copies the model's title, text, image and link into each platform's parameters before the
 * share is sent, and finally shows the dialog.
 */
package com.android.czclub.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.czclub.R;
import com.zhl.library.handler.Logger;

import java.util.HashMap;

public class ShareUtils {
    public static final String shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.android.czclub";

    public static void showShare(final Context ctx, String itemTitle, boolean isShowContentEdit, final ShareModel shareModel) {
        final OnekeyShare oks = new OnekeyShare();
        // When isShowContentEdit is false, silent mode is turned on and the content editor is not
        // shown.
        oks.setSilent(!isShowContentEdit);
        // A null itemTitle leaves the choice of platform to the dialog; otherwise it is used as
        // the target platform name.
        if (itemTitle != null) {
            oks.setPlatform(itemTitle);
        }
        // shareModel must be non-null, since it is dereferenced here and again inside the
        // callback.
        Logger.getLogger("分享").i("shareModel--：" + shareModel.toString());
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();
        // Authorization goes through the SDK's web flow because single sign-on through installed
        // apps is disabled.
        oks.disableSSOWhenAuthorize();
        // Results are only logged; callers get no success, error or cancel signal.
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                Logger.getLogger("分享").e("onError--:arg1--:" + arg1 + ",Throwable--:" + arg2.toString());
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                Logger.getLogger("分享").i("onComplete");
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                Logger.getLogger("分享").i("onCancel");
            }
        });
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @SuppressWarnings({"deprecation", "unused"})
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (Wechat.NAME.equals(platform.getName())) { // 当点击微信好友的时候，需要重新设置要分享的内容。
                    // Shared as a webpage, with the title, text, image URL and link all taken from
                    // the model.
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(shareModel.getTitle());
                    paramsToShare.setText(shareModel.getText());
                    paramsToShare.setImageUrl(shareModel.getImageUrl());
                    if ("qr".equals(shareModel.getType())) {
                        paramsToShare.setUrl(shareModel.getUrl());
                    } else {
                        paramsToShare.setUrl(shareModel.getUrl());
                    }
                } else if (WechatMoments.NAME.equals(platform.getName())) { // 当点击朋友圈的时候，需要重新设置要分享的内容。
                    // Same fields as for WeChat friends.
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(shareModel.getTitle());
                    paramsToShare.setText(shareModel.getText());
                    paramsToShare.setImageUrl(shareModel.getImageUrl());
                    if ("qr".equals(shareModel.getType())) {
                        paramsToShare.setUrl(shareModel.getUrl());
                    } else {
                        paramsToShare.setUrl(shareModel.getUrl());
                    }
                } else if (TencentWeibo.NAME.equals(platform.getName())) {
                    // Tencent Weibo gets only the text and image, with no title or link.
                    paramsToShare.setText(shareModel.getText());
                    paramsToShare.setImageUrl(shareModel.getImageUrl());
                } else if (QQ.NAME.equals(platform.getName())) {
                    // QQ takes the link as the title URL instead of through setUrl.
                    paramsToShare.setTitle(shareModel.getTitle());
                    if ("qr".equals(shareModel.getType())) {
                        paramsToShare.setTitleUrl(shareModel.getUrl());
                    } else {
                        paramsToShare.setTitleUrl(shareModel.getUrl());
                    }
                    paramsToShare.setText(shareModel.getText());
                    paramsToShare.setImageUrl(shareModel.getImageUrl());
                } else if (QZone.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle(shareModel.getTitle());
                    if ("qr".equals(shareModel.getType())) {
                        paramsToShare.setTitleUrl(shareModel.getUrl());
                    } else {
                        paramsToShare.setTitleUrl(shareModel.getUrl());
                    }
                    paramsToShare.setText(shareModel.getText());
                    // QZone also gets the app name as its site name.
                    paramsToShare.setSite(ctx.getString(R.string.app_name));
                    if ("qr".equals(shareModel.getType())) {
                        paramsToShare.setTitleUrl(shareModel.getUrl());
                    } else {
                        paramsToShare.setSiteUrl(shareModel.getUrl());
                    }
                    paramsToShare.setImageUrl(shareModel.getImageUrl());
                } else if (SinaWeibo.NAME.equals(platform.getName())) {
                    // Sina Weibo gets no link field here, so a fixed share-page address is
                    // appended to the text.
                    paramsToShare.setText(shareModel.getText() + " http://203.0.113.20/share/share.html");
                    paramsToShare.setImageUrl(shareModel.getImageUrl());
                }
            }
        });
        // 启动分享GUI
        oks.show(ctx);
    }
}
