/*
 * Collects a payment password for one order and sends it to the server with the order number,
 * price and pay type. Once the password view reports full input, a progress view replaces the
 * keypad and ConfirmMonetPwd builds the request. The server listener passes the reply to mHandler.
 * mHandler shows the returned message and either brings the keypad back or finishes with a result.
 * The views, server access, user info and order fields are all assigned outside this class before
 * afterViews runs.
 */
package com.android.czclub.view.mall;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.czclub.base.BaseActivity;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.widget.pay.PayPwdView;
import com.android.czclub.widget.pay.interfaces.OnPasswordInputFinish;
import com.zhl.library.util.Utility;

import java.util.HashMap;
import java.util.Map;

public class ConfirmPayPasswordActivity extends BaseActivity implements IServerDaoRequestListener {
    public static final int PAYREQUEST = 1;
    PayPwdView pwd_view;
    LinearLayout progress_layout;
    View iv_pay_back;
    View settingLayout;
    TextView settingTxt;
    ServerDao mServerDao;
    String orderno;
    String totalPrice;
    String payType;
    UserInfoEntity userInfo;

    /**
     * Runs once the views are bound. It widens the window to the screen width, keeps its height to
     * its content, then hooks up the password view.
     */
    void afterViews() {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setLisenter();
    }

    private void setLisenter() {
        pwd_view.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                // The progress view replaces the keypad before the request goes out, so no second
                // password can be typed while one is pending.
                setPayPwdState(1);
                ConfirmMonetPwd(pwd_view.getStrPassword());
            }
        });
    }

    /**
     * The "CONFIRMMONEYPWD" tag is also matched in serverDaoRequestListener to route the reply, so
     * the two must change together. payType travels as m_sign, and userInfo must already hold the
     * user id and session.
     */
    void ConfirmMonetPwd(String pwd) {
        Map<String, Object> mapsub = new HashMap<>();
        mapsub.put("JUDGEMETHOD", "CONFIRMMONEYPWD");
        mapsub.put("m_uid", userInfo.userid);
        mapsub.put("m_session", userInfo.session);
        mapsub.put("m_sign", payType);
        mapsub.put("m_orderno", orderno);
        mapsub.put("m_price", totalPrice);
        mapsub.put("m_password", pwd);
        mServerDao.ServerRequestCallback(mapsub, this);
    }

    void iv_pay_back() {
        finish();
    }

    /**
     * State 0 shows the keypad and 1 shows the progress view. The settings area stays hidden in
     * both, and any other value changes nothing.
     */
    public void setPayPwdState(int i) {

        if (i == 0) {
            pwd_view.setVisibility(View.VISIBLE);
            progress_layout.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
        } else if (i == 1) {
            pwd_view.setVisibility(View.INVISIBLE);
            progress_layout.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Built during activity construction, so it runs on the main thread and may touch views. Code
     * 1 shows the message, brings the keypad back and the activity stays open. 1001 and 1002 show
     * it and finish. A null map finishes nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            @SuppressWarnings("unchecked")
            Map<String, Object> mapsub = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                case 1:
                    if (mapsub != null) {
                        Utility.ToastShowShort((String) mapsub.get("ERRORDESTRIPTION"));
                    }
                    setPayPwdState(0);
                    break;
                case 1001:
                    if (mapsub != null) {
                        Utility.ToastShowShort((String) mapsub.get("ERRORDESTRIPTION"));
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                    break;
                case 1002:
                    if (mapsub != null) {
                        Utility.ToastShowShort((String) mapsub.get("ERRORDESTRIPTION"));
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int daoServerState) {

        // Replies for other methods are ignored. The builder receives mHandler and the codes 1,
        // 1001 and 1002 that handleMessage switches on, with "0001" paired with 1002, so a code
        // changed here must change there too.
        if ("CONFIRMMONEYPWD".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub, daoServerState, mHandler, 1).addArguments(1001).addArguments("0001", 1002).build(1);

        }
    }
}
