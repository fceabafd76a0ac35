/*
 * Lists the user's exchange orders and opens one order's detail screen when it is tapped.
 * afterViews sets up the toolbar, progress layout and adapter, then OrderListByState sends the
 * request on a background thread. The reply comes back through serverDaoRequestListener, which
 * hands it to SCallBackUtil with mHandler. On code 1001 the handler ends the progress view and
 * initDatas turns each raw order map into a GoodsOrderBean, with its shop, goods lines and totals,
 * which replaces the adapter's data. Tapping a shop opens the merchant page.
 */
package com.android.czclub.view.order;

import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.adapter.GoodsOrderAdapter;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.bean.GoodsListBean;
import com.android.czclub.bean.GoodsOrderBean;
import com.android.czclub.bean.GoodsStandardBean;
import com.android.czclub.bean.OrderState;
import com.android.czclub.bean.ShopBean;
import com.android.czclub.bean.ShopCartChildBean;
import com.android.czclub.bean.ShopCartGroupBean;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.DataUtils;
import com.android.czclub.utils.DialogProgressHelper;
import com.android.czclub.view.merchant.MerchantActivity_;
import com.zhl.library.handler.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.api.BackgroundExecutor;

public class SalesReturnOrdeActivity extends BaseActivity  implements GoodsOrderAdapter.IGoodsOrderCallBack, IServerDaoRequestListener {

    FrameLayout mainLayout;
    Toolbar toolbar;
    TextView title_tv;
    ListView listiew;

    @Bean
    DialogProgressHelper mDialogProgressHelper;
    private GoodsOrderAdapter mAdapter;


    @Bean
    ServerDao mServerDao;
    @Bean
    UserInfoEntity userInfo;
    /**
     * Built fresh on every initDatas call and handed to the adapter as its whole data set.
     */
    private ArrayList<GoodsOrderBean> orderList;

    @AfterViews
    void afterViews(){
        inflater = getLayoutInflater();
        setSupportActionBar(toolbar);
        startProgress();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            // 去掉标题
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        title_tv.setText("换货");
        setProgrssLayout(mainLayout);
        // The adapter starts with no data; initDatas fills it once the reply arrives.
        mAdapter=new GoodsOrderAdapter(this,null,R.layout.item_goodsorder);
        mAdapter.setmIGoodsOrderCallBack(this);
        listiew.setAdapter(mAdapter);
        // The request is sent last, after the adapter is attached, so the reply always has a list
        // to fill.
        OrderListByState();
    }

