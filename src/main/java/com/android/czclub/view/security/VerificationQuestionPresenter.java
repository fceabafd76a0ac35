/*
 * Asks the server for the user's questions and for an answer check, each on a background thread
 * and each sent with the user id and session from UserInfoEntity. Replies come back through
 * serverDaoRequestListener and go to SCallBackUtil with the handler and a message code. The
 * handler then fills the view, turns the host's page or shows the server's ERRORDESTRIPTION text.
 * initData must follow attachView, since replies are dropped while no view is attached.
 */
package com.android.czclub.view.security;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.api.BackgroundExecutor;

/**
 * Loads the user's three security questions (MB-QUESTIONLIST, asked with the session) and sends the
 * answers to MB-QUESTIONCHECK; the host turns to its next page only when the server finds them right.
 */
@EBean
public class VerificationQuestionPresenter implements VerificationQuestionContract.Presenter, IServerDaoRequestListener {
    /**
     * These are the message what values the handler switches on: QUESTIONS fills the question
     * labels and CHECKED turns the host's page.
     */
    private static final int QUESTIONS = 1001;//用户的安全问题
    private static final int CHECKED = 1002;//答案正确

    @Bean
    ServerDao mServerDao;
    @Bean
    UserInfoEntity userInfoEntity;

    private VerificationQuestionContract.View mView;
    /**
     * This is set by initData, which casts the activity it is given and throws ClassCastException
     * if that activity does not implement Host.
     */
    private VerificationQuestionContract.Host activity;

    @Override
    public void attachView(VerificationQuestionContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        // These are the ids on the two @Background methods, and true interrupts a request already
        // running, so queued or running requests stop when the view goes away.
        BackgroundExecutor.cancelAll("questionList", true);
        BackgroundExecutor.cancelAll("questionCheck", true);
    }

    @Override
    public void initData(Activity activity) {
        this.activity = (VerificationQuestionContract.Host) activity;
        // questionList returns at once; the request runs on a background thread and its reply
        // reaches the handler.
        questionList();
    }

    @Override
    public void toNextPager(String answer1, String answer2, String answer3) {
        questionCheck(answer1, answer2, answer3);
    }

    @Background(id = "questionList")
    void questionList() {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "MB-QUESTIONLIST");
        map.put("m_uid", userInfoEntity.userid);
        map.put("m_session", userInfoEntity.session);
        mServerDao.ServerRequestCallback(map, this);
    }

    @Background(id = "questionCheck")
    void questionCheck(String answer1, String answer2, String answer3) {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "MB-QUESTIONCHECK");
        map.put("m_uid", userInfoEntity.userid);
        map.put("m_session", userInfoEntity.session);
        map.put("m_qanswer1", answer1);
        map.put("m_qanswer2", answer2);
        map.put("m_qanswer3", answer3);
        mServerDao.ServerRequestCallback(map, this);
    }

    /**
     * The handler is created on the thread that builds the presenter, so its messages run on that
     * thread's looper. That is the main thread when the fragment's onCreate builds it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, Object> map = (Map<String, Object>) msg.obj;
            // After detachView every reply is dropped, even a successful check, so the page does
            // not turn for a destroyed fragment.
            if (mView == null) {
                return;
            }
            switch (msg.what) {
                case QUESTIONS:
                    mView.setQuestions(DataUtils.getInstance().Obj2String(map.get("m_title1")),
                            DataUtils.getInstance().Obj2String(map.get("m_title2")),
                            DataUtils.getInstance().Obj2String(map.get("m_title3")));
                    break;
                case CHECKED:
                    activity.toNextPager();
                    break;
                case 1:
                    // what 1 carries the server's ERRORDESTRIPTION text, shown as it comes.
                    mView.showMessage((String) map.get("ERRORDESTRIPTION"));
                    break;
            }
        }
    };

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {
        if ("MB-QUESTIONLIST".equals(methodName)) {
            // Both replies take the same path, and only the code given to addArguments tells the
            // handler which one it got: QUESTIONS here, CHECKED below. Any other method name is
            // ignored.
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 1).addArguments(QUESTIONS).build(1);
        } else if ("MB-QUESTIONCHECK".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 1).addArguments(CHECKED).build(1);
        }
    }
}
