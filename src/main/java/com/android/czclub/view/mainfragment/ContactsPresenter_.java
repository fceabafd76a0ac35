/*
 * Builds a ContactsPresenter from a Context by fetching its server access and user info. Its three
 * server requests run on AndroidAnnotations' BackgroundExecutor instead of the caller's thread.
 * Each task id matches one that detachView cancels, so detaching stops them.
 */
package com.android.czclub.view.mainfragment;

import android.content.Context;

import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;

import org.androidannotations.api.BackgroundExecutor;

public final class ContactsPresenter_
  extends ContactsPresenter
{
  private Context context_;
  
  private ContactsPresenter_(Context context)
  {
    this.context_ = context;
    init_();
  }
  
  public static ContactsPresenter_ getInstance_(Context context)
  {
    // Every call returns a new presenter; the fragment keeps the one it gets.
    return new ContactsPresenter_(context);
  }
  
  private void init_()
  {
    this.serverDao = ServerDao_.getInstance_(this.context_);
    this.userInfo = UserInfoEntity_.getInstance_(this.context_);
  }
  
  /**
   * Replaces the context and fetches both dependencies again from it.
   */
  public void rebind(Context context)
  {
    this.context_ = context;
    init_();
  }
  
  void GetDiscussionList()
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("GetDiscussionList", 0L, "")
    {
      public void execute()
      {
        try
        {
          ContactsPresenter_.super.GetDiscussionList();
        }
        catch (Throwable e)
        {
          // A failing request goes to the default uncaught handler instead of being dropped
          // silently.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
  
  void GetGroupList()
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("GetGroupList", 0L, "")
    {
      public void execute()
      {
        try
        {
          ContactsPresenter_.super.GetGroupList();
        }
        catch (Throwable e)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
  
  /**
   * Besides initData, the fragment's refresh event also reaches this method, and it too runs in
   * the background.
   */
  void getInfo()
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("getInfo", 0L, "")
    {
      public void execute()
      {
        try
        {
          ContactsPresenter_.super.getInfo();
        }
        catch (Throwable e)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
}
