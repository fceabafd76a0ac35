/*
 * Final subclass of VerificationPhoneFragment2 that injects its argument and beans, inflates its
 * layout and binds views and clicks. In onCreate the instance notifier is current while init_
 * registers the listener, reads the type argument and fetches the presenter and user entity
 * through getInstance_. onCreateView keeps the root view, and onViewCreated fires the notifier.
 * That runs onViewChanged, which finds six views, attaches three click handlers and calls
 * afterViews. onDestroyView clears the root and view fields. FragmentBuilder_ creates instances
 * with type stored in the argument bundle.
 */
package com.android.czclub.view.security;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.entities.UserInfoEntity_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VerificationPhoneFragment2_
    extends VerificationPhoneFragment2
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key shared by the builder's type setter and injectFragmentArguments_.
     */
    public final static String TYPE_ARG = "type";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is current only while init_ and super.onCreate run, so the registration in
        // init_ attaches to it; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null before onCreateView and after onDestroyView; onViewChanged tolerates that
        // through its null checks.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root from the superclass takes priority; only when it is null is
        // fragment_registerphone inflated, without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_registerphone, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields are reassigned on the next onViewChanged, so they are null between
        // onDestroyView and a new onViewCreated.
        contentView_ = null;
        btn_next = null;
        verification_btn = null;
        edt_phone = null;
        edt_code = null;
        tv_01 = null;
        mibaoTv = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // getActivity() is read in onCreate, which follows attachment, so the host activity is
        // available for these look-ups.
        verificationPhonePresenter = VerificationPhonePresenter2_.getInstance_(getActivity());
        userInfoEntity = UserInfoEntity_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only once the root exists, so internalFindViewById searches contentView_ instead
        // of returning null.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        btn_next = ((Button) hasViews.internalFindViewById(R.id.btn_next));
        verification_btn = ((TextView) hasViews.internalFindViewById(R.id.verification_btn));
        edt_phone = ((EditText) hasViews.internalFindViewById(R.id.edt_phone));
        edt_code = ((EditText) hasViews.internalFindViewById(R.id.edt_code));
        tv_01 = ((TextView) hasViews.internalFindViewById(R.id.tv_01));
        mibaoTv = ((TextView) hasViews.internalFindViewById(R.id.mibaoTv));
        if (mibaoTv!= null) {
            mibaoTv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VerificationPhoneFragment2_.this.mibaoTv();
                }

            });
        }
        if (verification_btn!= null) {
            verification_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VerificationPhoneFragment2_.this.verification_btn();
                }

            });
        }
        if (btn_next!= null) {
            btn_next.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VerificationPhoneFragment2_.this.btn_next();
                }

            });
        }
        // Runs after the listeners are set, and again each time the view is recreated, so
        // attachView and initData repeat per view creation.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Without the key, type keeps its default of 0.
            if (args_.containsKey(TYPE_ARG)) {
                type = args_.getInt(TYPE_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, VerificationPhoneFragment2>
    {


        @Override
        public VerificationPhoneFragment2 build() {
            VerificationPhoneFragment2_ fragment_ = new VerificationPhoneFragment2_();
            // The arguments are set on the new fragment before it is returned, so type(...) calls
            // must come before build().
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ type(int type) {
            args.putInt(TYPE_ARG, type);
            return this;
        }

    }

}
