/*
 * Subclass that runs the presenter's two navigation methods on AndroidAnnotations'
 * BackgroundExecutor instead of on the caller's thread. getInstance_ builds a new instance on each
 * call, holding the given context, which rebind can replace.
 */
package com.android.czclub.view;

import android.content.Context;

import org.androidannotations.api.BackgroundExecutor;

public final class SplashPresenter_ extends SplashPresenter {
    private Context context_;

    /**
     * The constructor is private, so instances come only from getInstance_.
     */
    private SplashPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static SplashPresenter_ getInstance_(Context context) {
        return new SplashPresenter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void StartIntroductoryPage() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SplashPresenter_.super.StartIntroductoryPage();
                } catch (Throwable localThrowable) {
                    // Any throwable from the navigation call is handed to the default
                    // uncaught-exception handler rather than being dropped inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
                }
            }
        });
    }

    @Override
    void StartAppMainPage() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SplashPresenter_.super.StartAppMainPage();
                } catch (Throwable localThrowable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
                }
            }
        });
    }
}
