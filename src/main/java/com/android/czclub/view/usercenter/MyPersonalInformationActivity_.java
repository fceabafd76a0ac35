/*
 * Wires the personal info screen at run time. It obtains the presenter bean before the parent's
 * onCreate and sets activity_mypersonalinformation. On each content change it binds four view
 * fields and six click handlers, then calls afterViews. onActivityResult sends results by request
 * code to onImage or onCrop, so both the image pick and the crop come back through here.
 * IntentBuilder_ starts this subclass from a Context or a Fragment, routing any result to the
 * fragment when one was given.
 */
package com.android.czclub.view.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.czclub.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyPersonalInformationActivity_
        extends MyPersonalInformationActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is current only during init_ and the parent's onCreate, which is
        // when the listener gets registered; the previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_mypersonalinformation);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter must exist before afterViews, which calls attachView and initData on it.
        presenter = MyPersonalInfomationPresenter_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant fires onViewChanged, so the fields, listeners and afterViews
        // are refreshed whenever the content is replaced.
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

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are bound before afterViews, because the View callbacks that the presenter
        // drives write to nickname_tv and headimg.
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        mainLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.mainLayout));
        headimg = ((ImageView) hasViews.internalFindViewById(R.id.headimg));
        nickname_tv = ((TextView) hasViews.internalFindViewById(R.id.nickname_tv));
        {
            View view = hasViews.internalFindViewById(R.id.left_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyPersonalInformationActivity_.this.left_btn();
                    }
                });
            }
        }
        {
            // headimg_layout, nickname_layout, card_layout and profession_layout have no fields;
            // they act only as click targets, and each one is skipped if it is absent from the
            // layout.
            View view = hasViews.internalFindViewById(R.id.headimg_layout);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyPersonalInformationActivity_.this.headimg_layout();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.nickname_layout);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyPersonalInformationActivity_.this.nickname_layout();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.card_layout);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyPersonalInformationActivity_.this.card_layout();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.profession_layout);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyPersonalInformationActivity_.this.profession_layout();
                    }
                });
            }
        }
        {
            // exit_btn hands the logout to the presenter.
            View view = hasViews.internalFindViewById(R.id.exit_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyPersonalInformationActivity_.this.exit_btn();
                    }
                });
            }
        }
        // Called after every binding, so afterViews and the presenter see a fully wired screen.
        afterViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent's handling runs first. Request codes other than the two cases below get no
        // further action here.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE:
                // Both handlers receive the raw resultCode and decide for themselves what a cancel
                // means: onImage returns early, while onCrop passes the code to the presenter.
                MyPersonalInformationActivity_.this.onImage(resultCode, data);
                break;
            case com.soundcloud.android.crop.Crop.REQUEST_CROP:
                MyPersonalInformationActivity_.this.onCrop(resultCode, data);
                break;
        }
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyPersonalInformationActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyPersonalInformationActivity_.class);
            // Kept so that startForResult can deliver the result to this fragment.
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment takes priority. An Activity context starts for a result with any stored
            // options, and any other Context starts without one, so requestCode is lost in that
            // case.
            if (fragmentSupport_ != null) {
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
