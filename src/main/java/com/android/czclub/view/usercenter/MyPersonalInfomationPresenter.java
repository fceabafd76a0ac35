/*
 * Backs the personal-information screen. initData stores the activity, fills the view from
 * userInfoEntity and creates the avatar temp directory. A nickname edit from the pop-up and a
 * cropped image from handleCrop both go through UPDATENC, which records what is being changed in
 * sign, mcontent and imagetime before sending. The reply reaches serverDaoRequestListener and then
 * mHandler, which updates userInfoEntity, the view and the RongIM user cache. attachView and
 * initData must run first because they set mView, activity and mTempDir, and detachView clears
 * shared Bimp state and deletes the temp directory.
 */
package com.android.czclub.view.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;

import com.android.czclub.R;
import com.android.czclub.application.App;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.popwindow.NoticeDialog;
import com.android.czclub.popwindow.UpdateUserInfoPopWindow;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.DialogHintHelper;
import com.android.czclub.utils.DialogProgressHelper;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.util.FileUtils;
import com.zhl.library.handler.Handler_SharedPreferences;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.utils.Bimp;

import org.androidannotations.api.BackgroundExecutor;

public class MyPersonalInfomationPresenter implements MyPersonalInfomationContract.Presenter, IServerDaoRequestListener {
    private MyPersonalInfomationContract.View mView;
    private Activity activity;
    private String mCurrentPhotoPath;
    private File mTempDir;
    /**
     * Timestamp of the latest upload. It is sent as m_imagetime and reused in mHandler as the
     * picture's refresh value.
     */
    private String imagetime = null;
    private String mcontent = null;
    /**
     * Holds 0 for a head picture upload and 1 for a nickname change, and mHandler reads it to know
     * which field to update.
     */
    private String sign = null;
    ServerDao serverDao;
    DialogHintHelper mDialogHintHelper;
    UserInfoEntity userInfoEntity;
    DialogProgressHelper dialogprogress;


    public File getmTempDir() {
        return mTempDir;
    }

    @Override
    public void attachView(MyPersonalInfomationContract.View mView) {
        this.mView = mView;
    }

    /**
     * mView is cleared so that late replies in mHandler skip view updates. The cancel id matches
     * the task id that MyPersonalInfomationPresenter_ uses for UPDATENC.
     */
    @Override
    public void detachView() {
        mView = null;
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max = 0;
        BackgroundExecutor.cancelAll("UPDATENC", true);
        if (mTempDir.exists()) FileUtils.deleteFile(mTempDir);
    }

    @Override
    public void toUpdateNickName(View mainLayout) {
        // Uses the activity stored by initData, so initData must have run before this.
        final UpdateUserInfoPopWindow popWindow = new UpdateUserInfoPopWindow(this.activity, mainLayout, "昵称", userInfoEntity.nickname);
        popWindow.setmIUpdateListener(new UpdateUserInfoPopWindow.IUpdateListener() {
            @Override
            public void sureClickListener(String content, boolean sure) {
                if (sure) {
                    mcontent = content;
                    dialogprogress.showProgress("正在上传...");
                    UPDATENC(content, "1");
                }
                // The pop-up closes whether or not the user confirmed. Only a confirmed edit is
                // sent, and its text is kept in mcontent for the reply.
                popWindow.dismiss();
            }
        });
    }

