/*
 * Shows a discussion group's picture, name and member grid, and lets the user add or remove
 * members, rename the group, change its picture or leave it. Each membership change goes to the
 * RongIM discussion API first, and only on success does a @Background method post a request map to
 * ServerDao. Replies return through serverDaoRequestListener, SCallBackUtil passes them to
 * mHandler, and mHandler updates views and the local database on the main thread. The fields
 * updateFlag, titleName, mCurrentPhotoPath and useridlist carry state from the action that starts
 * a request to the handler case that finishes it.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.czclub.R;
import com.android.czclub.adapter.GroupMemberAdapter;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.db.DbGroupDao;
import com.android.czclub.db.DbGroupMemberDao;
import com.android.czclub.entities.GroupEntity;
import com.android.czclub.entities.GroupMemberEntity;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.popwindow.UpdateUserInfoPopWindow;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.DataUtils;
import com.android.czclub.utils.DialogHintHelper;
import com.android.czclub.utils.DialogProgressHelper;
import com.android.czclub.utils.GlideUtils;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.util.FileUtils;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;
import com.zhl.library.widget.NoScrollGridView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.utils.Bimp;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

/**
 * Started with the discussion id in the mTargetId extra. The same id is the RongIM discussion
 * target, the server's m_qid and the database group id.
 */
@EActivity(R.layout.activity_groupinfo)
public class DiscussionInfoActivity extends BaseActivity implements IServerDaoRequestListener {
    @ViewById(R.id.Toolbar)
    Toolbar toolbar;
    @ViewById(R.id.title_tv)
    TextView title_tv;
    @ViewById(R.id.on_off_image)
    ImageView groupheadImg;
    @ViewById(R.id.member_noScrollgridview)
    NoScrollGridView noScrollgridview;
    @ViewById(R.id.groupname_tv)
    TextView groupNameTv;

    @ViewById(R.id.delete_btn)
    Button delete_btn;
    @ViewById
    TextView numTv;

    @ViewById
    LinearLayout mainLayout;

    /**
     * Set to true only in setContent, when the current user's id appears in the member list with
     * m_ismanager "1". Nothing resets it, so once true it stays true for the activity's life. It
     * controls the two extra grid cells, avatar clicks and the exit button text.
     */
    private boolean isManager = false;


    private GroupMemberAdapter memberAdapter;

    @Bean
    DialogHintHelper dialogHintHelper;
    @Bean
    DialogProgressHelper dialogProgressHelper;
    @Extra
    String mTargetId;
    private List<GroupMemberEntity> mdatas;
    /**
     * Holds the ids returned by the member picker. It is a field because the RongIM callbacks and
     * removeMembersFrom read it after onResult has returned.
     */
    private ArrayList<String> useridlist;
    @Bean
    ServerDao serverDao;
    @Bean
    UserInfoEntity userInfoEntity;
    private GroupEntity groupEntity;
    /**
     * updateFlag is "0" for a picture change and "1" for a rename; handler case 1004 reads it to
     * decide which view to update. titleName keeps the new name until that reply arrives, and
     * photobyte holds the Base64 JPEG that was sent.
     */
    private String photobyte, updateFlag, titleName;
    public static final int REQUEST_IMAGE = 2;
    private String mCurrentPhotoPath;
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;

