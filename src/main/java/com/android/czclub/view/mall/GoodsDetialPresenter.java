/*
 * Drives the goods detail screen. initData stores the host Activity and root view, sends the
 * detail and comment requests to ServerDao with this object as listener, and builds the title
 * tabs. serverDaoRequestListener passes each response with mhandler to SCallBackUtil, and the
 * handler's cases parse the maps into banner, goods, standard, image, shop and comment data for
 * the attached View. The parsed goods, shop, standards, price range and stock total stay in fields
 * that the add-to-cart and buy actions read later, so those actions stop early until a detail
 * response has been parsed. Both actions require login, and buying also requires a passing card
 * check.
 */
package com.android.czclub.view.mall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.application.App;
import com.android.czclub.bean.BannerBean;
import com.android.czclub.bean.GoodsCommentBean;
import com.android.czclub.bean.GoodsListBean;
import com.android.czclub.bean.GoodsStandardBean;
import com.android.czclub.bean.GroupGoodsStandardBean;
import com.android.czclub.bean.ShopBean;
import com.android.czclub.bean.ShopCartChildBean;
import com.android.czclub.bean.ShopCartGroupBean;
import com.android.czclub.entities.MEventIndex;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.popwindow.GoodsDetialPopWindow;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.DataUtils;
import com.android.czclub.utils.DialogHintHelper;
import com.android.czclub.utils.DialogProgressHelper;
import com.android.czclub.utils.GlideUtils;
import com.android.czclub.view.HomeFragmentActivity_;
import com.android.czclub.view.login.LoginActivity_;
import com.android.czclub.view.usercenter.CardFeePayActivity_;
import com.android.czclub.view.usercenter.CompleteInformationActivity_;
import com.zhl.library.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GoodsDetialPresenter implements IServerDaoRequestListener, GoodsDetialContract.Presenter {
    /**
     * These title colors and the collaborators further down are package-private so
     * GoodsDetialPresenter_ can fill them from a Context at construction; a plain instance leaves
     * them zero or null.
     */
    int biaoti;
    int red;
    /**
     * Request code used when add_to_Cart or buy_btn opens the login screen for a result.
     */
    private final int LOGIN_REQUESTCODE = 11;
    private GoodsDetialContract.View mView;
    private Activity activity;
    private ArrayList<TextView> tvList;
    private View parentView;
    /**
     * Tab labels; the array length sets both how many title views are made and the divisor for the
     * indicator width.
     */
    private String[] titleArray = new String[]{"商品","评价"};

    /**商品*/
    private GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity goodsBean;
    /**店铺*/
    private ShopBean shopBean;
    /**
     * 商品最低价
     */
    private double minPrice = 0;
    /**
     * 商品最高价
     */
    private double maxPrice = 0;
    /**
     * 总库存
     */
    private int allStockNum = 0;

    /** 规格对应的分组 */
    private ArrayList<GroupGoodsStandardBean> groupList;
    /** 商品规格name为key */
    private Map<String, GoodsStandardBean> standardsMap;

    /**
     * Assigned in GoodsDetialPresenter_.init_; userInfo provides the user id, session and card
     * check fields that AddCart and isHaveCard read.
     */
    ServerDao mServerDao;
    UserInfoEntity userInfo;
    DialogProgressHelper mDialogProgressHelper;
    DialogHintHelper dialogHintHelper;

    @Override
    public void attachView(GoodsDetialContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void init_nav_indicator() {
        // Splits the screen width evenly across tabs, e.g. a 1080 px wide display with two titles
        // gives a 540 px indicator; it needs activity, so it must run after initData has stored
        // it.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels / titleArray.length;
        mView.set_nav_indicator(width);
    }

    @Override
    public void initTitle() {
        // A new list on each call replaces the views that changTextColor recolors. Each tab gets
        // weight 1 so all tabs share the row equally, and its index as a tag so a click can be
        // mapped back to a position.
        tvList = new ArrayList<>();
        for (int i = 0; i < titleArray.length; i++) {
            final TextView tv = new TextView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            tv.setLayoutParams(lp);
            tv.setText(titleArray[i]);
            tv.setTextColor(biaoti);
            tv.setTag(i);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(14);
            tvList.add(tv);
        }
        mView.set_Title(tvList);
    }

    @Override
    public void changTextColor(int position) {
        // Only the matching index turns red; a position outside the list leaves every tab in the
        // biaoti color.
        for (int t = 0; t < tvList.size(); t++) {
            if (t == position) {
                tvList.get(t).setTextColor(red);
            } else {
                tvList.get(t).setTextColor(biaoti);
            }
        }
    }

    @Override
    public void initData(Activity mActivity, String goodsId, android.view.View view) {
        // The Activity and parent view are stored first because init_nav_indicator, initTitle and
        // the pop-up windows read them; the View must already be attached, since showProgress is
        // called on it.
        this.activity = mActivity;
        this.parentView = view;
        //获取商品详情
        mView.showProgress();
        // Both requests are sent before the tabs are built; in GoodsDetialPresenter_ they run on
        // background tasks, and their results come back later through mhandler.
        GoodsDteias(goodsId);
        //获取商品评价
        Goodsevaluats(goodsId);
        init_nav_indicator();
        initTitle();
    }

    @Override
    public void shopClick() {
        // shopBean exists only after a detail response has been parsed, and a blank shop id means
        // there is no shop page to open.
        if (shopBean!=null && !Utility.isEmptyOrNull(shopBean.shopid)) {
            mView.toShopPager(shopBean);
        }
    }

    @Override
    public void selectStandard(GoodsStandardBean goodsStandardBean) {
        // Stores the choice on the current goods bean, where AddCart and the buy flow read it
        // back; with no bean loaded yet the choice is dropped.
        if (goodsBean != null) {
            goodsBean.setSelectStandard(goodsStandardBean);
        }
    }

    /** 详情图片 */
    private void initDetailImage(List<String> list) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // One row is inflated for each URL and passed to setDetialImage separately, so N
            // images mean N calls; the local variable hides the field, so this.mView reaches the
            // screen.
            android.view.View mView = activity.getLayoutInflater().inflate(R.layout.item_imageview, null);
            ImageView shopImage_iv = (ImageView) mView.findViewById(R.id.item_img);
            String imageUrl= list.get(i);
            GlideUtils.with(activity).loadIntoUseFitWidth(imageUrl, shopImage_iv, R.mipmap.empty_photo);
            this.mView.setDetialImage(mView);
        }
    }

    private void initBanner(List<String> list) {
        ArrayList<BannerBean> mGoodsShowList = new ArrayList<>();
        for (String imageUrl : list) {
            BannerBean mGoodsShow = new BannerBean();
            mGoodsShow.imageUrl = imageUrl;
            mGoodsShowList.add(mGoodsShow);
        }
        mView.setBannerView(mGoodsShowList);
    }

    /**
     * 初始化商品规格  单个的规格
     */
    private void initStandards(Map<String, Object> list) {
        // Rebuilt on every detail response. Entries are keyed by standard name, so two entries
        // with the same name keep only the later bean, while both stock counts still add to
        // allStockNum. A standard is clickable only when its stock is above zero.
        standardsMap = new HashMap<>();
        allStockNum = 0;
        int index = 0;
        for (String key : list.keySet()) {
            Map<String, Object> singleStandardMap = (Map<String, Object>) list.get(key);
            GoodsStandardBean standardBean = new GoodsStandardBean();
            standardBean.setStocknum(DataUtils.getInstance().Obj2Integer(singleStandardMap.get("m_kcnum")));
            standardBean.setSalesnum(DataUtils.getInstance().Obj2Integer(singleStandardMap.get("m_soldnum")));
            standardBean.setOldprice(DataUtils.getInstance().Obj2Double(singleStandardMap.get("m_price")));
            standardBean.setPrice(DataUtils.getInstance().Obj2Double(singleStandardMap.get("m_nprice")));
            standardBean.setClickable(standardBean.getStocknum() > 0 ? true : false);
            //规格 名称
            standardBean.setName(DataUtils.getInstance().Obj2String(singleStandardMap.get("m_title")));
            //规格对应id
            standardBean.setId(DataUtils.getInstance().Obj2String(singleStandardMap.get("m_dgid")));
            standardBean.setImageUrl(DataUtils.getInstance().Obj2String(singleStandardMap.get("m_guige")));

            standardsMap.put(standardBean.getName(), standardBean);
            allStockNum += standardBean.getStocknum();
            // The first entry sets both bounds and later entries widen them; e.g. prices 12.5, 9.9
            // and 15 give minPrice 9.9 and maxPrice 15. An empty map leaves both at their earlier
            // values.
            if (index == 0) {
                minPrice = standardBean.getPrice();
                maxPrice = standardBean.getPrice();
            } else {
                minPrice = minPrice < standardBean.getPrice() ? minPrice : standardBean.getPrice();
                maxPrice = maxPrice > standardBean.getPrice() ? maxPrice : standardBean.getPrice();
            }
            index++;
        }
    }

    /**
     * 初始化商品规格  分类的规格
     */
    private void initShowStandards(List<Map<String, Object>> list) {
        // Builds the grouped options for the pop-up: each entry gives a group name from one and
        // option names from two. These option beans hold only a name and are always clickable,
        // unlike the priced beans in standardsMap.
        groupList = new ArrayList<>();

        for (Map<String, Object> singleStandardMap : list) {
            GroupGoodsStandardBean groupStandardBean = new GroupGoodsStandardBean();
            groupStandardBean.setName(DataUtils.getInstance().Obj2String(singleStandardMap.get("one")));

            List<String> list2 = (List<String>) singleStandardMap.get("two");

            ArrayList<GoodsStandardBean> tempList = new ArrayList<>();
            for (String name : list2) {
                GoodsStandardBean standardBean = new GoodsStandardBean();
                standardBean.setName(name);
                standardBean.setClickable(true);
                tempList.add(standardBean);
            }
            groupStandardBean.setStandardList(tempList);
            groupList.add(groupStandardBean);
        }
    }

    /** 评价*/
    private void initComments(List<Map<String, Object>> list) {
        // Copies each comment map into a GoodsCommentBean field by field and sends the whole list
        // to the View in one call.
        ArrayList<GoodsCommentBean> mGoodsAppraiseList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            GoodsCommentBean mGoodsAppraise = new GoodsCommentBean();
            mGoodsAppraise.imageUrl = DataUtils.getInstance().Obj2String(list.get(i).get("m_headpicture"));
            mGoodsAppraise.star = DataUtils.getInstance().Obj2Float(list.get(i).get("m_star"));
            mGoodsAppraise.name = DataUtils.getInstance().Obj2String(list.get(i).get("m_name"));
            mGoodsAppraise.time = DataUtils.getInstance().Obj2String(list.get(i).get("m_buildtime"));
            mGoodsAppraise.content = DataUtils.getInstance().Obj2String(list.get(i).get("m_content"));
            mGoodsAppraiseList.add(mGoodsAppraise);
        }
        mView.setGoodsComments(mGoodsAppraiseList);
    }

    /** 购物车按钮*/
    void shoppingcart_btn() {
        //发送类型事件，跳转至homefragment
        EventBus.getDefault().post(new MEventIndex.GoToEventType(3));
        // The home screen is started from the Activity stored by initData, so this relies on
        // initData having run.
        HomeFragmentActivity_.intent(activity).start();
    }

    /** 添加购物车*/
    void add_to_Cart() {
        // When not logged in, only the login screen opens, for a result with LOGIN_REQUESTCODE; no
        // pop-up is shown.
        if (!App.isLogin) {
            LoginActivity_.intent(activity).startForResult(LOGIN_REQUESTCODE);
            return;
        }
        if (goodsBean == null) {
            return;
        }
        //弹出规格选择窗口
        GoodsDetialPopWindow popWindow = new GoodsDetialPopWindow(activity, parentView, groupList, standardsMap,
                (String) goodsBean.getGoodsImgUrl(), minPrice + "-" + maxPrice, allStockNum);
        // The pop-up gets the grouped and named standards, the summed stock, and a price range
        // made by plain concatenation, e.g. "9.9-15.0". On confirm, the chosen standard is stored
        // before AddCart runs, because AddCart reads its id from goodsBean.
        popWindow.setmIClickCallBack(new GoodsDetialPopWindow.IClickCallBack() {
            @Override
            public void sureBtnClick(GoodsStandardBean goodsStandardBean, int goodsNum) {
                selectStandard(goodsStandardBean);
                popWindow.dismiss();
                // The progress dialog opened here is closed by mhandler, which cancels it for
                // every message it receives.
                mDialogProgressHelper.showProgress("正在加入购物车..");
                AddCart(goodsNum);
            }
        });
    }

    /** 立即购买*/
    void buy_btn() {
        // Same login gate as add_to_Cart; isHaveCard then stops the purchase with its own dialog
        // unless the user's check status passes.
        if (!App.isLogin) {
            LoginActivity_.intent(activity).startForResult(LOGIN_REQUESTCODE);
            return;
        }
        if (!isHaveCard()) {
            return;
        }
        if (goodsBean == null) {
            return;
        }
        //弹出规格选择窗口
        GoodsDetialPopWindow popWindow = new GoodsDetialPopWindow(activity, parentView, groupList, standardsMap,
                (String) goodsBean.getGoodsImgUrl(), minPrice + "-" + maxPrice, allStockNum);
        popWindow.setmIClickCallBack(new GoodsDetialPopWindow.IClickCallBack() {
            @Override
            public void sureBtnClick(GoodsStandardBean goodsStandardBean, int goodsNum) {
                selectStandard(goodsStandardBean);
                popWindow.dismiss();
                // Builds an order list with one group and one item: this shop, and the current
                // goods with the chosen quantity.
                ArrayList<ShopCartGroupBean> mCartGroupList = new ArrayList<>();
                ShopCartGroupBean groupBean = new ShopCartGroupBean();
                //单个购物车商品信息列表
                ArrayList<ShopCartChildBean> mCartList = new ArrayList<>();
                ShopCartChildBean cartchile = new ShopCartChildBean();
                cartchile.setGoodsitemEntity(goodsBean);
                cartchile.setGoodsNum(goodsNum);
                mCartList.add(cartchile);
                groupBean.setShopBean(shopBean);
                groupBean.setTotalNum(goodsNum);
                // The total uses the selected standard's price, not the goods' base price; e.g. a
                // standard priced 10.0 bought 3 times gives 30.0.
                groupBean.setTotalPrice(goodsBean.getSelectStandard().getPrice() * goodsNum);
                groupBean.setGoodsList(mCartList);
                mCartGroupList.add(groupBean);
                MultSubmitOrderActivity_.intent(activity).goodsList(mCartGroupList).type(1).start();
            }
        });
    }

    /**
     * 有无会员卡 或者审核成功
     */
    private boolean isHaveCard() {
        // Only a check value equal to Y, ignoring case, lets the purchase go on; any other value,
        // including null, shows a hint dialog and returns false.
        if ("Y".equalsIgnoreCase(userInfo.check)) {
            return true;
        }
        String message;
        if ("O".equalsIgnoreCase(userInfo.check)) {
            message = activity.getString(R.string.zhengzaishenhe);
        } else if ("NO".equalsIgnoreCase(userInfo.check)) {
            message = activity.getString(R.string.weishenqing);
        } else if ("W".equalsIgnoreCase(userInfo.check)) {
            message = activity.getString(R.string.cardnopay);
        } else {
            // Any value not matched above, null included, gets a message formatted with
            // checkreson.
            message = activity.getString(R.string.weitongguoshenhe, userInfo.checkreson);
        }
        dialogHintHelper.showProgress(message);
        dialogHintHelper.setmIDialogCallBack(new DialogHintHelper.IDialogCallBack() {
            @Override
            public void sure() {
                // Confirming routes by the same check value: W opens card fee payment with
                // cardprice, O does nothing, and any other value opens the information form.
                if ("W".equalsIgnoreCase(userInfo.check)) {
                    CardFeePayActivity_.intent(activity).operationType(0).price(userInfo.cardprice).start();
                } else if ("O".equalsIgnoreCase(userInfo.check)) {
                } else {
                    CompleteInformationActivity_.intent(activity).start();
                }
            }

            @Override
            public void cancel() {
            }
        });
        return false;
    }


    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String judgeMethod, int when) {
        // The numbers given for each method match mhandler cases: 1 shows an error through
        // showErrorMessage, 2 through showMessage, and 1001, 1002 and 1003 handle detail, comments
        // and cart.
        if ("GOODSDETAIL".equals(judgeMethod)) {
            SCallBackUtil.getInstance().builder(mapsub, when, mhandler, 1)
                    .addArguments(1001)
                    .build(1);
        } else if ("GOODSEVALUATE".equals(judgeMethod)) {
            SCallBackUtil.getInstance().builder(mapsub, when, mhandler, 2)
                    .addArguments(1002)
                    .build(10000);
        } else if ("ADDCART".equals(judgeMethod)) {
            SCallBackUtil.getInstance().builder(mapsub, when, mhandler, 2)
                    .addArguments(1003)
                    .build(2);
        }
    }

    void AddCart(int num) {
        // Sends the id of the standard the pop-up stored as m_dgid, together with the user's id
        // and session; the response comes back to serverDaoRequestListener under ADDCART.
        Map<String, Object> sendmap = new HashMap<String, Object>();
        sendmap.put("JUDGEMETHOD", "ADDCART");
        sendmap.put("m_uid", userInfo.userid);
        sendmap.put("m_session", userInfo.session);
        sendmap.put("m_gid", goodsBean.getGoodsid());
        sendmap.put("m_dgid", goodsBean.getSelectStandard().getId());
        sendmap.put("m_num", num);
        mServerDao.ServerRequestCallback(sendmap, this);
    }

    /**
     * 详情
     */
    void GoodsDteias(String goodsId) {
        // The JUDGEMETHOD value here matches the GOODSDETAIL branch in serverDaoRequestListener,
        // which routes the response to handler case 1001.
        Map<String, Object> sendmap = new HashMap<>();
        sendmap.put("JUDGEMETHOD", "GOODSDETAIL");
        sendmap.put("m_gid", goodsId);
        mServerDao.ServerRequestCallback(sendmap, GoodsDetialPresenter.this);
    }

    /**
     * 评价
     */
    void Goodsevaluats(String goodsId) {
        Map<String, Object> sendmap = new HashMap<>();
        sendmap.put("JUDGEMETHOD", "GOODSEVALUATE");
        sendmap.put("m_goodsid",  goodsId);
        mServerDao.ServerRequestCallback(sendmap, GoodsDetialPresenter.this);
    }

    /**
     * Built with the no-argument Handler constructor, so messages are handled on the looper of the
     * thread that creates the presenter; all View updates happen here.
     */
    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, Object> mapreturn = (Map<String, Object>) msg.obj;
            // The progress dialog is cancelled for every message, before the detached check, so it
            // closes even after the screen is gone.
            mDialogProgressHelper.cancelProgress();
            // Once detachView has run, results are dropped instead of reaching a missing View.
            if (mView == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    if (mapreturn != null) {
                        String ERRORDESTRIPTION = String.valueOf(mapreturn.get("ERRORDESTRIPTION"));
                        mView.showErrorMessage(ERRORDESTRIPTION);
                    }
                    break;
                case 2:
                    if (mapreturn != null) {
                        String ERRORDESTRIPTION = String.valueOf(mapreturn.get("ERRORDESTRIPTION"));
                        mView.showMessage(ERRORDESTRIPTION);
                    }
                    break;
                // goodsBean and the standard data are filled before the shop, and hideProgress
                // runs even when the map is null, so the loading state set in initData ends either
                // way.
                case 1001:
                    if (mapreturn != null) {
                        List<String> list = (List<String>) mapreturn.get("m_winlistpic");
                        initBanner(list);
                        goodsBean = new GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity();
                        goodsBean.setGoodsid(DataUtils.getInstance().Obj2String(mapreturn.get("m_gid")));
                        goodsBean.setName(DataUtils.getInstance().Obj2String(mapreturn.get("m_title")));
                        goodsBean.setSaleTitle(DataUtils.getInstance().Obj2String(mapreturn.get("m_saletitle")));
                        goodsBean.setPrice(DataUtils.getInstance().Obj2Double(mapreturn.get("m_price")));
                        goodsBean.setGoodsImgUrl(DataUtils.getInstance().Obj2String(mapreturn.get("m_alistpic")));
                        goodsBean.setSalesNum(DataUtils.getInstance().Obj2Integer(mapreturn.get("m_soldnum")));
                        goodsBean.setEvalNum(DataUtils.getInstance().Obj2Integer(mapreturn.get("m_evalnum")));
                        goodsBean.setShowNum(DataUtils.getInstance().Obj2Integer(mapreturn.get("m_shownum")));
                        mView.setTheTextView(goodsBean);
                        //商品规格 单个
                        Map<String, Object> mGoodsStandardList = (Map<String, Object>) mapreturn.get("list1");
                        // list1 is a map of standard entries, each itself a map of fields; it
                        // feeds the priced beans and the price range.
                        initStandards(mGoodsStandardList);
                        //商品规格 分组
                        List<Map<String, Object>> mGoodsShowStandardList = (List<Map<String, Object>>) mapreturn.get("m_showmenu");
                        initShowStandards(mGoodsShowStandardList);
                        //详情图片
                        List<String> detialImageList = (List<String>) mapreturn.get("m_detailpic");
                        initDetailImage(detialImageList);
                        //店铺信息
                        shopBean =new ShopBean();
                        shopBean.shopid=DataUtils.getInstance().Obj2String(mapreturn.get("m_bid"));
                        shopBean.shopImg=DataUtils.getInstance().Obj2String(mapreturn.get("m_listpic"));
                        shopBean.shopname=DataUtils.getInstance().Obj2String(mapreturn.get("m_name"));
                        shopBean.salesVolume=DataUtils.getInstance().Obj2String(mapreturn.get("m_soldallnum"));
                        shopBean.totalNum=DataUtils.getInstance().Obj2String(mapreturn.get("m_allnum"));
                        shopBean.zytype=DataUtils.getInstance().Obj2String(mapreturn.get("m_zytype"));
                        mView.setShopInfo(shopBean);
                    }
                    mView.hideProgress();
                    break;
                case 1002://商品评论
                    if (mapreturn != null) {
                        List<Map<String, Object>> evaluate = (List<Map<String, Object>>) mapreturn.get("EVALUATEINFO");
                        // A response with no comment list leaves the View's comments unchanged.
                        if (evaluate != null) {
                            initComments(evaluate);
                        }
                    }
                    break;
                case 1003://加入购物车
                    // The cart response map is not read; reaching this case is shown as success.
                    mView.showMessage("成功加入购物车");
                    break;
            }
        }
    };

}
