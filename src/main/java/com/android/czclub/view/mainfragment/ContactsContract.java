/*
 * Declares the contract between the contacts screen and its presenter: the presenter loads data
 * for an Activity, and the resulting contact list comes back through View.setContacts.
 */
package com.android.czclub.view.mainfragment;

import android.app.Activity;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;
import com.android.czclub.entities.ContactEntity;

import java.util.List;

public abstract interface ContactsContract
{
  public static abstract interface Presenter
    extends BasePresenter<ContactsContract.View>
  {
    public abstract void initData(Activity activity);
  }
  
  public static abstract interface View
    extends BaseView
  {
    public abstract void setContacts(List<ContactEntity> contacts);
  }
}
