/*
 * Connects VerificationPwdFragment to Android. In onCreate it reads the type and flag arguments
 * and creates the progress helper and presenter. It inflates fragment_setpaypwd and, once the view
 * exists, binds the three widgets, hooks the button click and calls afterViews. FragmentBuilder_
 * creates the fragment with its arguments set. onDestroyView clears the view references so a later
 * onCreateView starts fresh.
 */
package com.android.czclub.view.security;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.utils.DialogProgressHelper_;
import com.android.czclub.widget.PasswordInputView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VerificationPwdFragment_ extends VerificationPwdFragment
        implements HasViews, OnViewChangedListener {

    public static final String TYPE_ARG = "type";

    public static final String FLAG_ARG = "flag";

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the listener registered inside init_ attaches to
        // it. The previous notifier is restored afterwards so other components are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the argument fields and the presenter already exist
        // during base-class setup.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups at those times give
        // null widgets.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates the layout here only when the base class supplied no view.
            contentView_ = inflater.inflate(R.layout.fragment_setpaypwd, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        btn_done = null;
        pass_tv = null;
        passwordInputView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        dialogProgressHelper = DialogProgressHelper_.getInstance_(getActivity());
        verificationPwdPresenter = VerificationPwdPresenter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once for each created view; that method binds the widgets and then
        // runs afterViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        btn_done = (Button) hasViews.internalFindViewById(R.id.btn_done);
        pass_tv = (TextView) hasViews.internalFindViewById(R.id.pass_tv);
        passwordInputView = (PasswordInputView) hasViews.internalFindViewById(R.id.passwordInputView);
        // The click hook is added only when the layout contains a btn_done view.
        if (btn_done != null) {
            btn_done.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    VerificationPwdFragment_.this.btn_done();
                }

            });
        }
        // Runs after every view creation, so the presenter's attachView and initData repeat
        // whenever the view is rebuilt.
        afterViews();
    }

    /**
     * Keys missing from the bundle leave type at 0 and flag at null; a null flag is treated as the
     * set-password case.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(TYPE_ARG)) {
                type = args_.getInt(TYPE_ARG);
            }
            if (args_.containsKey(FLAG_ARG)) {
                flag = args_.getString(FLAG_ARG);
            }
        }
    }

    /**
     * For example, builder().flag("0").build() gives a fragment whose flag reads "0" in onCreate,
     * which selects the change path.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, VerificationPwdFragment> {

        @Override
        public VerificationPwdFragment build() {
            VerificationPwdFragment_ fragment_ = new VerificationPwdFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ type(int type) {
            args.putInt(TYPE_ARG, type);
            return this;
        }

        public FragmentBuilder_ flag(String flag) {
            args.putString(FLAG_ARG, flag);
            return this;
        }
    }
}
