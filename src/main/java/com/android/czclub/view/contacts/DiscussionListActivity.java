/*
 * Shows the user's discussion groups. afterViews sets up the toolbar and an empty
 * GroupListAdapter, then GetGroupList asks ServerDao for the list on a background thread. The
 * reply comes back through serverDaoRequestListener and is passed to mHandler as a message. On
 * success, setContent replaces both this type's cached rows in DbGroupDao and the adapter's data.
 * Tapping a row opens a discussion chat, the toolbar menu can start SelectFriendsActivity_ for
 * result 100, and a RESULT_OK from it reloads the list.
 */
package com.android.czclub.view.contacts;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.adapter.GroupListAdapter;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.db.DbGroupDao;
import com.android.czclub.entities.GroupEntity;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.popwindow.ContactMenuPopWindow;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.DataUtils;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(resName = "activity_contacts")
public class DiscussionListActivity extends BaseActivity implements IServerDaoRequestListener{

    /**
     * Type tag written onto each GroupEntity as the string "0"; it is also used to clear only
     * these rows from DbGroupDao before a reload.
     */
    public static final int DISCUSSIONTYPE = 0;

    @Bean
    ServerDao serverDao;
    @Bean
    UserInfoEntity userInfoEntity;

    @ViewById
    FrameLayout mainLayout;
    @ViewById
    Toolbar toolbar;
    @ViewById
    ImageView rightimg;
    @ViewById
    TextView title_tv;

    @ViewById
    ListView listview;
    @ViewById
    View rightimg_btn;

    private GroupListAdapter mAdapter;
    private List<GroupEntity> contactsList;

    @AfterViews
    void afterViews(){
        inflater = getLayoutInflater();
        setProgrssLayout(mainLayout);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("讨论组");
        rightimg.setImageResource(R.mipmap.more3);
        rightimg_btn.setVisibility(View.VISIBLE);

        // The adapter starts with null data; setContent supplies the list later through setmDatas.
        mAdapter = new GroupListAdapter(DiscussionListActivity.this, null, R.layout.item_item_contacts);
        listview.setAdapter(mAdapter);

        startProgress();
        GetGroupList();
    }

    /**
     * The handler is created on the main thread while the activity is built, so its no-argument
     * constructor binds it to the main looper. The background server callback posts here so that
     * view updates run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msgs) {
            super.handleMessage(msgs);
            Map<String, Object> mapbody = (Map<String, Object>) msgs.obj;
            switch (msgs.what) {
                case 1:
                    String error = (String) mapbody.get("ERRORDESTRIPTION");
                    showEmpty(error);
                    break;
                case 1001:
                    endProgress();
                    List<Map<String, Object>> list = (List<Map<String, Object>>) mapbody.get("m_myfriends");
                    // An empty or missing list ends the progress view but leaves the adapter and
                    // the DbGroupDao cache as they were.
                    if(list != null && list.size() > 0){
                        setContent(list);
                    }
                    break;
            }
        }
    };

    private void setContent(List<Map<String, Object>> resList){
        // Every row of this type is cleared first, so the cache mirrors the server list exactly:
        // if three groups come back, the cache ends with exactly those three rows.
        DbGroupDao.getInstance(DiscussionListActivity.this).deleteMessageByType(DISCUSSIONTYPE+"");
        contactsList = new ArrayList<>();
        for(Map<String, Object> map : resList){
            GroupEntity entity = new GroupEntity();
            entity.setTop(false);
            entity.setGroupid(DataUtils.getInstance().Obj2String(map.get("m_qid")));
            entity.setGroupimg(DataUtils.getInstance().Obj2String(map.get("m_picture")));
            entity.setGroupname(DataUtils.getInstance().Obj2String(map.get("m_name")));
            entity.setType(DISCUSSIONTYPE+"");
            contactsList.add(entity);
            DbGroupDao.getInstance(DiscussionListActivity.this).insertMessage(entity);
        }
        mAdapter.setmDatas(contactsList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * AndroidAnnotations passes the adapter item at the tapped position; its group id and name
     * become the chat target and title.
     */
    @ItemClick(R.id.listview)
    void listview(GroupEntity item){
        RongIM.getInstance().startDiscussionChat(DiscussionListActivity.this,item.getGroupid(),item.getGroupname());
    }

    @Click(R.id.left_btn)
    void left_btn(){
        finish();
    }

    @Click(R.id.rightimg_btn)
    void rightimg_btn(View view){
        final ContactMenuPopWindow popWindow = new ContactMenuPopWindow(DiscussionListActivity.this, view);
        popWindow.setmIClickBack(new ContactMenuPopWindow.IClickBack() {
            @Override
            public void clickback(int type) {
                popWindow.dismiss();
                // Only menu type 1 has an action: it opens friend selection with operationType 1,
                // and the result arrives in onResult. Any other type just shows a toast.
                if (1 == type) {
                    SelectFriendsActivity_.intent(DiscussionListActivity.this)
                            .operationType(1)
                            .startForResult(100);
                } else {
                    Utility.ToastShowShort("添加");
                }
            }
        });
    }

    @OnActivityResult(100)
    void onResult(int resultCode) {
        // Only RESULT_OK triggers a reload, so backing out of the selection screen leaves the list
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            startProgress();
            GetGroupList();
        }
    }

    /**
     * The id lets onDestroy cancel this task. The request names the server method in JUDGEMETHOD
     * and authenticates with the cached user id and session.
     */
    @Background(id = "GetGroupList")
    void GetGroupList(){
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "GETGROUPLIST");
        map.put("m_uid", userInfoEntity.userid);
        map.put("m_session", userInfoEntity.session);
        map.put("m_type", "1");

        Logger.getLogger("INFO").i(map.toString());
        serverDao.ServerRequestCallback(map,this);
    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {
        Logger.getLogger(methodName).i(state+"---"+mapsub.toString());
        // Only GETGROUPLIST replies are handled. SCallBackUtil is given codes 1 and 1001, the
        // failure and success cases mHandler handles.
        if("GETGROUPLIST".equals(methodName)){
            SCallBackUtil.getInstance()
                    .builder(mapsub,state,mHandler,1)
                    .addArguments(1001)
                    .build(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true also interrupts the request if it is still running.
        BackgroundExecutor.cancelAll("GetGroupList", true);
    }
}
