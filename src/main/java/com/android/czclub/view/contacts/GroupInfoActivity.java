/*
 * Shows a group's profile screen: the cached group from the local database appears at once, then
 * the member list is fetched from the server and written to the local member table and a grid.
 * Each request runs on a background thread through ServerDao. Its reply comes back in
 * serverDaoRequestListener and is passed through SCallBackUtil to mHandler, which handles it on
 * the main thread under a per-request code (1001 to 1005) or under the failure codes 1 and 2.
 * isManager becomes true only after a member fetch lists the current user as manager. That flag
 * enables the add and remove tiles, the avatar change and dissolving the group.
 */
package com.android.czclub.view.contacts;

import android.annotation.SuppressLint;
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
import io.rong.imlib.model.Group;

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

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

@EActivity(R.layout.activity_groupdetail)
public class GroupInfoActivity extends BaseActivity implements IServerDaoRequestListener {

	@ViewById
	Toolbar toolbar;
	@ViewById
	TextView title_tv;
	@ViewById
	LinearLayout mainLayout;

	@ViewById
	ImageView groupheadImg;
	@ViewById
	NoScrollGridView noScrollgridview;
	@ViewById
	TextView groupNameTv;
	@ViewById
	TextView numTv;
	@ViewById
	Button delete_btn;

	/**
	 * "0" means an avatar change and "1" means a name change; it is set before UpdateGroup and
	 * read again in handler case 1004 to choose which view to refresh.
	 */
	private String updateFlag;
	/**
	 * Path of the last cropped avatar file, shown directly in handler case 1004 once the upload
	 * succeeds.
	 */
	private String mCurrentPhotoPath;
	/**
	 * Folder under external storage that receives crop outputs; created in afterViews and deleted
	 * with its contents in onDestroy.
	 */
	private File mTempDir;
	/**
	 * Base64 text of the compressed JPEG avatar, sent as the update content.
	 */
	private String photobyte;

	private GroupMemberAdapter memberAdapter;
	@Extra
	String mTargetId;
	private GroupEntity groupEntity;
	@Bean
	DialogProgressHelper dialogProgressHelper;
	@Bean
	DialogHintHelper dialogHintHelper;

	@Bean
	ServerDao serverDao;
	@Bean
	UserInfoEntity userInfoEntity;

	/**
	 * Stays null until the first successful member fetch, so the adapter is first built with null.
	 */
	private List<GroupMemberEntity> mdatas;

	/**
	 * Only ever set to true, in setContent; it is never reset to false.
	 */
	private boolean isManager = false;

	private ArrayList<String> useridlist;
	/**
	 * The new name is kept here until case 1004 confirms it, then applied to the entity, the label
	 * and the RongIM discussion.
	 */
	private String titleName;
	protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
	public static final int REQUEST_IMAGE = 2;

