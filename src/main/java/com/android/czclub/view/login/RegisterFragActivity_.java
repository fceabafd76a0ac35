/*
 * Subclass that reads the type extra, creates the presenter, sets the layout, looks up views,
 * wires the left button and then calls afterViews. The view lookup is triggered from
 * setContentView through onViewChangedNotifier_, so afterViews runs only after the views exist.
 * IntentBuilder_ starts this screen from a Context or a support Fragment and carries the type
 * extra.
 */
package com.android.czclub.view.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.czclub.R;
import com.zhl.library.widget.CustomViewPager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterFragActivity_
    extends RegisterFragActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key under which type is passed; injectExtras_ and IntentBuilder_.type use the same string.
     */
    public static final String TYPE_EXTRA = "type";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier while init_ runs so the listener is registered on it,
        // then restores the previous notifier. Setting the layout afterwards fires onViewChanged
        // and then afterViews.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_register);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter must exist before the layout is set, because afterViews attaches to it.
        registerPresenter = RegisterPresenter_.getInstance_(this);
        injectExtras_();
    }

    /**
     * Every setContentView overload notifies, so the view fields are filled whichever one is used.
     */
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

    public static RegisterFragActivity_.IntentBuilder_ intent(Context context) {
        return new RegisterFragActivity_.IntentBuilder_(context);
    }

    public static RegisterFragActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new RegisterFragActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view that is missing leaves its field null; only left_btn is checked before use.
        mPager = ((CustomViewPager) hasViews.internalFindViewById(R.id.customviewpager));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        left_btn = hasViews.internalFindViewById(R.id.left_btn);
        if (left_btn!= null) {
            left_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterFragActivity_.this.left_btn();
                }

            });
        }
        // Runs after every field above is filled, since afterViews uses toolbar, title_tv, type
        // and registerPresenter.
        afterViews();
    }

    private void injectExtras_() {
        // type keeps its default of 0 (register) when there are no extras or no "type" key.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("type")) {
                type = extras_.getInt("type");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads type when a new intent replaces the old one.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RegisterFragActivity_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RegisterFragActivity_.class);
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), RegisterFragActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

        public RegisterFragActivity_.IntentBuilder_ type(int type) {
            // Stored under "type", the key that injectExtras_ reads.
            return super.extra("type", type);
        }

    }

}
