/*
 * Drives the phone verification step for UpdatePhoneFragActivity. getCode validates the number,
 * makes a new code, starts a 60-second countdown and sends the number and code to the server.
 * toNextPager checks the user's entry against that stored code before the activity advances.
 * Server replies reach serverDaoRequestListener, which routes them to mHandler; mHandler shows
 * their ERRORDESTRIPTION text. initData has to run before getCode or detachView, because it
 * creates the timer they both use.
 */
package com.android.czclub.view.security;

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

public class VerificationPhonePresenter2 implements VerificationPhoneContract.Presenter,IServerDaoRequestListener {
    /**
     * Holds the latest code from getCode. It stays null until a valid number is given, so
     * toNextPager refuses every entry before that.
     */
    private String code;
    private VerificationPhoneContract.View mView;
    private TimeCount mTimeCount;
    private static final int UNDATECODE = 1;//验证码回调
    ServerDao mServerDao;
    private UpdatePhoneFragActivity activity;

    @Override
    public void attachView(VerificationPhoneContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // Cancels the countdown before the view is cleared. mTimeCount is null here if initData
        // never ran.
        mTimeCount.cancel();
        mView = null;
        // Drops a pending send queued under the task id "SendYanCode" by the background-running
        // subclass.
        BackgroundExecutor.cancelAll("SendYanCode", true);
    }

    @Override
    public void getCode(String phoneStr) {
        if (Utility.isEmptyOrNull(phoneStr) || !Utility.isHandset(phoneStr)) {
            mView.showMessage("请输入有效手机号码！");
        } else {
            // A fresh code overwrites the previous one on every request, so only the latest sent
            // code is accepted.
            code = Code.getInstance().getNumbersCode(4);
            mTimeCount.start();
            SendYanCode(phoneStr);
        }
    }

    @Override
    public void toNextPager(String prePhoneNum, String phone, String phoneCode) {
        if (!Utility.isHandset(phone)) {
            mView.showMessage("请输入有效手机号码！");
            return;
        }
        if (Utility.isEmptyOrNull(prePhoneNum) || Utility.isEmptyOrNull(phoneCode)) {
            mView.showMessage("请输入验证码");
            return;
        }
        // prePhoneNum and phone must match exactly; a mismatch gets the same wrong-code message as
        // a bad code.
        if (!prePhoneNum.equals(phone)) {
            mView.showMessage("验证码错误！");
            return;
        }
        if (!phoneCode.equals(code)) {
            mView.showMessage("验证码错误！");
            return;
        }
        activity.toNextPager();
    }

    /**
     * Puts the method name, the number, the locally made code and flag "2" into the request.
     * Passing this presenter as listener routes the reply to serverDaoRequestListener.
     */
    void SendYanCode(String phoneStr) {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "REGESTSEND-YANCODE");
        map.put("m_phoneno", phoneStr);
        map.put("m_code", code);
        map.put("m_flag", "2");
        mServerDao.ServerRequestCallback(map, this);
    }


    /**
     * Built with no Looper argument, so it runs on the thread that created the presenter. Messages
     * are ignored after detachView sets mView to null.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mView == null)
                return;
            Map<String, Object> map = null;
            if (msg.obj != null)
                map = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                case UNDATECODE:
                    if (map != null) {
                        String value = (String) map.get("ERRORDESTRIPTION");
                        mView.showMessage(value);
                    }
                    break;
                // What-code 2 is handled the same way as UNDATECODE (1).
                case 2:
                    if (map != null) {
                        String value = (String) map.get("ERRORDESTRIPTION");
                        mView.showMessage(value);
                    }
                    break;
            }
        }
    };

    @Override
    public void initData(Activity activity) {
        this.activity = (UpdatePhoneFragActivity) activity;
        // Counts down 60000 ms with a tick every 1000 ms, roughly 60 updates.
        mTimeCount = new TimeCount(60000L, 1000L);
    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {
        if ("REGESTSEND-YANCODE".equals(methodName)) {
            // Passes the reply, its state and mHandler to SCallBackUtil, together with UNDATECODE,
            // which is a what-code mHandler handles.
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 1).addArguments(UNDATECODE).build(1);
        }
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) { // 计时过程
            if (mView != null) {
                // Converts to whole seconds by integer division, for example 59500 ms to 59.
                mView.onTimerTick(millisUntilFinished / 1000);
            }
        }

        @Override
        public void onFinish() { // 计时完成
            if (mView != null) {
                mView.onTimerFinish();
            }
        }
    }
}
