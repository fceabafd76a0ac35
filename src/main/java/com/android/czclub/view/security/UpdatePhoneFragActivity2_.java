/*
 * Final subclass of UpdatePhoneFragActivity2 that binds its views and provides a way to start it
 * by intent. During onCreate it installs its own OnViewChangedNotifier so that init_ registers
 * this activity as a listener. It then restores the previous notifier and sets the activty_paypwd
 * layout. Each setContentView overload fires the notifier, which runs onViewChanged. That method
 * looks up the pager, toolbar, title and back button, wires the back click to left_btn(), and
 * finally calls afterViews. The nested IntentBuilder_ builds the launch intent from either a
 * Context or a support Fragment.
 */
package com.android.czclub.view.security;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.czclub.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdatePhoneFragActivity2_
    extends UpdatePhoneFragActivity2
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; every setContentView overload fires it, so the view fields are looked
     * up again whenever the content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping this notifier in before init_ makes registerOnViewChangedListener attach the
        // activity to its own notifier instead of whichever one was current; the previous one is
        // put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored and triggers onViewChanged, so the view fields stay
        // null and afterViews has not run until this call.
        setContentView(R.layout.activty_paypwd);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the layout lacks the id; of these four, only left_btn is
        // checked before use.
        mPager = hasViews.internalFindViewById(R.id.customviewpager);
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        left_btn = hasViews.internalFindViewById(R.id.left_btn);
        if (left_btn!= null) {
            left_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdatePhoneFragActivity2_.this.left_btn();
                }

            });
        }
        // Called last so that afterViews sees all four view fields already assigned.
        afterViews();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UpdatePhoneFragActivity2_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from the fragment's activity at construction, and the fragment is
            // kept so results can be routed back to it.
            super(fragment.getActivity(), UpdatePhoneFragActivity2_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment the launch goes through it so the result reaches that fragment;
            // otherwise an Activity context is used with any stored options, and a plain Context
            // starts the activity without a request code, so no result comes back.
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
