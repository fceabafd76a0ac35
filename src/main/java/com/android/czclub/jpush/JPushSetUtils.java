package com.android.czclub.jpush;

import android.content.Context;

import com.zhl.library.handler.Logger;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * Registers the user's alias and tags with the push service (JPush), so that the messages pushed
 * to the alias reach this device (JPushReceiver). The caller checks them first (JPushUtil); a
 * failure is logged with the code the push client answers.
 */
public class JPushSetUtils {
    protected Context context;

    public void setTagAndAlias(String alias, Set<String> tags) {
        JPushInterface.setAliasAndTags(context, alias, tags, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                if (code == 0) {
                    Logger.getLogger("JPush").i("alias " + alias + ", tags " + tags + " set");
                } else {
                    Logger.getLogger("JPush").e("alias " + alias + ", tags " + tags + " not set, code " + code);
                }
            }
        });
    }
}
