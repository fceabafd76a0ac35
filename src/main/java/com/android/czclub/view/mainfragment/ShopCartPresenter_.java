/*
 * Fills in ShopCartPresenter's collaborators from a Context and runs its three server requests on
 * BackgroundExecutor tasks, off the calling thread. The task names match the ids that detachView
 * cancels. Any Throwable from a request is passed to the thread's default uncaught-exception
 * handler.
 */
package com.android.czclub.view.mainfragment;

import android.content.Context;

import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;
import com.android.czclub.utils.BigDecimalUtils_;
import com.android.czclub.utils.DialogHintHelper_;
import com.android.czclub.utils.DialogProgressHelper_;

import org.androidannotations.api.BackgroundExecutor;

public final class ShopCartPresenter_ extends ShopCartPresenter {
    /**
     * Used only to obtain the collaborators in init_.
     */
    private Context context_;

    private ShopCartPresenter_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call builds a new presenter, so state such as mDatas is never shared between callers.
     */
    public static ShopCartPresenter_ getInstance_(Context context) {
        return new ShopCartPresenter_(context);
    }

    private void init_() {
        mServerDao = ServerDao_.getInstance_(context_);
        userInfo = UserInfoEntity_.getInstance_(context_);
        bigDecimalUtils = BigDecimalUtils_.getInstance_(context_);
        dialogProgressHelper = DialogProgressHelper_.getInstance_(context_);
        dialogHintHelper = DialogHintHelper_.getInstance_(context_);
    }

    /**
     * Swaps the context and fetches all five collaborators again; the cart data and the view stay
     * as they are.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void YiKaoLaMartShoppingcart() {
        // Delay 0 and serial "" run the request as soon as the executor allows, without queueing
        // it behind other tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("YiKaoLaMartShoppingcart", 0, "") {
            @Override
            public void execute() {
                try {
                    ShopCartPresenter_.super.YiKaoLaMartShoppingcart();
                } catch (Throwable e) {
                    // Routing the error to the default handler keeps it from being lost inside the
                    // executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void DELETESHOPPINGCART(final String items, final String guiges) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("DELETESHOPPINGCART", 0, "") {
            @Override
            public void execute() {
                try {
                    ShopCartPresenter_.super.DELETESHOPPINGCART(items, guiges);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void MODIFYSHOPPINGCART(final String items, final String guiges, final int nu) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("MODIFYSHOPPINGCART", 0, "") {
            @Override
            public void execute() {
                try {
                    ShopCartPresenter_.super.MODIFYSHOPPINGCART(items, guiges, nu);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
