/*
 * Concrete presenter built by getInstance_, which creates a new instance on each call and injects
 * ServerDao_ from the given context; rebind swaps the context and injects it again. The two
 * request methods are overridden to run the inherited bodies as BackgroundExecutor tasks whose ids
 * match those cancelled in detachView.
 */
package com.android.czclub.view.mainfragment;

import android.content.Context;

import com.android.czclub.server.ServerDao_;

import org.androidannotations.api.BackgroundExecutor;

public final class HomeFPresenter_
    extends HomeFPresenter
{

	private Context context_;

	private HomeFPresenter_(Context context) {
		context_ = context;
		init_();
	}

	public static HomeFPresenter_ getInstance_(Context context) {
		return new HomeFPresenter_(context);
	}

	private void init_() {
		mServerDao = ServerDao_.getInstance_(context_);
	}

	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	@Override
	public void FirstPageCarouselPic() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("FirstPageCarouselPic", 0L, "") {


			@Override
			public void execute() {
				try {
					HomeFPresenter_.super.FirstPageCarouselPic();
				} catch (final Throwable e) {
					// Any throwable is passed to the default uncaught-exception handler on the
					// worker thread.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	@Override
	public void FIRSTPAGESHOW() {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("FIRSTPAGESHOW", 0L, "") {


			@Override
			public void execute() {
				try {
					HomeFPresenter_.super.FIRSTPAGESHOW();
				} catch (final Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

}