	/**
	 * Created on the main thread, so every message is handled there; codes 1 and 2 show the
	 * server's ERRORDESTRIPTION text, and 1001 to 1005 handle each request's reply.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Map<String, Object> map = (Map<String, Object>) msg.obj;
			switch (msg.what) {
				case 1:
					dialogProgressHelper.cancelProgress();
					if (map != null) {
						String message = (String) map.get("ERRORDESTRIPTION");
						showEmpty(message);
					}
					break;

				case 2:
					dialogProgressHelper.cancelProgress();
					if (map != null) {
						Utility.ToastShowShort((String) map.get("ERRORDESTRIPTION"));
					}
					break;
				case 1001:
					//获取群成员 回调
					endProgress();
					dialogProgressHelper.cancelProgress();
					// An empty or missing member list leaves the grid and the local table as they
					// were; only the progress views are closed.
					List<Map<String, Object>> resList = (List<Map<String, Object>>) map.get("m_myfriends");
					if (resList != null && resList.size() > 0) {
						setContent(resList);
					}
					break;
				// Adding or removing members is followed by a full refetch rather than a local
				// patch; the progress dialog is then closed in case 1001.
				case 1002:
					//批量拉人回调
					GetGroupMember();
					break;
				case 1003:
					//批量删除群成员 回调
					GetGroupMember();
					break;
				case 1004:
					//修改群信息 回调
					dialogProgressHelper.cancelProgress();
					// For an avatar change, the local cropped file is shown rather than reloading
					// anything from the server.
					if ("0".equals(updateFlag)) {
						GlideUtils.with(GroupInfoActivity.this).loadIntoWithCircle(GroupInfoActivity.this, mCurrentPhotoPath, groupheadImg);
					} else if ("1".equals(updateFlag)) {
						if (groupEntity != null)
							groupEntity.setGroupname(titleName);
						groupNameTv.setText(titleName);
						// The outcome of the RongIM rename is ignored in both callbacks.
						RongIM.getInstance().setDiscussionName(mTargetId, titleName, new RongIMClient.OperationCallback() {
							@Override
							public void onSuccess() {

							}

							@Override
							public void onError(RongIMClient.ErrorCode errorCode) {

							}
						});
						if (groupEntity != null)
							DbGroupDao.getInstance(GroupInfoActivity.this).updateMessage(groupEntity);
					}
					//更新融云群组信息
					if (groupEntity != null)
						RongIM.getInstance().refreshGroupInfoCache(new Group(mTargetId, groupEntity.getGroupname(), Uri.parse(groupEntity.getGroupimg())));
					break;
				case 1005:
					// The group was dissolved, so this screen closes.
					dialogProgressHelper.cancelProgress();
					finish();
					break;
			}
		}
	};

	/**
	 * Replaces this group's stored member rows with the server list, then reads them back for
	 * display. Old rows are deleted first so that removed members do not remain. For example,
	 * three returned members, one of them the current user with m_ismanager "1", give isManager
	 * true, the label "群成员3人" and the button text "退出并解散". The count comes from the stored rows,
	 * not from resList.
	 */
	private void setContent(List<Map<String, Object>> resList) {
		DbGroupMemberDao.getInstance(this).deleteMessageByGroupid(mTargetId);
		for (Map<String, Object> friendmap : resList) {
			GroupMemberEntity groupMemberEntity = new GroupMemberEntity();
			groupMemberEntity.setGroupid(mTargetId);
			groupMemberEntity.setHeadUrl(DataUtils.getInstance().Obj2String(friendmap.get("m_headpic")));
			groupMemberEntity.setContactId(DataUtils.getInstance().Obj2String(friendmap.get("m_uid")));
			groupMemberEntity.setNickname(DataUtils.getInstance().Obj2String(friendmap.get("m_mark")));
			groupMemberEntity.setIsmanager(DataUtils.getInstance().Obj2String(friendmap.get("m_ismanager")));
			groupMemberEntity.setImagetime(DataUtils.getInstance().Obj2String(friendmap.get("m_imagetime")));
			DbGroupMemberDao.getInstance(GroupInfoActivity.this).insertMessage(groupMemberEntity);
			if ("1".equals(groupMemberEntity.getIsmanager()) && userInfoEntity.userid.equals(groupMemberEntity.getContactId())) {
				isManager = true;
			}
		}
		mdatas = DbGroupMemberDao.getInstance(this).getAllMessages(mTargetId);
		if (mdatas != null) {
			numTv.setText("群成员" + mdatas.size() + "人");
		}
		Logger.getLogger("GroupMember").i(mdatas.toString());
		memberAdapter.setManager(isManager);
		memberAdapter.setmDatas(mdatas);
		noScrollgridview.setAdapter(memberAdapter);
		if (isManager) {
			delete_btn.setText("退出并解散");
		}
	}

