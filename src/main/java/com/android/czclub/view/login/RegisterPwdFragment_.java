/*
 * Builds the password page as a subclass of RegisterPwdFragment and wires it into the fragment
 * lifecycle. In onCreate it reads the "type" and "flag" arguments and creates a progress-dialog
 * helper and the presenter. onCreateView inflates fragment_registerpwd unless the base class
 * returns its own view. After onViewCreated, onViewChanged looks up the widgets, sends done clicks
 * to btn_done() and then calls afterViews. onDestroyView drops every view reference, and builder()
 * sets the arguments.
 */
package com.android.czclub.view.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.utils.DialogProgressHelper_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterPwdFragment_
    extends RegisterPwdFragment
    implements HasViews, OnViewChangedListener
{

    public final static String FLAG_ARG = "flag";
    public final static String TYPE_ARG = "type";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's own notifier while init_ registers the listener, then restores
        // the old one, so registration stays with this instance only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so type, flag, the helper and the presenter already
        // exist while the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null while no view exists, so the click block below skips the done button
        // instead of failing.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated with attachToRoot false because the fragment manager attaches the returned
            // view itself.
            contentView_ = inflater.inflate(R.layout.fragment_registerpwd, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view and widget fields so they are not held after the view is destroyed; the
        // next onViewChanged binds them again.
        contentView_ = null;
        agreement_tv = null;
        btn_done = null;
        edt_referralCode = null;
        edt_rePwd = null;
        edt_pwd = null;
        layout_referralCode = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        dialogProgressHelper = DialogProgressHelper_.getInstance_(getActivity());
        // getInstance_ builds a new presenter for each fragment instance.
        registerPwdPresenter = RegisterPwdPresenter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment once widgets can be found in contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        agreement_tv = ((TextView) hasViews.internalFindViewById(R.id.agreement_tv));
        btn_done = ((Button) hasViews.internalFindViewById(R.id.btn_done));
        edt_referralCode = ((EditText) hasViews.internalFindViewById(R.id.edt_referralCode));
        edt_rePwd = ((EditText) hasViews.internalFindViewById(R.id.edt_rePwd));
        edt_pwd = ((EditText) hasViews.internalFindViewById(R.id.edt_pwd));
        layout_referralCode = ((LinearLayout) hasViews.internalFindViewById(R.id.layout_referralCode));
        {
            // The listener is set only if btn_done exists in the inflated layout.
            View view = hasViews.internalFindViewById(R.id.btn_done);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RegisterPwdFragment_.this.btn_done();
                    }

                }
                );
            }
        }
        // Called after all fields are bound, because afterViews uses layout_referralCode and
        // agreement_tv at once.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Each key is applied only if present, so a bundle without flag leaves flag unchanged
            // while type is still read.
            if (args_.containsKey(TYPE_ARG)) {
                type = args_.getInt(TYPE_ARG);
            }
            if (args_.containsKey(FLAG_ARG)) {
                flag = args_.getInt(FLAG_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, RegisterPwdFragment>
    {


        @Override
        public RegisterPwdFragment build() {
            // Returns the subclass so the argument injection and view binding defined here take
            // effect.
            RegisterPwdFragment_ fragment_ = new RegisterPwdFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ type(int type) {
            args.putInt(TYPE_ARG, type);
            return this;
        }

        public FragmentBuilder_ flag(int flag) {
            // Saved under FLAG_ARG; RegisterPresenter passes 0 here, which makes the presenter
            // read the phone from the activity.
            args.putInt(FLAG_ARG, flag);
            return this;
        }

    }

}
