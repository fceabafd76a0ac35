/*
 * Results of a third-party login: a new authorization, one that is already valid with user
 * details, or a cancel.
 */
package com.android.czclub.view.login;

import java.util.HashMap;

/**登录回调*/
public interface OnLoginListener {
    void onLogin(String platform, HashMap<String, Object> res);
    void AuthValided(String platform,String userId, String userName, String headUrl);
    void loginCancel();
}
