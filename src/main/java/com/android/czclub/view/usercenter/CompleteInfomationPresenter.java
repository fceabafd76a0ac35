/*
 * Prepares the tabbed profile completion screen. initData stores the activity and then, in order,
 * copies the stored user info into a UserBean for the view, computes the indicator width, builds
 * one title TextView per title, and hands the page fragments to the view. attachView must come
 * before initData, because every step calls mView. The title list and the two colors are shared
 * with changTextColor, so that method works only after initTitle.
 */
package com.android.czclub.view.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.fragment.app.Fragment;

import com.android.czclub.bean.UserBean;
import com.android.czclub.entities.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class CompleteInfomationPresenter implements CompleteInfomationContract.Presenter {
    private Activity activity;
    private CompleteInfomationContract.View mView;
    protected List<Fragment> fragmentList;
    /**
     * Two titles, matching the two fragments placed in initFragments; their count also sets the
     * indicator width.
     */
    private String[] titleArray = new String[]{"基本资料", "卡片类型"};
    /**
     * Created once per presenter; setCardPic forwards crop results to this same instance.
     */
    private BasicinfoFragment basicinfoFragment = new BasicinfoFragment_();
    private ProfessionInfoFragment professionInfoFragment = new ProfessionInfoFragment_();
    private SelectCardFragment selectCardFragment = new SelectCardFragment_();
    private ArrayList<TextView> tvList;
    UserInfoEntity userInfoEntity;
    private UserBean userBean;

    @Override
    public void attachView(CompleteInfomationContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void init_nav_indicator() {
        DisplayMetrics dm = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        // Splits the screen width evenly per title; e.g. 1080 px over 2 titles gives 540 px.
        int nav_width = dm.widthPixels / titleArray.length;
        mView.set_nav_indicator(nav_width);
    }

    @ColorInt
    int gold;
    @ColorInt
    int biaoti;

    @Override
    public void initTitle() {
        tvList = new ArrayList<>();
        for (int i = 0; i < titleArray.length; i++) {
            TextView textView = new TextView(activity);
            // -1 is MATCH_PARENT; with weight 1 each title takes an equal share of the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
            params.weight = 1.0f;
            textView.setLayoutParams(params);
            textView.setText(titleArray[i]);
            textView.setTextColor(biaoti);
            // The tag holds the title's index.
            textView.setTag(i);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14);
            tvList.add(textView);
        }
        mView.set_Title(tvList);
    }

    @Override
    public void initFragments() {
        fragmentList = new ArrayList<>();
        fragmentList.add(basicinfoFragment);
        fragmentList.add(selectCardFragment);
        mView.setViewPager(fragmentList);
    }

    @Override
    public void changTextColor(int position) {
        for (int j = 0; j < tvList.size(); j++) {
            // Example: position 0 turns only the first title gold, and position 1 turns both gold.
            if (j <= position) {
                tvList.get(j).setTextColor(gold);
            } else {
                tvList.get(j).setTextColor(biaoti);
            }
        }
    }

    @Override
    public void initData(Activity activity) {
        this.activity = activity;
        // initView runs first so the view has its defaults before the titles and pages are built.
        initView();
        init_nav_indicator();
        initTitle();
        initFragments();
    }

    private void initView() {
        userBean = new UserBean();
        // Needs userInfoEntity to be set, which the subclass does on construction; the fields are
        // copied one by one from the stored user info.
        userBean.KEY_SESSION = userInfoEntity.session;
        userBean.KEY_UID = userInfoEntity.userid;
        userBean.KEY_PHONE = userInfoEntity.phone;
        userBean.KEY_QQ_EMAIl = userInfoEntity.qqmailbox;
        userBean.KEY_USERNAME = userInfoEntity.username;
        userBean.KEY_SEX = userInfoEntity.sex;

        userBean.KEY_BIRTHDAY = userInfoEntity.birthday;
        userBean.KEY_CARDTYPE = userInfoEntity.cardtype;
        userBean.KEY_CARDNO = userInfoEntity.cardno;
        userBean.KEY_ISSUING = userInfoEntity.issuing;
        userBean.KEY_NATIONALITY = userInfoEntity.nationality;// 国籍
        userBean.KEY_MARRIAGE =  userInfoEntity.marriage;
        userBean.KEY_EDUCATE = userInfoEntity.educate;
        userBean.KEY_HOUSE = userInfoEntity.house;
        userBean.KEY_HOUSEADDR = userInfoEntity.houseaddr;
        userBean.KEY_COMPANY = userInfoEntity.company;
        userBean.KEY_POST =  userInfoEntity.job;
        userBean.KEY_BANKCARDID = userInfoEntity.bankcareid;
        userBean.KEY_BANKCARDNO = userInfoEntity.bankno;
        userBean.KEY_BANKNAME = userInfoEntity.bankname;
        userBean.recomCode = userInfoEntity.recomCode;
        // The image content starts empty, while the current picture is carried only as its URL.
        userBean.heagimgContent = "";
        userBean.headimgUrl = userInfoEntity.headpic;
        mView.setDefault(userBean);
    }

    /**
     * Hands a crop result to the basic-info page so it can update its image.
     */
    public void setCardPic(int resultCode, Intent data){
        basicinfoFragment.onCropResult(resultCode,data);
    }
}
