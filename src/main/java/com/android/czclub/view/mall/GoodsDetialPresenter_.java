/*
 * Presenter subclass obtained through getInstance_. Construction copies the two title colors and
 * the server, user, progress and hint helpers from the Context into the parent's fields, and
 * registers for view-change notifications. When notified, it finds the shopping cart, add to cart
 * and buy buttons and sends their clicks to the parent's handlers. The three request methods are
 * overridden to run the parent's code through BackgroundExecutor, so server requests leave the
 * calling thread and results come back through the parent's handler.
 */
package com.android.czclub.view.mall;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.android.czclub.R;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;
import com.android.czclub.utils.DialogHintHelper_;
import com.android.czclub.utils.DialogProgressHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GoodsDetialPresenter_
    extends GoodsDetialPresenter
    implements OnViewChangedListener
{

    private Context context_;

    private GoodsDetialPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static GoodsDetialPresenter_ getInstance_(Context context) {
        return new GoodsDetialPresenter_(context);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        red = ContextCompat.getColor(context_, R.color.red);
        biaoti = ContextCompat.getColor(context_, R.color.biaoti);
        mServerDao = ServerDao_.getInstance_(context_);
        userInfo = UserInfoEntity_.getInstance_(context_);
        mDialogProgressHelper = DialogProgressHelper_.getInstance_(context_);
        dialogHintHelper = DialogHintHelper_.getInstance_(context_);
    }

    /**
     * Switches to a new Context and reloads the colors and helpers from it, replacing the earlier
     * instances.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks that button; only views that are found get a
        // listener.
        View view_shoppingcart_btn = hasViews.internalFindViewById(R.id.shoppingcart_btn);
        View view_add_to_Cart = hasViews.internalFindViewById(R.id.add_to_Cart);
        View view_buy_btn = hasViews.internalFindViewById(R.id.buy_btn);
        if (view_shoppingcart_btn!= null) {
            view_shoppingcart_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GoodsDetialPresenter_.this.shoppingcart_btn();
                }

            }
            );
        }
        if (view_add_to_Cart!= null) {
            view_add_to_Cart.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GoodsDetialPresenter_.this.add_to_Cart();
                }

            }
            );
        }
        if (view_buy_btn!= null) {
            view_buy_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GoodsDetialPresenter_.this.buy_btn();
                }

            }
            );
        }
    }

    @Override
    void AddCart(final int num) {
        // Runs the parent's AddCart as a background task with zero delay; any Throwable goes to
        // the default uncaught exception handler instead of being lost in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("AddCart", 0, "") {


            @Override
            public void execute() {
                try {
                    GoodsDetialPresenter_.super.AddCart(num);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void GoodsDteias(final String goodsId) {
        // Same background wrapping for the detail request, with its JUDGEMETHOD string as the task
        // id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("GOODSDETAIL", 0, "") {


            @Override
            public void execute() {
                try {
                    GoodsDetialPresenter_.super.GoodsDteias(goodsId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void Goodsevaluats(final String goodsId) {
        // The comment request is wrapped the same way, with GOODSEVALUATE as the task id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("GOODSEVALUATE", 0, "") {


            @Override
            public void execute() {
                try {
                    GoodsDetialPresenter_.super.Goodsevaluats(goodsId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
