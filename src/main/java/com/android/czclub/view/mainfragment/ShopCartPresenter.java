/*
 * Backs a shopping-cart screen: it loads the user's cart from the server, turns the reply into
 * shop groups of items, and tracks which items are chosen along with the running total. Every
 * request goes through mServerDao with this object as listener. serverDaoRequestListener hands
 * each reply to SCallBackUtil together with mHandler and the message codes that mHandler's cases
 * act on. Count changes update the local item at once, and modifyHandler sends one delayed modify
 * request. attachView must come before initView, because initView calls the view. detachView drops
 * the view, the queued results and the named background tasks.
 */
package com.android.czclub.view.mainfragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.czclub.R;
import com.android.czclub.adapter.ShopcartSwipAdapter;
import com.android.czclub.application.App;
import com.android.czclub.bean.GoodsListBean;
import com.android.czclub.bean.GoodsStandardBean;
import com.android.czclub.bean.ShopBean;
import com.android.czclub.bean.ShopCartChildBean;
import com.android.czclub.bean.ShopCartGroupBean;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.share.ShareModel;
import com.android.czclub.share.ShareUtils;
import com.android.czclub.utils.BigDecimalUtils;
import com.android.czclub.utils.DataUtils;
import com.android.czclub.utils.DialogHintHelper;
import com.android.czclub.utils.DialogProgressHelper;
import com.android.czclub.view.usercenter.CardFeePayActivity_;
import com.android.czclub.view.usercenter.CompleteInformationActivity_;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

public class ShopCartPresenter implements ShopCartContract.Presenter, ShopcartSwipAdapter.CheckInterface, ShopcartSwipAdapter.ModifyCountInterface,IServerDaoRequestListener {


    /**
     * These collaborators are never created here; ShopCartPresenter_.init_ assigns them, so on a
     * plain ShopCartPresenter they stay null.
     */
    ServerDao mServerDao;
    UserInfoEntity userInfo;
    BigDecimalUtils bigDecimalUtils;
    DialogProgressHelper dialogProgressHelper;
    DialogHintHelper dialogHintHelper;

    private ShopCartContract.View mView;
    private Activity activity;
    /**
     * One entry per shop, replaced as a whole by initDatas; the group and child positions passed
     * in by the adapter index into this list.
     */
    private ArrayList<ShopCartGroupBean> mDatas = new ArrayList<>();
    /**
     * Sum of standard price times count over the chosen items only; it is reset to 0.00 on every
     * reload.
     */
    private double totalPrice = 0.00;// 购买的商品总价

    @Override
    public void attachView(ShopCartContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // Cases 1, 2, 1000 and 1001 check for this null, so a reply that arrives late does not
        // touch a view that has gone.
        this.mView = null;
        // Drops queued server results so that none is handled after detach.
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
        mHandler.removeMessages(1000);
        mHandler.removeMessages(1001);
        mHandler.removeMessages(1002);
        mHandler.removeMessages(1003);
        // The ids match the task names used in ShopCartPresenter_; true lets running tasks be
        // interrupted as well as queued ones dropped.
        BackgroundExecutor.cancelAll("YiKaoLaMartShoppingcart", true);
        BackgroundExecutor.cancelAll("DELETESHOPPINGCART", true);
        BackgroundExecutor.cancelAll("MODIFYSHOPPINGCART", true);
    }

    public void getShoppingCartData() {
          // Logged-out users send no request, so their list stays as it is.
          if (App.isLogin){
              YiKaoLaMartShoppingcart();
          }
    }


    @Override
    public void initView(Activity activity) {
        // Kept for resource strings, the share sheet and starting the card-fee and information
        // screens.
        this.activity = activity;
        // The spinner is shown only when a load will follow; case 1001 hides it.
        if (App.isLogin)
            mView.showProgress();
        else
            mView.hideProgress();
        getShoppingCartData();
    }