    /**
     * Created while the activity is constructed on the main thread, so every case below runs on
     * the UI thread even though the requests run in the background.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cases 1 and 2 check mapsub for null before reading the error text. Case 1001 reads
            // mapsub directly.
            Map<String, Object> mapsub = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                case 1:
                    dialogProgressHelper.cancelProgress();
                    if (mapsub != null) {
                        String errorMsg = (String) mapsub.get("ERRORDESTRIPTION");
                        showEmpty(errorMsg);
                    }
                    break;
                case 2:
                    dialogProgressHelper.cancelProgress();
                    if (mapsub != null) {
                        String errorMsg = (String) mapsub.get("ERRORDESTRIPTION");
                        Utility.ToastShowShort(errorMsg);
                    }
                    break;
                // Member list loaded: both the page progress and the dialog are closed. A missing
                // or empty m_myfriends list leaves the grid unchanged.
                case 1001:
                    endProgress();
                    dialogProgressHelper.cancelProgress();
                    List<Map<String, Object>> sMap_members = (List<Map<String, Object>>) mapsub.get("m_myfriends");
                    if (sMap_members != null && sMap_members.size() > 0) {
                        setContent(sMap_members);
                    }
                    break;
                // After the server accepts an add (1002) or a removal (1003), the members are
                // fetched again so the grid, count and manager flag match the server.
                case 1002:
                    GetGroupMember();
                    break;
                case 1003:
                    GetGroupMember();
                    break;
                case 1004:
                    dialogProgressHelper.cancelProgress();
                    // "0" shows the cropped file as a circular picture, and "1" shows the new name
                    // and saves it to the stored group row.
                    if ("0".equals(updateFlag)) {
                        GlideUtils.with(DiscussionInfoActivity.this).loadIntoWithCircle(DiscussionInfoActivity.this, mCurrentPhotoPath, groupheadImg);
                    } else if ("1".equals(updateFlag)) {
                        groupNameTv.setText(titleName);
                        if (groupEntity != null) {
                            groupEntity.setGroupname(titleName);
                            DbGroupDao.getInstance(DiscussionInfoActivity.this).updateMessage(groupEntity);
                        }
                    }
                    // With a stored group row, its name is used (already updated on a rename).
                    // Without one, a rename uses titleName, but a picture change gives null and
                    // the RongIM cache is left alone. Example: no stored row, updateFlag "1",
                    // titleName "Team" gives a refresh with "Team".
                    String discussionName = groupEntity != null ? groupEntity.getGroupname() : ("1".equals(updateFlag) ? titleName : null);
                    if (discussionName != null) {
                        RongIM.getInstance().refreshDiscussionCache(new Discussion(mTargetId, discussionName));
                    }
                    break;
                // The DELETEGROUP reply closes the screen.
                case 1005:
                    dialogProgressHelper.cancelProgress();
                    finish();
                    break;
            }
        }
    };

    /**
     * Replaces this discussion's stored members with the server list, then reads them back from
     * DbGroupMemberDao, so the grid shows the database copy. Deleting first keeps removed members
     * from lingering.
     */
    private void setContent(List<Map<String, Object>> sMap_members) {
        DbGroupMemberDao.getInstance(this).deleteMessageByGroupid(mTargetId);
        for (Map<String, Object> map : sMap_members) {
            GroupMemberEntity groupMemberEntity = new GroupMemberEntity();
            groupMemberEntity.setGroupid(mTargetId);
            groupMemberEntity.setHeadUrl(DataUtils.getInstance().Obj2String(map.get("m_headpic")));
            groupMemberEntity.setContactId(DataUtils.getInstance().Obj2String(map.get("m_uid")));
            groupMemberEntity.setNickname(DataUtils.getInstance().Obj2String(map.get("m_mark")));
            groupMemberEntity.setIsmanager(DataUtils.getInstance().Obj2String(map.get("m_ismanager")));
            groupMemberEntity.setImagetime(DataUtils.getInstance().Obj2String(map.get("m_imagetime")));
            DbGroupMemberDao.getInstance(this).insertMessage(groupMemberEntity);
            // Both conditions are needed: the manager flag "1" on its own could belong to another
            // member.
            if ("1".equals(groupMemberEntity.getIsmanager()) && userInfoEntity.userid.equals(groupMemberEntity.getContactId())) {
                isManager = true;
            }
        }
        mdatas = DbGroupMemberDao.getInstance(this).getAllMessages(mTargetId);

        if (mdatas != null) {
            int s = mdatas.size();
            // The count comes from the database read, not the server list; e.g. 5 stored rows give
            // "群成员5人".
            numTv.setText("群成员" + s + "人");
        }
        Logger.getLogger("GroupMember").i(mdatas.toString());
        // The manager flag is set before the data, and the adapter is attached again so the grid
        // rebuilds its cells with the new list.
        memberAdapter.setManager(isManager);
        memberAdapter.setmDatas(mdatas);
        noScrollgridview.setAdapter(memberAdapter);
        // Managers see "退出" on the button. Nothing sets the text back for other users.
        if (isManager) {
            delete_btn.setText("退出");
        }
    }


