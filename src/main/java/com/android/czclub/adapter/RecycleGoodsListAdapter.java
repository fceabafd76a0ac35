package com.android.czclub.adapter;

/**
 * Holds the listener a shop goods page implements to hear that the cart count of its goods
 * changed.
 */
public class RecycleGoodsListAdapter {

    public interface OnShopCartGoodsChangeListener {
        void onNumChange();
    }
}