    /**
     * 初始化数据
     */
    private void initDatas(List<Map<String, Object>> shoppinglist) {
        // A fresh list on each load, so a reload after a delete does not append duplicate groups.
        mDatas = new ArrayList<>();
        for (Map<String, Object> map : shoppinglist) {
            ShopCartGroupBean shopCartGroupBean = new ShopCartGroupBean();
            shopCartGroupBean.setChoosed(false);
            shopCartGroupBean.setEdtor(false);
            ShopBean<String> shopBean = new ShopBean<>();
            shopBean.shopid = DataUtils.getInstance().Obj2String(map.get("m_bid"));
            shopBean.shopImg = DataUtils.getInstance().Obj2String(map.get("m_logo"));
            shopBean.shopname = DataUtils.getInstance().Obj2String(map.get("m_bname"));
            shopBean.salesVolume = DataUtils.getInstance().Obj2String(map.get("m_soldallnum"));
            shopBean.totalNum = DataUtils.getInstance().Obj2String(map.get("m_allnum"));
            shopBean.zytype = DataUtils.getInstance().Obj2String(map.get("m_zytype"));
            shopCartGroupBean.setShopBean(shopBean);

            List<ShopCartChildBean> goodsList = new ArrayList<>();
            // Each entry of m_goodslist becomes one cart row under this shop.
            for (Map<String, Object> mapobj : (List<Map<String, Object>>) (map.get("m_goodslist"))) {
                ShopCartChildBean shopCartChildBean = new ShopCartChildBean();
                GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity item = new GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity();
                item.setGoodsImgUrl(DataUtils.getInstance().Obj2String(mapobj.get("m_listpic")));
                item.setName(DataUtils.getInstance().Obj2String(mapobj.get("m_title")));
                item.setPrice(DataUtils.getInstance().Obj2Double(mapobj.get("m_price")));
                item.setGoodsid(DataUtils.getInstance().Obj2String(mapobj.get("m_gid")));
                item.setShengYu(DataUtils.getInstance().Obj2Integer(mapobj.get("m_shengyu")));

                // The chosen standard carries the price used for totals and the stock number that
                // caps doIncrease.
                GoodsStandardBean goodsStandardBean = new GoodsStandardBean();
                goodsStandardBean.setPrice(DataUtils.getInstance().Obj2Double(mapobj.get("m_cprice")));
                goodsStandardBean.setName(DataUtils.getInstance().Obj2String(mapobj.get("m_guigename")));
                goodsStandardBean.setId(DataUtils.getInstance().Obj2String(mapobj.get("m_dgid")));
                goodsStandardBean.setStocknum(DataUtils.getInstance().Obj2Integer(mapobj.get("m_kcnum")));
                goodsStandardBean.setLimitnum(DataUtils.getInstance().Obj2Integer(mapobj.get("m_limitnum")));
                item.setSelectStandard(goodsStandardBean);

                // Every item starts unchosen, which is why the select-all box and the total are
                // reset just below.
                shopCartChildBean.setChoosed(false);
                shopCartChildBean.setGoodsitemEntity(item);
                shopCartChildBean.setGoodsNum(DataUtils.getInstance().Obj2Integer(mapobj.get("m_num")));
                shopCartChildBean.setCartid(DataUtils.getInstance().Obj2String(mapobj.get("m_aid")));
                goodsList.add(shopCartChildBean);
            }

            shopCartGroupBean.setGoodsList(goodsList);
            mDatas.add(shopCartGroupBean);
        }
        mView.setAdapterData(mDatas);

        totalPrice = 0.00;
        mView.setAllCheckBox(false);
        mView.setTotalTv(totalPrice);

    }

    /**
     * 日志输出时隐藏会话凭证
     */
    private String toLogString(Map<String, Object> mapsub) {
        // Works on a copy so that the map actually sent still carries m_session.
        Map<String, Object> logMap = new HashMap<>(mapsub);
        logMap.remove("m_session");
        return logMap.toString();
    }

    /**
     * Sends a SHOWCART request; serverDaoRequestListener matches the reply by that same name.
     */
    void YiKaoLaMartShoppingcart() {
        Map<String, Object> mapsub = new HashMap<>();
        mapsub.put("JUDGEMETHOD", "SHOWCART");
        mapsub.put("m_uid", userInfo.userid);
        mapsub.put("m_session", userInfo.session);
        Logger.getLogger("YiKaoLaMartShoppingcart").i(toLogString(mapsub));
        mServerDao.ServerRequestCallback(mapsub, this);
    }

    /**
     * Removes one item, identified by goods id and standard id; a successful reply reaches case
     * 1003, which reloads the cart.
     */
    void DELETESHOPPINGCART(String items, String guiges) {
        Map<String, Object> mapsub = new HashMap<>();
        mapsub.put("JUDGEMETHOD", "DELETECART");
        mapsub.put("m_uid", userInfo.userid);
        mapsub.put("m_session", userInfo.session);
        mapsub.put("m_goodsid", items);
        mapsub.put("m_guigeid", guiges);
        Logger.getLogger("DELETESHOPPINGCART").i(toLogString(mapsub));
        mServerDao.ServerRequestCallback(mapsub, this);
    }

