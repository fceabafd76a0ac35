/*
 * Hosts the home screen: a toolbar with scan, search and message buttons, an image banner, a paged
 * grid of service shortcuts, a notice flipper, five hot-goods images and a recommended-shop list.
 * afterViews sizes and wires these views, attaches HomeFPresenter and asks it for data. The
 * presenter fills the views through the HomeFContract.View callbacks (setBannerView,
 * initClassification, setRecommendShop, setNotices, setHotGoods). Taps on banner items, grid
 * items, shops and hot goods open other screens by type code. The camera scan result comes back
 * through OnResult.
 */
package com.android.czclub.view.mainfragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.android.czclub.R;
import com.android.czclub.adapter.MyBannerAdapter;
import com.android.czclub.adapter.RecommenShopListAdapter;
import com.android.czclub.application.App;
import com.android.czclub.base.BaseFragment;
import com.android.czclub.bean.BannerBean;
import com.android.czclub.bean.ClassificationBean;
import com.android.czclub.bean.GoodsListBean;
import com.android.czclub.bean.NoticeBean;
import com.android.czclub.bean.ShopBean;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.utils.DialogHintHelper;
import com.android.czclub.utils.GlideUtils;
import com.android.czclub.utils.GridViewPagerUtils;
import com.android.czclub.view.accounts.TransferAccountsActivity_;
import com.android.czclub.view.contacts.FriendDetailActivity_;
import com.android.czclub.view.extras.CheckCreditActivity_;
import com.android.czclub.view.extras.HeadlineNewsActivity_;
import com.android.czclub.view.extras.TopNewsDetialActivity_;
import com.android.czclub.view.login.LoginActivity_;
import com.android.czclub.view.mall.GoodsDetialActivity_;
import com.android.czclub.view.mall.HotGoodsListActivity_;
import com.android.czclub.view.mall.MoreClassificationMenuActivity_;
import com.android.czclub.view.mall.SearchAcitivity_;
import com.android.czclub.view.merchant.MerchantActivity_;
import com.android.czclub.view.notice.MessageListActivity_;
import com.android.czclub.view.notice.NoticeDetialActivity_;
import com.android.czclub.view.notice.NoticeListActivity_;
import com.android.czclub.view.recruitment.IIOTActivity_;
import com.android.czclub.view.recruitment.RecruitmentActivity_;
import com.android.czclub.view.usercenter.CardFeePayActivity_;
import com.android.czclub.view.usercenter.CompleteInformationActivity_;
import com.android.czclub.zxing.android.CaptureActivity_;
import com.android.mybanner.Banner;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.AES;
import com.zhl.library.util.DisplayUtil;
import com.zhl.library.util.Utility;
import com.zhl.library.widget.NoScrollListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Fragment主页
 */

@RuntimePermissions
@EFragment(R.layout.fragment_home)
public class HomeFragment extends BaseFragment implements HomeFContract.View, GridViewPagerUtils.IOnItemClick, Banner.OnBannerItemClickListener<BannerBean> {
    /**
     * Attached in afterViews and detached in onDestroy. Hot-goods image taps are routed through
     * it.
     */
    HomeFPresenter homeFPresenter;

    @ViewById(R.id.layout_main)
    FrameLayout mainLayout;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Bound to left_btn despite its name; it is made visible in afterViews and opens the message
     * list.
     */
    @ViewById(R.id.left_btn)
    View rightimg_btn;
    @ViewById(R.id.menu_btn)
    ImageView rightimg;
    @ViewById(R.id.hint_tv)
    TextView hint_tv;

    @ViewById(R.id.left_img)
    ImageView left_img;


    @ViewById(R.id.layout_dot)
    LinearLayout mDotsLayout;

    @ViewById(R.id.layout_service)
    ViewPager serviceViewPager;

    @ViewById(R.id.layout_banner)
    Banner layout_banner;
    /**
     * bannerList is handed to this adapter once; setBannerView refills that same list in place and
     * then notifies the banner.
     */
    private MyBannerAdapter myBannerAdapter;
    private ArrayList<BannerBean> bannerList;

    @ViewById
    NoScrollListView listview;
    private RecommenShopListAdapter recommenShopListAdapter;

    @ViewById
    LinearLayout layout_notice;
    @ViewById
    ViewFlipper vf;

    @ViewById
    LinearLayout hotgoodsLayout;

    @ViewById
    ImageView hotgoods_01,hotgoods_02,hotgoods_03,hotgoods_04,hotgoods_05,gonggaoImg;

