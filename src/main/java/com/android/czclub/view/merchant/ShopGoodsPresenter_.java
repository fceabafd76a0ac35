/*
 * Adds a stored Context on top of ShopGoodsPresenter. getInstance_ creates a new instance on each
 * call, and rebind replaces the context; init_ is empty, so both only store the context.
 */
package com.android.czclub.view.merchant;

import android.content.Context;

public final class ShopGoodsPresenter_
    extends ShopGoodsPresenter
{

    private Context context_;

    private ShopGoodsPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static ShopGoodsPresenter_ getInstance_(Context context) {
        return new ShopGoodsPresenter_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