    /**
     * nu is the absolute new count, not a change in count.
     */
    void MODIFYSHOPPINGCART(String items, String guiges, int nu) {
        Map<String, Object> mapsub = new HashMap<>();
        mapsub.put("JUDGEMETHOD", "MODIFYCART");
        mapsub.put("m_goodsid", items);
        mapsub.put("m_guigeid", guiges);
        mapsub.put("m_uid", userInfo.userid);
        mapsub.put("m_session", userInfo.session);
        mapsub.put("m_goodsnum", nu);
        Logger.getLogger("MODIFYSHOPPINGCART").i(toLogString(mapsub));
        mServerDao.ServerRequestCallback(mapsub, this);
    }

    /**
     * Handles the codes chosen in serverDaoRequestListener; every case first cancels the progress
     * dialog opened for deletes.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            @SuppressWarnings("unchecked")
            Map<String, Object> mapsub = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                case 1://请求失败
                    dialogProgressHelper.cancelProgress();
                    if (mapsub != null) {
                        // String.valueOf turns a missing description into the text "null" rather
                        // than throwing.
                        String Message2 = String.valueOf(mapsub.get("ERRORDESTRIPTION"));
                        Logger.getLogger("HANDLER_CODE_01").i(Message2);
                        if (mView != null)
                            mView.showErrorMessage(Message2);
                    }
                    break;
                case 2:
                    dialogProgressHelper.cancelProgress();
                    if (mapsub != null) {
                        String Message2 = String.valueOf(mapsub.get("ERRORDESTRIPTION"));
                        if (mView != null) {
                            mView.showMessage(Message2);
                        }
                    }
                    break;
                // 1000 and 1001 check mView for null, like cases 1 and 2.
                case 1000:
                    dialogProgressHelper.cancelProgress();
                    if (mView != null)
                        mView.setResfreshBtn();
                    break;
                // Returns before initDatas when detached, since initDatas writes to the view.
                case 1001:
                    dialogProgressHelper.cancelProgress();
                    if (mView == null)
                        break;
                    mView.hideProgress();
                    if (mapsub != null) {
                        List<Map<String, Object>> shoppinglist = (List<Map<String, Object>>) mapsub.get("SHOPPINGCARTINFO");
                        initDatas(shoppinglist);
                    }
                    break;
                // After a delete the whole cart is fetched again, so the deleted row disappears
                // and all choices and the total reset.
                case 1003:
                    dialogProgressHelper.cancelProgress();
                    if (mapsub != null) {
                        String Message2 = String.valueOf(mapsub.get("ERRORDESTRIPTION"));
                        Utility.ToastShowShort(Message2);
                    }
                    YiKaoLaMartShoppingcart();
                    break;
            }
        }

    };

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodnamew, int trueorfalse) {
        // The codes here are mHandler cases: 1001 fills the list, 1000 shows the refresh button,
        // and 1 shows the failure text. The pair "0001",1000 ties that result code to case 1000.
        if ("SHOWCART".equals(methodnamew)) {
            SCallBackUtil.getInstance().builder(mapsub,trueorfalse,mHandler,1)
                    .addArguments(1001).addArguments("0001",1000).build(1);
        } else if ("MODIFYCART".equals(methodnamew)) {
            // mHandler has no 1002 case, so a successful modify changes nothing on screen; the
            // local count was already updated.
            SCallBackUtil.getInstance().builder(mapsub,trueorfalse,mHandler,2).addArguments(1002).build(2);
        } else if ("DELETECART".equals(methodnamew)) {
            // 1003 leads to a reload; failures go to case 2, which shows the message.
            SCallBackUtil.getInstance().builder(mapsub,trueorfalse,mHandler,2).addArguments(1003).build(2);
        }
    }


    @Override
    public void settleClick() {


        // Stops here unless the card check passes; isHaveCard has already shown the explaining
        // dialog.
        if (!isHaveCard()) return;
        // Builds new groups that hold only the chosen items, with per-shop totals. For example,
        // chosen items at 10.0 x 2 and 5.5 x 1 give num 3 and price 25.5.
        ArrayList<ShopCartGroupBean> mData = new ArrayList<>();
        for (ShopCartGroupBean mDatum : mDatas) {
            int num = 0;
            ShopCartGroupBean shopCartGroupBean = new ShopCartGroupBean();
            ArrayList<ShopCartChildBean> goodsList = new ArrayList<>();
            double price = 0.00;
            for (ShopCartChildBean child : mDatum.getGoodsList()) {
                if (child.isChoosed()) {
                    goodsList.add(child);
                    num += child.getGoodsNum();
                    price += child.getGoodsitemEntity().getSelectStandard().getPrice() * child.getGoodsNum();
                }
            }
            if (goodsList.size() > 0) {
                shopCartGroupBean.setTotalNum(num);
                shopCartGroupBean.setTotalPrice(price);
                shopCartGroupBean.setGoodsList(goodsList);
                shopCartGroupBean.setShopBean(mDatum.getShopBean());
                shopCartGroupBean.setChoosed(true);
                mData.add(shopCartGroupBean);
            }
        }
        // Shops with nothing chosen are left out; if none remain, a toast is shown instead of
        // opening the submit page.
        if (mData.size() > 0) {
            mView.toSubmitPager(mData);
        } else
            Utility.ToastShowShort("请选择商品");
    }

    @Override
    public void deleteClick() {

    }

    @Override
    public void allCheckClick(boolean isCheck) {
        // Sets every group and every item to the same state, then recomputes the total.
        mView.setAllCheckBox(isCheck);
        for (ShopCartGroupBean group : mDatas) {
            group.setChoosed(isCheck);
            for (ShopCartChildBean Child : group.getGoodsList()) {
                Child.setChoosed(isCheck);
            }
        }
        mView.setAdapterData(mDatas);
        setTotalPrice();
    }

    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        // Choosing a shop chooses or clears all of its items; the select-all box then shows
        // whether every shop is chosen.
        mDatas.get(groupPosition).setChoosed(isChecked);
        for (int i = 0; i < mDatas.get(groupPosition).getGoodsList().size(); i++) {
            mDatas.get(groupPosition).getGoodsList().get(i).setChoosed(isChecked);
        }
        mView.setAdapterData(mDatas);
        mView.setAllCheckBox(isAllChoose());
        setTotalPrice();
    }

    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
        mDatas.get(groupPosition).getGoodsList().get(childPosition).setChoosed(isChecked);
        // A shop counts as chosen only when every one of its items is chosen; unchecking a single
        // item clears the shop.
        boolean isChoosedAll = isGroupChoose(mDatas.get(groupPosition).getGoodsList());
        mDatas.get(groupPosition).setChoosed(isChoosedAll);
        mView.setAdapterData(mDatas);
        mView.setAllCheckBox(isAllChoose());
        setTotalPrice();
    }

    @Override
    public void clickChildItem(ShopCartChildBean child, int groupPosition, int childPosition) {
        mView.clickChildItem(child,groupPosition,childPosition);
    }

    @Override
    public void clickGroupItem(ShopBean shopBean) {
        mView.clickGroupItem(shopBean);
    }

    /**
     * Returns true for an empty cart, since no group fails the test.
     */
    private boolean isAllChoose() {
        for (ShopCartGroupBean Group : mDatas)
            if (!Group.isChoosed())
                return false;
        return true;
    }

