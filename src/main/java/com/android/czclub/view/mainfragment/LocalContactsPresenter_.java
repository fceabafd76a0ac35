/*
 * Subclass that fills the presenter's dependencies from a Context and runs initCantacts and
 * GetMailList on BackgroundExecutor instead of the calling thread. getInstance_ builds a new
 * instance on every call, and rebind swaps the context and resolves the dependencies again.
 * Anything thrown inside either task is passed to the default uncaught-exception handler.
 */
package com.android.czclub.view.mainfragment;

import android.content.Context;

import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;
import com.android.czclub.utils.GetContactsInfo_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

public final class LocalContactsPresenter_
    extends LocalContactsPresenter
{

    private Context context_;

    private LocalContactsPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static LocalContactsPresenter_ getInstance_(Context context) {
        return new LocalContactsPresenter_(context);
    }

    private void init_() {
        mGetContactsInfo = GetContactsInfo_.getInstance_(context_);
        mServerDao = ServerDao_.getInstance_(context_);
        userInfoEntity = UserInfoEntity_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void initCantacts() {
        // Queued with an empty id, so detachView's cancelAll("GetMailList") leaves this task
        // running.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    LocalContactsPresenter_.super.initCantacts();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void GetMailList(final List<String> phones) {
        // The "GetMailList" id is the tag detachView cancels by.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("GetMailList", 0L, "") {


            @Override
            public void execute() {
                try {
                    LocalContactsPresenter_.super.GetMailList(phones);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
