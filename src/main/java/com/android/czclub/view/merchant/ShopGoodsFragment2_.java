/*
 * Adds view lookup, color loading and argument injection to the category-based goods fragment.
 * onCreate reads four colors and the Serializable goodsListBean argument. onViewCreated binds
 * content_frame, maincontain and goods_category_list, then calls afterViews, which builds the
 * category list from that bean. The nested builder is how callers pass the bean in. onDestroyView
 * clears the view references.
 */
package com.android.czclub.view.merchant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.czclub.R;
import com.android.czclub.bean.GoodsListBean;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopGoodsFragment2_
        extends ShopGoodsFragment2
        implements HasViews, OnViewChangedListener
{


    /**
     * Bundle key shared by the builder, which stores the bean, and injectFragmentArguments_, which
     * reads it back.
     */
    public final static String GOODS_LIST_BEAN_ARG = "goodsListBean";

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is installed while init_ registers this fragment as listener. The
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // There is no content view before onCreateView or after onDestroyView, so lookups then
        // return null.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment_shopgoods2 is inflated only when the superclass returns no view of its own.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_shopgoods2, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Clearing the references releases the destroyed view tree while the fragment object stays
        // around.
        content_frame = null;
        maincontain = null;
        goods_category_list = null;
    }


    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The colors are resolved through the host activity during onCreate, which requires the
        // fragment to be attached by then.
        background_gray = ContextCompat.getColor(getActivity(), R.color.background_gray);
        biaoti = ContextCompat.getColor(getActivity(), R.color.biaoti);
        white = ContextCompat.getColor(getActivity(), R.color.white);
        red = ContextCompat.getColor(getActivity(), R.color.red);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        content_frame = (FrameLayout) hasViews.internalFindViewById(R.id.content_frame);
        maincontain = (FrameLayout) hasViews.internalFindViewById(R.id.maincontain);
        goods_category_list = (RecyclerView) hasViews.internalFindViewById(R.id.goods_category_list);
        // afterViews goes on to setdata, which uses goods_category_list and goodsListBean, so both
        // must be set up before this call.
        afterViews();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // Without the key, goodsListBean keeps its previous value.
            if (args_.containsKey(GOODS_LIST_BEAN_ARG)) {
                goodsListBean = ((GoodsListBean) args_.getSerializable(GOODS_LIST_BEAN_ARG));
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder <FragmentBuilder_, ShopGoodsFragment2>
    {

        @Override
        public ShopGoodsFragment2 build() {
            ShopGoodsFragment2_ fragment_ = new ShopGoodsFragment2_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ goodsListBean(GoodsListBean goodsListBean) {
            // The bean is stored as Serializable, so it survives in the fragment's arguments and
            // is read back in onCreate.
            args.putSerializable(GOODS_LIST_BEAN_ARG, goodsListBean);
            return this;
        }

    }

}
