package com.android.czclub.view.security;

import android.app.Activity;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;

/**
 * Contract between the security-question page and its presenter, and the pager that hosts the page.
 */
public interface VerificationQuestionContract {

    interface View extends BaseView {

        void setQuestions(String question1, String question2, String question3);
    }

    interface Presenter extends BasePresenter<View> {

        void toNextPager(String answer1, String answer2, String answer3);
        void initData(Activity activity);
    }

    /**
     * The pager activity (UpdateLoginPwdFragActivity, UpdatePhoneFragActivity2) that turns to its next page.
     */
    interface Host {

        void toNextPager();
    }
}
