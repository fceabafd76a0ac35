/*
 * Wires the presenter's dependencies from a Context and moves the three network request methods
 * onto background tasks. getInstance_ builds a new instance on each call. init_ runs from both the
 * constructor and rebind, so rebind replaces every dependency with ones obtained from the new
 * context. Each overridden request runs the parent method inside a BackgroundExecutor task tagged
 * with its method name; detachView cancels tasks tagged "getCard".
 */
package com.android.czclub.view;

import android.content.Context;

import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;
import com.android.czclub.utils.DialogHintHelper_;

import org.androidannotations.api.BackgroundExecutor;

public final class HomeAPresenter_
        extends HomeAPresenter {

    private Context context_;

    private HomeAPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static HomeAPresenter_ getInstance_(Context context) {
        return new HomeAPresenter_(context);
    }

    /**
     * The three dialog helpers come from three separate getInstance_ calls, and all five fields
     * are filled before any request can run.
     */
    private void init_() {
        userInfoEntity = UserInfoEntity_.getInstance_(context_);
        serverDao = ServerDao_.getInstance_(context_);
        dialogHintHelper = DialogHintHelper_.getInstance_(context_);
        dialogHintHelper2 = DialogHintHelper_.getInstance_(context_);
        dialogHintHelper3 = DialogHintHelper_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void getCard() {
        // The task has id "getCard", no delay and an empty serial. Only the request is sent off
        // the caller's thread, while reply handling goes through mHandler.
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("getCard", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            HomeAPresenter_.super.getCard();
                        } catch (Throwable e) {
                            // Any Throwable from the request goes to the default uncaught
                            // exception handler instead of staying inside the executor.
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }
                });
    }

    @Override
    void GetFriendsInfo(final String contactId) {
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("GetFriendsInfo", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            HomeAPresenter_.super.GetFriendsInfo(contactId);
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }
                });
    }

    @Override
    void getInfo() {
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("getInfo", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            HomeAPresenter_.super.getInfo();
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }
                });
    }
}
