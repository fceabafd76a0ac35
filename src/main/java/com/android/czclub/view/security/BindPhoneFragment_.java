/*
 * Builds BindPhoneFragment with its three dependencies in onCreate and inflates fragment_bindphone
 * when the parent gives no view. Once the view exists it binds the view fields and click listeners
 * and calls afterViews. SendYanCode and UpdateUserinfo run on BackgroundExecutor. contentView_
 * holds the root only between onCreateView and onDestroyView, and view lookups return null outside
 * that window. FragmentBuilder_ creates new instances with their arguments.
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
import com.android.czclub.server.ServerDao_;
import com.android.czclub.utils.DialogProgressHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BindPhoneFragment_ extends BindPhoneFragment implements HasViews, OnViewChangedListener {

    /**
     * Root view, set in onCreateView and cleared in onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is made current so init_ registers the fragment on it; the old
        // one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so lookups return null and
        // onViewChanged leaves the fields null and attaches no listeners.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used if it returns one; otherwise the layout is inflated with
        // attachToRoot false, since the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_bindphone, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields are cleared along with the root and are bound again on the next
        // onViewCreated.
        contentView_ = null;
        btn_next = null;
        verification_btn = null;
        edt_phone = null;
        edt_code = null;
        tv_01 = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Uses getActivity(), which is available here because onCreate runs after the fragment is
        // attached.
        userInfoEntity = UserInfoEntity_.getInstance_(getActivity());
        mServerDao = ServerDao_.getInstance_(getActivity());
        dialogProgressHelper = DialogProgressHelper_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once the view exists, which binds the fields and then calls
        // afterViews.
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
                    BindPhoneFragment_.this.verification_btn();
                }

            });
        }
        if (btn_next!= null) {
            btn_next.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BindPhoneFragment_.this.btn_next();
                }

            });
        }
        // Runs on every view creation, so mTimeCount is rebuilt each time the view is recreated.
        afterViews();
    }

    @Override
    void SendYanCode(final String phoneStr) {
        // The task id "SendYanCode" is the one onDestroy cancels.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("SendYanCode", 0, "") {


            @Override
            public void execute() {
                try {
                    BindPhoneFragment_.super.SendYanCode(phoneStr);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }

        });
    }

    @Override
    void UpdateUserinfo(final String updateContent) {
        // Queued under the id "UpdateUserinfo", and the caller returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("UpdateUserinfo", 0, "") {


            @Override
            public void execute() {
                try {
                    BindPhoneFragment_.super.UpdateUserinfo(updateContent);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, BindPhoneFragment>
    {


        @Override
        public BindPhoneFragment build() {
            // Creates the subclass so that injection and view binding happen, and attaches the
            // arguments collected by FragmentBuilder.
            BindPhoneFragment_ fragment_ = new BindPhoneFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
