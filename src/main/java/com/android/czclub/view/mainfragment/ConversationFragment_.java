/*
 * Ties ConversationFragment to its layout and view lifecycle. onCreate makes its own notifier
 * current while it registers as listener and creates the presenter. onViewCreated fires that
 * notifier, so onViewChanged binds fields and clicks and then calls afterViews, and onDestroyView
 * drops every view reference. builder() returns a FragmentBuilder_ that makes instances carrying
 * arguments.
 */
package com.android.czclub.view.mainfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.android.czclub.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Fragment subclass that inflates fragment_conversation, binds the views and clicks and creates
 * the presenter.
 */
public final class ConversationFragment_
  extends ConversationFragment
  implements HasViews, OnViewChangedListener
{
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Created before super.onCreate, so the presenter exists before any base lifecycle code runs.
    this.conversationPresenter = ConversationPresenter_.getInstance_(getActivity());
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public <T extends View> T internalFindViewById(int id)
  {
    // The view is null before onCreateView and after onDestroyView, so lookups outside that window
    // return null.
    if (this.contentView_ == null) {
      return null;
    }
    return this.contentView_.findViewById(id);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (this.contentView_ == null) {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      this.contentView_ = inflater.inflate(R.layout.fragment_conversation, container, false);
    }
    return this.contentView_;
  }

  public void onDestroyView()
  {
    super.onDestroyView();
    // The fragment can outlive its view, so these references are cleared rather than left pointing
    // at a destroyed hierarchy.
    this.contentView_ = null;
    this.layout_nav = null;
    this.iv_nav_indicator = null;
    this.viewpager = null;
  }

  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Binding happens only once the view exists; each new view therefore reruns afterViews and
    // with it the presenter's initData.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }

  public void onViewChanged(HasViews hasViews)
  {
    this.layout_nav = ((LinearLayout)hasViews.internalFindViewById(R.id.layout_nav));
    this.iv_nav_indicator = ((ImageView)hasViews.internalFindViewById(R.id.iv_nav_indicator));
    this.viewpager = ((ViewPager)hasViews.internalFindViewById(R.id.viewpager));
    View view_discussion_btn = hasViews.internalFindViewById(R.id.discussion_btn);
    if (view_discussion_btn != null) {
      view_discussion_btn.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          ConversationFragment_.this.discussion_btn();
        }
      });
    }
    View view_rightimg_btn = hasViews.internalFindViewById(R.id.rightimg_btn);
    if (view_rightimg_btn != null) {
      view_rightimg_btn.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          // The clicked button is passed on as the popup's anchor.
          ConversationFragment_.this.rightimg_btn(view);
        }
      });
    }
    afterViews();
  }

  public static class FragmentBuilder_
    extends FragmentBuilder<FragmentBuilder_, ConversationFragment>
  {
    public ConversationFragment build()
    {
      ConversationFragment_ fragment_ = new ConversationFragment_();
      // Arguments collected on the builder become the new fragment's arguments.
      fragment_.setArguments(this.args);
      return fragment_;
    }
  }
}
