/*
 * Shows and edits a user's basic profile. It fills text views and edit fields from a UserBean,
 * turning one-letter or digit codes into Chinese labels. Picker taps and the next button go to
 * BasicInfoPresenter, after the five typed fields are first handed over. The head image goes
 * through a chain: pickImage opens a single-image selector with request code 2, onResult sends the
 * chosen file to cropping in a temp folder, and onCropResult turns the crop into a Base64 JPEG for
 * the presenter. Selection state lives in the static Bimp lists, which are reset on each
 * successful pick and on destroy.
 */
package com.android.czclub.view.usercenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.android.czclub.R;
import com.android.czclub.base.BaseFragment;
import com.android.czclub.bean.UserBean;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.utils.GlideUtils;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.util.FileUtils;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.TimeManager;
import com.zhl.library.util.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.utils.Bimp;

/**
 * View fields, the presenter and userInfo are not assigned in this class; the BasicinfoFragment_
 * subclass sets them in init_ and onViewChanged, so every handler below assumes that binding has
 * already happened.
 */
public class BasicinfoFragment extends BaseFragment implements BasicInfoContract.View{

    TextView sex_tv;
    TextView birth_tv;
    TextView cardtype_tv;
    TextView marriage_tv;
    TextView educate_tv;
    TextView house_tv;
    TextView phone_edt;
    EditText name_edt;
    EditText cardno_edt;
    EditText houseaddr_edt;
    EditText qq_edt;
    ImageView headimg;
    FrameLayout mainLayout;
    BasicInfoPresenter basicInfoPresenter;
    UserInfoEntity userInfo;
    /**
     * Folder for cropped head images; it is created in afterViews and deleted, with every file in
     * it, in onDestroy.
     */
    private File mTempDir;

    /**
     * Path of the latest cropped file, passed to the presenter together with its Base64 copy.
     */
    private String mCurrentPhotoPath;


