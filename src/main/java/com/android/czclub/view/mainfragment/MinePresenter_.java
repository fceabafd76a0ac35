/*
 * Subclass of MinePresenter built from a Context, which fills userInfoEntity from UserInfoEntity_
 * for that context; rebind replaces the context and fills the field again.
 */
package com.android.czclub.view.mainfragment;

import android.content.Context;

import com.android.czclub.entities.UserInfoEntity_;

public final class MinePresenter_
  extends MinePresenter
{

  private Context context_;

  private MinePresenter_(Context context) {
    context_ = context;
    init_();
  }

  public static MinePresenter_ getInstance_(Context context) {
    return new MinePresenter_(context);
  }

  private void init_() {
    userInfoEntity = UserInfoEntity_.getInstance_(context_);
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }

}
