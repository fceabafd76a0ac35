/*
 * Supplies MerchantPresenter's context-based parts, the two label colors and the ServerDao,
 * resolved in init_ at construction and again on rebind. BussinessClass runs as a
 * BackgroundExecutor task with the id BussinessClass, which is the id detachView cancels. Any
 * throwable goes to the default uncaught-exception handler.
 */
package com.android.czclub.view.merchant;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.android.czclub.R;
import com.android.czclub.server.ServerDao_;

import org.androidannotations.api.BackgroundExecutor;

public final class MerchantPresenter_ extends MerchantPresenter {
	private Context context_;

	private MerchantPresenter_(Context context) {
		context_ = context;
		init_();
	}

	/**
	 * Each call returns a new instance.
	 */
	public static MerchantPresenter_ getInstance_(Context context) {
		return new MerchantPresenter_(context);
	}

	private void init_() {
		red = ContextCompat.getColor(context_, R.color.red);
		biaoti = ContextCompat.getColor(context_, R.color.biaoti);
		serverDao = ServerDao_.getInstance_(context_);
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	@Override
	void BussinessClass() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("BussinessClass", 0L, "") {
			@Override
			public void execute() {
				try {
					MerchantPresenter_.super.BussinessClass();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

}
