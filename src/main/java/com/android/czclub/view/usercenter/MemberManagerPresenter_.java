/*
 * Subclass that injects the server DAO and the user entity into MemberManagerPresenter from a
 * Context. It also moves getInfo onto BackgroundExecutor under the id "getInfo", which is what
 * lets detachView cancel it. getInstance_ returns a new instance on every call, and rebind swaps
 * the context and re-injects both dependencies.
 */
package com.android.czclub.view.usercenter;

import android.content.Context;

import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;

import org.androidannotations.api.BackgroundExecutor;

public final class MemberManagerPresenter_
    extends MemberManagerPresenter
{

    private Context context_;

    private MemberManagerPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static MemberManagerPresenter_ getInstance_(Context context) {
        return new MemberManagerPresenter_(context);
    }

    private void init_() {
        serverDao = ServerDao_.getInstance_(context_);
        userInfo = UserInfoEntity_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void getInfo() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getInfo", 0L , "") {


            @Override
            public void execute() {
                try {
                    MemberManagerPresenter_.super.getInfo();
                } catch (Throwable e) {
                    // Exceptions from the request are passed to the process's default
                    // uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
