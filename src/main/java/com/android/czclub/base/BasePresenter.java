/*
 * Presenter contract: attachView binds a BaseView subtype, and detachView releases it.
 */
package com.android.czclub.base;

public interface BasePresenter<T extends BaseView> {


    void attachView(T view);

    void detachView();
}