    /**
     * 获取换货订单列表
     */
    @Background
    void OrderListByState() {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "ORDERLISTBYSTATE");
        map.put("m_uid", userInfo.userid);
        map.put("m_session", userInfo.session);
        map.put("m_state", "6");//6为换货
        // The reply comes back through serverDaoRequestListener on this activity.
        mServerDao.ServerRequestCallback(map, this);
    }
    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {
        // Replies for any other server method are ignored.
        if ("ORDERLISTBYSTATE".equals(methodName)) {
            // The handler below handles code 1 as an error map and code 1001 as the order list,
            // the same codes passed here.
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 1)
                    .addArguments(1001).build(1);
        }
    }

    /**
     * Created with the activity on the UI thread, so its messages, and the adapter updates in
     * initDatas, run on that thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj may be null; each case checks it before reading keys.
            Map<String, Object> objectMap = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                case 1://错误
                    if(objectMap!= null){
                        // String.valueOf turns a missing description into the text "null", which
                        // is then shown in the empty view.
                        String ErrorDestribtion = String.valueOf(objectMap.get("ERRORDESTRIPTION"));
                        showEmpty(ErrorDestribtion);
                    }
                    break;
                case 1001://获取订单列表
                    endProgress();
                    if(objectMap!= null){
                        // ORDERSLIST is expected to hold one map per order, each with its goods
                        // under GOODINFO.
                        List<Map<String,Object>> listone=(List<Map<String, Object>>) objectMap.get("ORDERSLIST");
                        initDatas(listone);
                    }
                    break;
            }
        }
    };

    /**
     * listone must be non-null. The loop builds one GoodsOrderBean per entry, maps the numeric
     * state and the check flag, builds the shop and goods lines, then sets totals, order number
     * and check mark.
     */
    private void initDatas(List<Map<String,Object>> listone) {
        ShopCartChildBean shopCartChildBean;
        ShopCartGroupBean goodsGroupBean;
        GoodsStandardBean goodsStandardBean;
        GoodsOrderBean data;
        orderList = new ArrayList<>();
        for (Map<String, Object> mapone : listone) {
            data=new GoodsOrderBean();
            // Codes outside 0–6 match no case, so orderState keeps whatever default GoodsOrderBean
            // gives it.
            switch (DataUtils.getInstance().Obj2Integer(mapone.get("m_state"))){
                case 0://未支付
                    data.orderState = OrderState.NoPay;
                    break;
                case 1://已支付，未发货
                    data.orderState = OrderState.Unshipped;
                    break;
                case 2:///已发货，待收货
                    data.orderState = OrderState.Undelivered;
                    break;
                case 3://已完成，待评论
                    data.orderState = OrderState.PendingEvaluation;
                    break;

                case 4://已完成
                    data.orderState = OrderState.Completed;
                    break;
                case 5://已取消
                    data.orderState = OrderState.Canceled;
                    break;
                case 6://换货
                    data.orderState = OrderState.SalersReturn;
                    // The flag is compared ignoring case: Y maps to Pass, N to NoPass, and O or
                    // any other or missing value to Canceling.
                    if("O".equalsIgnoreCase(DataUtils.getInstance().Obj2String(mapone.get("m_checkorder")))){
                        data.checkOrder = OrderState.Canceling;
                    }else if("Y".equalsIgnoreCase(DataUtils.getInstance().Obj2String(mapone.get("m_checkorder")))){
                        data.checkOrder = OrderState.Pass;
                    }else if("N".equalsIgnoreCase(DataUtils.getInstance().Obj2String(mapone.get("m_checkorder")))){
                        data.checkOrder = OrderState.NoPass;
                    }else{
                        data.checkOrder = OrderState.Canceling;
                    }
                    break;
            }

            goodsGroupBean = new ShopCartGroupBean();
            ShopBean shopBean=new ShopBean();
            shopBean.shopid = DataUtils.getInstance().Obj2String(mapone.get("m_bid"));
            shopBean.shopImg = DataUtils.getInstance().Obj2String(mapone.get("m_logo"));
            shopBean.shopname = DataUtils.getInstance().Obj2String(mapone.get("m_bname"));
            shopBean.salesVolume = DataUtils.getInstance().Obj2String(mapone.get("m_soldallnum"));//销量
            shopBean.totalNum = DataUtils.getInstance().Obj2String(mapone.get("m_allnum"));//商品总数
            goodsGroupBean.setShopBean(shopBean);
            List<Map<String,Object>> goodslist= (List) mapone.get("GOODINFO");
            // Each goods map becomes one ShopCartChildBean holding an item entity and its selected
            // standard.
            for (Map<String, Object> mapgoods : goodslist) {
                shopCartChildBean = new ShopCartChildBean();
                GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity goodsitemEntity = new GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity();
                goodsitemEntity.setGoodsImgUrl(DataUtils.getInstance().Obj2String(mapgoods.get("m_pic")));
                goodsitemEntity.setName(DataUtils.getInstance().Obj2String(mapgoods.get("m_title")));
                goodsitemEntity.setGoodsid(DataUtils.getInstance().Obj2String(mapgoods.get("m_goodsid")));
                goodsitemEntity.setPrice(DataUtils.getInstance().Obj2Double(mapgoods.get("m_price")));//这里的确定错误的，要用规格里的price

                goodsStandardBean = new GoodsStandardBean();
                goodsStandardBean.setId(DataUtils.getInstance().Obj2String(mapgoods.get("")));
                // TotalPrice reads the price from this standard, so the order total uses m_price
                // times m_num.
                goodsStandardBean.setPrice(DataUtils.getInstance().Obj2Double(mapgoods.get("m_price")));
                goodsStandardBean.setLimitnum(DataUtils.getInstance().Obj2Integer(mapgoods.get("")));
                goodsStandardBean.setStocknum(DataUtils.getInstance().Obj2Integer(mapgoods.get("")));
                goodsStandardBean.setName(DataUtils.getInstance().Obj2String(mapgoods.get("m_guigename")));

                goodsitemEntity.setSelectStandard(goodsStandardBean);

                shopCartChildBean.setGoodsNum(DataUtils.getInstance().Obj2Integer(mapgoods.get("m_num")));
                shopCartChildBean.setGoodsitemEntity(goodsitemEntity);
                goodsGroupBean.getGoodsList().add(shopCartChildBean);
            }
            // The delivery fee is stored on its own and is not added into TotalPrice.
            goodsGroupBean.setDeliveryCost(DataUtils.getInstance().Obj2Double(mapone.get("m_postfee")));
            // For lines priced 12.5 with quantity 2 and 3.0 with quantity 1, TotalNum gives 3 and
            // TotalPrice gives 28.0.
            goodsGroupBean.setTotalNum(TotalNum(goodsGroupBean.getGoodsList()));
            goodsGroupBean.setTotalPrice(TotalPrice(goodsGroupBean.getGoodsList()));
            data.orderno = DataUtils.getInstance().Obj2String(mapone.get("m_orderno"));//订单编号
            data.goodsGroupBean = goodsGroupBean;
            data.checkmark= DataUtils.getInstance().Obj2String(mapone.get("m_checkmark"));
            orderList.add(data);
        }

        Logger.getLogger("INFO").i(orderList.toString());
        // The whole list is replaced at once, so a second reply replaces the first instead of
        // appending to it.
        mAdapter.setmDatas(orderList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sums price times quantity in double; an empty list gives 0.0, and three lines of 0.1 at
     * quantity 1 give 0.30000000000000004, not an exact 0.3.
     */
    private double TotalPrice(List<ShopCartChildBean> goodsList) {
        double totalPrice=0.00;
        for (ShopCartChildBean childBean:goodsList){
            totalPrice+=childBean.getGoodsitemEntity().getSelectStandard().getPrice()*childBean.getGoodsNum();
        }
        return totalPrice;
    }

    /**
     * Adds up the quantities of every line; an empty list gives 0.
     */
    private int TotalNum(List<ShopCartChildBean> goodsList) {
        int totalNum=0;
        for (ShopCartChildBean childBean:goodsList){
            totalNum+=childBean.getGoodsNum();
        }
        return totalNum;
    }

    @Override
    public void shopClick(ShopBean shopBean) {
        // Opens the merchant screen with the tapped order's ShopBean.
        MerchantActivity_.intent(this).shopBean(shopBean).start();
    }

    /**
     * On this screen the left, right and logistics buttons of an order row do nothing.
     */
    @Override
    public void goodsOrderLBtnClick(int position, GoodsOrderBean goodsOrderBean) {

    }

    @Override
    public void goodsOrderRBtnClick(int position, GoodsOrderBean goodsOrderBean) {

    }

    @Override
    public void goodsOrderWuLiuBtnClick(int position, GoodsOrderBean goodsOrderBean) {

    }
    /**
     * The left toolbar button closes the screen.
     */
    @Click(resName ="left_btn")
    void left_btn(){
        finish();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true cancels the background tasks registered under this id and interrupts any
        // that are running.
        BackgroundExecutor.cancelAll("ORDERLISTBYSTATE", true);
    }
    /**
     * 跳转到订单详情
     * @param shopCartChildBean
     */
    @ItemClick
    void listiew(GoodsOrderBean shopCartChildBean){
        // The tapped order is passed under the goodsOrder extra, which the detail screen reads
        // back in injectExtras_.
        OrderDetialActivity_.intent(this).goodsOrder(shopCartChildBean).start();
    }
}
