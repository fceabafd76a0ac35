/*
 * Fills the presenter's server and user beans from a context. It runs the two request methods as
 * BackgroundExecutor tasks named after their @Background ids.
 */
package com.android.czclub.view.security;

import android.content.Context;

import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;

import org.androidannotations.api.BackgroundExecutor;

public final class VerificationQuestionPresenter_
        extends VerificationQuestionPresenter {

    private Context context_;

    private VerificationQuestionPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static VerificationQuestionPresenter_ getInstance_(Context context) {
        // Every call returns a new presenter, so state such as the attached view belongs to one
        // caller.
        return new VerificationQuestionPresenter_(context);
    }

    private void init_() {
        mServerDao = ServerDao_.getInstance_(context_);
        userInfoEntity = UserInfoEntity_.getInstance_(context_);
    }

    /**
     * Swaps the context and fetches both collaborators again from the new one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void questionList() {
        // The task id "questionList" is the one detachView cancels; with zero delay the task runs
        // as soon as the executor can.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("questionList", 0L, "") {
            @Override
            public void execute() {
                try {
                    VerificationQuestionPresenter_.super.questionList();
                } catch (Throwable e) {
                    // Anything the request throws goes to the default uncaught handler rather than
                    // vanishing in the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void questionCheck(final String answer1, final String answer2, final String answer3) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("questionCheck", 0L, "") {
            @Override
            public void execute() {
                try {
                    VerificationQuestionPresenter_.super.questionCheck(answer1, answer2, answer3);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
