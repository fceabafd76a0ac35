/*
 * Binds the contacts fragment to its layout and views and creates its presenter. onCreate builds
 * the presenter and onCreateView inflates fragment_contacts. onViewCreated then looks up the list,
 * index bar and hint view and calls afterViews, and onDestroyView drops those references. Results
 * with request code 1000 reach onResult.
 */
package com.android.czclub.view.mainfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.czclub.R;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactsFragment_
  extends ContactsFragment
  implements HasViews, OnViewChangedListener
{
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public void onCreate(Bundle savedInstanceState)
  {
    // The fragment's own notifier is made current while init_ runs, so the listener registration
    // lands on it; the previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  public <T extends View> T internalFindViewById(int id)
  {
    // Before onCreateView, or after onDestroyView, there is no view to search, so every lookup
    // returns null.
    if (this.contentView_ == null) {
      return null;
    }
    return this.contentView_.findViewById(id);
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // Inflates the layout only when the parent class supplies no view.
    if (this.contentView_ == null) {
      this.contentView_ = inflater.inflate(R.layout.fragment_contacts, container, false);
    }
    return this.contentView_;
  }
  
  public void onDestroyView()
  {
    super.onDestroyView();
    // Clearing the view references lets the destroyed view hierarchy be collected; onViewChanged
    // binds fresh ones for the next view.
    this.contentView_ = null;
    this.recycleView = null;
    this.indexBar = null;
    this.tvSideBarHint = null;
  }
  
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Each fragment instance gets a new presenter built from the host activity.
    this.contactsPresenter = ContactsPresenter_.getInstance_(getActivity());
  }
  
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged, so afterViews runs after every view creation, not once per fragment.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }
  
  public void onViewChanged(HasViews hasViews)
  {
    this.recycleView = ((RecyclerView)hasViews.internalFindViewById(R.id.recycleView));
    this.indexBar = ((IndexBar)hasViews.internalFindViewById(R.id.indexBar));
    this.tvSideBarHint = ((TextView)hasViews.internalFindViewById(R.id.tvSideBarHint));
    afterViews();
  }
  
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1000) {
      onResult(resultCode);
    }
  }
  
  public static class FragmentBuilder_
    extends FragmentBuilder<FragmentBuilder_, ContactsFragment>
  {
    public ContactsFragment build()
    {
      ContactsFragment_ fragment_ = new ContactsFragment_();
      fragment_.setArguments(this.args);
      return fragment_;
    }
  }
}