    /**
     * External-storage folder for crop output files. It is created in afterViews and deleted with
     * its contents in onDestroy.
     */
    private File mTempDir;

    /**
     * Shows the cached picture and name from DbGroupDao at once, then starts page progress and
     * fetches members. The grid starts with mdatas still null until case 1001 fills it.
     */
    @AfterViews
    void afterViews() {
        inflater = getLayoutInflater();
        setProgrssLayout(mainLayout);
        mTempDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + "/image");
        if (!mTempDir.exists()) {
            mTempDir.mkdirs();
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("群资料");
        // This list is only logged.
        List<GroupEntity> allMessages = DbGroupDao.getInstance(this).getAllMessages("0");
        Logger.getLogger("GROUP").i(allMessages.toString());
        Logger.getLogger("GROUP3").i(mTargetId);
        groupEntity = DbGroupDao.getInstance(this).getMessagesByGroupid(mTargetId);
        if (groupEntity != null) {
            GlideUtils.with(this).loadIntoWithCircle(this, groupEntity.getGroupimg(), groupheadImg);
            groupNameTv.setText(groupEntity.getGroupname());
        }
        memberAdapter = new GroupMemberAdapter(this, mdatas);
        noScrollgridview.setAdapter(memberAdapter);
        startProgress();
        GetGroupMember();
    }

    /**
     * For a manager the last two cells are actions. Example: with getCount() 7, position 6 opens
     * removal (operationType 4), position 5 opens adding (3), and positions 0–4 open that member's
     * detail page. Non-managers always get the detail page.
     */
    @ItemClick(R.id.member_noScrollgridview)
    void noScrollgridview(int position) {
        if (isManager) {
            if (memberAdapter.getCount() - 1 == position) {//删除
                ManagerGroupMemberActivity_.intent(this).groupid(mTargetId).operationType(4).startForResult(1001);
            } else if (memberAdapter.getCount() - 2 == position) {//添加
                ManagerGroupMemberActivity_.intent(this).groupid(mTargetId).operationType(3).startForResult(1001);
            } else {
                GroupMemberEntity groupMemberEntity = memberAdapter.getItem(position);
                FriendDetailActivity_.intent(this).contactId(groupMemberEntity.getContactId())
                        .nickname(groupMemberEntity.getNickname()).type(0).start();
            }
        } else {
            GroupMemberEntity groupMemberEntity = memberAdapter.getItem(position);
            FriendDetailActivity_.intent(this).contactId(groupMemberEntity.getContactId())
                    .nickname(groupMemberEntity.getNickname()).type(0).start();
        }
    }

