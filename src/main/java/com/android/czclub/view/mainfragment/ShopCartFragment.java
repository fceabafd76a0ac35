/*
 * Shopping cart screen that shows the cart as expandable shop groups with goods rows and leaves
 * the cart logic to ShopCartPresenter. In afterViews the presenter is attached, given to the
 * adapter as its check and count-change listener, and initialised. It reports back through the
 * ShopCartContract.View methods. The cart reloads when the page becomes visible after setup and
 * when a submit event arrives on the event bus, in both cases only while logged in. Each reload
 * also resets the edit label and the settle button text. afterViews needs all view fields and
 * injected helpers to be set first.
 */
package com.android.czclub.view.mainfragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.adapter.ShopcartSwipAdapter;
import com.android.czclub.application.App;
import com.android.czclub.base.BaseFragment;
import com.android.czclub.bean.ShopBean;
import com.android.czclub.bean.ShopCartChildBean;
import com.android.czclub.bean.ShopCartGroupBean;
import com.android.czclub.entities.MEventIndex;
import com.android.czclub.utils.BigDecimalUtils;
import com.android.czclub.utils.DialogProgressHelper;
import com.android.czclub.view.mall.GoodsDetialActivity_;
import com.android.czclub.view.mall.MultSubmitOrderActivity_;
import com.android.czclub.view.merchant.MerchantActivity_;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopCartFragment extends BaseFragment implements ShopCartContract.View {
    private ShopcartSwipAdapter mAdapter;
    /**
     * Reset to 0 on every reload, together with the right-hand label going back to "编辑".
     */
    private int rightType = 0;

    DialogProgressHelper dialogProgressHelper;
    BigDecimalUtils mBigDecimalUtils;
    ShopCartPresenter shopCartPresenter;
    FrameLayout maincontain2;
    Toolbar toolbar;
    TextView title_tv;
    TextView right_tv;
    RelativeLayout right_btn;
    View left_btn;
    ExpandableListView exListView;
    TextView total_tv;
    CheckBox checkbox;
    Button settle_btn;
    Button delete_btn;

    void afterViews() {
        inflater = getActivity().getLayoutInflater();
        setProgrssLayout(maincontain2);
        this.setHasOptionsMenu(true);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        if (((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        left_btn.setVisibility(View.GONE);
        right_btn.setVisibility(View.GONE);
        right_tv.setText("编辑");
        title_tv.setText("购物车");

        shopCartPresenter.attachView(this);

        mAdapter = new ShopcartSwipAdapter(activity, null);
        // Row checks and quantity changes from the adapter go straight to the presenter, which is
        // attached just above.
        mAdapter.setCheckInterface(shopCartPresenter);
        mAdapter.setModifyCountInterface(shopCartPresenter);
        exListView.setAdapter(mAdapter);

        shopCartPresenter.initView(activity);
        // Set only after the presenter is initialised. setUserVisibleHint can be called before any
        // views exist, so this guard makes it reload only once right_tv and settle_btn are bound.
        isPrepared = true;

        // Registered once setup is done; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // 页面可见且已初始化、已登录时刷新购物车
        if (visible && isPrepared && App.isLogin) {
            rightType = 0;
            right_tv.setText("编辑");
            settle_btn.setText("去结算");
            shopCartPresenter.getShoppingCartData();
        }
    }

    /**
     * 结算
     */
    void settle_btn() {
        shopCartPresenter.settleClick();
    }

    void delete_btn() {
    }

    void all_check_layout() {
        // Sends the inverse of the current box state, so an unchecked box sends true. The box
        // itself changes only when the presenter calls setAllCheckBox.
        shopCartPresenter.allCheckClick(!checkbox.isChecked());

    }

    @Override
    public void setAdapterData(ArrayList<ShopCartGroupBean> goodsCar) {
        mAdapter.setmDatas(goodsCar);
        mAdapter.notifyDataSetChanged();
        // Every group is expanded after each data change so goods rows are always visible;
        // getGroupCount already reflects the new list.
        for (int i = 0; i < mAdapter.getGroupCount(); i++)
            exListView.expandGroup(i);
    }

    /**
     * 收到提交事件后刷新购物车
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MEventIndex.SubmitEventType event) {
        // Runs on the main thread because it touches views; a logged-out user gets no reload.
        if (App.isLogin) {
            rightType = 0;
            right_tv.setText("编辑");
            settle_btn.setText("去结算");
            shopCartPresenter.getShoppingCartData();
        }
    }


    @Override
    public void setTotalTv(double totalPrice) {
        // The total is prefixed with a currency sign and formatted through BigDecimalUtils.
        total_tv.setText("￥" + mBigDecimalUtils.formatCommaAnd2Point(totalPrice));
    }

    @Override
    public void setAllCheckBox(boolean isCheck) {
        this.checkbox.setChecked(isCheck);
    }

    @Override
    public void setResfreshBtn() {
        // Uses the base overload with the empty-cart image, the empty-cart message and a browse
        // button label.
        this.setResfreshBtn(R.mipmap.shoppingcar, getString(R.string.emptyShoppingCart), "去逛逛");
    }

    @Override
    public void toSubmitPager(ArrayList<ShopCartGroupBean> goodsCar) {
        MultSubmitOrderActivity_.intent(this).goodsList(goodsCar).type(0).start();
    }

    /**
     * A tap while a row's swipe menu is open only closes that menu; the goods page opens only when
     * no menu is open.
     */
    @Override
    public void clickChildItem(ShopCartChildBean childBean, int groupPosition, int childPosition) {
        //首先判断侧滑菜单有无
        if (mAdapter.getCurrentExpandedSwipeLayout() != null
                && mAdapter.getCurrentExpandedSwipeLayout().getOpenStatus() != SwipeLayout.Status.Close) {
            mAdapter.getCurrentExpandedSwipeLayout().close();
        } else
            GoodsDetialActivity_.intent(this).goodsid(childBean.getGoodsitemEntity().getGoodsid()).start();
    }

    @Override
    public void clickGroupItem(ShopBean shopBean) {
        MerchantActivity_.intent(this).shopBean(shopBean).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        shopCartPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refreshMethod() {
        // Instead of reloading, the empty-state button posts a GoToEventType with 0 for other
        // subscribers to act on.
        EventBus.getDefault().post(new MEventIndex.GoToEventType(0));
    }
}
