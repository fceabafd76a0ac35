/*
 * Extends VerificationPhonePresenter2 with construction and threading. getInstance_ makes a new
 * instance on every call and looks up its ServerDao from the given context. SendYanCode runs on a
 * background task whose id "SendYanCode" matches the one detachView cancels.
 */
package com.android.czclub.view.security;

import android.content.Context;

import com.android.czclub.server.ServerDao_;

import org.androidannotations.api.BackgroundExecutor;

public final class VerificationPhonePresenter2_
        extends VerificationPhonePresenter2 {

    private Context context_;

    private VerificationPhonePresenter2_(Context context) {
        context_ = context;
        init_();
    }

    public static VerificationPhonePresenter2_ getInstance_(Context context) {
        return new VerificationPhonePresenter2_(context);
    }

    private void init_() {
        mServerDao = ServerDao_.getInstance_(context_);
    }

    /**
     * Swaps in the new context and fetches the ServerDao again for it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void SendYanCode(final String phoneStr) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("SendYanCode", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Runs the parent's request on the worker thread; any throwable is forwarded
                    // to the default uncaught exception handler.
                    VerificationPhonePresenter2_.super.SendYanCode(phoneStr);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
