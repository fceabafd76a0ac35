/*
 * Builds the phone-number registration page as a subclass of RegisterPhoneFragment and wires it
 * into the fragment lifecycle. In onCreate it reads the "type" argument and creates the presenter
 * and user entity. onCreateView inflates fragment_registerphone unless the base class returns its
 * own view. After onViewCreated, onViewChanged looks up the widgets, routes three buttons to the
 * base click methods and then calls afterViews. onDestroyView drops every view reference, and
 * builder() creates instances with their arguments set.
 */
package com.android.czclub.view.login;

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

public final class RegisterPhoneFragment_
    extends RegisterPhoneFragment
    implements HasViews, OnViewChangedListener
{

    public final static String TYPE_ARG = "type";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's own notifier as the current one, so that the
        // registerOnViewChangedListener call inside init_ attaches this fragment to
        // onViewChangedNotifier_ and to no other notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so type, registerPhonePresenter and userInfoEntity are
        // already set while the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the previous notifier back so that later registrations by other components are not
        // captured by this fragment.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // There is no view before onCreateView or after onDestroyView, so lookups return null and
        // the click-binding blocks skip their listeners.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated with attachToRoot false because the fragment manager adds the returned view
            // to container itself.
            contentView_ = inflater.inflate(R.layout.fragment_registerphone, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these fields stops the fragment from holding a destroyed view tree;
        // onViewChanged binds them again when a new view is created.
        contentView_ = null;
        btn_next = null;
        verification_btn = null;
        registeragreement = null;
        edt_phone = null;
        edt_code = null;
        tv_01 = null;
        mibaoTv = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // getInstance_ builds a new presenter on each call, so every fragment instance gets its
        // own presenter and countdown.
        registerPhonePresenter = RegisterPhonePresenter_.getInstance_(getActivity());
        userInfoEntity = UserInfoEntity_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on this fragment, which was registered in init_, once the view
        // exists and internalFindViewById can find widgets.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        btn_next = ((Button) hasViews.internalFindViewById(R.id.btn_next));
        verification_btn = ((TextView) hasViews.internalFindViewById(R.id.verification_btn));
        registeragreement = ((TextView) hasViews.internalFindViewById(R.id.registeragreement));
        edt_phone = ((EditText) hasViews.internalFindViewById(R.id.edt_phone));
        edt_code = ((EditText) hasViews.internalFindViewById(R.id.edt_code));
        tv_01 = ((TextView) hasViews.internalFindViewById(R.id.tv_01));
        mibaoTv = ((TextView) hasViews.internalFindViewById(R.id.mibaoTv));
        {
            // Each block finds the widget again and attaches a listener only if it exists, so a
            // layout without that id leaves the button without a handler instead of failing.
            View view = hasViews.internalFindViewById(R.id.mibaoTv);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RegisterPhoneFragment_.this.mibaoTv();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.verification_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RegisterPhoneFragment_.this.verification_btn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_next);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RegisterPhoneFragment_.this.btn_next();
                    }

                }
                );
            }
        }
        // Called last so that afterViews sees every widget field and click listener already bound.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A missing bundle or key leaves type at the value it already had; it is not reset.
        if (args_!= null) {
            if (args_.containsKey(TYPE_ARG)) {
                type = args_.getInt(TYPE_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, RegisterPhoneFragment>
    {


        @Override
        public RegisterPhoneFragment build() {
            // Creates the subclass, not the base fragment, so the instance gets the argument
            // injection and view binding defined here.
            RegisterPhoneFragment_ fragment_ = new RegisterPhoneFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ type(int type) {
            // Stored under the same "type" key that injectFragmentArguments_ reads, so
            // builder().type(1).build() gives a fragment whose type is 1 after onCreate.
            args.putInt(TYPE_ARG, type);
            return this;
        }

    }

}
