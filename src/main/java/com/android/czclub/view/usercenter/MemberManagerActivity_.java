/*
 * Subclass that wires MemberManagerActivity into the AndroidAnnotations runtime. It injects the
 * presenter and the user entity, looks up every view after the layout is set, attaches click
 * listeners and then calls afterViews. onCreate installs its own notifier around init_, and each
 * setContentView overload fires that notifier, which calls onViewChanged. onActivityResult routes
 * the two request codes to the parent's result handlers. IntentBuilder_ starts the screen from a
 * Context or from a support Fragment.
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

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.android.czclub.R;
import com.android.czclub.entities.UserInfoEntity_;
import com.zhl.library.widget.NoScrollListView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MemberManagerActivity_
    extends MemberManagerActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap must bracket init_ so that registerOnViewChangedListener attaches this
        // activity to onViewChangedNotifier_ rather than to whichever notifier was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
                init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
                // Called after super.onCreate, so the setContentView chain reaches onViewChanged
                // and afterViews only after the base class is created and the presenter is already
                // injected.
                setContentView(R.layout.activity_membermanager);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look views up through the HasViews interface; it returns null when an
        // id is absent from the layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each activity instance gets its own presenter, because getInstance_ constructs a new one
        // on every call.
        memberManagerPresenter = MemberManagerPresenter_.getInstance_(this);
        userInfoEntity = UserInfoEntity_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so a second setContentView call rebinds all fields and runs
        // afterViews again, which re-attaches the presenter and reloads the data.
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
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        balance_tv = ((TextView) hasViews.internalFindViewById(R.id.balance_tv));
        left_btn = hasViews.internalFindViewById(R.id.left_btn);
        rightimg_btn = hasViews.internalFindViewById(R.id.rightimg_btn);
        rightimg = ((ImageView) hasViews.internalFindViewById(R.id.rightimg));
        mainLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.mainLayout));
        listview = ((NoScrollListView) hasViews.internalFindViewById(R.id.listview));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        cardNameTv = ((TextView) hasViews.internalFindViewById(R.id.cardNameTv));
        // The withdraw and recharge buttons are not kept as fields; they are looked up only to
        // attach listeners.
        View view_withdraw_btn = hasViews.internalFindViewById(R.id.withdraw_btn);
        View view_recharge_btn = hasViews.internalFindViewById(R.id.recharge_btn);
        // The null checks let a layout that lacks a given button skip its listener instead of
        // crashing.
        if (rightimg_btn!= null) {
            rightimg_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemberManagerActivity_.this.rightimg_btn();
                }

            }
            );
        }
        if (left_btn!= null) {
            left_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemberManagerActivity_.this.left_btn();
                }

            }
            );
        }
        if (view_withdraw_btn!= null) {
            view_withdraw_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemberManagerActivity_.this.withdraw_btn();
                }

            }
            );
        }
        if (view_recharge_btn!= null) {
            view_recharge_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemberManagerActivity_.this.recharge_btn();
                }

            }
            );
        }
        // Runs last, after every field is assigned and every listener is attached, because
        // afterViews dereferences those fields.
        afterViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 and 101 equal REQUESTCODE_RECHARGE and REQUESTCODE_WITHDRAW in the parent; any other
        // code is ignored after the super call.
        switch (requestCode) {
            case  100 :
                //充值
                onResult(resultCode);
                break;
            case  101 :
                //提现
                onResult2(resultCode);
                break;
        }
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MemberManagerActivity_.class);
        }

        /**
         * fragment.getActivity() supplies the context, and the fragment itself is kept so that the
         * result returns to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MemberManagerActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment launch delivers the result to the fragment, and an Activity context uses
            // ActivityCompat with any stored options. Any other Context can only start the
            // activity plainly, so no result comes back.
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