    /**
     * Runs once the views are bound. The temp folder must exist before beginCrop writes into it.
     * attachView comes before initData so the presenter already holds this view when it loads
     * data.
     */
    void afterViews(){
        mTempDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + "/image");
        if(!mTempDir.exists()){
            mTempDir.mkdirs();
        }
        basicInfoPresenter.attachView(this);
        basicInfoPresenter.initData(activity);
    }

    /**
     * Sends the current text of all five fields to the presenter, which decides whether to move
     * on.
     */
    void btn_next(){
        basicInfoPresenter.toNextPager(name_edt.getText().toString(), cardno_edt.getText().toString(),
                houseaddr_edt.getText().toString(), phone_edt.getText().toString(), qq_edt.getText().toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bimp keeps its lists in static fields that outlive this fragment, so they are emptied
        // here to stop a later screen from seeing this pick.
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max = 0;
        // Removes the temp folder together with every cropped file written there.
        if (mTempDir.exists()) {
            FileUtils.deleteFile(mTempDir);
        }
        basicInfoPresenter.detachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    void headimg(){
        pickImage();
    }

    /**
     * Each picker handler first saves the typed fields through setUserBean and opens its dialog
     * only when that returns true. The int selects the dialog: 0 sex, 1 card type, 2 marriage, 3
     * education, 4 housing.
     */
    void sex_layout(){
        if(basicInfoPresenter.setUserBean(name_edt.getText().toString(), cardno_edt.getText().toString(),
                houseaddr_edt.getText().toString(), phone_edt.getText().toString(), qq_edt.getText().toString())){
            basicInfoPresenter.showAlert(0);
        }
    }

    void cardtype_layout(){
        if(basicInfoPresenter.setUserBean(name_edt.getText().toString(), cardno_edt.getText().toString(),
                houseaddr_edt.getText().toString(), phone_edt.getText().toString(), qq_edt.getText().toString())){
            basicInfoPresenter.showAlert(1);
        }
    }

    void marriage_layout(){
        if(basicInfoPresenter.setUserBean(name_edt.getText().toString(), cardno_edt.getText().toString(),
                houseaddr_edt.getText().toString(), phone_edt.getText().toString(), qq_edt.getText().toString())){
            basicInfoPresenter.showAlert(2);
        }
    }

    void edu_layout(){
        if(basicInfoPresenter.setUserBean(name_edt.getText().toString(), cardno_edt.getText().toString(),
                houseaddr_edt.getText().toString(), phone_edt.getText().toString(), qq_edt.getText().toString())){
            basicInfoPresenter.showAlert(3);
        }
    }

    void house_layout(){
        if(basicInfoPresenter.setUserBean(name_edt.getText().toString(), cardno_edt.getText().toString(),
                houseaddr_edt.getText().toString(), phone_edt.getText().toString(), qq_edt.getText().toString())){
            basicInfoPresenter.showAlert(4);
        }
    }

    /**
     * The birthday uses a popup anchored on mainLayout instead of an alert, again only after
     * setUserBean accepts the fields.
     */
    void birth_layout(){
        if(basicInfoPresenter.setUserBean(name_edt.getText().toString(), cardno_edt.getText().toString(),
                houseaddr_edt.getText().toString(), phone_edt.getText().toString(), qq_edt.getText().toString())){
            basicInfoPresenter.showPopupWindow(1, mainLayout);
        }
    }

    @Override
    public void setData(UserBean userBean) {
        setDefault(userBean);
    }

    @Override
    public void setDefault(UserBean userBean) {
        Logger.getLogger("setDefault_1").i(userBean.localheadimgurl);
        Logger.getLogger("setDefault_2").i(userBean.headimgUrl);
        // Head image priority is a local file path first, then the remote URL, then the bundled
        // placeholder, so a freshly cropped local image wins over the stored one.
        if(!Utility.isEmptyOrNull(userBean.localheadimgurl)){
            GlideUtils.with(getActivity()).loadIntoImage(userBean.localheadimgurl, headimg);
        }
        else if(!Utility.isEmptyOrNull(userBean.headimgUrl)){
            GlideUtils.with(getActivity()).loadIntoImage(userBean.headimgUrl, headimg);
        }
        else{
            GlideUtils.with(getActivity()).loadIntoImage(R.mipmap.user_photo_up, headimg);
        }
        // In each coded field below, equals is called on the literal, so a null code simply
        // reaches the last branch. An unrecognised code is shown as received, except sex, which
        // falls back to an empty string.
        qq_edt.setText(userBean.KEY_QQ_EMAIl);
        phone_edt.setText(userBean.KEY_PHONE);
        houseaddr_edt.setText(userBean.KEY_HOUSEADDR);
        // KEY_HOUSE	房产情况	S（自有无按揭），M（按揭住宅），Q（单位分配），R（租房），L（与父母同住），O（其他）
        if("S".equals(userBean.KEY_HOUSE)){
            house_tv.setText("自有无按揭");
        }
        else if("M".equals(userBean.KEY_HOUSE)){
            house_tv.setText("按揭住宅");
        }
        else if("Q".equals(userBean.KEY_HOUSE)){
            house_tv.setText("单位分配");
        }
        else if("R".equals(userBean.KEY_HOUSE)){
            house_tv.setText("租房");
        }
        else if("L".equals(userBean.KEY_HOUSE)){
            house_tv.setText("与父母同住");
        }
        else if("O".equals(userBean.KEY_HOUSE)){
            house_tv.setText("其他");
        }
        else{
            house_tv.setText(userBean.KEY_HOUSE);
        }
        // KEY_EDUCATE	教育程度	M（硕士及以上），U（大学本科），P（大专），H（高中/中专），S（初中或以下）
        if("M".equals(userBean.KEY_EDUCATE)){
            educate_tv.setText("硕士及以上");
        }
        else if("U".equals(userBean.KEY_EDUCATE)){
            educate_tv.setText("大学本科");
        }
        else if("P".equals(userBean.KEY_EDUCATE)){
            educate_tv.setText("大专");
        }
        else if("H".equals(userBean.KEY_EDUCATE)){
            educate_tv.setText("高中/中专");
        }
        else if("S".equals(userBean.KEY_EDUCATE)){
            educate_tv.setText("初中或以下");
        }
        else{
            educate_tv.setText(userBean.KEY_EDUCATE);
        }
        // KEY_MARRIAGE	婚姻状况	S（未婚），M（已婚），O（其他）
        if("S".equals(userBean.KEY_MARRIAGE)){
            marriage_tv.setText("未婚");
        }
        else if("M".equals(userBean.KEY_MARRIAGE)){
            marriage_tv.setText("已婚");
        }
        else if("O".equals(userBean.KEY_MARRIAGE)){
            marriage_tv.setText("其他");
        }
        else{
            marriage_tv.setText(userBean.KEY_MARRIAGE);
        }
        // KEY_CARDTYPE	证件类型	1（中国身份证），2（护照），3（港澳通行证），4（台湾通行证）
        if("1".equals(userBean.KEY_CARDTYPE)){
            cardtype_tv.setText("中国身份证");
        }
        else if("2".equals(userBean.KEY_CARDTYPE)){
            cardtype_tv.setText("护照");
        }
        else if("3".equals(userBean.KEY_CARDTYPE)){
            cardtype_tv.setText("港澳通行证");
        }
        else if("4".equals(userBean.KEY_CARDTYPE)){
            cardtype_tv.setText("台湾通行证");
        }
        else{
            cardtype_tv.setText(userBean.KEY_CARDTYPE);
        }
        // KEY_SEX	性别	F（女），M（男）
        if("M".equals(userBean.KEY_SEX)){
            sex_tv.setText("男");
        }
        else if("F".equals(userBean.KEY_SEX)){
            sex_tv.setText("女");
        }
        else{
            sex_tv.setText("");
        }
        // KEY_CARDNO	证件号码
        cardno_edt.setText(userBean.KEY_CARDNO);
        // KEY_BIRTHDAY	出生日期
        birth_tv.setText(TimeManager.changeTimeType(userBean.KEY_BIRTHDAY, "yyyyMMdd", "yyyy-MM-dd"));
        // KEY_USERNAME	姓名
        name_edt.setText(userBean.KEY_USERNAME);

    }

    //---获取图片开始---

    public void pickImage() {
        // Without read access to external storage, the presenter is asked to request it with code
        // 101, and the picker is not opened on this tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Permission was added in API Level 16
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                basicInfoPresenter.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        getActivity().getString(R.string.mis_permission_rationale),
                        101);
                return;
            }
        }

        // Configures a selector that offers the camera and allows exactly one image in single
        // mode.
        MultiImageSelector selector = MultiImageSelector.create(activity);
        selector.showCamera(true);
        selector.count(1);
        selector.single();

        // A trailing "Empty" entry in Bimp.drr is dropped, so only real paths are handed to the
        // selector as its preselection.
        int i = Bimp.drr.size();
        if (i > 0 && "Empty".equals(Bimp.drr.get(i - 1))) {
            Bimp.drr.remove(i - 1);
        }
        selector.origin(Bimp.drr);
        // result arrives in onResult with request code 2
        selector.start(this, 2);

    }

    /**
     * Handles the selector result. Any code other than RESULT_OK leaves Bimp untouched. On success
     * the shared lists are reset and drr is replaced by the returned paths, and only the first
     * path, if there is one, is sent to cropping.
     */
    void onResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Bimp.bmp.clear();
            Bimp.drr.clear();
            Bimp.max = 0;
            Bimp.drr = data
                    .getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            if (Bimp.drr == null || Bimp.drr.isEmpty()) {
                return;
            }
            beginCrop(Uri.fromFile(new File(Bimp.drr.get(0))));
        }
    }

    @Override
    public void showError(String msg) {
        Utility.ToastShowShort(msg);
    }


    /**
     * Turns the cropped file into upload data. The file is loaded through Bimp.revitionImageSize,
     * recompressed as JPEG at quality 60 and Base64 encoded with DEFAULT flags, which wrap lines;
     * the presenter receives both the file path and that string. A crop error shows its message as
     * a toast, and a cancel does nothing.
     */
    void onCropResult(int resultCode, final Intent result) {
        Logger.getLogger("onCropResult").i("onCropResult");
        if (resultCode == Activity.RESULT_OK) {
            mCurrentPhotoPath = Crop.getOutput(result).getPath();
            Bitmap bitmap = null;
            try {
                // An IOException is logged and the crop result is dropped.
                bitmap = Bimp.revitionImageSize(mCurrentPhotoPath);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
            byte[] b = baos.toByteArray();
            String mCurrentPhotoPath_cp = Base64.encodeToString(b, Base64.DEFAULT);
            basicInfoPresenter.setPic(mCurrentPhotoPath, mCurrentPhotoPath_cp);
        } else if (resultCode == Crop.RESULT_ERROR) {
            Utility.ToastShowShort(Crop.getError(result).getMessage());
        }
    }

    /**
     * Starts a crop from the chosen file into a new file in mTempDir named faceImage_ plus the
     * millisecond clock, so successive crops do not overwrite each other. asPng(false) keeps the
     * output from being PNG, and the result goes to the activity. Any exception is only printed,
     * so no crop starts and the head image stays as it was.
     */
    private void beginCrop(Uri source) {
        try {
            String fileName = "faceImage_" + String.valueOf(System.currentTimeMillis()) + ".JPEG";
            Uri outputUri = Uri.fromFile(new File(mTempDir, fileName));
            new Crop(source).output(outputUri).setCropType(false).asPng(false).start(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //--获取图片结束---
}