	/**
	 * The order matters: the temp folder must exist before any crop writes into it, and the cached
	 * group fills the header before the slower server fetch.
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
		List<GroupEntity> glist = DbGroupDao.getInstance(this).getAllMessages("1");
		Logger.getLogger("GROUP").i(glist.toString());
		Logger.getLogger("GROUP3").i(mTargetId);
		groupEntity = DbGroupDao.getInstance(this).getMessagesByGroupid(mTargetId);
		if (groupEntity != null) {
			GlideUtils.with(this).loadIntoWithCircle(this, groupEntity.getGroupimg(), groupheadImg);
			groupNameTv.setText(groupEntity.getGroupname());
		}

		// The adapter starts empty (mdatas is still null) and is filled by setContent.
		memberAdapter = new GroupMemberAdapter(this, mdatas);
		noScrollgridview.setAdapter(memberAdapter);
		startProgress();
		GetGroupMember();
	}

	/**
	 * In manager mode the last two grid positions are actions. Position count-1 opens the member
	 * picker with type 4 (remove) and count-2 opens it with type 3 (add). With a count of 7,
	 * position 6 is remove, position 5 is add, and positions 0 to 4 open member profiles. Other
	 * users only open profiles.
	 */
	@ItemClick
	void noScrollgridview(int position) {
		if (isManager) {
			if ((memberAdapter.getCount() - 1) == position) {
				ManagerGroupMemberActivity_
						.intent(this)
						.groupid(mTargetId)
						.operationType(4)
						.startForResult(1001);
			} else if ((memberAdapter.getCount() - 2) == position) {
				ManagerGroupMemberActivity_
						.intent(this)
						.groupid(mTargetId)
						.operationType(3)
						.startForResult(1001);
			} else {
				GroupMemberEntity entity = memberAdapter.getItem(position);
				FriendDetailActivity_
						.intent(this)
						.contactId(entity.getContactId())
						.nickname(entity.getNickname())
						.type(0)
						.start();
			}
		} else {
			GroupMemberEntity entity = memberAdapter.getItem(position);
			FriendDetailActivity_
					.intent(this)
					.contactId(entity.getContactId())
					.nickname(entity.getNickname())
					.type(0)
					.start();
		}

	}

	/**
	 * Receives the picker's result: TYPE 3 adds the returned user ids and TYPE 4 removes them. A
	 * missing TYPE gives -1, and nothing is sent.
	 */
	@OnActivityResult(1001)
	void onResult(int result, Intent data) {
		if (result == RESULT_OK) {
			int operationType = data.getIntExtra("TYPE", -1);
			useridlist = data.getStringArrayListExtra("LIST");
			if (operationType == 3) {
				dialogProgressHelper.showProgress("添加中...");
				JoinGroupMany(useridlist);
			} else if (operationType == 4) {
				dialogProgressHelper.showProgress("删除中...");
				DeleteGroupMember(useridlist);
			}
		}

	}

	@Click
	void left_btn() {
		finish();
	}

	/**
	 * Confirmation before leaving. A manager dissolves the whole group; anyone else is removed as
	 * a single-element batch through the same member-removal request.
	 */
	@Click
	void delete_btn() {
		dialogHintHelper.init(260, 180)
				.setTitle("提示")
				.setContentMsg("是否确定退出？")
				.setOkBtnText_Color("确定", R.color.biaoti)
				.setCancleBtnText_Color("我再想想", R.color.content)
				.setmIDialogCallBack(new DialogHintHelper.IDialogCallBack() {

					@Override
					public void sure() {
						if (isManager) {
							dialogProgressHelper.showProgress("解散中...");
							DeleteGroup();
						} else {
							ArrayList<String> list = new ArrayList<String>();
							list.add(userInfoEntity.userid);
							DeleteGroupMember(list);
						}
					}

					@Override
					public void cancel() {
						dialogHintHelper.cancelProgress();
					}
				});
	}