    @Override
    public void initData(Activity activity) {
        this.activity = activity;
        if (!Utility.isEmptyOrNull(userInfoEntity.appHeadpic)) {
            mView.setHeaderImage(userInfoEntity.appHeadpic, userInfoEntity.imagetime);
        }
        mView.setNickName(userInfoEntity.nickname);
        // 裁剪的头像临时目录
        mTempDir = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name) + "/" + "image");
        if (!mTempDir.exists()) {
            mTempDir.mkdirs();
        }
    }

    /**
     * Shows the exit alert for userInfoEntity.check and moves on with toNext only when
     * NoticeDialog.isToShow is false afterwards.
     */
    public void skip(Activity activity) {
        NoticeDialog.showExitAlert(activity, userInfoEntity.check);
        if (!NoticeDialog.isToShow)
            mView.toNext(userInfoEntity.check);
    }

    @Override
    public void toExit(final Activity activity) {
        mDialogHintHelper.showProgress("确认退出？");
        mDialogHintHelper.setmIDialogCallBack(new DialogHintHelper.IDialogCallBack() {
            @Override
            public void sure() {

                Handler_SharedPreferences.WriteSharedPreferences("other", "login_flag", false);
                Handler_SharedPreferences.ClearSharedPreferences("userinfo");
                Handler_SharedPreferences.ClearSharedPreferences("SystemSetting");
                App.isLogin = false;
                userInfoEntity.init();
                activity.setResult(Activity.RESULT_OK);
                RongIM.getInstance().disconnect();
                mView.close();
            }

            @Override
            public void cancel() {

            }
        });

    }

    @Override
    public void handleCrop(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            Logger.getLogger("handleCrop").i(" handleCrop: Crop.getOutput(result) " + Crop.getOutput(result));

            mCurrentPhotoPath = Crop.getOutput(result).getPath();
            Bitmap bitmap = null;
            try {
                // Loads the cropped file through Bimp.revitionImageSize. If that throws, the
                // upload is dropped without any message.
                bitmap = Bimp.revitionImageSize(mCurrentPhotoPath);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The image is compressed to JPEG at quality 60 and then Base64-encoded with DEFAULT
            // flags, which wrap lines. The result becomes m_content with flag 0.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
            String pictureContext = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            dialogprogress.showProgress("上传中...");
            UPDATENC(pictureContext, "0");
        }else if (resultCode == Crop.RESULT_ERROR){
            Utility.ToastShowShort(Crop.getError(result).getMessage());
        }
    }

    /**
     * 修改用户信息
     */
    void UPDATENC(String content, String flag) {
        // sign and imagetime are stored on the presenter because the reply handler has no other
        // way to tell which change it is confirming.
        this.sign = flag;
        imagetime = String.valueOf(System.currentTimeMillis());
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("JUDGEMETHOD", "UPDATENC");
        map.put("m_uid", userInfoEntity.userid);
        map.put("m_session", userInfoEntity.session);
        map.put("m_flag", flag);
        map.put("m_content", content);
        map.put("m_filepix", ".png");
        map.put("m_imagetime", imagetime);
        // the session token stays out of the log
        Map<String, Object> logMap = new HashMap<String, Object>(map);
        logMap.remove("m_session");
        Logger.getLogger("UPDATENC").i(logMap.toString());
        serverDao.ServerRequestCallback(map, this);
    }

    private android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, Object> m = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                case 1001:
                    // Result code 1 tells the calling activity that user info changed.
                    activity.setResult(1);
                    dialogprogress.dismissProgress();
                    String headPicUrl;
                    if ("0".equals(sign)) {
                        // Keeps the directory part of the current head picture URL and replaces
                        // the file name with the userid plus x.png, so img/a.png with userid 42
                        // becomes img/42x.png. The new imagetime is stored and passed along with
                        // it.
                        headPicUrl = userInfoEntity.appHeadpic.substring(0, userInfoEntity.appHeadpic.lastIndexOf("/") + 1) + userInfoEntity.userid + "x.png";
                        userInfoEntity.setAppHeadpic(headPicUrl);
                        userInfoEntity.setImagetime(imagetime);
                        if (mView != null) mView.setHeaderImage(headPicUrl, imagetime);

                    } else {
                        userInfoEntity.setNickname(mcontent);
                        if (mView != null) mView.setNickName(mcontent);
                    }
                    // RongIM's cached user entry gets the current nickname and head picture, so
                    // chat screens show the change.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(userInfoEntity.userid, userInfoEntity.nickname, Uri.parse(userInfoEntity.appHeadpic)));
                    break;
                case 1:
                    dialogprogress.dismissProgress();
                    if (m != null) {
                        // String.valueOf turns a missing description into the text null.
                        String err = String.valueOf(m.get("ERRORDESTRIPTION"));
                        if (mView != null) mView.showMessage(err);
                    }
                    break;

            }
        }
    };

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int key) {
        // Only UPDATENC replies are handled. The codes 1 and 1001 passed here are the ones
        // mHandler switches on.
        if ("UPDATENC".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub, key, mHandler, 1)
                    .addArguments(1001)
                    .build(1);

        }
    }
}
