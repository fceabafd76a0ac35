/*
 * Drives the phone step of registration. getCode checks the number, makes a 4-length code locally,
 * starts a 60-second countdown and sends the phone and code to the server with the
 * REGESTSEND-YANCODE method. The server reply comes back through serverDaoRequestListener and is
 * handed, with mHandler, to SCallBackUtil; the handler then shows a toast or the server's error
 * text. toNextPager compares the user's entries with the stored code and phone, and only then
 * gives the phone to RegisterFragActivity and advances. initData must run before getCode or
 * detachView, because it creates the timer.
 */
package com.android.czclub.view.login;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.zhl.library.util.Code;
import com.zhl.library.util.Utility;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

public class RegisterPhonePresenter implements RegisterPhoneContract.Presenter ,IServerDaoRequestListener {

    ServerDao mServerDao;

    private RegisterFragActivity activity;
    private RegisterPhoneContract.View mView;
    private TimeCount mTimeCount;
    private String code;

    @Override
    public void attachView(RegisterPhoneContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        // Relies on initData having created mTimeCount; stopping the timer keeps ticks from
        // reaching a view that is going away.
        mTimeCount.cancel();
        this.mView = null;
        BackgroundExecutor.cancelAll("SendYanCode", true);
    }


    @Override
    public void getCode(String phone) {
        if (!Utility.isEmptyOrNull(phone) && Utility.isHandset(phone)) {
            // The code is kept in this field so that toNextPager can compare the user's entry with
            // exactly what was sent to the server.
            code = Code.getInstance().getNumbersCode(4);

            // The countdown starts before the request is queued, so the view starts counting down
            // even if sending later fails.
            mTimeCount.start();

            SendYanCode(phone);

        }else{
            mView.showMessage("请输入有效手机号码！");
        }
    }

    @Override
    public void toNextPager(String prePhoneNum, String phone, String phoneCode) {

        // The phone format is checked before anything else, so an invalid number gets this message
        // even when a code was entered.
        if (!Utility.isHandset(phone)) {

            mView.showMessage("请输入有效手机号码！");

        }else if (!Utility.isEmptyOrNull(prePhoneNum) && !Utility.isEmptyOrNull(phoneCode)) {

            // The number must match prePhoneNum exactly; editing the phone after requesting a code
            // therefore produces the wrong-code message.
            if (!prePhoneNum.equals(phone)) {

                mView.showMessage("验证码错误！");

                return;
            }
            if (!phoneCode.equals(code)) {
                mView.showMessage("验证码错误！");

                return;
            }

            // The phone is stored on the activity before it advances, so the password page can
            // read it through activity.getPhone() when flag is 0.
            activity.setPhone(phone);

            activity.toNextPager();

        } else {

            mView.showMessage("请输入验证码");
        }
    }

    void SendYanCode(String phoneStr) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("JUDGEMETHOD", "REGESTSEND-YANCODE");  // 请求方法名称
        map.put("m_phoneno", phoneStr);   // 电话号码
        map.put("m_code", code); // 验证码
        map.put("m_flag", "1");
        mServerDao.ServerRequestCallback(map, this);
    }


    @Override
    public void initData(Activity activity, int type) {

        this.activity = (RegisterFragActivity) activity;

        // A 60000 ms timer ticking every 1000 ms, so the view is shown values counting down from
        // about 59 to 0 seconds.
        mTimeCount = new TimeCount(60000, 1000);

    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {
        if ("REGESTSEND-YANCODE".equals(methodName)) { // 发送验证码
            // Only the send-code reply is handled; the result is passed to SCallBackUtil together
            // with mHandler, whose handleMessage shows it on screen.
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 2).addArguments(1).build(2);
        }
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
             // Converts milliseconds to whole seconds by integer division, for example 45800
             // becomes 45; ticks are dropped once the view is detached.
             if(mView!=null) mView.onTimerTick(millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
             if(mView!=null)  mView.onTimerFinish();
        }
    }

    /**
     * Created with the no-argument Handler constructor, so messages run on the looper of the
     * thread that builds the presenter.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, Object> map = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                // Shows a "sent successfully" toast and does not touch the view.
                case 1: // 通讯成功

                    Utility.ToastShowShort("发送成功");

                    break;

                case 2:
                    // Shows the server's ERRORDESTRIPTION text only while a view is attached and a
                    // result map is present.
                    if (map != null && mView != null) {
                        String strError = (String) map.get("ERRORDESTRIPTION");
                        mView.showMessage(strError);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
