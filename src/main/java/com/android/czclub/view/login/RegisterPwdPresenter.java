/*
 * Validates and submits the password step for both registering and changing a password. register
 * checks that both passwords are non-empty, at least 6 characters and equal. It then takes the
 * phone from RegisterFragActivity when flag is 0, or from userInfoEntity otherwise, shows a
 * progress dialog and sends MYCENTERREGISTER with m_type "0" or "1" based on type. The reply goes
 * through SCallBackUtil to mHandler, which either closes the view or shows the error. initData
 * must run before register, because it sets type, flag and, for flag 0, the activity.
 */
package com.android.czclub.view.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.czclub.R;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

public class RegisterPwdPresenter implements RegisterPwdContract.Presenter, IServerDaoRequestListener {

    ServerDao mServerDao;
    UserInfoEntity userInfoEntity;

    private RegisterFragActivity activity;
    private RegisterPwdContract.View mView;
    private int type;
    private int flag;

    @Override
    public void attachView(RegisterPwdContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
        // Cancels any BackgroundExecutor tasks registered under the id "MYCENTERREGISTER", and
        // with mView null the handler ignores late replies.
        BackgroundExecutor.cancelAll("MYCENTERREGISTER", true);
    }

    void MYCENTERREGISTER(String phone, String pwd, String invite_code, String type) {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("JUDGEMETHOD", "MYCENTERREGISTER");  // 请求方法名称
        map.put("m_phoneno", phone);   // 电话号码

        map.put("m_password", pwd); // 密码

        map.put("m_type", type);

        map.put("m_invitecode", invite_code); // 邀请码

        // the password is masked in the log output
        Map<String, Object> logMap = new HashMap<String, Object>(map);
        // Only the copy is masked, so the request map sent below still carries the real password.
        logMap.put("m_password", "***");
        Logger.getLogger("MYCENTERREGISTER").i(logMap.toString());
        mServerDao.ServerRequestCallback(map, this);
    }

    @Override
    public void register(String pwd, String rePwd,String invite_code) {

        // Both fields must be non-empty before any other check runs; otherwise only the "cannot be
        // empty" message is shown.
        if (!Utility.isEmptyOrNull(rePwd) && !Utility.isEmptyOrNull(pwd)) {
            // Length is checked before the match check, so "12345" typed twice gets the
            // minimum-length message, not the mismatch one.
            if (pwd.length()<6) {
                mView.showMessage("密码不能少于6位数");
                return;
            }
            if (!rePwd.equals(pwd)) {
                mView.showMessage("两次密码不一致！");
                return;
            }
            // A null or empty invite code is normalised to "", so m_invitecode is never null in
            // the request.
            if(Utility.isEmptyOrNull(invite_code)){
                invite_code = "";
            }
            String phone="";

            // With flag 0 the phone comes from the activity that the phone page filled in, which
            // needs the activity that initData stores only for flag 0; any other flag needs
            // userInfoEntity to be set.
            if(flag==0){
                phone =activity.getPhone(); // 注册
            }else{
                phone=userInfoEntity.getPhone(); // 修改密码
            }
            String registerType="";

            // The progress dialog is shown before the request is sent, and both reply branches in
            // mHandler hide it again.
            if(type==0) {
                //注册
                mView.showDialogProgress("注册中...");
                registerType="0";
            }else{
                mView.showDialogProgress("修改中...");
                registerType="1";
            }

            MYCENTERREGISTER(phone, pwd, invite_code,registerType);

        } else {
            mView.showMessage("不能为空！");
        }
    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {
        if ("MYCENTERREGISTER".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 2).addArguments(1).build(2);
        }
    }

    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies that arrive after detachView are dropped, so the view is never touched once
            // it has been released.
            if (mView == null) {
                return;
            }
            Map<String, Object> map = (Map<String, Object>) msg.obj;
            String strError = "";
            String m_session = "";  // 请求验证信息
            String m_uid = ""; // 用户ID
            switch (msg.what) {
                case 1: // 通讯成功
                    if (map != null) {
                        strError = (String) map.get("ERRORDESTRIPTION");
                        mView.showMessage(strError);
                    }
                    m_session = (String) map.get("m_session");
                    m_uid = (String) map.get("m_uid");
                    // After the server's message is shown, the progress dialog is hidden and close
                    // ends the registration activity with RESULT_OK.
                    mView.hideDialogProgress();
                    mView.close();
                    break;

                case 2:
                    // On failure the dialog is hidden first and then the server's error text is
                    // shown; the page stays open so the user can retry.
                    mView.hideDialogProgress();
                    if (map != null) {
                        strError = (String) map.get("ERRORDESTRIPTION");
                        mView.showMessage(strError);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initData(Activity activity, int type, int flag) {
        // The activity is kept only for flag 0, the only case in which register reads the phone
        // from it.
        if(flag==0) {
            this.activity = (RegisterFragActivity) activity;
        }
        this.type = type;
        this.flag = flag;

        SpannableString agreementTv = new SpannableString("《用户服务协议》");
        // The span uses the activity parameter, not the field, so it has a Context even when flag
        // is not 0; it covers the whole link text from index 0 to its length.
        agreementTv.setSpan(new TextViewSpan<String>("《用户服务协议》", activity), 0, "《用户服务协议》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mView.setAgreementTv(agreementTv);

    }

    public class TextViewSpan<T> extends ClickableSpan {
        private Context mContext;

        public TextViewSpan(String text, Context context) {
            mContext = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Colours the link blue and removes the default underline.
            ds.setColor(mContext.getResources().getColor(R.color.blue));
            ds.setUnderlineText(false); // 去掉下划线
        }

        /**
         * Calls whichever view is attached at click time; the fragment answers by opening the user
         * service agreement page.
         */
        @Override
        public void onClick(View widget) {
            //跳转到用户服务协议
            mView.toAgreementActivity();
        }
    }

}
