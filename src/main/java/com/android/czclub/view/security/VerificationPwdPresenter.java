/*
 * Sends payment-password set and change requests for PayPwdActivity, using the stored user id and
 * session and showing a progress dialog first. Replies reach serverDaoRequestListener, which
 * passes them to SCallBackUtil with mHandler and a what-code for each method. mHandler then hides
 * the progress and either finishes the activity or shows ERRORDESTRIPTION as a toast. initData
 * must supply the activity before a success reply arrives.
 */
package com.android.czclub.view.security;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.zhl.library.util.Utility;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

public class VerificationPwdPresenter implements VerificationPwdContract.Presenter, IServerDaoRequestListener {

    UserInfoEntity userInfo;
    ServerDao serverDao;
    private PayPwdActivity activity;
    private VerificationPwdContract.View mView;
    private static final int SETPASS = 1002;//设置支付密码
    private static final int CHANGEPASS = 1001;//修改支付密码


    @Override
    public void attachView(VerificationPwdContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        // Both ids match the background tasks queued by the subclass, so pending requests are
        // dropped once the view is gone.
        BackgroundExecutor.cancelAll("setpass", true);
        BackgroundExecutor.cancelAll("changepass", true);
    }

    @Override
    public void setPwd(String pwd) {
        // mView must be attached before this call; the progress stays up until mHandler hides it.
        mView.showDialogProgress("设置中...");
        setpass(pwd);
    }

    void setpass(String newpass) {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "SETPAYPWD");
        map.put("m_uid", userInfo.userid);
        map.put("m_session", userInfo.session);
        map.put("m_password", newpass);
        serverDao.ServerRequestCallback(map, this);
    }

    @Override
    public void update(String oldPwd, String newPwd) {
        mView.showDialogProgress("修改中...");
        // Only newPwd is sent; oldPwd does not reach the request.
        changepass(newPwd);
    }

    void changepass(String newpass) {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "UPDATEPAYPWD");
        map.put("m_uid", userInfo.userid);
        map.put("m_session", userInfo.session);
        map.put("m_newpassword", newpass);
        serverDao.ServerRequestCallback(map, this);
    }

    /**
     * Created without a Looper argument, so it runs on the thread that built the presenter. The
     * success cases finish the activity even when mView is already null.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, Object> map = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                case CHANGEPASS:
                    if (mView != null) mView.hideDialogProgress();
                    activity.finish();
                    break;
                case SETPASS:
                    if (mView != null) mView.hideDialogProgress();
                    activity.finish();
                    break;
                // Reads ERRORDESTRIPTION from the map in msg.obj and shows it as a short toast.
                case 1:
                    if (mView != null) mView.hideDialogProgress();
                    Utility.ToastShowShort((String) map.get("ERRORDESTRIPTION"));
                    break;
            }
        }
    };


    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {
        // Each method name gets its own what-code: CHANGEPASS is 1001 and SETPASS is 1002. The 1
        // passed to builder equals the what-code that mHandler answers with the ERRORDESTRIPTION
        // toast.
        if ("UPDATEPAYPWD".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 1).addArguments(CHANGEPASS).build(1);
        }
        if ("SETPAYPWD".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 1).addArguments(SETPASS).build(1);
        }

    }

    @Override
    public void initData(Activity activity) {
        // Throws ClassCastException if the activity is not a PayPwdActivity.
        this.activity = (PayPwdActivity) activity;
    }
}
