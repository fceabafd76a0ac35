/*
 * Creates the presenter with its helpers taken from a Context and moves UPDATENC onto a background
 * thread. Each getInstance_ call builds a new presenter, and rebind swaps the Context and fetches
 * the dialog helpers, user entity and ServerDao again.
 */
package com.android.czclub.view.usercenter;

import android.content.Context;

import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;
import com.android.czclub.utils.DialogHintHelper_;
import com.android.czclub.utils.DialogProgressHelper_;

import org.androidannotations.api.BackgroundExecutor;

public final class MyPersonalInfomationPresenter_
        extends MyPersonalInfomationPresenter {

    private Context context_;

    private MyPersonalInfomationPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static MyPersonalInfomationPresenter_ getInstance_(Context context) {
        return new MyPersonalInfomationPresenter_(context);
    }

    private void init_() {
        mDialogHintHelper = DialogHintHelper_.getInstance_(context_);
        userInfoEntity = UserInfoEntity_.getInstance_(context_);
        dialogprogress = DialogProgressHelper_.getInstance_(context_);
        serverDao = ServerDao_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void UPDATENC(final String content, final String flag) {
        // The task id UPDATENC is the one detachView cancels. The parent method only builds the
        // request and calls serverDao, and any throwable goes to the default uncaught exception
        // handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("UPDATENC", 0L, "") {
            @Override
            public void execute() {
                try {
                    MyPersonalInfomationPresenter_.super.UPDATENC(content, flag);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
