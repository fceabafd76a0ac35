/*
 * Extends RegisterPhonePresenter to give it a ServerDao tied to a Context and to run SendYanCode
 * off the calling thread. Each getInstance_ call returns a new instance, and rebind swaps the
 * context and fetches the ServerDao again.
 */
package com.android.czclub.view.login;

import android.content.Context;

import com.android.czclub.server.ServerDao_;

import org.androidannotations.api.BackgroundExecutor;

public final class RegisterPhonePresenter_
    extends RegisterPhonePresenter
{

    private Context context_;

    private RegisterPhonePresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static RegisterPhonePresenter_ getInstance_(Context context) {
        return new RegisterPhonePresenter_(context);
    }

    private void init_() {
        mServerDao = ServerDao_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void SendYanCode(final String phoneStr) {
        // The task id "SendYanCode" is the one detachView passes to BackgroundExecutor.cancelAll,
        // so a request still waiting is cancelled when the view detaches.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("SendYanCode", 0, "") {


            @Override
            public void execute() {
                try {
                    RegisterPhonePresenter_.super.SendYanCode(phoneStr);
                } catch (Throwable e) {
                    // Errors on the worker thread are passed to the default uncaught-exception
                    // handler rather than being silently lost.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
