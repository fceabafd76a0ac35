/*
 * Supplies the presenter's colours and ServerDao from a Context. It also moves each
 * SearchGetGoodsInfo call onto a BackgroundExecutor thread under the id that detachView cancels.
 */
package com.android.czclub.view.mall;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.android.czclub.R;
import com.android.czclub.server.ServerDao_;

import org.androidannotations.api.BackgroundExecutor;

public final class GoodsListPresenter_
    extends GoodsListPresenter
{

    private Context context_;

    private GoodsListPresenter_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call builds a new instance; nothing is cached.
     */
    public static GoodsListPresenter_ getInstance_(Context context) {
        return new GoodsListPresenter_(context);
    }

    private void init_() {
        biaoti = ContextCompat.getColor(context_, R.color.biaoti);
        red = ContextCompat.getColor(context_, R.color.red);
        mServerDao = ServerDao_.getInstance_(context_);
    }

    /**
     * Replaces the context and reloads the colours and the ServerDao from it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void SearchGetGoodsInfo() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("SearchGetGoodsInfo", 0, "") {


            @Override
            public void execute() {
                try {
                    GoodsListPresenter_.super.SearchGetGoodsInfo();
                } catch (Throwable e) {
                    // Any error from the request goes to the default uncaught exception handler
                    // instead of being lost on the background thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
