/*
 * Shows nearby shops in a list and lets the user narrow them by shop type and sort them by
 * distance. NearFPresenter loads the shops and pushes them back through setNearShops, and it
 * supplies the shop type entries through setPopData. Both filter pop-ups call back into this
 * class. Each callback combines shopType and distanceType into one string flag, sets that flag and
 * an id on the presenter, and asks it to reload. afterViews needs every view field and
 * nearFPresenter to be set beforehand.
 */
package com.android.czclub.view.mainfragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.adapter.NearShopAdapter;
import com.android.czclub.base.BaseFragment;
import com.android.czclub.bean.DialogListBean;
import com.android.czclub.bean.ShopBean;
import com.android.czclub.popwindow.ChooseDistanceTypePopWindow;
import com.android.czclub.popwindow.ChooseShopTypePopWindow;
import com.android.czclub.utils.DialogProgressHelper;
import com.android.czclub.view.merchant.MerchantActivity_;
import com.zhl.library.util.Utility;

import java.util.ArrayList;
import java.util.List;

public class NearFragment extends BaseFragment implements NearFContract.View, ChooseShopTypePopWindow.clickBack {
    /**
     * Position last chosen in the distance pop-up. A value of 1 selects the far-to-near flags, and
     * any other value selects the near-to-far ones.
     */
    private int distanceType = 0;
    /**
     * Holds 0 while no shop type filter is active and 1 once a type with an id is chosen. It is
     * paired with distanceType to pick the flag; for example, shopType 1 with distanceType 1 gives
     * "2".
     */
    private int shopType = 0;
    NearFPresenter nearFPresenter;
    FrameLayout mainLayout;
    Toolbar toolbar;
    TextView title_tv;
    View left_btn;
    TextView shop_type_tv;
    TextView distanceType_tv;
    ListView listview;
    private ChooseShopTypePopWindow popTypewindow;
    private ChooseDistanceTypePopWindow chooseDistanceTypePopWindow;
    RelativeLayout shoptype_layout;
    RelativeLayout distanceType_layout;

    void afterViews() {
        inflater = getActivity().getLayoutInflater();
        setProgrssLayout(mainLayout);
        this.setHasOptionsMenu(true);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        if (((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        left_btn.setVisibility(View.GONE);
        title_tv.setText("周边");

        // The adapter starts with no data. It must exist before the presenter is attached and
        // started, because setNearShops writes straight into it.
        mAdapter = new NearShopAdapter(getActivity(), null, R.layout.item_near_shop);
        listview.setAdapter(mAdapter);
        nearFPresenter.attachView(this);
        // The starting query uses flag "1" (all types, near to far, as distanceType 0 shows) with
        // an empty id, meaning no shop type filter.
        nearFPresenter.setFlag("1");
        nearFPresenter.setId("");
        nearFPresenter.initData(activity);
    }

    /**
     * Opens the merchant screen for the tapped shop.
     */
    void listview(ShopBean listBean) {
        MerchantActivity_.intent(this).shopBean(listBean).start();
    }


    private NearShopAdapter mAdapter;

    @Override
    public void setNearShops(ArrayList<ShopBean> nearShopList) {
        // Replaces the adapter's whole list rather than appending to it, then redraws.
        mAdapter.setmDatas(nearShopList);
        mAdapter.notifyDataSetChanged();
    }

    void shop_type() {
        nearFPresenter.showPopWindow();
    }

    @Override
    public void showErrorMessage(String error) {
        super.showErrorMessage(error);
        showEmpty(error);
    }

    @Override
    public void showMessage(String text) {
        super.showMessage(text);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the attachView pairing made in afterViews.
        nearFPresenter.detachView();
    }
    DialogProgressHelper dialogProgressHelper;

    @Override
    public void showDialogProgress(String msg) {
        super.showDialogProgress(msg);
        dialogProgressHelper.showProgress(msg);
    }

    @Override
    public void hideDialogProgress() {
        super.hideDialogProgress();
        dialogProgressHelper.cancelProgress();
    }

    /**
     * Builds the type pop-up anchored to shoptype_layout from the presenter's entries and
     * registers this fragment as its listener, so a pick comes back through back(). The pop-up is
     * rebuilt on every call.
     */
    @Override
    public void setPopData(List<DialogListBean> shoptypeList) {
        popTypewindow = new ChooseShopTypePopWindow(getActivity(), shoptype_layout, shoptypeList);
        popTypewindow.setmIUpdateListener(this);
    }

    @Override
    public void back(DialogListBean listBean) {
        dialogProgressHelper.showProgress("筛选中");
        nearFPresenter.setId(listBean.id);
        // An entry whose id is empty or null resets to no type filter and restores the default
        // label. The flag still follows the current distance order; for example, distanceType 1
        // gives "0".
        if (Utility.isEmptyOrNull(listBean.id)){
            shopType = 0;
            if (distanceType == 1)
                nearFPresenter.setFlag("0");
            else
                nearFPresenter.setFlag("1");
            shop_type_tv.setText("商户类型");
        }
        else {
            // Any other id turns the type filter on: distanceType 1 yields "2" and any other
            // distance yields "3". The label shows the entry's name.
            shopType = 1;
            if (distanceType == 1)
                nearFPresenter.setFlag("2");
            else
                nearFPresenter.setFlag("3");
            shop_type_tv.setText(listBean.name);
        }
        nearFPresenter.getData();
        // The pop-up is closed only after the reload has been requested, and only if it is still
        // showing.
        if (popTypewindow != null && popTypewindow.isShowing()) {
            popTypewindow.dismiss();
        }
    }

    void shop_distance(){
        // Tapping the distance tab while its pop-up is open just closes it; otherwise a fresh
        // pop-up is built each time.
        if(chooseDistanceTypePopWindow!=null&&chooseDistanceTypePopWindow.isShowing()){
            chooseDistanceTypePopWindow.dismiss();
        }
        else {
            chooseDistanceTypePopWindow = new ChooseDistanceTypePopWindow(getActivity(), distanceType_layout);
            chooseDistanceTypePopWindow.setmIUpdateListener(new ChooseDistanceTypePopWindow.clickBack() {
                @Override
                public void clickback(int position) {
                    // The clicked position is stored as is, so it also steers later type picks in
                    // back(). Position 1 maps to flag "0" or "2", and anything else to "1" or "3",
                    // depending on shopType.
                    distanceType = position;
                    if (distanceType == 1){
                        if (shopType == 0 )
                            nearFPresenter.setFlag("0");
                        else
                            nearFPresenter.setFlag("2");
                        distanceType_tv.setText("由远到近");
                    }
                    else {
                        if (shopType == 0 )
                            nearFPresenter.setFlag("1");
                        else
                            nearFPresenter.setFlag("3");
                        distanceType_tv.setText("由近到远");
                    }
                    nearFPresenter.getData();
                    chooseDistanceTypePopWindow.dismiss();
                }
            });
        }
    }




}
