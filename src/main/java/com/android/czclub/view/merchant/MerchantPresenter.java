/*
 * Loads a shop's details and goods catalogue and turns them into the merchant screen's header,
 * tabs and pages. initData sets up the indicator width and tab labels, then BussinessClass sends a
 * BUSINESSCLASS request. serverDaoRequestListener passes the answer through SCallBackUtil to
 * mHandler. The handler fills the shared shopBean from the first shop record and, on a good goods
 * answer, parses the categories and builds the goods and reviews fragments. attachView must come
 * before initData, and detachView nulls the view so later messages are dropped.
 */
package com.android.czclub.view.merchant;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.czclub.bean.GoodsListBean;
import com.android.czclub.bean.ShopBean;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.DataUtils;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

public class MerchantPresenter implements MerchantContract.Presenter, IServerDaoRequestListener {
    /**
     * Tab labels, in the same order as fragmentList, so tab i shows page i; their count also sets
     * the indicator width.
     */
    private String[] titleArray = {"商品", "评价"};
    private ShopEvaluateFragment evaluateFragment;
    private Activity activity;
    private ArrayList<TextView> tvList;
    protected List<Fragment> fragmentList;

    ServerDao serverDao;

    /**
     * Colors for the selected and unselected tab labels, assigned by MerchantPresenter_ from
     * resources.
     */
    int red;
    int biaoti;
    private MerchantContract.View mView;
    private ShopBean shopBean;
    /**
     * Becomes true only when the server returns a shop record; toshopClick checks it before
     * opening the details page.
     */
    private boolean isHaveDetial = false;
    private ShopGoodsFragment2 goodsFragment;
    private GoodsListBean goodsListBean;


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After detachView the view is null, so results that arrive after the screen is gone
            // are dropped.
            if (mView == null) {
                return;
            }
            Map<String, Object> sub = (Map<String, Object>) msg.obj;
            // what 1 carries an error description, 1001 the shop data
            switch (msg.what) {
                case 1:
                    if (sub != null) {
                        mView.showErrorMessage((String) sub.get("ERRORDESTRIPTION"));
                    }
                    break;
                case 1001:
                    if(sub!=null) {
                        // ERRORCODE1 covers the shop details and ERRORCODE2 the goods, and each is
                        // checked separately, so the details may load while the goods fail, or the
                        // other way round.
                        if ("0000".equals(DataUtils.getInstance().Obj2String(sub.get("ERRORCODE1")))) {
                            List<Map<String, Object>> shopinfolist = (List<Map<String, Object>>) sub.get("shopinfolist");
                            // Only the first shop record is used; an empty list keeps the details
                            // page closed.
                            if (shopinfolist != null && shopinfolist.size() > 0) {
                                initShopInfo(shopinfolist.get(0));
                                isHaveDetial = true;
                            } else {
                                isHaveDetial = false;
                            }
                        } else {
                            isHaveDetial = false;
                        }
                        if ("0000".equals(DataUtils.getInstance().Obj2String(sub.get("ERRORCODE2")))) {
                            List<Map<String, Object>> classlist = (List<Map<String, Object>>) sub.get("classlist");
                            initGoodsList(classlist);
                            // Progress is hidden only on a good goods answer; otherwise an error
                            // message is shown instead.
                            mView.hideProgress();
                        } else {
                            mView.showErrorMessage("暂无商品");
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Writes the record into shopBean in place. It is the same object the activity passed to
     * initData, so the activity and a later details page see the new values.
     */
    private void initShopInfo(Map<String, Object> map){
        shopBean.shopid=DataUtils.getInstance().Obj2String(map.get("m_bid"));
        shopBean.shopImg=DataUtils.getInstance().Obj2String(map.get("m_logo"));
        shopBean.shoplistpic=DataUtils.getInstance().Obj2String(map.get("m_listpic"));
        shopBean.shopname=DataUtils.getInstance().Obj2String(map.get("m_name"));
        shopBean.address=DataUtils.getInstance().Obj2String(map.get("m_compaddress"));
        shopBean.type=DataUtils.getInstance().Obj2String(map.get("m_type"));
        if (map.get("") != null) {
            shopBean.distance=DataUtils.getInstance().Obj2String(map.get(""));
        }
        shopBean.cardid=DataUtils.getInstance().Obj2String(map.get("m_cardid"));
        shopBean.content=DataUtils.getInstance().Obj2String(map.get("m_content"));
        shopBean.lng = DataUtils.getInstance().Obj2String(map.get("m_lng"));
        shopBean.lat = DataUtils.getInstance().Obj2String(map.get("m_lat"));
        shopBean.phone=DataUtils.getInstance().Obj2String(map.get("m_corphone"));
        shopBean.certtype=DataUtils.getInstance().Obj2String(map.get("m_certype"));
        shopBean.license=DataUtils.getInstance().Obj2String(map.get("m_license"));
        shopBean.orgcode=DataUtils.getInstance().Obj2String(map.get("m_orgcode"));
        shopBean.taxreg=DataUtils.getInstance().Obj2String(map.get("m_taxreg"));
        shopBean.threelicense=DataUtils.getInstance().Obj2String(map.get("m_threelicense"));
        shopBean.shopclassname=DataUtils.getInstance().Obj2String(map.get("m_shopclassname"));
        shopBean.salesVolume=DataUtils.getInstance().Obj2String(map.get("m_soldallnum"));
        shopBean.totalNum=DataUtils.getInstance().Obj2String(map.get("m_allnum"));
        mView.initShopInfo(shopBean);
    }

    /**
     * Turns each category map into a DataEntity holding its name, icon, id and goods items;
     * listone and every m_goodslist must be non-null.
     */
    private void initGoodsList(List<Map<String, Object>> listone) {
        goodsListBean = new GoodsListBean();
        List<GoodsListBean.DataEntity> list = new ArrayList<>();
        for (Map<String, Object> mapone : listone) {
            GoodsListBean.DataEntity dataEntity = new GoodsListBean.DataEntity();
            GoodsListBean.DataEntity.GoodscatrgoryEntity goodscatrgoryEntity = new GoodsListBean.DataEntity.GoodscatrgoryEntity();
            goodscatrgoryEntity.setName(DataUtils.getInstance().Obj2String(mapone.get("m_name")));//商品类别名
            goodscatrgoryEntity.setIcon(DataUtils.getInstance().Obj2String(mapone.get("m_icon")));
            goodscatrgoryEntity.setId(DataUtils.getInstance().Obj2String(mapone.get("m_id")));
            List<String[]> listTwo = (List<String[]>) mapone.get("m_goodslist");

            List<GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity> listThree = new ArrayList<>();

            // Each goods entry is a positional string array read at indexes up to 9, so it needs
            // at least 10 elements; DataUtils converts the numbers.
            for (String[] strs : listTwo) {

                GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity<String> goodsitemEntity = new GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity<>();
                goodsitemEntity.setGoodsid(strs[0]);
                goodsitemEntity.setName(strs[1]);
                goodsitemEntity.setSaleTitle(strs[2]);
                goodsitemEntity.setPrice(DataUtils.getInstance().Obj2Double(strs[3]));
                goodsitemEntity.setGoodsImgUrl(DataUtils.getInstance().Obj2String(strs[4]));
                goodsitemEntity.setSalesNum(DataUtils.getInstance().Obj2Integer(strs[6]));//已售数量
                goodsitemEntity.setEvalNum(DataUtils.getInstance().Obj2Integer(strs[7]));//评论数量
                goodsitemEntity.setShowNum(DataUtils.getInstance().Obj2Integer(strs[8]));//点赞数量
                goodsitemEntity.setStockNum(DataUtils.getInstance().Obj2Integer(strs[9]));//库存数量
                listThree.add(goodsitemEntity);
            }
            goodscatrgoryEntity.setGoodsitem(listThree);
            dataEntity.setGoodscatrgory(goodscatrgoryEntity);
            list.add(dataEntity);
        }
        goodsListBean.setData(list);
        Logger.getLogger("goodsListBean").i(goodsListBean.toString());
        // Pages are built only now, because the goods fragment is created with the parsed list.
        initFragments();
    }

    @Override
    public void attachView(MerchantContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
        // Cancels the shop request queued under the BussinessClass id, interrupting it if it is
        // already running.
        BackgroundExecutor.cancelAll("BussinessClass", true);
    }

    /**
     * Splits the screen width evenly among the tabs. For example, 1080 px over two titles gives
     * 540 px, and integer division drops any remainder. This needs activity, which initData sets
     * first.
     */
    public void init_nav_indicator() {
        /**得到屏幕的宽度*/
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        /**设置标题布局的宽度*/
        int indicatorWidth = screenWidth / titleArray.length;
        mView.set_nav_indicator(indicatorWidth);
    }

    public void initTitle() {
        tvList = new ArrayList<TextView>();
        /**创建TextView显示每个标题*/
        for (int i = 0; i < titleArray.length; i++) {
            TextView tv = new TextView(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            tv.setLayoutParams(layoutParams);
            tv.setText(titleArray[i]);
            // Every label starts unselected; set_Title then highlights the first.
            tv.setTextColor(biaoti);
            /**设置上tag*/
            tv.setTag(i);
            /**设置标题居中*/
            tv.setGravity(Gravity.CENTER);
            /**设置标题字体大小*/
            tv.setTextSize(14.0F);
            /**添加到容器*/
            tvList.add(tv);
        }

        mView.set_Title(tvList);
    }

    @Override
    public void initFragments() {
        /**初始化fragment*/
        fragmentList = new ArrayList<>();
        // Fragments are added in titleArray order: goods first, then reviews.
        goodsFragment = ShopGoodsFragment2_.builder().goodsListBean(goodsListBean).build();
        fragmentList.add(goodsFragment);
        // The reviews fragment lists the reviews of this shop.
        evaluateFragment = ShopEvaluateFragment_.builder().shopid(shopBean.shopid).build();
        fragmentList.add(evaluateFragment);
        mView.setViewPager(fragmentList);
    }


    @Override
    public void changTextColor(int position) {
        // The selected index gets red and all others biaoti; a position outside the list leaves
        // every label unselected. tvList must exist, which initData ensures by calling initTitle
        // first.
        for (int i = 0; i < tvList.size(); i++) {
            if (i == position) {
                tvList.get(i).setTextColor(red);
            } else {
                tvList.get(i).setTextColor( biaoti);
            }
        }

    }

    @Override
    public void initData(Activity activity, ShopBean shopBean) {
        this.shopBean = shopBean;
        this.activity = activity;
        // The indicator and tab labels are prepared before the request, so the tab row is ready
        // when the pages arrive; MerchantPresenter_ runs the request itself in the background.
        mView.showProgress();
        init_nav_indicator();
        initTitle();
        BussinessClass();
    }

    @Override
    public void toshopClick() {

        // Before the shop record arrives, or if it failed, a toast is shown instead of opening the
        // page.
        if (isHaveDetial) {
            mView.toDetailActivity(shopBean);
        } else {
            Utility.ToastShowShort("暂无详情");
        }
    }

    /**
     * JUDGEMETHOD names the operation and m_bid carries the shop id, so shopBean must be non-null.
     * The answer comes back to serverDaoRequestListener.
     */
    void BussinessClass() {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "BUSINESSCLASS");
        map.put("m_bid", shopBean.shopid);
        Logger.getLogger("BussinessClass").i(map.toString());
        serverDao.ServerRequestCallback(map, this);
    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String s, int i) {

        // Only BUSINESSCLASS answers are handled; SCallBackUtil gets mHandler with 1 and 1001, the
        // two what codes that handleMessage switches on.
        if ("BUSINESSCLASS".equals(s)) {
            SCallBackUtil.getInstance().builder(mapsub, i, mHandler, 1)
                    .addArguments(1001)
                    .build(1);
        }
    }
}
