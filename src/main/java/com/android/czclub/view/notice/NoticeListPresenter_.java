/*
 * Subclass of NoticeListPresenter that gets its ServerDao from a Context. It runs NoticeListdata
 * on a background executor under the NoticeListdatas id, which is the id that detachView cancels.
 */
package com.android.czclub.view.notice;

import android.content.Context;

import com.android.czclub.server.ServerDao_;

import org.androidannotations.api.BackgroundExecutor;

public final class NoticeListPresenter_
    extends NoticeListPresenter
{

    private Context context_;

    private NoticeListPresenter_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call builds a new presenter; nothing is shared between callers.
     */
    public static NoticeListPresenter_ getInstance_(Context context) {
        return new NoticeListPresenter_(context);
    }

    private void init_() {
        mServerDao = ServerDao_.getInstance_(context_);
    }

    /**
     * Switching the context also replaces mServerDao with one obtained for the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void NoticeListdata() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("NoticeListdatas", 0, "") {


            @Override
            public void execute() {
                try {
                    NoticeListPresenter_.super.NoticeListdata();
                } catch (Throwable e) {
                    // Failures go to the default uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
