/*
 * Creates a chat group or a discussion with a chosen name and avatar for the members in userIds.
 * Tapping the avatar checks the storage permission, opens a single-image selector, crops the
 * chosen image and stores it as Base64 JPEG text in photobyte. btn_submit needs both the photo and
 * a name. If the Rong IM client is disconnected, it only reconnects, and the user must submit
 * again. When Type is 0, a Rong discussion is created first and its id goes into the CREATEGROUP
 * request; any other Type sends CREATEGROUP directly. The reply comes back through SCallBackUtil
 * to mHandler, which on success closes the screen with RESULT_OK. Selection state lives in the
 * static Bimp fields, which onResult and onDestroy reset.
 */
package com.android.czclub.view.contacts;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.android.czclub.R;
import com.android.czclub.application.App;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.DialogProgressHelper;
import com.android.czclub.utils.GlideUtils;
import com.soundcloud.android.crop.Crop;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.utils.Bimp;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Handles the screen's data and actions. Its fields and helpers are assigned before afterViews
 * runs.
 */
public class CreateGroupActivity extends BaseActivity implements IServerDaoRequestListener {
    ImageView headimg;
    EditText edt_name;
    Toolbar toolbar;
    TextView title_tv;
    /**
     * The member ids. They go to Rong createDiscussion and are also sent as m_uids.
     */
    ArrayList<String> userIds;
    /**
     * 0 selects the discussion title and flow. Any other value selects the group flow.
     */
    int Type = 0;
    /**
     * Base64 text of the cropped avatar as a JPEG. It stays empty until a crop succeeds, and
     * btn_submit will not proceed while it is empty.
     */
    private String photobyte;
    DialogProgressHelper dialogprogress;
    UserInfoEntity userInfoEntity;


