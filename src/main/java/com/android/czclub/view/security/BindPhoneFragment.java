/*
 * Lets the user rebind their phone number: a 4-digit code is made on the device and sent to the
 * entered number, the typed code is compared with it, and the server is then asked to update the
 * phone. verification_btn checks the number, makes the code, starts a 60-second countdown and
 * sends the request in the background. btn_next checks that the number is unchanged and the code
 * matches, then calls UpdateUserinfo. Both server replies come back through
 * serverDaoRequestListener, which hands them to mHandler. mHandler shows errors or, on success,
 * saves the phone and closes the activity. The fields code, phoneNumPre and updateContent carry
 * state between these steps.
 */
package com.android.czclub.view.security;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.base.BaseFragment;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.DialogProgressHelper;
import com.zhl.library.handler.Handler_SharedPreferences;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Code;
import com.zhl.library.util.Utility;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

public class BindPhoneFragment extends BaseFragment implements IServerDaoRequestListener{

    @ViewById
    Button btn_next;
    @ViewById
    TextView verification_btn;
    @ViewById
    EditText edt_phone;
    @ViewById
    EditText edt_code;
    @ViewById
    TextView tv_01;

    @Bean
    UserInfoEntity userInfoEntity;
    @Bean
    ServerDao mServerDao;
    @Bean
    DialogProgressHelper dialogProgressHelper;

    /**
     * Made on the device, sent in the request and compared locally in btn_next; null until the
     * first code is requested.
     */
    private String code;
    private TimeCount mTimeCount;
    /**
     * The number the latest code was sent to; btn_next accepts a code only if the current entry
     * still equals this number.
     */
    private String phoneNumPre;
    /**
     * Sent as m_type in every UPDATEUSERINFO request; nothing here changes it.
     */
    private String updateType="10";//修改手机号
    private String updateContent;

    @AfterViews
    void afterViews(){
            tv_01.setVisibility(View.VISIBLE);
            // 60000 ms total in 1000 ms ticks, so the button counts down from about 59 seconds to
            // 0 and then onFinish re-enables it.
            mTimeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
    }

    @Click
    void verification_btn(){
        phoneNumPre = edt_phone.getText().toString();
        // An empty or non-handset number only shows a toast; no code is made and the timer does
        // not start.
        if(Utility.isEmptyOrNull(phoneNumPre)||!Utility.isHandset(phoneNumPre)){
            Utility.ToastShowShort("请输入有效手机号码！");
        }else{
            // Each tap makes a new code that replaces the old one, so only the most recently sent
            // code passes btn_next.
            code = Code.getInstance().getNumbersCode(4);
            // onTick makes the button unclickable, so it cannot be tapped again until onFinish.
            mTimeCount.start();
            SendYanCode(phoneNumPre);
        }
    }

    @Background
    void SendYanCode(String phoneStr){

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("JUDGEMETHOD", "REGESTSEND-YANCODE");
        map.put("m_phoneno", phoneStr);
        map.put("m_code", code);
        map.put("m_flag", "2");
        Logger.getLogger("SendYanCode").i(phoneStr);
        // The reply comes back through serverDaoRequestListener with method "REGESTSEND-YANCODE".
        mServerDao.ServerRequestCallback(map, BindPhoneFragment.this);

    }

    @Click
    void btn_next(){
        String edt_phoneStr = edt_phone.getText().toString();
        String yanStr = edt_code.getText().toString();
        if(!Utility.isHandset(edt_phoneStr)){
            Utility.ToastShowShort("请输入有效手机号码！");
        }else{
            // Needs both a requested code (phoneNumPre set) and a typed code; otherwise the user
            // is asked to enter the code.
            if(!Utility.isEmptyOrNull(phoneNumPre)&&!Utility.isEmptyOrNull(yanStr)){
                // Example: a code sent to number A, with the field then edited to B, gives the
                // wrong-code toast even if the digits match.
                if(!phoneNumPre.equals(edt_phoneStr)){
                    Utility.ToastShowShort("验证码错误！");
                }else{
                    if(yanStr.equals(code)){
                        // Kept in a field because mHandler writes this value locally when the
                        // server confirms the update.
                        updateContent=edt_phoneStr;
                        // mHandler closes this progress dialog for every message it gets.
                        dialogProgressHelper.showProgress("更换中");
                        UpdateUserinfo(updateContent);
                    }else{
                        Utility.ToastShowShort("验证码错误！");
                    }
                }
            }else{
                Utility.ToastShowShort("请输入验证码");
            }
        }
    }

    @Background
    void UpdateUserinfo(String updateContent) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("JUDGEMETHOD", "UPDATEUSERINFO");
        map.put("m_uid", userInfoEntity.userid);
        map.put("m_session", userInfoEntity.session);
        map.put("m_type", updateType);
        map.put("m_value", updateContent);
        Logger.getLogger("UpdateUserinfo").i(updateType);
        mServerDao.ServerRequestCallback(map, BindPhoneFragment.this);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Unchecked cast; cases 1 and 2 check for null before reading ERRORDESTRIPTION.
            Map<String, String> m = (Map<String, String>) msg.obj;
            // Closed before the switch, so every outcome, including unknown codes, dismisses the
            // progress.
            dialogProgressHelper.cancelProgress();
            switch (msg.what) {
                case 1:
                    if (m != null) {
                        Utility.ToastShowShort(m.get("ERRORDESTRIPTION"));
                    }
                    break;
                case 2:
                    if (m != null) {
                        Utility.ToastShowShort(m.get("ERRORDESTRIPTION"));
                    }
                    break;
                // 1001 is the value passed for UPDATEUSERINFO replies; the new phone is written to
                // the entity and to two preference files, and the host activity is then finished.
                case 1001:
                    userInfoEntity.setPhone(updateContent);
                    Handler_SharedPreferences.WriteSharedPreferences("other","m_phone",updateContent);
                    Handler_SharedPreferences.WriteSharedPreferences("userinfo","m_phone",updateContent);
                    activity.finish();
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void serverDaoRequestListener(Map<String, Object> map, String method, int i) {
        // Matches on the JUDGEMETHOD value that was sent; replies for any other method are
        // ignored.
        if("REGESTSEND-YANCODE".equals(method)){
            SCallBackUtil.getInstance().builder(map, i, mHandler,1).addArguments(1).build(1);
        }else if("UPDATEUSERINFO".equals(method)){
            // Passes 1001 through addArguments, and mHandler treats that value as the successful
            // phone update.
            SCallBackUtil.getInstance().builder(map, i, mHandler,1).addArguments(1001).build(1);
        }
    }

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Runs when the 60 seconds end, so a new code can be requested.
            verification_btn.setText("重新获取验证码");
            verification_btn.setClickable(true);
            verification_btn.setTextColor(activity.getResources().getColor(R.color.red));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            verification_btn.setClickable(false);
            // Integer division gives whole seconds, e.g. 42500 ms left shows 42.
            verification_btn.setText(millisUntilFinished / 1000 + "秒后重新发送");
            verification_btn.setTextColor(activity.getResources().getColor(R.color.content));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks do not run after the fragment is destroyed.
        mTimeCount.cancel();
        // Cancels queued or running tasks with the id "SendYanCode", interrupting them if they
        // have started.
        BackgroundExecutor.cancelAll("SendYanCode",true);
    }
}
