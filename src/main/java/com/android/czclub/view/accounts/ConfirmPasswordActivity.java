/*
 * Asks for a payment password and, once the server accepts it, performs a points transfer or a
 * tip, or simply returns RESULT_OK, as chosen by operaType. Each server call is built as a
 * parameter map on a background thread and sent through ServerDao. Replies arrive in
 * serverDaoRequestListener, where SCallBackUtil turns result codes into numbered messages for
 * mHandler. handleMessage then switches the panel between the password input, a loading view and a
 * link to set a password, or finishes with a result. onResume first checks whether a password
 * exists, so returning from the setting screen runs that check again.
 */
package com.android.czclub.view.accounts;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.view.security.PayPwdActivity_;
import com.android.czclub.widget.pay.PayPwdView;
import com.android.czclub.widget.pay.interfaces.OnPasswordInputFinish;
import com.zhl.library.util.Utility;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.fra_accounts_paypwd)
public class ConfirmPasswordActivity extends BaseActivity implements IServerDaoRequestListener {
    @ViewById
    View iv_pay_back;
    @ViewById
    LinearLayout progress_layout;
    @ViewById
    TextView progress_text,settingTxt;
    @ViewById
    PayPwdView pwd_view;
    @ViewById
    View settingLayout;
    @Extra
    String price,userid;
    @Bean
    UserInfoEntity userInfo;
    @Extra
    int operaType=0;  //0 转账  1打赏  2仅验证密码
    @Bean
    ServerDao mServerDao;

    /**
     * Created on the UI thread without a Looper argument, so handleMessage runs on the main
     * looper, where view changes are allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message body is the server reply map. The error cases act only when it is
            // non-null; otherwise the panel keeps its current state.
            Map<String, Object> obj = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                // Message 1 reports a rejected password and shows the input again for another try;
                // message 2 reports a failed existence check and closes the screen.
                case 1:     //失败
                    if (obj != null) {
                        Utility.ToastShowShort((String) obj.get("ERRORDESTRIPTION"));
                        setPayPwdState(0);
                    }
                    break;
                case 2:     //失败
                    if (obj != null) {
                        Utility.ToastShowShort((String) obj.get("ERRORDESTRIPTION"));
                        finish();
                    }
                    break;
                case 1001:     //密码正确

                    // operaType comes from the extras and defaults to 0; any value other than 0, 1
                    // or 2 leaves the loading view showing.
                    if (operaType == 0){
                        Transferaccounts();
                    }else if (operaType == 1){
                        UsingToolsPay();
                    }else if (operaType == 2){
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                // Messages 1002 and 1003 end the screen with RESULT_CANCELED or RESULT_OK for the
                // caller.
                case 1002:     //失败
                    if (obj != null) {
                        Utility.ToastShowShort((String) obj.get("ERRORDESTRIPTION"));
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                    break;
                case 1003:     //成功
                    if (obj != null) {
                        Utility.ToastShowShort((String) obj.get("ERRORDESTRIPTION"));
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;

                case 1004:      //设置过支付密码

                    setPayPwdState(0);
                    break;
                case 1005:      //没有设置支付密码
                    setPayPwdState(2);
                    break;


            }
        }
    };

    @AfterViews
    void afterViews(){
        // Stretches the window to full width, with its height wrapping the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLisenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a password set through settingTxt is detected when the user
        // comes back.
        progress_text.setText("加载中...");
        setPayPwdState(1);
        JudgePayPwd();
    }

    /**
     * 判断是否有支付密码
     */
    @Background
    void JudgePayPwd() {
        Map<String, Object> map = new HashMap<String, Object>();
        // JUDGEMETHOD names the request; serverDaoRequestListener branches on the same strings.
        map.put("JUDGEMETHOD", "JUDGEPAYPWD");
        map.put("m_uid", userInfo.userid);
        map.put("m_session", userInfo.session);
        mServerDao.ServerRequestCallback(map, this);
    }