    /**
     * Request code for the image selector, handled by the case 2 branch in onActivityResult.
     */
    public static final int REQUEST_IMAGE = 2;
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION =101;
    private String mCurrentPhotoPath;
    /**
     * Folder for crop output files. onDestroy deletes it.
     */
    private File mTempDir;
    /**
     * Set only when a Rong discussion has been created, so a group request sends it as null in
     * m_tid.
     */
    private String discussionid;
    private String titleName;
    /**
     * The title depends on Type, so Type must be known before this runs. The crop folder is made
     * under external storage in a subfolder named after the app.
     */
    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false); // 不显示返回按钮
            getSupportActionBar().setDisplayShowTitleEnabled(false);// 取消默认显示的ActionBar的名字
        }
        if(Type==0){
            title_tv.setText("编辑组资料");
        }else{
            title_tv.setText("编辑群资料");
        }
        mTempDir = new File(Environment.getExternalStorageDirectory(), this.getString(R.string.app_name) + "/image");
        if (!mTempDir.exists()) {
            mTempDir.mkdirs();
        }
    }

    ServerDao serverDao;

    void left_btn(){
        finish();
    }
    void headimg(){
        pickImage();
    }
    /**
     * The photo is checked before the name, so a form missing both only reports the photo.
     */
    void btn_submit(){

        titleName = edt_name.getText().toString();


        if(Utility.isEmptyOrNull(photobyte)){
            Utility.ToastShowShort("请选择头像");
            return;
        }
        if(Utility.isEmptyOrNull(titleName)){
            Utility.ToastShowShort("请输入名称");
            return;
        }
        create();

    }

    /**
     * A disconnected client triggers only a reconnect, and nothing is created on that tap. Any
     * other state goes on to create a discussion or a group, chosen by Type.
     */
    private void create() {
        if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED))
        {
            enterActivity(userInfoEntity.token);
        }
        else
        {
            if(Type==0){
                toCreateDiscussion();
            }else{
                toCreateGroup();
            }

        }
    }


    /**
     * Below Jelly Bean, READ_EXTERNAL_STORAGE is not checked. count(9) is set, but single() puts
     * the selector into one-image mode, and the current Bimp.drr paths are passed in as the
     * preselection.
     */
    private void pickImage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ||
                ActivityCompat.checkSelfPermission(CreateGroupActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            MultiImageSelector selector = MultiImageSelector.create(CreateGroupActivity.this);

            selector.showCamera(true);
            selector.count(9);
            selector.single();
            selector.origin(Bimp.drr);
            selector.start(CreateGroupActivity.this, REQUEST_IMAGE);

        } else {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        }

    }
    /**
     * When the platform says a rationale should be shown, a dialog explains it first and asks for
     * the permission only if the user accepts. Otherwise it asks straight away.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(CreateGroupActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * The static Bimp state is cleared before the new selection replaces it. Only the first
     * selected path is cropped. A cancelled or empty result leaves Bimp cleared and photobyte as
     * it was.
     */
    void onResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {

            Bimp.bmp.clear();
            Bimp.drr.clear();
            Bimp.max = 0;
            Bimp.drr = data.getStringArrayListExtra("select_result");
            if (Bimp.drr != null && Bimp.drr.size() > 0) {
                beginCrop(Uri.fromFile(new File(Bimp.drr.get(0))));
            }
        }
    }
    /**
     * The cropped file is decoded through Bimp.revitionImageSize, and an IOException ends the
     * method with photobyte unchanged. The bitmap is then compressed as JPEG at quality 60 and
     * Base64-encoded with DEFAULT flags, and the avatar view shows the file as a circle.
     */
    void onCropResult(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            Logger.getLogger("handleCrop").i(" handleCrop: Crop.getOutput(result) " + Crop.getOutput(result));
            Bitmap bit = null;
            mCurrentPhotoPath = Crop.getOutput(result).getPath();

            try {
                bit = Bimp.revitionImageSize(mCurrentPhotoPath);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bit.compress(Bitmap.CompressFormat.JPEG, 60, baos);
            photobyte = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            GlideUtils.with(CreateGroupActivity.this).loadIntoWithCircle(this, mCurrentPhotoPath ,headimg);
        } else if (resultCode == Crop.RESULT_ERROR) {
            Utility.ToastShowShort(Crop.getError(result).getMessage());
        }
    }
    /**
     * The millisecond timestamp makes each crop's output file name unique within mTempDir.
     * asPng(false) asks for JPEG output. Any exception is only logged, so no crop screen opens.
     */
    private void beginCrop(Uri source) {
        try {
            String fileName = "faceImage_" + String.valueOf(System.currentTimeMillis()) + ".JPEG";
            Uri uri = Uri.fromFile(new File(mTempDir, fileName));
            //圆形裁剪是调用setCropType
            new Crop(source).output(uri).setCropType(true).asPng(false).start(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建群组
     */
    private void toCreateGroup() {
        dialogprogress.showProgress("正在创建群组~");
        CreateGroup("0");
    }

    /**
     * 创建讨论组
     */
    private void toCreateDiscussion() {
        dialogprogress.showProgress("正在创建讨论组~");

        RongIM.getInstance().createDiscussion(titleName, userIds, new RongIMClient.CreateDiscussionCallback() {
            @Override
            public void onSuccess(String s) {
                Logger.getLogger("createDiscussion").i(s);
                discussionid = s;
                CreateGroup("1");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                dialogprogress.cancelProgress();
                Utility.ToastShowShort(errorCode.toString());
            }
        });
    }

    /**
     * The static Bimp fields are reset so that the next image selector starts empty. The cancelAll
     * call uses the "CreateGroup" tag to stop a queued or running background request. Deleting
     * mTempDir also removes any cropped images.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max = 0;
        BackgroundExecutor.cancelAll("CreateGroup", true);
        if(mTempDir.exists()){
            com.soundcloud.android.crop.util.FileUtils.deleteFile(mTempDir);
        }
    }


    /**
     * Builds the CREATEGROUP request and sends it through serverDao. The reply arrives in
     * serverDaoRequestListener.
     */
    void CreateGroup(String sign) {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "CREATEGROUP");
        map.put("m_uid", userInfoEntity.userid);
        map.put("m_uids", userIds);
        map.put("m_session", userInfoEntity.session);
        map.put("m_sign", sign);// 0为群,1为讨论组
        map.put("m_name",titleName);
        map.put("m_headpic", photobyte);
        map.put("m_filepix",".png");
        map.put("m_tid",discussionid);

        Logger.getLogger("CreateGroup").i(map.toString());
        serverDao.ServerRequestCallback(map, this);
    }

    /**
     * Only CREATEGROUP replies are handled. They are passed to mHandler with 1001 as the result
     * code and 1 for the other path.
     */
    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String changeMethod, int code)
    {
        if("CREATEGROUP".equals(changeMethod))
        {
            SCallBackUtil.getInstance().builder(mapsub, code, mHandler,1).addArguments(1001).build(1);
        }
    }



    /**
     * Handles the CREATEGROUP outcome on the thread that created the activity. Case 1 shows the
     * error text when a map is present. Case 1001 opens the new discussion's chat when Type is 0,
     * then returns RESULT_OK and finishes.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String,Object> map = (Map<String,Object>)msg.obj;
            switch (msg.what) {
                case 1:
                    dialogprogress.dismissProgress();
                    if(map!=null)
                        Utility.ToastShowShort(String.valueOf(map.get("ERRORDESTRIPTION")));
                    break;
                case 1001:
                    dialogprogress.dismissProgress();
                    if(Type==0){
                        RongIM.getInstance().startDiscussionChat(CreateGroupActivity.this,discussionid,titleName);
                    }
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    };

    /**
     * An empty token asks the user to log in again. The progress dialog is shown only if it is not
     * already visible, so a second tap does not stack dialogs.
     */
    private void enterActivity(String TOKEN) {
        if (Utility.isEmptyOrNull(TOKEN)) {
            Utility.ToastShowShort("请重新登录");
            return;
        }
        if (dialogprogress != null && !dialogprogress.isShowing()) {
            dialogprogress.showProgress("服务器断开，重新连接中~");
        }
        reconnect(TOKEN);
    }
    /**
     * Connects only in the app's main process, meaning the package name equals the current process
     * name. Each callback just logs and cancels the progress, and none of them restarts the
     * creation.
     */
    private void reconnect(String token) {
        if (getApplicationInfo().packageName.equals(App.getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {
                    Logger.getLogger("connect").d("--onTokenIncorrect");
                    dialogprogress.cancelProgress();
                }

                @Override
                public void onSuccess(String s) {
                    Logger.getLogger("connect").d("--onSuccess" + s);

                    dialogprogress.cancelProgress();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Logger.getLogger("connect").d("--onError" + errorCode);
                    dialogprogress.cancelProgress();
                }
            });
        }

    }

}
