/*
 * Wires a RegisterPwdPresenter with its server access and user info taken from a Context.
 * MYCENTERREGISTER moves the inherited registration request off the calling thread by queueing it
 * on AndroidAnnotations' BackgroundExecutor under the id "MYCENTERREGISTER".
 */
package com.android.czclub.view.login;

import android.content.Context;

import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;

import org.androidannotations.api.BackgroundExecutor;

public final class RegisterPwdPresenter_
  extends RegisterPwdPresenter
{
  private Context context_;
  
  private RegisterPwdPresenter_(Context context)
  {
    this.context_ = context;
    init_();
  }
  
  /**
   * Each call builds a new presenter with its own context.
   */
  public static RegisterPwdPresenter_ getInstance_(Context context)
  {
    return new RegisterPwdPresenter_(context);
  }
  
  private void init_()
  {
    this.mServerDao = ServerDao_.getInstance_(this.context_);
    this.userInfoEntity = UserInfoEntity_.getInstance_(this.context_);
  }
  
  /**
   * Swaps the context and fetches both dependencies again from it.
   */
  public void rebind(Context context)
  {
    this.context_ = context;
    init_();
  }
  
  void MYCENTERREGISTER(final String phone, final String pwd, final String invite_code, final String type)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("MYCENTERREGISTER", 0L, "")
    {
      public void execute()
      {
        try
        {
          RegisterPwdPresenter_.super.MYCENTERREGISTER(phone, pwd, invite_code, type);
        }
        catch (Throwable e)
        {
          // A failure in the background run goes to the default uncaught handler instead of being
          // dropped silently.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
}
