/*
 * Subclass of UpdateBankCardActivity that supplies its wiring. onCreate swaps in its own
 * view-change notifier while init_ registers this activity and fetches the progress dialog helper,
 * user record and ServerDao, then restores the previous notifier and sets the layout. Every
 * setContentView override fires onViewChanged, which binds the view fields, attaches the back and
 * save click handlers and a text watcher on the card number field, and finally calls afterViews.
 * UpdateUserinfo is overridden to run the parent's request on a BackgroundExecutor task with the
 * id "UpdateUserinfo", and IntentBuilder_ starts this class from a context or a support fragment.
 */
package com.android.czclub.view.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.android.czclub.R;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;
import com.android.czclub.utils.DialogProgressHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdateBankCardActivity_ extends UpdateBankCardActivity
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
    // Runs after super.onCreate; the override below then triggers onViewChanged, so afterViews
    // runs at the end of onCreate.
    setContentView(R.layout.activity_updatebankcard);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The helpers are in place before any view callback runs, since right_btn and the handler use
    // them without null checks.
    dialogProgressHelper = DialogProgressHelper_.getInstance_(this);
    userInfoEntity = UserInfoEntity_.getInstance_(this);
    serverDao = ServerDao_.getInstance_(this);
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

  public static UpdateBankCardActivity_.IntentBuilder_ intent(Context context) {
    return new UpdateBankCardActivity_.IntentBuilder_(context);
  }

  public static UpdateBankCardActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new UpdateBankCardActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The casts assume the layout holds these view types under these ids; a mismatch throws
    // ClassCastException here.
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
    bank_layout = ((LinearLayout) hasViews.internalFindViewById(R.id.bank_layout));
    bankCardTypeTv = ((TextView) hasViews.internalFindViewById(R.id.bankCardTypeTv));
    bankNameTv = ((TextView) hasViews.internalFindViewById(R.id.bankNameTv));
    right_btn = hasViews.internalFindViewById(R.id.right_btn);
    bank_edt = ((EditText) hasViews.internalFindViewById(R.id.bank_edt));
    bankcardno_edt = ((EditText) hasViews.internalFindViewById(R.id.bankcardno_edt));
    right_tv = ((TextView) hasViews.internalFindViewById(R.id.right_tv));
    {
      // The back view is not kept in a field; if the layout lacks it, no back handler is set.
      View view = hasViews.internalFindViewById(R.id.left_btn);
      if (view!= null) {
        view.setOnClickListener(new View.OnClickListener() {


          @Override
          public void onClick(View view) {
            UpdateBankCardActivity_.this.left_btn();
          }

        });
      }
    }
    // Without a save view the form can never be submitted, although afterViews still dereferences
    // the field.
    if (right_btn!= null) {
      right_btn.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          UpdateBankCardActivity_.this.right_btn();
        }

      });
    }
    {
      // The card number field is looked up again as a TextView; only afterTextChanged does work,
      // so bankcardno_edt gets the full text after every change, including changes made with
      // setText.
      TextView view = ((TextView) hasViews.internalFindViewById(R.id.bankcardno_edt));
      if (view!= null) {
        view.addTextChangedListener(new TextWatcher() {


          @Override
          public void afterTextChanged(Editable s) {
            UpdateBankCardActivity_.this.bankcardno_edt(s);
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
          }

        });
      }
    }
    // Called last so every field and listener above is in place; afterViews uses the fields
    // without null checks.
    afterViews();
  }

  @Override
  void UpdateUserinfo() {
    // Runs the parent's request on a background thread with no delay, under the id that onDestroy
    // cancels.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("UpdateUserinfo", 0L, "") {


      @Override
      public void execute() {
        try {
          UpdateBankCardActivity_.super.UpdateUserinfo();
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
      extends ActivityIntentBuilder<UpdateBankCardActivity_.IntentBuilder_>
  {

    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, UpdateBankCardActivity_.class);
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      // The fragment's activity serves as the context, and the fragment is kept so results can be
      // routed to it.
      super(fragment.getActivity(), UpdateBankCardActivity_.class);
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