    /*支付密码监听*/
    private void setLisenter() {
        pwd_view.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                progress_text.setText("正在支付中...");
                setPayPwdState(1);
                // The entered password is read from the view once input is complete, then sent for
                // checking.
                ConfirmMonetPwd(pwd_view.getStrPassword());

            }
        });
    }

    /**
     * 确认支付密码
     */
    @Background(id = "ConfirmMonetPwd")
    void ConfirmMonetPwd(String pwd) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("JUDGEMETHOD", "CHECKPAYPWD");
        map.put("m_uid", userInfo.userid);
        map.put("m_session", userInfo.session);
        map.put("m_password", pwd);
        mServerDao.ServerRequestCallback(map, this);
    }

    /**
     * 积分赠送
     */
    @Background(id = "Transferaccounts")
    void Transferaccounts() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("JUDGEMETHOD", "TRANSFERACCOUNTS");
        map.put("m_uid", userInfo.userid);
        map.put("m_session", userInfo.session);
        // The same userid extra is sent as m_ruid for a transfer and as m_sid for a tip, alongside
        // the price extra.
        map.put("m_price", price);
        map.put("m_ruid", userid);
        mServerDao.ServerRequestCallback(map, this);
    }
    /**
     * 打赏
     */
    @Background(id = "UsingToolsPay")
    void UsingToolsPay() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("JUDGEMETHOD", "USINGTOOLSPAY");
        map.put("m_uid", userInfo.userid);
        map.put("m_session", userInfo.session);
        map.put("m_price", price);
        map.put("m_sid", userid);
        mServerDao.ServerRequestCallback(map, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels queued or running tasks with these ids, interrupting any that are running; the
        // password-existence check carries no id and is not cancelled here.
        BackgroundExecutor.cancelAll("ConfirmMonetPwd", true);
        BackgroundExecutor.cancelAll("Transferaccounts", true);
        BackgroundExecutor.cancelAll("UsingToolsPay", true);
    }

    @Click
    void iv_pay_back() {      //返回
        finish();
    }

    @Click
    void settingTxt() {       //去设置
        PayPwdActivity_.intent(this).flag("1").start();
    }

    /**
     * @param type 0输入框 1加载框 2设置的地方
     */
    public  void setPayPwdState(int type) {
        if (type == 0) {
            pwd_view.setVisibility(View.VISIBLE);
            progress_layout.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
        } else if (type == 1) {
            pwd_view.setVisibility(View.INVISIBLE);
            progress_layout.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.GONE);
        } else if (type == 2) {
            pwd_view.setVisibility(View.INVISIBLE);
            progress_layout.setVisibility(View.GONE);
            settingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int serverCode) {
        // For the password check, SCallBackUtil is given 1001, 1002 paired with code 0001, and 1.
        // These match the handler cases that proceed, close the screen, or show the input again.
        if ("CHECKPAYPWD".equals(methodName)) {
            SCallBackUtil.getInstance()
                    .builder(mapsub, serverCode, mHandler, 1)
                    .addArguments(1001)
                    .addArguments("0001",1002)
                    .build(1);
        } else if ("TRANSFERACCOUNTS".equals(methodName)) {
            // Transfer and tip share one mapping: 1003 ends with RESULT_OK and 1002 with
            // RESULT_CANCELED.
            SCallBackUtil.getInstance()
                    .builder(mapsub, serverCode, mHandler, 1)
                    .addArguments(1003)
                    .build(1002);
        }else if ("USINGTOOLSPAY".equals(methodName)) {
            SCallBackUtil.getInstance()
                    .builder(mapsub, serverCode, mHandler, 1)
                    .addArguments(1003)
                    .build(1002);
        }else if ("JUDGEPAYPWD".equals(methodName)) {
            // Code 0000 maps to 1004, which shows the input, and 0001 to 1005, which shows the
            // set-password link; message 2 toasts and closes the screen.
            SCallBackUtil.getInstance()
                    .builder(mapsub, serverCode, mHandler, 2)
                    .addArguments("0000",1004)
                    .addArguments("0001",1005)
                    .build(2);
        }
    }
}
