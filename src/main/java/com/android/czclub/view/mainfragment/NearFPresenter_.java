/*
 * Subclass of NearFPresenter created from a Context, which supplies mServerDao and moves both
 * server requests off the calling thread. NearbyShop and getType each queue the base method on
 * BackgroundExecutor, and the nearby-shop task carries the id NEARYSHOP that detachView cancels.
 * Any Throwable from a request goes to the default uncaught exception handler.
 */
package com.android.czclub.view.mainfragment;

import android.content.Context;

import com.android.czclub.server.ServerDao_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.BackgroundExecutor.Task;

public final class NearFPresenter_
  extends NearFPresenter
{

  private Context context_;

  private NearFPresenter_(Context context) {
    context_ = context;
    init_();
  }

  public static NearFPresenter_ getInstance_(Context context) {
    return new NearFPresenter_(context);
  }

  private void init_() {
    mServerDao = ServerDao_.getInstance_(context_);
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  @Override
  void NearbyShop(final String addrLong, final String arrdLat) {
    // The id NEARYSHOP lets BackgroundExecutor.cancelAll in detachView find this task; zero delay
    // and an empty serial key let it run at once without queuing behind other tasks.
    BackgroundExecutor.execute(new Task("NEARYSHOP", 0, "") {


      @Override
      public void execute() {
        try {
          NearFPresenter_.super.NearbyShop(addrLong, arrdLat);
        } catch (Throwable e) {
          Thread .getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  void getType() {
    // Empty id, zero delay and empty serial key: the task runs at once and alongside other tasks.
    BackgroundExecutor.execute(new Task("", 0, "") {


      @Override
      public void execute() {
        try {
          NearFPresenter_.super.getType();
        } catch (Throwable e) {
          Thread .getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

}
