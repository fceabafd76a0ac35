/*
 * Supplies the evaluation presenter's ServerDao from a context and runs ShopEvaList on
 * BackgroundExecutor under the task id "ShopEvaList", which is the id detachView cancels.
 */
package com.android.czclub.view.merchant;

import android.content.Context;

import com.android.czclub.server.ServerDao_;

import org.androidannotations.api.BackgroundExecutor;

public final class ShopEvaluatePresenter_
        extends ShopEvaluatePresenter
{

    private Context context_;

    private ShopEvaluatePresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static ShopEvaluatePresenter_ getInstance_(Context context) {
        // Every call builds a new instance; nothing is shared between callers.
        return new ShopEvaluatePresenter_(context);
    }

    private void init_() {
        mServerDao = ServerDao_.getInstance_(context_);
    }

    /**
     * Swaps the context and fetches a ServerDao for the new one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void ShopEvaList(final String id) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("ShopEvaList", 0 , "") {
            @Override
            public void execute() {
                try {
                    ShopEvaluatePresenter_.super.ShopEvaList(id);
                } catch (Throwable e) {
                    // Any throwable from the request goes to the default uncaught-exception
                    // handler, so it is not silently lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