    GridViewPagerUtils gridViewPagerUtils;
    /**
     * Ties the scanner launch in showCamera to the OnResult handler.
     */
    private static final int REQUEST_CODE_SCAN = 0x0000;
    /**
     * dialogHintHelper shows card-status prompts that carry a callback; dialogHintHelper2 is
     * configured for the card-under-review notice.
     */
    DialogHintHelper dialogHintHelper;
    DialogHintHelper dialogHintHelper2;



    @AfterViews
    void afterViews() {
        // Kept so setNotices can inflate one view per notice later.
        inflater = getActivity().getLayoutInflater();
        setProgrssLayout(mainLayout);
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        rightimg_btn.setVisibility(View.VISIBLE);
        left_img.setImageResource(R.mipmap.scan);
        rightimg.setImageResource(R.mipmap.news);
        hint_tv.setHint("搜索店铺、商品名称");
        GlideUtils.with(this).loadIntoImage(R.mipmap.jituangonggao, gonggaoImg);
        initBanner();
        initHotImage();
        initRecommendShop();
        isPrepared = true;
        // The view is attached before initData so the presenter's callbacks reach this fragment.
        homeFPresenter.attachView(this);
        homeFPresenter.initData();
    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.getLogger("INFO").i("onResume");
    }

    private void initHotImage() {
        // Example: with App.width 1080 and 26dp = 78px, ivwidth = (1080-78)/2 = 501 and ivheight =
        // 501*24/17 = 707 in integer math.
        int ivwidth = (App.width - DisplayUtil.dp2px(activity, 26))/2;
        int ivheight = ivwidth * 24/17;
        // -1 is MATCH_PARENT, so only the derived height is applied to the hot-goods block.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1,ivheight);
        hotgoodsLayout.setLayoutParams(lp);
    }

    @Click(R.id.left_img)
    void left_btn() {
        showCamera();
    }