	/**
	 * Every request names its server method in JUDGEMETHOD, and that same name returns as
	 * methodname in serverDaoRequestListener.
	 */
	@Background(id = "DeleteGroup")
	void DeleteGroup() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("JUDGEMETHOD", "DELETEGROUP");
		map.put("m_uid", userInfoEntity.userid);
		map.put("m_session", userInfoEntity.session);
		map.put("m_qid", mTargetId);
		map.put("m_sign", "0");
		serverDao.ServerRequestCallback(map, this);

	}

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
	 * Sends one entry per user id, each paired with this group's id; an empty list sends an empty
	 * m_userList.
	 */
	@Background(id = "JoinGroupMany")
	void JoinGroupMany(ArrayList<String> useridlist) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("JUDGEMETHOD", "JOINGROUPMANY");
		map.put("m_sign", "0");
		ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();
		for (String item : useridlist) {
			Map<String, Object> maps = new HashMap<String, Object>();
			maps.put("m_qid", mTargetId);
			maps.put("m_uid", item);
			mItems.add(maps);
		}
		map.put("m_userList", mItems);
		Logger.getLogger("Group").i(map.toString());
		serverDao.ServerRequestCallback(map, this);
	}

	/**
	 * The caller's id goes under m_uuid, and the users being removed go in m_userList.
	 */
	@Background(id = "DeleteGroupMember")
	void DeleteGroupMember(ArrayList<String> useridlist) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("JUDGEMETHOD", "DELETEGROUPMEMBER");
		map.put("m_uuid", userInfoEntity.userid);
		map.put("m_session", userInfoEntity.session);
		map.put("m_sign", "0");
		ArrayList<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();
		for (String item : useridlist) {
			Map<String, Object> maps = new HashMap<String, Object>();
			maps.put("m_qid", mTargetId);
			maps.put("m_uid", item);
			mItems.add(maps);
		}
		map.put("m_userList", mItems);
		Logger.getLogger("Group").i(map.toString());
		serverDao.ServerRequestCallback(map, this);
	}

	/**
	 * With flag "0" the content is the Base64 avatar and m_filepix gives its extension; with flag
	 * "1" the content is the new name, and m_filepix is sent anyway.
	 */
	@Background(id = "UpdateGroup")
	void UpdateGroup(String updateFlag, String value) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("JUDGEMETHOD", "UPDATEGROUP");
		map.put("m_uid", userInfoEntity.userid);
		map.put("m_session", userInfoEntity.session);
		map.put("m_sign", "0");
		map.put("m_qid", mTargetId);
		map.put("m_flag", updateFlag);
		map.put("m_content", value);
		map.put("m_filepix", ".jpg");
		Logger.getLogger("Group").i(map.toString());
		serverDao.ServerRequestCallback(map, this);
	}

	/**
	 * Only a manager can start the avatar picker; for anyone else the tap does nothing.
	 */
	@Click
	void groupheadImg() {
		//如果是群主 可以修改头像
		if (isManager) {
			updateFlag = "0";
			pickImage();
		}
	}

	/**
	 * The popup opens with the current name, or empty text if the group is not cached. An
	 * unchanged name sends nothing, and the popup closes either way.
	 */
	@Click
	void name_layout() {
		final UpdateUserInfoPopWindow popWindow = new UpdateUserInfoPopWindow(this, mainLayout,
				"群名称", groupEntity != null ? groupEntity.getGroupname() : "");
		popWindow.setmIUpdateListener(new UpdateUserInfoPopWindow.IUpdateListener() {
			@Override
			public void sureClickListener(String result, boolean isChange) {
				if (isChange) {
					titleName = result;
					updateFlag = "1";
					dialogProgressHelper.showProgress("正在上传...");
					UpdateGroup(updateFlag, titleName);
				}
				popWindow.dismiss();
			}
		});

	}

	/**
	 * Routes each reply by method name to SCallBackUtil with mHandler, a failure code (1 for the
	 * member fetch, 2 for all others) and that request's success code. Unknown method names are
	 * ignored.
	 */
	@Override
	public void serverDaoRequestListener(Map<String, Object> mapsub, String methodname, int resultCode) {
		if ("GETGROUPMEMBER".equals(methodname)) {
			SCallBackUtil.getInstance()
					.builder(mapsub, resultCode, mHandler, 1)
					.addArguments(1001)
					.build(1);
		} else if ("JOINGROUPMANY".equals(methodname)) {
			SCallBackUtil.getInstance()
					.builder(mapsub, resultCode, mHandler, 2)
					.addArguments(1002)
					.build(2);
		} else if ("DELETEGROUPMEMBER".equals(methodname)) {
			SCallBackUtil.getInstance()
					.builder(mapsub, resultCode, mHandler, 2)
					.addArguments(1003)
					.build(2);
		} else if ("UPDATEGROUP".equals(methodname)) {
			SCallBackUtil.getInstance()
					.builder(mapsub, resultCode, mHandler, 2)
					.addArguments(1004)
					.build(2);
		} else if ("DELETEGROUP".equals(methodname)) {
			SCallBackUtil.getInstance()
					.builder(mapsub, resultCode, mHandler, 2)
					.addArguments(1005)
					.build(2);
		}
	}

	/**
	 * If read permission is missing, only the permission request is made; the picker is not opened
	 * here.
	 */
	private void pickImage() {
		// If the SDK version >= 16, check permissions
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			requestPermission(READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale), REQUEST_STORAGE_READ_ACCESS_PERMISSION);
		} else {
			// single() comes after count(9), and selection starts from the paths already held in
			// Bimp.drr.
			MultiImageSelector selector = MultiImageSelector.create(this);
			selector.showCamera(true);
			selector.count(9);
			selector.single();
			selector.origin(Bimp.drr);
			selector.start(this, REQUEST_IMAGE);
		}

	}

	/**
	 * Shows an explanation dialog first when the system asks for one; its cancel button closes the
	 * dialog without requesting.
	 */
	private void requestPermission(final String permission, String rationale, final int requestCode) {
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.mis_permission_dialog_title)
					.setMessage(rationale)
					.setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ActivityCompat.requestPermissions(GroupInfoActivity.this, new String[]{permission}, requestCode);
						}
					})
					.setNegativeButton(R.string.mis_permission_dialog_cancel, null)
					.create().show();
		} else {
			ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
		}

	}

	/**
	 * Resets the shared static Bimp selection state, then crops only the first selected image.
	 */
	@OnActivityResult(REQUEST_IMAGE)
	void onResult2(int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			Bimp.bmp.clear();
			Bimp.drr.clear();
			Bimp.max = 0;
			Bimp.drr = data.getStringArrayListExtra("select_result");
			if (Bimp.drr != null) {
				if (Bimp.drr.size() > 0) {
					beginCrop(Uri.fromFile(new File(Bimp.drr.get(0))));
				}
			}
		}
	}

	/**
	 * Scales the cropped image down, compresses it to JPEG at quality 60 and Base64-encodes it
	 * (flag 0 is Base64.DEFAULT), then uploads it. An IOException while scaling stops the upload
	 * silently, and a crop error shows its message.
	 */
	@OnActivityResult(Crop.REQUEST_CROP)
	void onCropResult(int resultCode, Intent result) {
		if (resultCode == RESULT_OK) {
			Logger.getLogger("handleCrop").i(" handleCrop: Crop.getOutput(result) " + Crop.getOutput(result));
			mCurrentPhotoPath = Crop.getOutput(result).getPath();
			Bitmap photo = null;
			try {
				//图片的压缩
				photo = Bimp.revitionImageSize(mCurrentPhotoPath);
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			photo.compress(Bitmap.CompressFormat.JPEG, 60, baos);
			photobyte = Base64.encodeToString(baos.toByteArray(), 0);
			dialogProgressHelper.showProgress("上传中...");
			UpdateGroup(updateFlag, photobyte);
		} else if (resultCode == Crop.RESULT_ERROR) {
			Utility.ToastShowShort(Crop.getError(result).getMessage());
		}
	}


	/**
	 * Each crop writes to a new file in mTempDir named with a timestamp, so earlier crops are not
	 * overwritten; the output is JPEG because asPng is false.
	 */
	private void beginCrop(Uri source) {
		try {
			Uri outputUri;
			String fileName = "faceImage_" + String.valueOf(System.currentTimeMillis()) + ".JPEG";
			outputUri = Uri.fromFile(new File(mTempDir, fileName));
			Crop crop = new Crop(source).output(outputUri);
			crop.setCropType(true);
			crop.asPng(false);
			crop.start(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the static Bimp state so that other screens do not see this selection. Background
	 * requests are cancelled by id, interrupting any that are running, and the temp folder is
	 * deleted along with its cropped images.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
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
