/*
 * Wraps a ShareSDK platform login and delivers the outcome to an OnLoginListener on the main
 * thread. Callers set the platform name and the listener, then call login. A platform that holds a
 * still-valid authorization with a stored user id is reported at once through AuthValided;
 * otherwise a user-info request is started. The SDK callbacks for that request pack their results
 * into Messages for a main-looper Handler, and handleMessage unpacks them into onLogin or
 * loginCancel, plus a toast.
 */
package com.android.czclub.view.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;

import java.util.HashMap;
import java.util.Map;

public class LoginApi implements Handler.Callback {
    /**
     * Bound to the main looper with this object as its callback, so listener calls and toasts run
     * on the UI thread, whatever thread the SDK calls back on.
     */
    private Handler handler;
    private String platform;
    private Context context;
    private OnLoginListener loginListener;

    /**
     * Each code fixes how handleMessage reads msg.obj: a platform name for cancel, and an array of
     * the name and either the result map or the error for complete and error.
     */
    private static final int MSG_AUTH_CANCEL = 1;
    private static final int MSG_AUTH_ERROR = 2;
    private static final int MSG_AUTH_COMPLETE = 3;

    public LoginApi() {
        handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * 设置授权平台
     *
     * @param platform
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOnLoginListener(OnLoginListener login) {
        this.loginListener = login;
    }

    /**
     * 开始SSO授权
     *
     * @param context
     */
    public void login(Context context) {
        // Only the application context is kept, so this object holds no Activity.
        this.context = context.getApplicationContext();
        // With no platform name, or one ShareSDK returns no platform for, login returns without
        // any listener callback.
        if (platform == null)
            return;
        Platform plat = ShareSDK.getPlatform(platform);
        if (plat == null)
            return;
        if (plat.isAuthValid()){
            String userId = plat.getDb().getUserId();
            Logger.getLogger("isAuthValid").i(userId);
            if (!Utility.isEmptyOrNull(userId)) {
                // loginListener is not null-checked here, so a listener must be set before login
                // whenever a valid authorization may exist.
                loginListener.AuthValided(plat.getName(), userId, plat.getDb().getUserName(), plat.getDb().getUserIcon());
                return;
            }
        }
        // 使用SSO授权，通过客户单授权
        plat.SSOSetting(false);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                // Only user-info results are forwarded to the handler; callbacks for other actions
                // end here after nothing is sent.
                if(action == Platform.ACTION_USER_INFOR) {
                    for(Map.Entry<String,Object> entry : res.entrySet()){
                        Object key = entry.getKey();
                        Object value = entry.getValue();
                        Logger.getLogger("onComplete").i(key+"： "+value);
                    }
                    Message msg = new Message();
                    msg.what = MSG_AUTH_COMPLETE;
                    msg.arg2 = action;
                    msg.obj = new Object[] {plat.getName(), res};
                    handler.sendMessage(msg);
                }
            }
            @Override
            public void onError(Platform plat, int action, Throwable t) {
                if (action == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = MSG_AUTH_ERROR;
                    msg.arg2 = action;
                    msg.obj = new Object[] {plat.getName(), t};
                    handler.sendMessage(msg);
                }
                // Logged for every action, not just the user-info request.
                Logger.getLogger("Loginapi").e(t.toString());
                t.printStackTrace();
            }
            @Override
            public void onCancel(Platform plat, int action) {
                if (action == Platform.ACTION_USER_INFOR) {
                    Message msg = new Message();
                    msg.what = MSG_AUTH_CANCEL;
                    msg.arg2 = action;
                    msg.obj = plat.getName();
                    handler.sendMessage(msg);
                }
            }
        });
        // Starts the user-info request whose outcome arrives in the listener set above.
        plat.showUser(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what) {
            case MSG_AUTH_CANCEL: {
                if (loginListener != null)
                    loginListener.loginCancel();
                Utility.ToastShowShort("取消" + (String)msg.obj + "登录");
            }
            break;
            case MSG_AUTH_ERROR: {
                Object[] objs = (Object[]) msg.obj;
                String platform = (String) objs[0];
                Throwable t = (Throwable) objs[1];
                t.getMessage();
                if (loginListener != null)
                    loginListener.loginCancel();
                Utility.ToastShowShort(platform + "账号登录失败");
                t.printStackTrace();
            }
            break;
            case MSG_AUTH_COMPLETE: {
                Object[] objs = (Object[]) msg.obj;
                String platform = (String) objs[0];
                HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
                if (loginListener != null)
                    loginListener.onLogin(platform, res);
            }
            break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

}
