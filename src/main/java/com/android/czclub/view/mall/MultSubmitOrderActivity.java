/*
 * Order confirmation for goods from several shops. afterViews shows a loading overlay, fills the
 * list adapter, computes the total and asks the server for the default address. Replies come back
 * through serverDaoRequestListener, which posts them to one Handler keyed by message code.
 * Settling needs an address and flattens every line of every group into parallel arrays for
 * ORDERSUBMIT. On success it broadcasts SubmitEventType, opens MallPayActivity_ with the order
 * number and total, and closes. totalPrice and addressBean hold the state shared across these
 * steps.
 */
package com.android.czclub.view.mall;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.adapter.MultSubmitOrderGoodsAdapter;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.bean.AddressBean;
import com.android.czclub.bean.ShopCartChildBean;
import com.android.czclub.bean.ShopCartGroupBean;
import com.android.czclub.entities.MEventIndex;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.BigDecimalUtils;
import com.android.czclub.utils.DataUtils;
import com.android.czclub.utils.DialogProgressHelper;
import com.android.czclub.view.address.AddressManageActivity_;
import com.android.czclub.view.merchant.MerchantActivity_;
import com.zhl.library.util.Utility;
import com.zhl.library.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.greenrobot.eventbus.EventBus;

/**
 * Confirm-order screen for goods grouped by shop, from the cart (type 0) or from buy-now (type 1,
 * with a quantity stepper). Like SubmitOrderActivity it loads the default address, lets the user
 * pick another, submits the order and goes on to payment.
 */
public class MultSubmitOrderActivity extends BaseActivity implements IServerDaoRequestListener, MultSubmitOrderGoodsAdapter.ClickInterface {

    /**
     * Groups to order, each holding a shop and its lines; the adapter shows this same list, and
     * this class sums and submits it.
     */
    ArrayList<ShopCartGroupBean> goodsList;
    int type;

    FrameLayout mainLayout;
    TextView totalPrice_tv, total_tv, goodsPrice_tv, address_tv;
    NoScrollListView goodsListiew;
    Toolbar toolbar;
    TextView title_tv;

    BigDecimalUtils mBigDecimalUtils;
    ServerDao mServerDao;
    DialogProgressHelper mDialogProgressHelper;
    UserInfoEntity userInfo;

