/*
 * Declares the contract between the conversation screen and its presenter: the presenter builds
 * the fragments, tab titles and navigation indicator, and the view receives them through
 * setViewPager, set_Title and set_nav_indicator.
 */
package com.android.czclub.view.mainfragment;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public abstract interface ConversationContract
{
  public static abstract interface Presenter
    extends BasePresenter<ConversationContract.View>
  {
    public abstract void changTextColor(int index);
    
    /**
     * Takes the host Activity, as ContactsContract.Presenter.initData does.
     */
    public abstract void initData(Activity activity);
    
    public abstract void initFragments();
    
    public abstract void initTitle();
    
    public abstract void init_nav_indicator();
  }
  
  public static abstract interface View
    extends BaseView
  {
    public abstract void setViewPager(List<Fragment> fragments);
    
    public abstract void set_Title(ArrayList<TextView> titles);
    
    public abstract void set_nav_indicator(int index);
  }
}
