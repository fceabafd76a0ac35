/*
 * Subclass of ShareActivity that supplies its wiring. onCreate installs its own view-change
 * notifier while init_ registers this activity and fetches the ServerDao and UserInfoEntity
 * instances, then puts the previous notifier back and sets the layout. Each setContentView
 * override fires onViewChanged, which binds the view fields and click handlers and finally calls
 * afterViews. QRCode is overridden to run the parent's request on a BackgroundExecutor task with
 * the id "QRCode", and IntentBuilder_ starts this class from a context or a support fragment.
 */
package com.android.czclub.view.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.android.czclub.R;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShareActivity_ extends ShareActivity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // registerOnViewChangedListener attaches to whichever notifier is current, so the swap has to
    // surround init_ to tie this activity to its own notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after super.onCreate; through the override below it triggers onViewChanged, so
    // afterViews runs at the end of onCreate.
    setContentView(R.layout.activity_shareapp);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    serverDao = ServerDao_.getInstance_(this);
    userInfoEntity = UserInfoEntity_.getInstance_(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static ShareActivity_.IntentBuilder_ intent(Context context) {
    return new ShareActivity_.IntentBuilder_(context);
  }

  public static ShareActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new ShareActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The casts assume the layout holds these view types under these ids; a mismatch throws
    // ClassCastException here.
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
    guangwangQrcodeImg = ((ImageView) hasViews.internalFindViewById(R.id.guangwangQrcodeImg));
    downloadQrcodeImg = ((ImageView) hasViews.internalFindViewById(R.id.downloadQrcodeImg));
    mainLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.mainLayout));
    rightimg = ((ImageView) hasViews.internalFindViewById(R.id.rightimg));
    rightimg_btn = hasViews.internalFindViewById(R.id.rightimg_btn);
    {
      // The back view is not kept in a field; if the layout lacks it, no back handler is set.
      View view = hasViews.internalFindViewById(R.id.left_btn);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            ShareActivity_.this.left_btn();
          }

        });
      }
    }
    // With no share view in the layout, rightimg_btn is never reachable, but afterViews still
    // dereferences the field.
    if (rightimg_btn!= null) {
      rightimg_btn.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ShareActivity_.this.rightimg_btn();
        }

      });
    }
    // Called last so every field above is bound first; afterViews uses them without null checks.
    afterViews();
  }

  @Override
  void QRCode(final String flag) {
    // Runs the parent's request on a background thread with no delay, under the same id that
    // onDestroy cancels.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("QRCode", 0L, "") {


      @Override
      public void execute() {
        try {
          ShareActivity_.super.QRCode(flag);
        } catch (Throwable e) {
          // A failure in the request goes to the default uncaught exception handler instead of
          // being swallowed.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<ShareActivity_.IntentBuilder_>
  {

    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ShareActivity_.class);
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      // The fragment's activity serves as the context, and the fragment is kept so results can be
      // routed to it.
      super(fragment.getActivity(), ShareActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // A fragment start sends the result back to the fragment; a context that is not an activity
      // cannot receive results, so it falls back to a plain start and the request code is dropped.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
