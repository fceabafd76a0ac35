/*
 * Subclass that wires the fragment together: it reads the arguments, injects the server, profile
 * and progress helpers, binds the views, attaches click handlers and then calls afterViews. View
 * binding follows the lifecycle. onCreate registers this instance with its own view-change
 * notifier, onViewCreated fires that notifier so onViewChanged looks views up in contentView_, and
 * onDestroyView clears every reference. The two request methods are overridden to run the base
 * versions on BackgroundExecutor under ids that onDestroy cancels. FragmentBuilder_ creates
 * instances with checkflag and money stored as arguments.
 */
package com.android.czclub.view.recruitment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;
import com.android.czclub.utils.DialogProgressHelper_;
import com.zhl.library.widget.NoScrollGridView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ApplyForIIOTFragment_
    extends ApplyForIIOTFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys shared by injectFragmentArguments_ and FragmentBuilder_, so a value written by
     * the builder is read back into the matching field.
     */
    public final static String CHECKFLAG_ARG = "checkflag";
    public final static String MONEY_ARG = "money";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration inside init_ lands on it, then
        // restores the previous notifier afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments and beans are in place before the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, which is why onViewChanged
        // null-checks the views it wires.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the base class's view if it supplies one; otherwise inflates the fragment's layout
        // without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_applyforiiot, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view and every bound widget lets the old hierarchy be released while the
        // fragment itself lives on; they are bound again on the next onViewCreated.
        contentView_ = null;
        idcardTv = null;
        nameEdt = null;
        phoneEdt = null;
        addressEdt = null;
        banknameEdt = null;
        bankcardEdt = null;
        check_layout = null;
        pullToRefreshScrollView = null;
        checkbox4 = null;
        agreement_tv = null;
        noScrollgridview = null;
    }

    /**
     * Registers for view changes, copies the arguments into checkflag and money, and fetches the
     * three beans through their getInstance_ accessors for the host activity.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        serverDao = ServerDao_.getInstance_(getActivity());
        userInfo = UserInfoEntity_.getInstance_(getActivity());
        dialogProgressHelper = DialogProgressHelper_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is the point where onViewChanged runs, once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ApplyForIIOTFragment_.FragmentBuilder_ builder() {
        return new ApplyForIIOTFragment_.FragmentBuilder_();
    }

    /**
     * Looks up each widget in contentView_. check_layout and submit_btn get click listeners only
     * when present, and afterViews runs last so it sees every bound field.
     */
    public void onViewChanged(HasViews hasViews) {
        idcardTv = ((TextView) hasViews.internalFindViewById(R.id.idcardTv));
        nameEdt = ((EditText) hasViews.internalFindViewById(R.id.nameEdt));
        phoneEdt = ((EditText) hasViews.internalFindViewById(R.id.phoneEdt));
        addressEdt = ((EditText) hasViews.internalFindViewById(R.id.addressEdt));
        banknameEdt = ((EditText) hasViews.internalFindViewById(R.id.banknameEdt));
        bankcardEdt = ((EditText) hasViews.internalFindViewById(R.id.bankcardEdt));
        check_layout = hasViews.internalFindViewById(R.id.check_layout);
        pullToRefreshScrollView = ((ScrollView) hasViews.internalFindViewById(R.id.pullToRefreshScrollView));
        checkbox4 = ((CheckBox) hasViews.internalFindViewById(R.id.checkbox4));
        agreement_tv = ((TextView) hasViews.internalFindViewById(R.id.agreement_tv));
        noScrollgridview = ((NoScrollGridView) hasViews.internalFindViewById(R.id.noScrollgridview));
        View view_submit_btn = hasViews.internalFindViewById(R.id.submit_btn);
        if (check_layout!= null) {
            check_layout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ApplyForIIOTFragment_.this.check_layout();
                }

            }
            );
        }
        if (view_submit_btn!= null) {
            view_submit_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ApplyForIIOTFragment_.this.submit_btn();
                }

            }
            );
        }
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A missing bundle or key leaves the field untouched, so checkflag and money stay null
        // unless the builder set them.
        if (args_!= null) {
            if (args_.containsKey(CHECKFLAG_ARG)) {
                checkflag = args_.getString(CHECKFLAG_ARG);
            }
            if (args_.containsKey(MONEY_ARG)) {
                money = args_.getString(MONEY_ARG);
            }
        }
    }

    @Override
    void znwl_openshopmoney() {
        // Queues the base request under the id "znwl_openshopmoney" with no delay and an empty
        // serial; any throwable goes to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("znwl_openshopmoney", 0L, "") {


            @Override
            public void execute() {
                try {
                    ApplyForIIOTFragment_.super.znwl_openshopmoney();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void znwl_openshopSubmit(final String name, final String phone, final String cardno, final String address, final String money, final String bankname, final String bankno) {
        // Follows the same scheme as the amount request; the parameters are final so the task can
        // pass them on to the base method.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("znwl_openshopSubmit", 0L, "") {


            @Override
            public void execute() {
                try {
                    ApplyForIIOTFragment_.super.znwl_openshopSubmit(name, phone, cardno, address, money, bankname, bankno);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ApplyForIIOTFragment_.FragmentBuilder_, ApplyForIIOTFragment>
    {


        @Override
        public ApplyForIIOTFragment build() {
            // Builds the subclass so that injection and binding apply; args collects the values
            // from the setters below.
            ApplyForIIOTFragment_ fragment_ = new ApplyForIIOTFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public ApplyForIIOTFragment_.FragmentBuilder_ checkflag(String checkflag) {
            args.putString(CHECKFLAG_ARG, checkflag);
            return this;
        }

        public ApplyForIIOTFragment_.FragmentBuilder_ money(String money) {
            args.putString(MONEY_ARG, money);
            return this;
        }

    }

}
