/*
 * Gives the order-list fragment its argument handling, lifecycle wiring, view binding and
 * background threading for the server calls. A caller builds it through FragmentBuilder_, which
 * stores the "state" argument that onCreate reads back into the state field before the parent's
 * onCreate runs. Once onCreateView returns a root view, onViewCreated fires the notifier, which
 * calls onViewChanged to bind mainLayout and listview, attach the row click handler and then call
 * afterViews. The four overridden order actions each run the parent's body on a BackgroundExecutor
 * thread, and onActivityResult routes request codes 400 and 300 to the evaluation and payment
 * handlers.
 */
package com.android.czclub.view.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.android.czclub.R;
import com.android.czclub.bean.GoodsOrderBean;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;
import com.android.czclub.utils.DialogProgressHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AllOrderFragment_
    extends AllOrderFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument key for the order state; the builder and injectFragmentArguments_ both use this
     * same literal.
     */
    public final static String STATE_ARG = "state";
    /**
     * Root view of the fragment. It is null before onCreateView and after onDestroyView, so view
     * lookups in those windows return null rather than stale views.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in only around init_ and super.onCreate, so the
        // registration in init_ lands on this fragment's notifier; the previous one is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root view supplied by the parent class takes precedence; the fallback layout is
        // inflated only when the parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_list_d_10, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and the bound views lets the destroyed view hierarchy be released
        // while the fragment instance lives on; onViewChanged rebinds them on the next
        // onViewCreated.
        contentView_ = null;
        mainLayout = null;
        listview = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are injected here, during onCreate and before any view exists, so state is
        // already set when afterViews runs.
        injectFragmentArguments_();
        mServerDao = ServerDao_.getInstance_(getActivity());
        mDialogProgressHelper = DialogProgressHelper_.getInstance_(getActivity());
        userInfo = UserInfoEntity_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanseState) {
        super.onViewCreated(view, savedInstanseState);
        // Triggers onViewChanged, which depends on contentView_ already being set by onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AllOrderFragment_.FragmentBuilder_ builder() {
        return new AllOrderFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mainLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.mainLayout));
        listview = ((ListView) hasViews.internalFindViewById(R.id.listview));
        if (listview!= null) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Takes the clicked row's item from the adapter and casts it to
                    // GoodsOrderBean, so the list adapter must hold GoodsOrderBean items.
                    listview(((com.android.czclub.bean.GoodsOrderBean) adapterView.getAdapter().getItem(i)));
                }

            }
            );
        }
        // afterViews runs only after both views are bound and the click listener is attached.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey("state")) {
                // If the key is absent or there are no arguments, state keeps whatever value the
                // field already had.
                state = args_.getString("state");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 400 goes to onEvaluationResult and 300 to onPayResult; any other code is
        // only passed to the parent.
        switch (requestCode) {
            case  400 :
                onEvaluationResult(resultCode);
                break ;
            case  300 :
                onPayResult(resultCode);
                break ;
        }
    }

    @Override
    void backMoney(final GoodsOrderBean goodsOrderBean) {
        // The string is the task id, the handle BackgroundExecutor.cancelAll uses to cancel tasks
        // by id; delay 0 and an empty serial mean the task starts at once and is not queued behind
        // others.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("AFTERMONEYCANCEL", 0, "") {


            @Override
            public void execute() {
                try {
                    AllOrderFragment_.super.backMoney(goodsOrderBean);
                } catch (Throwable e) {
                    // Anything thrown on the worker thread is passed to the default
                    // uncaught-exception handler instead of being dropped silently.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void confirm(final GoodsOrderBean goodsOrderBean) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("AFTERMONEYCONFIRM", 0, "") {


            @Override
            public void execute() {
                try {
                    AllOrderFragment_.super.confirm(goodsOrderBean);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void cancel(final GoodsOrderBean goodsOrderBean, final String sign) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("BEFORMONEYCANCEL", 0, "") {


            @Override
            public void execute() {
                try {
                    AllOrderFragment_.super.cancel(goodsOrderBean, sign);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void OrderListByState() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("ORDERLISTBYSTATE", 0, "") {


            @Override
            public void execute() {
                try {
                    AllOrderFragment_.super.OrderListByState();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<AllOrderFragment_.FragmentBuilder_, AllOrderFragment>
    {


        @Override
        public AllOrderFragment build() {
            AllOrderFragment_ fragment_ = new AllOrderFragment_();
            // The builder's argument bundle becomes the fragment's arguments, which
            // injectFragmentArguments_ reads in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public AllOrderFragment_.FragmentBuilder_ state(String state) {
            // For example, builder().state(s).build() yields a fragment whose state field equals s
            // after onCreate.
            args.putString("state", state);
            return this;
        }

    }

}
