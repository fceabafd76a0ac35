/*
 * Generated subclass that injects a ServerDao for the given context and moves MartClassify onto
 * the AndroidAnnotations background executor.
 */
package com.android.czclub.view.mall;

import android.content.Context;

import com.android.czclub.server.ServerDao_;

import org.androidannotations.api.BackgroundExecutor;

public final class SecondLvlCalssificationPresenter_
        extends SecondLvlCalssificationPresenter
{

    private Context context_;

    private SecondLvlCalssificationPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static SecondLvlCalssificationPresenter_ getInstance_(Context context) {
        // Each call builds a new instance, so every fragment gets its own presenter.
        return new SecondLvlCalssificationPresenter_(context);
    }

    private void init_() {
        mServerDao = ServerDao_.getInstance_(context_);
    }

    /**
     * Replaces the context and obtains a new ServerDao for it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void MartClassify() {
        // Queued under the id "MartClassify2" with no delay, the same id detachView cancels; the
        // call returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MartClassify2", 0L, "") {
            @Override
            public void execute() {
                try {
                    SecondLvlCalssificationPresenter_.super.MartClassify();
                } catch (Throwable e) {
                    // Any failure in the request is passed to the default uncaught-exception
                    // handler instead of being swallowed.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
