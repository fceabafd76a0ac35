/*
 * Final subclass of VerificationPhoneFragment that reads its argument, obtains its beans, inflates
 * its layout and binds five views. onCreate makes the instance notifier current while init_
 * registers the listener, injects type and fetches the presenter and user entity for the host
 * activity. onCreateView stores the root, and onViewCreated notifies the listener. onViewChanged
 * then performs the lookups, wires the code and next buttons, and calls afterViews. onDestroyView
 * clears these references. FragmentBuilder_ builds fragments carrying a type argument.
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

public final class VerificationPhoneFragment_
    extends VerificationPhoneFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Key used both when the builder writes type and when injectFragmentArguments_ reads it back.
     */
    public final static String TYPE_ARG = "type";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this instance's notifier
        // is swapped in first and the old one restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // No root exists before onCreateView or after onDestroyView, so every lookup then returns
        // null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may already supply a root; fragment_registerphone is inflated only when
        // it returns null, and it is not attached to the container here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_registerphone, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, view fields stay null until the next onViewCreated rebinds them.
        contentView_ = null;
        btn_next = null;
        verification_btn = null;
        edt_phone = null;
        edt_code = null;
        tv_01 = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // Beans come from getInstance_ with the host activity, which is already attached when
        // onCreate runs.
        verificationPhonePresenter = VerificationPhonePresenter_.getInstance_(getActivity());
        userInfoEntity = UserInfoEntity_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after super.onViewCreated, once contentView_ is set, so the lookups in
        // onViewChanged can succeed.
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
        if (verification_btn!= null) {
            verification_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VerificationPhoneFragment_.this.verification_btn();
                }

            });
        }
        if (btn_next!= null) {
            btn_next.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    VerificationPhoneFragment_.this.btn_next();
                }

            });
        }
        // Called after both click handlers are attached; it runs again on each view recreation,
        // repeating attachView and initData.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(TYPE_ARG)) {
                // When the bundle lacks the key, type stays 0.
                type = args_.getInt(TYPE_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, VerificationPhoneFragment>
    {


        @Override
        public VerificationPhoneFragment build() {
            VerificationPhoneFragment_ fragment_ = new VerificationPhoneFragment_();
            // type(...) must be called before build(), because the args bundle is handed to the
            // fragment here.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ type(int type) {
            args.putInt(TYPE_ARG, type);
            return this;
        }

    }

}
