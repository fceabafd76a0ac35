/*
 * Resolves the presenter's ServerDao and UserInfoEntity from a Context and moves both network
 * requests onto BackgroundExecutor. As a result, submit and initData return before the request
 * runs.
 */
package com.android.czclub.view.usercenter;

import android.content.Context;

import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;

import org.androidannotations.api.BackgroundExecutor;

public final class SelectCardPresenter_
        extends SelectCardPresenter {

    private Context context_;

    private SelectCardPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static SelectCardPresenter_ getInstance_(Context context) {
        // Returns a new instance on every call rather than a shared one.
        return new SelectCardPresenter_(context);
    }

    private void init_() {
        mServerDao = ServerDao_.getInstance_(context_);
        userInfoEntity = UserInfoEntity_.getInstance_(context_);
    }

    /**
     * Replaces the context and resolves both dependencies again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void submitInfo(final String bankcardno, final String bankname, final String cardid, final String recommendCode) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Runs the base request off the calling thread, and the reply still reaches
                    // the view through mHandler. Any Throwable goes to the default
                    // uncaught-exception handler instead of being lost inside the executor.
                    SelectCardPresenter_.super.submitInfo(bankcardno, bankname, cardid, recommendCode);
                } catch (Throwable localThrowable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
                }
            }
        });
    }

    @Override
    void getCardType() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The card-type request is handed off in the same way.
                    SelectCardPresenter_.super.getCardType();
                } catch (Throwable localThrowable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
                }
            }
        });
    }
}