    /**
     * Handles the member picker's result: TYPE 3 adds and TYPE 4 removes the user ids in LIST. For
     * an add, RongIM receives the whole list at once, and only on success does JoinGroupMany tell
     * the server. A RongIM failure shows a toast, closes the dialog and sends nothing to the
     * server.
     */
    @OnActivityResult(1001)
    void onResult(int resultCode, @OnActivityResult.Extra Intent datas) {
        if (resultCode == RESULT_OK) {
            int type = datas.getIntExtra("TYPE", -1);
            useridlist = datas.getStringArrayListExtra("LIST");
            if (type == 3) {
                dialogProgressHelper.showProgress("添加中...");
                RongIM.getInstance().addMemberToDiscussion(mTargetId, useridlist, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        JoinGroupMany(useridlist);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Utility.ToastShowShort("添加失败");
                        dialogProgressHelper.cancelProgress();
                    }
                });
            } else if (type == 4) {
                dialogProgressHelper.showProgress("删除中...");
                // RongIM removal takes a single user id, so the selected entries are removed one
                // after another. The server request then receives the whole list.
                removeMembersFrom(0);
            }
        }
    }


    /**
     * Removes useridlist entries from RongIM one at a time, each call starting from the previous
     * one's success callback. Example: three ids run index 0, 1 and 2, then index 3 reaches size 3
     * and DeleteGroupMember sends all three. An empty list goes straight to the server request. A
     * failure stops the chain, so later ids and the server request are skipped.
     */
    private void removeMembersFrom(final int index) {
        if (index >= useridlist.size()) {
            DeleteGroupMember(useridlist);
            return;
        }
        RongIM.getInstance().removeMemberFromDiscussion(mTargetId, useridlist.get(index), new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                removeMembersFrom(index + 1);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Utility.ToastShowShort("删除失败");
                dialogProgressHelper.cancelProgress();
            }
        });
    }

    @Click(R.id.left_btn)
    void left_btn() {
        finish();
    }

    /**
     * Asks for confirmation, then quits the RongIM discussion and sends DeleteGroupMember with
     * only the current user's id. That reply reaches case 1003, which fetches the members again.
     */
    @Click(R.id.delete_btn)
    void delete_btn() {
        dialogHintHelper.init(260, 180)
                .setTitle("提示")
                .setContentMsg("是否确定退出？")
                .setOkBtnText_Color("确定", R.color.biaoti)
                .setCancleBtnText_Color("我再想想", R.color.content)
                .setmIDialogCallBack(new DialogHintHelper.IDialogCallBack() {
                    @Override
                    public void sure() {
                        dialogProgressHelper.showProgress("退出中...");
                        RongIM.getInstance().quitDiscussion(mTargetId, new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {
                                ArrayList<String> alist = new ArrayList<>();
                                alist.add(userInfoEntity.userid);
                                DeleteGroupMember(alist);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                Utility.ToastShowShort("退出失败");
                                dialogProgressHelper.cancelProgress();
                            }
                        });
                    }

                    @Override
                    public void cancel() {
                        // Cancel only closes the confirmation dialog; nothing is sent.
                        dialogHintHelper.cancelProgress();
                    }
                });
    }

    /**
     * The DELETEGROUP reply is routed to handler case 1005, which finishes the activity.
     */
    @Background(id = "DeleteGroup")
    void DeleteGroup() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("JUDGEMETHOD", "DELETEGROUP");
        map.put("m_uid", userInfoEntity.userid);
        map.put("m_session", userInfoEntity.session);
        map.put("m_qid", mTargetId);
        map.put("m_sign", "1");
        serverDao.ServerRequestCallback(map, this);
    }

    /**
     * The background ids let onDestroy cancel pending calls by name. The reply arrives as
     * GETGROUPMEMBER and ends in handler case 1001.
     */
    @Background(id = "GetGroupMember")
    void GetGroupMember() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("JUDGEMETHOD", "GETGROUPMEMBER");
        map.put("m_uid", userInfoEntity.userid);
        map.put("m_session", userInfoEntity.session);
        map.put("m_qid", mTargetId);
        serverDao.ServerRequestCallback(map, this);
    }

    /**
     * Builds one entry per user, each with the discussion id and that user's id. Example:
     * ["a","b"] gives two maps in m_userList. This request carries no session value.
     */
    @Background(id = "JoinGroupMany")
    void JoinGroupMany(ArrayList<String> users) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("JUDGEMETHOD", "JOINGROUPMANY");
        map.put("m_sign", "1");
        ArrayList<Map<String, Object>> userlist = new ArrayList<>();
        for (String s1 : users) {
            Map<String, Object> map1 = new HashMap<String, Object>();
            map1.put("m_qid", mTargetId);
            map1.put("m_uid", s1);
            userlist.add(map1);
        }
        map.put("m_userList", userlist);
        Logger.getLogger("Group").i(map.toString());
        serverDao.ServerRequestCallback(map, this);
    }

    /**
     * The requesting user goes in m_uuid and the users to remove go in m_userList, one map each.
     * The same method serves both removal by a manager and leaving the group.
     */
    @Background(id = "DeleteGroupMember")
    void DeleteGroupMember(ArrayList<String> users) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("JUDGEMETHOD", "DELETEGROUPMEMBER");
        map.put("m_uuid", userInfoEntity.userid);
        map.put("m_session", userInfoEntity.session);
        map.put("m_sign", "1");
        ArrayList<Map<String, Object>> userlist = new ArrayList<>();
        for (String s1 : users) {
            Map<String, Object> map1 = new HashMap<String, Object>();
            map1.put("m_qid", mTargetId);
            map1.put("m_uid", s1);
            userlist.add(map1);
        }
        map.put("m_userList", userlist);
        Logger.getLogger("Group").i(map.toString());
        serverDao.ServerRequestCallback(map, this);
    }

    /**
     * m_content holds either the Base64 JPEG (flag "0") or the new name (flag "1"). m_filepix is
     * ".jpg" in both cases.
     */
    @Background(id = "UpdateGroup")
    void UpdateGroup(String flag, String img) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("JUDGEMETHOD", "UPDATEGROUP");
        map.put("m_uid", userInfoEntity.userid);
        map.put("m_session", userInfoEntity.session);
        map.put("m_sign", "1");
        map.put("m_qid", mTargetId);
        map.put("m_flag", flag);
        map.put("m_content", img);
        map.put("m_filepix", ".jpg");
        Logger.getLogger("Group").i(map.toString());
        serverDao.ServerRequestCallback(map, this);
    }

    /**
     * Only managers can change the picture. updateFlag is set before the picker opens so the crop
     * result uploads under flag "0".
     */
    @Click(R.id.on_off_image)
    void groupheadImg() {
        if (isManager) {
            updateFlag = "0";
            pickImage();
        }
    }

    /**
     * The popup is prefilled with the stored name, or empty without a stored row. This click has
     * no manager check.
     */
    @Click(R.id.groupname_layout)
    void name_layout(){
        final UpdateUserInfoPopWindow popWindow = new UpdateUserInfoPopWindow(this, mainLayout,"群名称",groupEntity != null ? groupEntity.getGroupname() : "");
        popWindow.setmIUpdateListener(new UpdateUserInfoPopWindow.IUpdateListener() {
            @Override
            public void sureClickListener(String content, boolean isChange) {
                // The request goes out only when the text changed; the popup is dismissed either
                // way.
                if (isChange) {
                    titleName=content;
                    updateFlag = "1";
                    dialogProgressHelper.showProgress("正在上传...");
                    UpdateGroup(updateFlag, content);
                }
                popWindow.dismiss();
            }
        });
    }

    /**
     * Routes each reply by method name. Handler codes 1 and 2 show an error from ERRORDESTRIPTION,
     * and 1001–1005 carry the result of each request; SCallBackUtil decides which code is sent.
     */
    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int loadType) {
        if ("GETGROUPMEMBER".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub, loadType, mHandler, 1).addArguments(1001).build(1);
        } else if ("JOINGROUPMANY".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub, loadType, mHandler, 2).addArguments(1002).build(2);
        } else if ("DELETEGROUPMEMBER".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub, loadType, mHandler, 2).addArguments(1003).build(2);
        } else if ("UPDATEGROUP".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub, loadType, mHandler, 2).addArguments(1004).build(2);
        } else if ("DELETEGROUP".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub, loadType, mHandler, 2).addArguments(1005).build(2);
        }
    }

    private void pickImage() {
        // The storage permission is checked only on JELLY_BEAN and later. Without it, permission
        // is requested and the picker does not open on this tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ContextCompat.checkSelfPermission(DiscussionInfoActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            // Pick a single photo
            MultiImageSelector selector = MultiImageSelector.create(this);
            selector.showCamera(true);
            selector.count(9);
            selector.single();
            // Passes the previous selection paths in Bimp.drr to the selector.
            selector.origin(Bimp.drr);
            selector.start(this, REQUEST_IMAGE);
        }
    }

    /**
     * Shows an explanation dialog first when the system says a rationale is due; its OK button
     * then asks for the permission, and its cancel button does nothing. Otherwise the permission
     * is requested directly.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this).setTitle(R.string.mis_permission_dialog_title).setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(DiscussionInfoActivity.this,
                                    new String[] { permission }, requestCode);
                        }
                    }).setNegativeButton(R.string.mis_permission_dialog_cancel, null).create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[] { permission }, requestCode);
        }

    }

    /**
     * Clears the shared Bimp selection state, stores the new paths in Bimp.drr and crops only the
     * first one. An empty or missing result starts no crop.
     */
    @OnActivityResult(REQUEST_IMAGE)
    void onResult2(int resultCode, @OnActivityResult.Extra Intent datas) {
        if (resultCode == RESULT_OK) {
            //清除之前选择的图片
            Bimp.bmp.clear();
            Bimp.drr.clear();
            Bimp.max = 0;
            Bimp.drr = datas.getStringArrayListExtra("select_result");
            if (Bimp.drr != null && Bimp.drr.size() > 0) {
                beginCrop(Uri.fromFile(new File(Bimp.drr.get(0))));
            }
        }
    }

    /**
     * Shrinks the cropped file with Bimp.revitionImageSize, compresses it to JPEG at quality 60
     * and encodes it with Base64.DEFAULT, which breaks lines, before uploading. If reading the
     * file fails, the method returns before the progress dialog or upload starts.
     */
    @OnActivityResult(Crop.REQUEST_CROP)
    void onCropResult(int resultCode, @OnActivityResult.Extra Intent result) {
        if (resultCode == RESULT_OK) {
            Logger.getLogger("handleCrop").i(" handleCrop: Crop.getOutput(result) " + Crop.getOutput(result));
            mCurrentPhotoPath = Crop.getOutput(result).getPath();
            Bitmap bitmap1 = null;
            try {
                bitmap1 = Bimp.revitionImageSize(mCurrentPhotoPath);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap1.compress(Bitmap.CompressFormat.JPEG, 60, baos);
            photobyte = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            dialogProgressHelper.showProgress("上传中...");
            UpdateGroup(updateFlag, photobyte);
        } else if (resultCode == Crop.RESULT_ERROR) {
            // A crop error shows the library's error message as a toast.
            Utility.ToastShowShort(Crop.getError(result).getMessage());
        }
    }

    /**
     * The output name uses the current time in milliseconds so each crop gets a new file in
     * mTempDir. asPng(false) asks for JPEG output; any exception is only printed.
     */
    private void beginCrop(Uri source) {
        try {
            String photoNmae = "faceImage_" + String.valueOf(System.currentTimeMillis()) + ".JPEG";
            Uri destination = Uri.fromFile(new File(mTempDir, photoNmae));
            new Crop(source).output(destination).setCropType(true).asPng(false).start(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Clears the shared Bimp state, cancels pending background requests by their ids and deletes
     * the temporary image folder with its crop files.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除之前选择的图片
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max = 0;
        BackgroundExecutor.cancelAll("JoinGroupMany", true);
        BackgroundExecutor.cancelAll("GetGroupMember", true);
        BackgroundExecutor.cancelAll("DeleteGroupMember", true);
        BackgroundExecutor.cancelAll("UpdateGroup", true);
        if (mTempDir.exists()) {
            FileUtils.deleteFile(mTempDir);
        }
    }
}
