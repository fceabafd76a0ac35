/*
 * Shows a shop's goods as a category list, with the selected category's items shown in a child
 * fragment. setdata collects one category per data entry, fills the category list and selects the
 * first entry. Each tap then puts a ShopGoodsListFragment holding that category's items into
 * content_frame. oldPosition stops a repeated tap on the current category from rebuilding the
 * child list.
 */
package com.android.czclub.view.merchant;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.czclub.R;
import com.android.czclub.adapter.RecycleGoodsCategoryListAdapter;
import com.android.czclub.base.BaseFragment;
import com.android.czclub.bean.GoodsListBean;
import com.android.czclub.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsFragment2 extends BaseFragment {


    GoodsListBean goodsListBean;
    FrameLayout content_frame;
    FrameLayout maincontain;
    RecyclerView goods_category_list;
    /**
     * Color values that ShopGoodsFragment2_ loads from resources during onCreate.
     */
    int background_gray, biaoti, white, red;

    private RecycleGoodsCategoryListAdapter mGoodsCategoryListAdapter;
    private List<GoodsListBean.DataEntity.GoodscatrgoryEntity> goodscatrgoryEntities = new ArrayList<>();
    /**
     * -1 means nothing is selected yet, so the first setCheckedView(0) always goes through.
     */
    private int oldPosition = -1;

    void afterViews() {
        setdata();
    }

    public void setdata() {
        // Clearing first keeps a repeated setdata call from duplicating categories in the
        // adapter's list.
        goodscatrgoryEntities.clear();
        for (GoodsListBean.DataEntity data : goodsListBean.getData()) {
            goodscatrgoryEntities.add(data.getGoodscatrgory());
        }
        mGoodsCategoryListAdapter = new RecycleGoodsCategoryListAdapter(goodscatrgoryEntities, activity);
        goods_category_list.setLayoutManager(new LinearLayoutManager(getContext()));
        goods_category_list.setAdapter(mGoodsCategoryListAdapter);
        goods_category_list.addItemDecoration(new DividerItemDecoration(activity, 1));
        mGoodsCategoryListAdapter.setOnItemClickListener(new RecycleGoodsCategoryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(android.view.View v, int position) {
                // The child list is swapped before the adapter is told the new checked position.
                setCheckedView(position);
                mGoodsCategoryListAdapter.setCheckPosition(position);
            }
        });
        setCheckedView(0);
    }


    public void startFragmentAdd(Fragment targetFragment) {


        // The child fragment manager ties the item list to this fragment. replace removes
        // whichever list fragment content_frame held before.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.content_frame, targetFragment).commit();
    }

    /**
     * 设置选项卡的状态
     */
    private void setCheckedView(int position) {
        if (oldPosition == position) {
            return;
        }
        oldPosition = position;
        // Example: tapping position 2 after position 0 builds a list fragment from the third data
        // entry's goods items and swaps it in; tapping 2 again returns early at the oldPosition
        // check.
        startFragmentAdd(ShopGoodsListFragment_.builder().goodsitemEntities((ArrayList<GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity>) goodsListBean.getData().get(position).getGoodscatrgory().getGoodsitem()).build());
    }

}