    /**
     * An empty item list also counts as fully chosen.
     */
    private boolean isGroupChoose(List<ShopCartChildBean> Childs) {
        for (ShopCartChildBean Child : Childs)
            if (!Child.isChoosed())
                return false;
        return true;
    }

    @Override
    public void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        ShopCartChildBean child = mDatas.get(groupPosition).getGoodsList().get(childPosition);
        // The upper bound is the stock number of the chosen standard. For example, with stock 5
        // and count 5, the tap only shows a toast.
        if (child.getGoodsNum() >= child.getGoodsitemEntity().getSelectStandard().getStocknum()) {
            Utility.ToastShowShort("不能再多了");
            return;
        }
        child.setGoodsNum(child.getGoodsNum() + 1);
        mView.setAdapterData(mDatas);
        setTotalPrice();

        // Drops any pending 1001 message for this item and waits 2000 ms, so a burst of taps sends
        // one request.
        // arg1 holds the count at the last tap: three quick taps from 2 send 5 once.
        modifyHandler.removeMessages(1001, child);
        // Dropping any pending 1001 message for this item and waiting 2000 ms means a burst of
        // taps sends one request.
        Message msg = modifyHandler.obtainMessage();
        msg.what = 1001;
        msg.obj = child;
        msg.arg1 = child.getGoodsNum();
        modifyHandler.sendMessageDelayed(msg, 2000);
    }

    @Override
    public void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        ShopCartChildBean child = mDatas.get(groupPosition).getGoodsList().get(childPosition);
        // The count cannot go below 1; removing an item goes through childDelete.
        if (child.getGoodsNum() <= 1) {
            Utility.ToastShowShort("不能再少了");
            return;
        }
        child.setGoodsNum(child.getGoodsNum() - 1);
        mView.setAdapterData(mDatas);
        setTotalPrice();
        // Same 2000 ms debounce as doIncrease: the last tap's count is the one sent.
        modifyHandler.removeMessages(1001, child);
        Message msg = modifyHandler.obtainMessage();
        msg.what = 1001;
        msg.obj = child;
        msg.arg1 = child.getGoodsNum();
        modifyHandler.sendMessageDelayed(msg, 2000);
    }

    /**
     * Sends the count stored in arg1 when it was queued. On ShopCartPresenter_ the request itself
     * runs on a background task.
     */
    private Handler modifyHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                ShopCartChildBean child = (ShopCartChildBean) msg.obj;
                MODIFYSHOPPINGCART(child.getGoodsitemEntity().getGoodsid(), child.getGoodsitemEntity().getSelectStandard().getId(), msg.arg1);
            }
        }

    };

    @Override
    public void childDelete(int groupPosition, int childPosition) {
        // The dialog stays up until mHandler case 1003 or case 2 cancels it.
        dialogProgressHelper.showProgress("删除中...");
        ShopCartChildBean child = mDatas.get(groupPosition).getGoodsList().get(childPosition);
        DELETESHOPPINGCART(child.getGoodsitemEntity().getGoodsid(), child.getGoodsitemEntity().getSelectStandard().getId());

    }

    @Override
    public void childShare(int groupPosition, int childPosition) {
        ShopCartChildBean child = mDatas.get(groupPosition).getGoodsList().get(childPosition);

        ShareModel shareModel = new ShareModel();
        // The image is set only when the item has one; the title is the item name and the text is
        // empty.
        if (child.getGoodsitemEntity().getGoodsImgUrl() != null)
            shareModel.setImageUrl((String) child.getGoodsitemEntity().getGoodsImgUrl());
        shareModel.setTitle(child.getGoodsitemEntity().getName());
        shareModel.setText("");
        shareModel.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.android.czclub");

        ShareUtils.showShare(activity, null, false, shareModel);
    }

    @Override
    public void childGuanzhu(int groupPosition, int childPosition) {
        // Following an item is not available; the user only gets a toast.
        Utility.ToastShowShort(activity.getString(R.string.developing));
    }


    /**
     * Recomputes from scratch rather than adjusting, so any change of choice or count gives a
     * consistent sum. For example, chosen items at 12.5 x 3 and 4.0 x 2 give 45.5.
     */
    private void setTotalPrice() {
        totalPrice = 0.00;
        for (ShopCartGroupBean mShopCartGroupBean : mDatas) {
            for (ShopCartChildBean child : mShopCartGroupBean.getGoodsList()) {
                if (child.isChoosed()) {
                    totalPrice += child.getGoodsitemEntity().getSelectStandard().getPrice() * child.getGoodsNum();
                }
            }
        }
        mView.setTotalTv(totalPrice);
    }

    private boolean isHaveCard() {
        // Only check value "Y", in any letter case, lets settling go on; every other value shows a
        // dialog and returns false.
        if ("Y".equalsIgnoreCase(userInfo.check)) {
            return true;
        } else {
            String message = "";
            if ("O".equalsIgnoreCase(userInfo.check)) {
                message = activity.getString(R.string.zhengzaishenhe);
            } else if ("NO".equalsIgnoreCase(userInfo.check)) {
                message =  activity.getString(R.string.weishenqing);
            } else if ("W".equalsIgnoreCase(userInfo.check)) {
                message = activity.getString(R.string.cardnopay);
            } else {
                // Any value not listed above gets the rejection text, with userInfo.checkreson
                // filled in.
                message = activity.getString(R.string.weitongguoshenhe,userInfo.checkreson);
            }
            dialogHintHelper.showProgress(message);
            dialogHintHelper.setmIDialogCallBack(new DialogHintHelper.IDialogCallBack() {
                @Override
                public void sure() {
                    // On confirm, "W" opens card-fee payment at userInfo.cardprice, "O" does
                    // nothing, and any other value opens the information form.
                    if ("W".equalsIgnoreCase(userInfo.check)) {
                        CardFeePayActivity_.intent(activity).operationType(0).price(userInfo.cardprice).start();
                    } else if (!"O".equalsIgnoreCase(userInfo.check)) {
                        CompleteInformationActivity_.intent(activity).start();
                    }
                }

                @Override
                public void cancel() {

                }
            });
            return false;
        }
    }

}
