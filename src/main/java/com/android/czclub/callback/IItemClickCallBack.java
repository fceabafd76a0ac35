package com.android.czclub.callback;

/**
 * A tap on a list row.
 */
public interface IItemClickCallBack<T> {
    void itemClick(T item, int position);
}
