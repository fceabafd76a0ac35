/*
 * Asks the server whether the user already has a payment password, labels the screen to match, and
 * then opens the password screen in set or change mode. afterViews sends a JUDGEPAYPWD request
 * with the user id and session. serverDaoRequestListener maps the reply to a Handler message, and
 * handleMessage updates the title, the button text and the flag that settingPwd passes on.
 * onDestroy cancels any background tasks registered under "getInfo".
 */
package com.android.czclub.view.usercenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.base.BaseActivity;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.view.security.PayPwdActivity_;
import com.zhl.library.util.Utility;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

public class MemberSettingActivity extends BaseActivity implements IServerDaoRequestListener {
    Toolbar toolbar;

    TextView title_tv,password_tv;

    View left_btn;

    ServerDao serverDao;

    UserInfoEntity userInfo;

    /**
     * Stays null until the reply arrives, so calling settingPwd before then passes a null flag.
     * "0" means change and "1" means set, as the labels in handleMessage show.
     */
    private String flag;

    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }

        getInfo();
    }

    void getInfo() {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("JUDGEMETHOD", "JUDGEPAYPWD");
        map.put("m_uid", userInfo.userid);
        map.put("m_session", userInfo.session);
        serverDao.ServerRequestCallback(map, this);
    }

    void left_btn() {
        finish();
    }

    void settingPwd() {
        PayPwdActivity_.intent(this).flag(flag).start();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, Object> resMap = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                case 1:
                    // Both error paths end here, showing the server's error description as a short
                    // toast.
                    String msgStr = (String) resMap.get("ERRORDESTRIPTION");
                    Utility.ToastShowShort(msgStr);
                    break;
                case 1001:
                    title_tv.setText("修改支付密码");
                    password_tv.setText("修改支付密码");
                    flag = "0";
                    break;
                case 1002:
                    title_tv.setText("设置支付密码");
                    password_tv.setText("设置支付密码");
                    flag = "1";
                    break;
            }


        }
    };

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int sign) {
        // Obtained up front so that the success path and the failure path reuse the same message.
        Message msg = mHandler.obtainMessage();
        // states 1 and 2 are request failures
        if (sign != 1 && sign != 2) {
            // For any other method name, msg.what keeps its default of 0, which handleMessage
            // ignores.
            if ("JUDGEPAYPWD".equals(methodName)) {//判断交易密码是否存在
                // ERRORCODE "0000" means a password exists, so the screen offers to change it.
                // "0001" means none exists, so the screen offers to set one. Any other code is
                // reported as an error.
                if ("0000".equals(mapsub.get("ERRORCODE"))) {//修改支付密码
                    msg.what = 1001;
                } else if ("0001".equals(mapsub.get("ERRORCODE"))) {//设置支付密码
                    msg.what = 1002;
                } else {
                    msg.what = 1;
                }
            }
            msg.obj = mapsub;
            mHandler.sendMessage(msg);
            return;
        }
        msg.what = 1;
        msg.obj = mapsub;
        mHandler.sendMessage(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BackgroundExecutor.cancelAll("getInfo", true);
    }
}
