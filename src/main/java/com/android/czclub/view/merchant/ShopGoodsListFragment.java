/*
 * Lists one category's goods items in a RecyclerView and opens the goods detail screen on a tap.
 * afterViews sets the progress container, builds the adapter over the goodsitemEntities it was
 * given, adds dividers and ends progress once the list is wired up.
 */
package com.android.czclub.view.merchant;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.czclub.R;
import com.android.czclub.adapter.ShopGoodsListAdapter;
import com.android.czclub.base.BaseFragment;
import com.android.czclub.bean.GoodsListBean;
import com.android.czclub.decoration.DividerItemDecoration;
import com.android.czclub.view.mall.GoodsDetialActivity_;

import java.util.ArrayList;

public class ShopGoodsListFragment extends BaseFragment {

    ArrayList<GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity> goodsitemEntities;
    RecyclerView listview;
    FrameLayout maincontain;
    private ShopGoodsListAdapter shopGoodsListAdapter;

    void afterViews() {
        // The inherited inflater is set here, before setProgrssLayout is called with maincontain.
        inflater = getActivity().getLayoutInflater();
        setProgrssLayout(maincontain);
        // The adapter takes the list passed in as goodsitemEntities, with item_goods_list as the
        // row layout.
        shopGoodsListAdapter = new ShopGoodsListAdapter(activity, R.layout.item_goods_list, goodsitemEntities);
        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        listview.setAdapter(shopGoodsListAdapter);
        listview.addItemDecoration(new DividerItemDecoration(activity, 1));
        shopGoodsListAdapter.setOnGoodsItemClickListener(new ShopGoodsListAdapter.OnGoodsItemClickListener() {
            @Override
            public void onGoodsItemClick(GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity data) {
                // Starts the detail screen from this fragment, passing only the tapped item's
                // goods id.
                GoodsDetialActivity_.intent(ShopGoodsListFragment.this).goodsid(data.getGoodsid()).start();
            }
        });
        // Progress ends right after setup, because no loading happens here: the items were already
        // supplied.
        endProgress();
    }
}
