/*
 * Generated subclass that injects a ServerDao for the given context and moves Search onto the
 * AndroidAnnotations background executor.
 */
package com.android.czclub.view.mall;

import android.content.Context;

import com.android.czclub.server.ServerDao_;

import org.androidannotations.api.BackgroundExecutor;

public final class SearchPresenter_
        extends SearchPresenter
{

    private Context context_;

    private SearchPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static SearchPresenter_ getInstance_(Context context) {
        // Each call builds a new instance, so presenters are not shared between screens.
        return new SearchPresenter_(context);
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
    void Search(final String key) {
        // Queued under the id "Search" with no delay, which is the id detachView's cancelAll
        // matches; the call itself returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("Search", 0L, "") {
            @Override
            public void execute() {
                try {
                    SearchPresenter_.super.Search(key);
                } catch (Throwable e) {
                    // Any failure in the request is passed to the default uncaught-exception
                    // handler instead of being swallowed.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
