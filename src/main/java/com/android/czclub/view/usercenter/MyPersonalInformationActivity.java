/*
 * Personal info screen that hands its data and actions to MyPersonalInfomationPresenter and
 * implements that presenter's View interface to show the nickname and head picture. The presenter
 * is attached in afterViews and detached in onDestroy. Choosing a head picture takes two activity
 * results: the image selector returns one path, that image is cropped into a file in the
 * presenter's temp directory, and the crop result is passed to the presenter.
 */
package com.android.czclub.view.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.utils.GlideUtils;
import com.soundcloud.android.crop.Crop;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 个人信息: head picture, nickname, my membership card, profession info and logout. It returns
 * RESULT_OK after a logout and 1 after a change.
 */
@EActivity(R.layout.activity_mypersonalinformation)
public class MyPersonalInformationActivity extends BaseActivity implements MyPersonalInfomationContract.View {
    /**
     * Kept distinct from Crop.REQUEST_CROP so that the pick result and the crop result can be told
     * apart.
     */
    static final int REQUEST_IMAGE = 2;
    @ViewById
    TextView title_tv;
    @ViewById
    FrameLayout mainLayout;
    @ViewById
    ImageView headimg;
    @ViewById
    TextView nickname_tv;
    @Bean
    MyPersonalInfomationPresenter presenter;

    @AfterViews
    void afterViews() {
        // attachView comes before initData so that the presenter has a view to report to when it
        // loads data.
        presenter.attachView(this);
        presenter.initData(this);
    }

    @Click
    void left_btn() {
        finish();
    }

    @Click
    void headimg_layout() {
        // A single-choice selection with the camera offered and nothing preselected; the result
        // comes back to onImage under REQUEST_IMAGE.
        MultiImageSelector.create(this).showCamera(true).count(1).single().origin(new ArrayList<String>())
                .start(this, REQUEST_IMAGE);
    }

    @Click
    void nickname_layout() {
        presenter.toUpdateNickName(mainLayout);
    }

    @Click
    void card_layout() {
        presenter.skip(this);
    }

    @Click
    void profession_layout() {
        ProfessionInfoActivity_.intent(this).start();
    }

    @Click
    void exit_btn() {
        presenter.toExit(this);
    }

    @OnActivityResult(REQUEST_IMAGE)
    void onImage(int resultCode, Intent data) {
        // A cancelled pick or missing data leaves the current picture unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
        if (paths == null || paths.isEmpty()) {
            return;
        }
        // The current time in milliseconds goes into the file name, so each crop writes a new file
        // instead of reusing the previous one.
        Uri output = Uri.fromFile(new File(presenter.getmTempDir(), "faceImage_" + System.currentTimeMillis() + ".JPEG"));
        // Only the first path is used, which matches the single-choice selector; the crop result
        // arrives at onCrop.
        new Crop(Uri.fromFile(new File(paths.get(0)))).output(output).setCropType(false).asPng(false).start(this);
    }

    @OnActivityResult(Crop.REQUEST_CROP)
    void onCrop(int resultCode, Intent data) {
        presenter.handleCrop(resultCode, data);
    }

    @Override
    public void setNickName(String nickname) {
        nickname_tv.setText(nickname);
    }

    @Override
    public void setHeaderImage(String appHeadpic, String imagetime) {
        GlideUtils.with(this).loadIntoWithCircleRefresh(this, appHeadpic, headimg, imagetime,
                R.mipmap.me_user2, R.mipmap.me_user2);
    }

    @Override
    public void setHeaderImage(Bitmap bitmap) {
        headimg.setImageBitmap(bitmap);
    }

    /** Only a member whose card is in force ("Y") has a card to show. */
    @Override
    public void toNext(String check) {
        // Any other value, including null, leaves the user on this page.
        if ("Y".equals(check)) {
            MyCardActivity_.intent(this).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in afterViews, so the presenter is released from this activity
        // once it is destroyed.
        presenter.detachView();
    }
}
