/*
 * Extends ShopkeeperManagerFragment with its runtime wiring. In onCreate it injects serverDao,
 * userInfo and the allmoney argument; it then inflates R.layout.fragment_shopkeepermanager, binds
 * the five views once the view exists and calls afterViews. ShopMoneyDetail is overridden to run
 * the parent's request on BackgroundExecutor under the id "ShopMoneyDetail", which is the id the
 * parent cancels in onDestroy. onDestroyView drops the view references, so internalFindViewById
 * returns null until the next onCreateView. FragmentBuilder_ creates instances with the allmoney
 * argument preset.
 */
package com.android.czclub.view.recruitment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.entities.UserInfoEntity_;
import com.android.czclub.server.ServerDao_;
import com.zhl.library.widget.NoScrollListView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopkeeperManagerFragment_ extends ShopkeeperManagerFragment
    implements HasViews, OnViewChangedListener
{

    public final static String ALLMONEY_ARG = "allmoney";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for init_, so registerOnViewChangedListener registers on
        // this fragment's own notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so serverDao, userInfo and allmoney are already set
        // when the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // A view returned by the base class takes precedence, and the layout is inflated only when
        // the base class returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_shopkeepermanager, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the view fields stops the fragment from holding on to the destroyed hierarchy;
        // onViewChanged assigns them again when a new view is created.
        super.onDestroyView();
        contentView_ = null;
        listview = null;
        zuoriTv = null;
        leijiTv = null;
        tv_title = null;
        mainLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        serverDao = ServerDao_.getInstance_(getActivity());
        userInfo = UserInfoEntity_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and calls afterViews, so every time the
        // view is recreated a new money-detail request is sent.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ShopkeeperManagerFragment_.FragmentBuilder_ builder() {
        return new ShopkeeperManagerFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches contentView_, so an id missing from the layout leaves its field
        // null.
        listview = ((NoScrollListView) hasViews.internalFindViewById(R.id.listview));
        zuoriTv = ((TextView) hasViews.internalFindViewById(R.id.zuoriTv));
        leijiTv = ((TextView) hasViews.internalFindViewById(R.id.leijiTv));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        mainLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.mainLayout));
        // afterViews is called only after all five fields are bound, because it uses listview and
        // mainLayout straight away.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // allmoney is set only when the key is present; otherwise it keeps its current value.
            if (args_.containsKey(ALLMONEY_ARG)) {
                allmoney = args_.getString(ALLMONEY_ARG);
            }
        }
    }

    @Override
    void ShopMoneyDetail() {
        // The task carries the id used for cancellation and a zero delay, so the parent's request
        // runs off the calling thread straight away.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("ShopMoneyDetail", 0, "") {


            @Override
            public void execute() {
                try {
                    ShopkeeperManagerFragment_.super.ShopMoneyDetail();
                } catch (Throwable e) {
                    // Any throwable from the request is passed to the default uncaught-exception
                    // handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ShopkeeperManagerFragment_.FragmentBuilder_, ShopkeeperManagerFragment>
    {


        @Override
        public ShopkeeperManagerFragment build() {
            ShopkeeperManagerFragment_ fragment_ = new ShopkeeperManagerFragment_();
            // args holds whatever the setter methods put in, and injectFragmentArguments_ reads
            // allmoney back from it in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Returns the builder itself so that calls can be chained before build.
         */
        public ShopkeeperManagerFragment_.FragmentBuilder_ allmoney(String allmoney) {
            args.putString(ALLMONEY_ARG, allmoney);
            return this;
        }

    }

}
