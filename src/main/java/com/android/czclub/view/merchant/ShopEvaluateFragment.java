/*
 * Shows a shop's reviews in a list. afterViews sets up an empty adapter and asks the presenter to
 * load comments for shopid, and setGoodsComments swaps in the results. onDestroy detaches the
 * presenter.
 */
package com.android.czclub.view.merchant;

import android.widget.FrameLayout;
import android.widget.ListView;

import com.android.czclub.R;
import com.android.czclub.adapter.GoodsCommentAdapter;
import com.android.czclub.base.BaseFragment;
import com.android.czclub.bean.GoodsCommentBean;

import java.util.ArrayList;

public class ShopEvaluateFragment extends BaseFragment implements ShopEvaluateContract.View {

    String shopid;
    FrameLayout mainLayout;
    ListView listview;

    ShopEvaluatePresenter shopEvaluatePresenter;
    private GoodsCommentAdapter mAdapter ;

    void afterViews() {
        inflater = activity.getLayoutInflater();
        setProgrssLayout(mainLayout);
        // The adapter starts with no data; rows appear once setGoodsComments supplies the list.
        mAdapter= new GoodsCommentAdapter( activity,null,R.layout.item_goodscomment);
        listview.setAdapter(mAdapter);
        shopEvaluatePresenter.attachView(this);
        // attachView comes first so the presenter can call back into this fragment.
        shopEvaluatePresenter.initData(activity,shopid);
    }


    @Override
    public void setGoodsComments(ArrayList<GoodsCommentBean> goodsComments) {
        mAdapter.setmDatas(goodsComments);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        shopEvaluatePresenter.detachView();
    }
}