    @OnShowRationale({Manifest.permission.CAMERA})
    protected void showRationaleForCamera(final PermissionRequest request) {
        // Allow calls proceed(), which re-requests CAMERA; Deny calls cancel().
        new AlertDialog.Builder(activity).setMessage(R.string.permission_camera_rationale).setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.proceed();
            }
        }).setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                request.cancel();
            }
        }).show();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA})
    protected void showNeverAskForCamera() {
    }

    @NeedsPermission({Manifest.permission.CAMERA})
    protected void showCamera() {
        // The scanner's result arrives in OnResult under REQUEST_CODE_SCAN.
        CaptureActivity_.intent(this).startForResult(REQUEST_CODE_SCAN);
    }

    @Click(R.id.hint_tv)
    void search_btn() {
        SearchAcitivity_.intent(this).start();
    }

    @Click(R.id.more_hotgoods)
    void morehotgoods() {
        HotGoodsListActivity_.intent(this).start();
    }

    @OnActivityResult(REQUEST_CODE_SCAN)
    void OnResult(int resultCode, Intent data) {
        // Cancelled scans are ignored; a logged-out user only gets a login toast.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if(App.isLogin){
                if (bundle != null) {
                    String result = bundle.getString("result");
                    Logger.getLogger("QRCODE").i(result);
                    if (!Utility.isEmptyOrNull(result)) {
                        // The expected format is "type&&payload", e.g. "1&&abc" splits into {"1",
                        // "abc"}.
                        String[] reasults = result.split("&&");
                        if(reasults != null && reasults.length == 2){
                            // Type 1 decrypts the payload to a user id and opens that contact's
                            // detail; a decrypt exception shows a parse-error toast.
                            if("1".equals(reasults[0])){
                                try {
                                    String userid = AES.getInstance().decrypt(reasults[1]);
                                    FriendDetailActivity_.intent(this).contactId(userid).type(0).start();
                                } catch (Exception e) {
                                    Utility.ToastShowShort("解析错误");
                                    e.printStackTrace();
                                }
                            } else if("3".equals(reasults[0])){
                                String userid = AES.getInstance().decrypt(reasults[1]);
                                TransferAccountsActivity_.intent(this).userid(userid).start();
                            }
                        }else{
                            // A result that does not split into exactly two parts is shown raw as
                            // a toast. A two-part result with a type other than 1 or 3 does
                            // nothing.
                            Utility.ToastShowShort(result);
                        }
                    }
                }
            }else{
                Utility.ToastShowShort("请登录！");
            }
        }
    }


    private void initRecommendShop() {
        // Starts with no data; setRecommendShop supplies the shops later.
        recommenShopListAdapter = new RecommenShopListAdapter(getActivity(), null, R.layout.item_recommendshop);
        listview.setAdapter(recommenShopListAdapter);
    }

    private void initBanner() {
        // Full screen width at a 5:3 ratio, e.g. width 1080 gives a height of 648.
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(App.width, (int) (App.width * 3.0 / 5.0));
        layout_banner.setLayoutParams(params);
        bannerList = new ArrayList<>();
        myBannerAdapter = new MyBannerAdapter(bannerList, getActivity());
        layout_banner.setBannerAdapter(myBannerAdapter);
        layout_banner.setOnBannerItemClickListener(this);
        layout_banner.setFocusable(true);
        layout_banner.setFocusableInTouchMode(true);
        layout_banner.requestFocus();
    }

    @Click(R.id.left_btn)
    void rightimg_btn() {
        MessageListActivity_.intent(getActivity()).start();
    }


    /**
     * Dispatches on the grid item's type string. Type 8 needs a login and a card that isHaveCard
     * accepts. Types 1 and 3 both open skipUrl in the in-app page. Type 6 shows a developing
     * toast. Unmatched types do nothing.
     */
    @Override
    public void itemCLick(ClassificationBean item) {
        if("8".equals(item.type)){
            if(App.isLogin){
                if (isHaveCard()) {
                    IIOTActivity_.intent(this).start();
                }
            }else{
                LoginActivity_.intent(this).start();
            }
        }else if("4".equals(item.type)){
            RecruitmentActivity_.intent(this).start();
        }else if("1".equals(item.type)){
            skipTobrowser(item.title,item.skipUrl);
        }else if("3".equals(item.type)){
            skipTobrowser(item.title,item.skipUrl);
        }else if("5".equals(item.type)){
            CheckCreditActivity_.intent(this).start();
        }else if("7".equals(item.type)){
            HeadlineNewsActivity_.intent(this).start();
        }else if("6".equals(item.type)){
            Utility.ToastShowShort(getString(R.string.developing));
        }else if("2".equals(item.type)){
            MoreClassificationMenuActivity_.intent(this).skipID(item.id).start();
        }
    }

    UserInfoEntity userInfo;
    /**
     * Returns true only when the card status is "Y"; every other status shows a dialog and returns
     * false.
     */
    private boolean isHaveCard() {
        if ("Y".equalsIgnoreCase(userInfo.check)) {
            return true;
        } else if ("O".equalsIgnoreCase(userInfo.check)) {
            // Status "O" sets up the under-review notice with only an OK button.
            dialogHintHelper2.init(260, 180).setTitle("提示").setContentMsg("您的卡片正在审核中...").setOkBtnText_Color("好的", R.color.biaoti).setCancelbtnVisiable(false);
            return false;
        } else {
            // The message depends on the status: "NO" for not applied, "W" for fee unpaid,
            // anything else for rejected with checkreson filled in.
            String msg = "";
            if ("NO".equalsIgnoreCase(userInfo.check)) {
                msg = getString(R.string.weishenqing);
            } else if ("W".equalsIgnoreCase(userInfo.check)) {
                msg = activity.getString(R.string.cardnopay);
            } else {
                msg = getString(R.string.weitongguoshenhe, userInfo.checkreson);
            }
            dialogHintHelper.showProgress(msg);
            // On confirm, status "W" opens card-fee payment with cardprice. Other statuses open
            // the complete-information screen.
            dialogHintHelper.setmIDialogCallBack(new DialogHintHelper.IDialogCallBack() {
                @Override
                public void sure() {
                    if ("W".equalsIgnoreCase(userInfo.check)) {
                        CardFeePayActivity_.intent(activity).operationType(0).price(userInfo.cardprice).start();
                    } else if ("O".equalsIgnoreCase(userInfo.check)) {
                        //nothing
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
    }

    /**
     * An empty or null URL shows a developing toast. A URL not starting with "http" is ignored
     * without feedback.
     */
    private void skipTobrowser(String title,String url) {
        if (Utility.isEmptyOrNull(url)) {
            Utility.ToastShowShort(getString(R.string.developing));
        } else if (url.startsWith("http")) {
            Logger.getLogger("skipTobrowser").i(url);
            TopNewsDetialActivity_.intent(this).titleStr(title).url(url).start();
        }
    }

    @Override
    public void onItemClick(int position, BannerBean item) {
        if ("0".equals(item.type)) {//0 商品详情
            GoodsDetialActivity_.intent(this).goodsid(item.jumpid).start();
        } else if ("1".equals(item.type)) {//1 广告详情
            skipTobrowser("广告详情",item.skipUrl);
        } else if ("2".equals(item.type)) {//2 商家详情
            // The merchant screen receives a ShopBean holding only shopid.
            ShopBean shopBean = new ShopBean();
            shopBean.shopid = item.jumpid;
            MerchantActivity_.intent(this).shopBean(shopBean).start();
        } else if ("3".equals(item.type)) {//3 公告详情
            NoticeDetialActivity_.intent(this).sid(item.jumpid).start();
        }
    }

    @ItemClick
    void listview(ShopBean item) {
        MerchantActivity_.intent(this).shopBean(item).start();
    }


    @Override
    public void setBannerView(ArrayList<BannerBean> data) {
        // Cleared and refilled in place because the banner adapter holds this list instance.
        bannerList.clear();
        bannerList.addAll(data);
        Logger.getLogger("setBannerView").i(data.toString());
        layout_banner.notifyDataHasChanged();
    }

    @Override
    public void initClassification(ArrayList<ClassificationBean> typeList) {
        // 4 columns by 2 rows gives 8 shortcuts per page, with dots added to mDotsLayout per page.
        gridViewPagerUtils.setColumnsAndRows(4, 2);
         gridViewPagerUtils.InitViewPager(typeList,mDotsLayout,serviceViewPager,this);
    }

    @Override
    public void setRecommendShop(ArrayList<ShopBean> data) {
        recommenShopListAdapter.setmDatas(data);
        recommenShopListAdapter.notifyDataSetChanged();
    }

    @Override
    public void setNotices(final ArrayList<NoticeBean> data) {
        // No notices hides the notice bar entirely.
        if (data == null || data.size() == 0) {
            layout_notice.setVisibility(View.GONE);
            return;
        } else {
            layout_notice.setVisibility(View.VISIBLE);
        }
        // Each call appends views to the flipper; earlier children are not removed here.
        for (int i = 0; i < data.size(); i++) {
            final NoticeBean item = data.get(i);
            View noticeLayout = inflater.inflate(R.layout.item_home_notice, null);
            TextView item_notice_title = (TextView) noticeLayout.findViewById(R.id.item_notice_title);
            item_notice_title.setText(item.title);
            // A title tap opens the full notice list rather than that single notice.
            item_notice_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NoticeListActivity_.intent(HomeFragment.this).start();
                }
            });
            vf.addView(noticeLayout);
        }
    }

    @Override
    public void toGoodsDetailPager(String goodsid) {
        GoodsDetialActivity_.intent(this).goodsid(goodsid).start();
    }

    @Override
    public void setHotGoods(ArrayList<GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity> data) {
        // Returns early if the view has not been bound.
        if(hotgoodsLayout == null){
            return;
        }
        // Exactly five images are shown, so fewer than five goods hides the block and goods after
        // the fifth are not used.
        if(data.size() <5){
            hotgoodsLayout.setVisibility(View.GONE);
            return;
        }

        hotgoodsLayout.setVisibility(View.VISIBLE);
        GlideUtils.with(this).loadIntoImage(data.get(0).getGoodsImgUrl(), hotgoods_01);
        GlideUtils.with(this).loadIntoImage(data.get(1).getGoodsImgUrl(), hotgoods_02);
        GlideUtils.with(this).loadIntoImage(data.get(2).getGoodsImgUrl(), hotgoods_03);
        GlideUtils.with(this).loadIntoImage(data.get(3).getGoodsImgUrl(), hotgoods_04);
        GlideUtils.with(this).loadIntoImage(data.get(4).getGoodsImgUrl(), hotgoods_05);

        // Each image keeps its goods id and reports the tap to the presenter; toGoodsDetailPager
        // is the view method that opens the goods detail.
        hotgoods_01.setOnClickListener(new MyOnClickListener(data.get(0).getGoodsid()));
        hotgoods_02.setOnClickListener(new MyOnClickListener(data.get(1).getGoodsid()));
        hotgoods_03.setOnClickListener(new MyOnClickListener(data.get(2).getGoodsid()));
        hotgoods_04.setOnClickListener(new MyOnClickListener(data.get(3).getGoodsid()));
        hotgoods_05.setOnClickListener(new MyOnClickListener(data.get(4).getGoodsid()));


    }

    /**
     * Captures one goods id per hot-goods image.
     */
    private class MyOnClickListener implements View.OnClickListener{
        private String goodsid;
        public MyOnClickListener(String goodsid){
            this.goodsid = goodsid;
        }
        @Override
        public void onClick(View v) {
            homeFPresenter.hotGoodsClick(goodsid);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into this destroyed fragment.
        homeFPresenter.detachView();
    }
}