    /**
     * Request code for the address list, whose reply onAddrResult reads.
     */
    private final int REQUESTCODE_ADDR = 0x001;
    /**
     * Stays null until the default address reply or the picker sets it; settle_btn refuses to
     * submit while it is null.
     */
    private AddressBean addressBean = null;
    /**
     * Recomputed by numChangeListener and reused for the submitted amount and for the pay screen.
     */
    private double totalPrice;

    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, Object> mapsub = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                // Failure of either request: ends the loading overlay and the submit dialog, then
                // shows the server's description if a map came back.
                case 2:
                    endProgress();
                    mDialogProgressHelper.cancelProgress();
                    if (mapsub != null)
                        Utility.ToastShowShort(String.valueOf(mapsub.get("ERRORDESTRIPTION")));
                    break;
                case 1003:
                    mDialogProgressHelper.cancelProgress();
                    if (mapsub != null) {
                        String m_orderno = DataUtils.getInstance().Obj2String(mapsub.get("m_orderno"));
                        // The ordered lines have left the cart.
                        EventBus.getDefault().post(new MEventIndex.SubmitEventType());
                        // No payType is passed, so the pay screen gets null for it.
                        MallPayActivity_.intent(MultSubmitOrderActivity.this).totalPrice(totalPrice).orderno(m_orderno).start();
                        finish();
                    }
                    break;
                case 1004:
                    endProgress();
                    if (mapsub != null) {
                        List<Map<String, Object>> myaddress = (List<Map<String, Object>>) mapsub.get("MYADDRESS");
                        // The null check keeps an address the user already picked from being
                        // replaced by a late default reply; only the first entry of the list is
                        // used.
                        if (myaddress != null && myaddress.size() > 0 && addressBean == null) {
                            Map<String, Object> map = myaddress.get(0);
                            addressBean = new AddressBean();
                            addressBean.name = DataUtils.getInstance().Obj2String(map.get("m_name"));
                            addressBean.phone = DataUtils.getInstance().Obj2String(map.get("m_telphone"));
                            addressBean.detial = DataUtils.getInstance().Obj2String(map.get("m_address"));
                            addressBean.Latitude = DataUtils.getInstance().Obj2String(map.get("m_lat"));
                            addressBean.Longitude = DataUtils.getInstance().Obj2String(map.get("m_lng"));
                            addressBean.id = DataUtils.getInstance().Obj2String(map.get("m_id"));
                            // detial keeps its "::" separators for submission and is shown with
                            // spaces.
                            address_tv.setText(addressBean.detial.replace("::", " "));
                        }
                    }
                    break;
            }
        }
    };

    void afterViews() {
        inflater = getLayoutInflater();
        setProgrssLayout(mainLayout);
        // The overlay stays until the default address reply or a failure ends it.
        startProgress();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("确认订单");
        MultSubmitOrderGoodsAdapter goodsAdapter = new MultSubmitOrderGoodsAdapter(this, goodsList, R.layout.item_multsubmitorder, type);
        goodsAdapter.setmClickInterface(this);
        goodsListiew.setAdapter(goodsAdapter);
        // Computes the first total before any quantity change.
        numChangeListener();
        OrderGetdefaultAddess();
    }

    /**
     * Goods price and total: the sum of the groups' totals.
     */
    @Override
    public void numChangeListener() {
        // Reset first because the adapter calls this after each quantity change and the sum must
        // not build up; groups totalling 10.0 and 5.5 give 15.5 in all three labels.
        totalPrice = 0;
        for (ShopCartGroupBean group : goodsList) {
            totalPrice += group.getTotalPrice();
        }
        goodsPrice_tv.setText("￥" + mBigDecimalUtils.formatCommaAnd2Point(totalPrice));
        total_tv.setText("￥" + mBigDecimalUtils.formatCommaAnd2Point(totalPrice));
        totalPrice_tv.setText("￥" + mBigDecimalUtils.formatCommaAnd2Point(totalPrice));
    }

    @Override
    public void groupClick(ShopCartGroupBean shopCartGroupBean) {
        MerchantActivity_.intent(this).shopBean(shopCartGroupBean.getShopBean()).start();
    }

    @Override
    public void childClick(ShopCartChildBean shopCartChildBean) {
        GoodsDetialActivity_.intent(this).goodsid(shopCartChildBean.getGoodsitemEntity().getGoodsid()).start();
    }

    void address_layout() {
        // Opens the address list for a result under REQUESTCODE_ADDR.
        AddressManageActivity_.intent(this).Type(1).startForResult(REQUESTCODE_ADDR);
    }

    void onAddrResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            addressBean = (AddressBean) data.getSerializableExtra("ADDRESS");
            // Rebuilds detial in the same "::" form as the default address: province A, city B,
            // district C and street D become "A::B::C::D" and show as "A B C D".
            addressBean.detial = addressBean.province + "::" + addressBean.city + "::" + addressBean.district + "::" + addressBean.detial;
            address_tv.setText(addressBean.detial.replace("::", " "));
        }
    }

    void left_btn() {
        finish();
    }

    void settle_btn() {
        // Without an address, nothing is sent.
        if (addressBean == null) {
            Utility.ToastShowShort("请选择收货地址");
            return;
        }
        mDialogProgressHelper.showProgress("订单提交中...");
        submitOrder();
    }

    void OrderGetdefaultAddess() {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "ORDERGETDEFAULTADDRESS");
        map.put("m_uid", userInfo.userid);
        map.put("m_session", userInfo.session);
        mServerDao.ServerRequestCallback(map, this);
    }

    void submitOrder() {
        List<ShopCartChildBean> lines = new ArrayList<>();
        for (ShopCartGroupBean group : goodsList) {
            lines.addAll(group.getGoodsList());
        }
        // The four arrays are index-aligned, so entry i of each describes the same line; groups
        // with 2 and 1 lines give arrays of length 3.
        String[] goodsidArray = new String[lines.size()];
        String[] guigeidArray = new String[lines.size()];
        String[] goodsnumArray = new String[lines.size()];
        String[] shopcartidArray = new String[lines.size()];
        for (int i = 0; i < lines.size(); i++) {
            ShopCartChildBean item = lines.get(i);
            goodsidArray[i] = item.getGoodsitemEntity().getGoodsid();
            guigeidArray[i] = item.getGoodsitemEntity().getSelectStandard().getId();
            // Quantity is sent as text.
            goodsnumArray[i] = item.getGoodsNum() + "";
            shopcartidArray[i] = item.getCartid();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "ORDERSUBMIT");
        map.put("m_uid", userInfo.userid);
        map.put("m_session", userInfo.session);
        map.put("m_psaddress", addressBean.name + " " + addressBean.phone + " " + addressBean.detial);
        // The amount is sent as the formatted string, not the raw double.
        map.put("m_shifu", mBigDecimalUtils.formatCommaAnd2Point(totalPrice));
        map.put("m_goodsid", goodsidArray);
        map.put("m_goodsguigeid", guigeidArray);
        map.put("m_goodsnum", goodsnumArray);
        map.put("m_cardids", shopcartidArray);
        map.put("m_usertel", userInfo.phone);
        mServerDao.ServerRequestCallback(map, this);
    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {
        if ("ORDERSUBMIT".equals(methodName)) {
            // Both requests share failure code 2; success goes to 1003 for the submit and 1004 for
            // the address.
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 2).addArguments(1003).build(2);
        } else if ("ORDERGETDEFAULTADDRESS".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 2).addArguments(1004).build(2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels queued tasks with these ids and interrupts any that are running.
        BackgroundExecutor.cancelAll("submitOrder", true);
        BackgroundExecutor.cancelAll("OrderGetdefaultAddess", true);
    }
}
