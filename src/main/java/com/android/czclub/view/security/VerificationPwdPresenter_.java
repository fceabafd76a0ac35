/*
 * Extends VerificationPwdPresenter with setup and threading. Each getInstance_ call returns a new
 * instance with its ServerDao and UserInfoEntity looked up from the context. setpass and
 * changepass run on background tasks named "setpass" and "changepass", the same ids that
 * detachView cancels.
 */
package com.android.czclub.view.security;

import android.content.Context;

import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;

import org.androidannotations.api.BackgroundExecutor;

public final class VerificationPwdPresenter_
        extends VerificationPwdPresenter {

    private Context context_;

    private VerificationPwdPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static VerificationPwdPresenter_ getInstance_(Context context) {
        return new VerificationPwdPresenter_(context);
    }

    private void init_() {
        serverDao = ServerDao_.getInstance_(context_);
        userInfo = UserInfoEntity_.getInstance_(context_);
    }

    /**
     * Replaces the context and repeats both lookups, so serverDao and userInfo follow the new
     * context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void setpass(final String newpass) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("setpass", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Runs the parent's request on the worker thread; any throwable is forwarded
                    // to the default uncaught exception handler.
                    VerificationPwdPresenter_.super.setpass(newpass);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void changepass(final String newpass) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("changepass", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Handled the same way as setpass, but under the task id "changepass".
                    VerificationPwdPresenter_.super.changepass(newpass);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
