/*
 * Subclass that supplies the presenter's dependencies from a Context and runs both server requests
 * as BackgroundExecutor tasks, off the calling thread. getInstance_ builds a fresh instance on
 * each call.
 */
package com.android.czclub.view.login;

import android.content.Context;

import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.jpush.JPushSetUtils_;
import com.android.czclub.server.ServerDao_;

import org.androidannotations.api.BackgroundExecutor;

public final class LoginPresenter_
    extends LoginPresenter
{

    private Context context_;

    private LoginPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static LoginPresenter_ getInstance_(Context context) {
        return new LoginPresenter_(context);
    }

    /**
     * Fills the server client, the user entity and the push helper; rebind repeats this for a new
     * Context.
     */
    private void init_() {
        mServerDao = ServerDao_.getInstance_(context_);
        userInfo = UserInfoEntity_.getInstance_(context_);
        mJPushSetUtils = JPushSetUtils_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void login2(final String phone, final String pwd) {
        // Queued under the id "login", the id that detachView cancels; any exception is passed to
        // the default uncaught handler so it is not lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("login", 0L, "") {


            @Override
            public void execute() {
                try {
                    LoginPresenter_.super.login2(phone, pwd);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void UserReg_qq_weixin() {
        // Same pattern, under the id "UserReg_qq_weixin".
        BackgroundExecutor.execute(new BackgroundExecutor.Task("UserReg_qq_weixin", 0L, "") {


            @Override
            public void execute() {
                try {
                    LoginPresenter_.super.UserReg_qq_weixin();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
