/*
 * Profile page fragment that shows avatar, nickname and card level received from MinePresenter
 * through setViews, and routes taps on its entries to other screens. afterViews registers it with
 * EventBus and attaches the presenter; onDestroy undoes both. Push events with message Y or N,
 * login events and a RESULT_FIRST_USER return from personal info each call initData again. Most
 * order and member entries need App.isLogin, starting LoginActivity_ for a result otherwise, and
 * then isHaveCard, which lets them through only when the card check value is Y.
 */
package com.android.czclub.view.mainfragment;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.application.App;
import com.android.czclub.base.BaseFragment;
import com.android.czclub.entities.MEventIndex;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.utils.DataUtils;
import com.android.czclub.utils.DialogHintHelper;
import com.android.czclub.utils.GlideUtils;
import com.android.czclub.view.extras.ExtrasActivity_;
import com.android.czclub.view.login.LoginActivity_;
import com.android.czclub.view.notice.MessageListActivity_;
import com.android.czclub.view.order.MyOrderFragActivity_;
import com.android.czclub.view.order.SalesReturnOrdeActivity_;
import com.android.czclub.view.recruitment.RecruitmentActivity_;
import com.android.czclub.view.security.SecuritySettingActivity_;
import com.android.czclub.view.usercenter.CardFeePayActivity_;
import com.android.czclub.view.usercenter.CompleteInformationActivity_;
import com.android.czclub.view.usercenter.FeedBackActivity_;
import com.android.czclub.view.usercenter.IndexweActivity_;
import com.android.czclub.view.usercenter.MemberManagerActivity_;
import com.android.czclub.view.usercenter.MyPersonalInformationActivity_;
import com.android.czclub.view.usercenter.MyRecommendActivity_;
import com.android.czclub.view.usercenter.ShareActivity_;
import com.zhl.library.util.Utility;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_mine)
@OptionsMenu(R.menu.menu_history)
public class MineFragment extends BaseFragment implements MineContract.View{
    @ViewById
    TextView login_tv;
    @ViewById(R.id.name_tv)
    TextView name_tv;
    @ViewById(R.id.cardLevel_tv)
    TextView cardLevel_tv;
    @ViewById(R.id.headimg)
    ImageView headimg;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById
    View left_btn;
    @ViewById
    TextView title_tv;
    @Bean
    MinePresenter minePresenter;
    @Bean
    UserInfoEntity userInfo;
    /**
     * Only results for EXIT_REQUESTCODE (personal info) have a handler in this class.
     */
    private final int LOGIN_REQUESTCODE=11;
    private final int EXIT_REQUESTCODE=12;
    @AfterViews
    void afterViews() {
        // The fragment's toolbar becomes the action bar; home-up and the built-in title are turned
        // off because title_tv carries the page title.
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        left_btn.setVisibility(View.GONE);
        title_tv.setText("我的");
        EventBus.getDefault().register(this);
        // The presenter is given this view before initData runs.
        minePresenter.attachView(this);
        minePresenter.initData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MEventIndex.PushEventType event) {
        // Only push messages "Y" or "N", in any letter case, reload the profile; other push
        // messages are ignored here.
        if("Y".equalsIgnoreCase(event.getMsg())||"N".equalsIgnoreCase(event.getMsg())){
            minePresenter.initData();
        }
    }
    @Override
    public void setViews(String avatarUrl,String nickname,String cardLevel,String time) {
        // The logged-in layout needs both the login flag and a non-empty stored user id; otherwise
        // the me_user2 image is loaded and login_tv replaces the name and card level.
        if (App.isLogin && !Utility.isEmptyOrNull(userInfo.userid)) {
            GlideUtils.with(activity).loadIntoWithCircleRefresh(activity,avatarUrl, headimg,time, R.mipmap.me_user2, R.mipmap.me_user2);
            name_tv.setText(DataUtils.getInstance().Obj2String(nickname, "暂无"));
            name_tv.setVisibility(View.VISIBLE);
            // Obj2String gets a fallback text for both nickname and card level; the card level
            // text is then placed into the cardLevel string resource.
            cardLevel_tv.setText(getString(R.string.cardLevel,DataUtils.getInstance().Obj2String(cardLevel,"未申请")));
            cardLevel_tv.setVisibility(View.VISIBLE);
            login_tv.setVisibility(View.GONE);
            // The chat user cache is refreshed from the stored userInfo rather than from the
            // nickname and avatarUrl parameters, with a fixed fallback name when the stored
            // nickname is empty.
            String name = userInfo.nickname;
            if (Utility.isEmptyOrNull(name)) {
                name = "暂无";
            }
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(userInfo.userid, name, Uri.parse(userInfo.appHeadpic)));
        } else {
            GlideUtils.with(this).loadIntoImage(R.mipmap.me_user2, headimg);
            name_tv.setText("");
            name_tv.setVisibility(View.GONE);
            cardLevel_tv.setText("");
            cardLevel_tv.setVisibility(View.GONE);
            login_tv.setVisibility(View.VISIBLE);
        }
    }
    @Click
    void extrasLayout(){
        // Opens without any login or card check, as do the recruitment, news, share, about and
        // feedback entries.
        ExtrasActivity_.intent(this).start();
    }
    @Click
    void info_layout() {
        if (App.isLogin) {
            MyPersonalInformationActivity_.intent(this).startForResult(EXIT_REQUESTCODE);
        } else {
            LoginActivity_.intent(this).startForResult(LOGIN_REQUESTCODE);
        }
    }
    /**
     * isHaveCard uses dialogHintHelper for every state except O, and dialogHintHelper2 for O.
     */
    DialogHintHelper dialogHintHelper,dialogHintHelper2;
    /**
     * 判断是否已经有卡
     * @return 返回true表示有卡
     */
    private boolean isHaveCard() {
        // check is compared case-insensitively: Y passes, O gets the review notice, and NO, W or
        // any other value gets the prompt branch.
        if ("Y".equalsIgnoreCase(userInfo.check)) {
            return true;
        } else if ("O".equalsIgnoreCase(userInfo.check)) {
            // Configures a notice with only an OK button; this path returns false, so the caller
            // opens nothing.
            dialogHintHelper2.init(260, 180).setTitle("提示").setContentMsg("您的卡片正在审核中...").setOkBtnText_Color("好的", R.color.biaoti).setCancelbtnVisiable(false);
            return false;
        } else {
            // Prompt text by state: NO uses weishenqing, W uses cardnopay, and any other value
            // uses weitongguoshenhe filled with checkreson.
            String msg = ("NO".equalsIgnoreCase(userInfo.check)) ? getString(R.string.weishenqing) : ("W".equalsIgnoreCase(userInfo.check)) ? activity.getString(R.string.cardnopay) : getString(R.string.weitongguoshenhe,userInfo.checkreson);
            dialogHintHelper.showProgress(msg);
            dialogHintHelper.setmIDialogCallBack(new DialogHintHelper.IDialogCallBack() {
                @Override
                public void cancel() {
                }
                @Override
                public void sure() {
                    // userInfo.check is read again when OK is pressed: W opens card fee payment
                    // with operation type 0 and the stored card price, and any other value except
                    // O opens CompleteInformationActivity_.
                    if ("W".equalsIgnoreCase(userInfo.check)) {
                        CardFeePayActivity_.intent(activity).operationType(0).price(userInfo.cardprice).start();
                    }else  if (!"O".equalsIgnoreCase(userInfo.check)) {
                        CompleteInformationActivity_.intent(activity).start();
                    }
                }
            });
            return false;
        }
    }
    @Click
    void memberManager() {
        // Logged-out taps go to login; logged-in taps open member management only when isHaveCard
        // returns true, otherwise its prompt is the only response.
        if (App.isLogin) {
            if(isHaveCard()){
                MemberManagerActivity_.intent(this).start();
            }
        } else {
            LoginActivity_.intent(this).startForResult(LOGIN_REQUESTCODE);
        }
    }
    @Click
    void recruitment_layout() {
        RecruitmentActivity_.intent(this).start();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MEventIndex.LoginEventType event) {
        minePresenter.initData();
    }
    @OnActivityResult(EXIT_REQUESTCODE)
    void onResult2(int result) {
        // RESULT_OK from personal info (logged out) finishes the host activity, while
        // RESULT_FIRST_USER (profile changed) reloads the page data.
        if (getActivity().RESULT_OK == result) {
            activity.finish();
        } else if (getActivity().RESULT_FIRST_USER == result) {
            minePresenter.initData();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration and presenter attachment made in afterViews.
        EventBus.getDefault().unregister(this);
        minePresenter.detachView();
    }
    @Click
    void all_order() {
        // Position 0 of MyOrderFragActivity_; no_payment, unshipped_goods, undelivered and
        // pending_evaluation use the same gate with positions 1 to 4.
        if (App.isLogin) {
            if(isHaveCard()){
                MyOrderFragActivity_.intent(this).position(0).start();
            }
        } else {
            LoginActivity_.intent(this).startForResult(LOGIN_REQUESTCODE);
        }
    }
    @Click
    void newscenter() {
        MessageListActivity_.intent(getActivity()).start();
    }
    @Click
    void security_layout(){
        if (App.isLogin) {
            SecuritySettingActivity_.intent(this).start();
        } else {
            LoginActivity_.intent(this).startForResult(LOGIN_REQUESTCODE);
        }
    }
    @Click
    void share_layout(){
        ShareActivity_.intent(this).start();
    }
    @Click
    void aboutus() {
        IndexweActivity_.intent(getActivity()).start();
    }
    @Click
    void no_payment() {
        if (App.isLogin) {
            if(isHaveCard()){
                MyOrderFragActivity_.intent(this).position(1).start();
            }
        } else {
            LoginActivity_.intent(this).startForResult(LOGIN_REQUESTCODE);
        }
    }
    @Click
    void unshipped_goods() {
        if (App.isLogin) {
            if(isHaveCard()){
                MyOrderFragActivity_.intent(this).position(2).start();
            }
        } else {
            LoginActivity_.intent(this).startForResult(LOGIN_REQUESTCODE);
        }
    }

    @Click
    void undelivered() {
        if (App.isLogin) {
            if(isHaveCard()){
                MyOrderFragActivity_.intent(this).position(3).start();
            }
        } else {
            LoginActivity_.intent(this).startForResult(LOGIN_REQUESTCODE);
        }
    }

    @Click
    void pending_evaluation() {
        if (App.isLogin) {
            if(isHaveCard()){
                MyOrderFragActivity_.intent(this).position(4).start();
            }
        } else {
            LoginActivity_.intent(this).startForResult(LOGIN_REQUESTCODE);
        }
    }

    @Click
    void sales_return() {
        if (App.isLogin) {
            if(isHaveCard()){
                SalesReturnOrdeActivity_.intent(this).start();
            }
        } else {
            LoginActivity_.intent(this).startForResult(LOGIN_REQUESTCODE);
        }
    }
    @Click
    void sales_return2() {
        // Same gate and target as sales_return, so both views lead to SalesReturnOrdeActivity_.
        if (App.isLogin) {
            if(isHaveCard()){
                SalesReturnOrdeActivity_.intent(this).start();
            }
        } else {
            LoginActivity_.intent(this).startForResult(LOGIN_REQUESTCODE);
        }
    }
    @Click
    void recommend_layout() {
        if (App.isLogin) {
            MyRecommendActivity_.intent(this).start();
        } else {
            LoginActivity_.intent(this).startForResult(LOGIN_REQUESTCODE);
        }
    }

    @Click
    void myWallet() {
        // Acts only for logged-out users by sending them to login; a logged-in tap does nothing
        // here.
        if (!App.isLogin) {
            LoginActivity_.intent(this).startForResult(LOGIN_REQUESTCODE);
        }
    }
    @Click
    void feedback() {
        FeedBackActivity_.intent(this).start();
    }
}
