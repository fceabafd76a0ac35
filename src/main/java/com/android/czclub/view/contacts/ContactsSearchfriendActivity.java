/*
 * Searches other users by keyword, lists the matches and lets the user add one as a friend.
 * right_btn checks login and the keyword, then search sends a SEARCHFRIENDS request through
 * serverDao with this activity as the listener. serverDaoRequestListener passes each reply through
 * SCallBackUtil to mHandler, which gets code 1001 for a search result, 1002 for an added friend
 * and 1 for the error path. The list adapter calls addcallback for a row, which sends ADDFRIENDS,
 * and a successful add runs the same search again. The resList, contactsList and adapter fields
 * hold the state that these calls share.
 */
package com.android.czclub.view.contacts;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.adapter.OnlineContactsAdapter;
import com.android.czclub.application.App;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.callback.AddfriendCallback;
import com.android.czclub.entities.ContactEntity;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.DataUtils;
import com.android.czclub.utils.DialogProgressHelper;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsSearchfriendActivity extends BaseActivity implements IServerDaoRequestListener,AddfriendCallback
{

    Toolbar toolbar;
    EditText search_edt;
    ListView listview;

    UserInfoEntity userInfo;
    ServerDao serverDao;
    DialogProgressHelper dialog;

    private OnlineContactsAdapter mAdapter;
    private List<Map<String, Object>> resList = new ArrayList<>();
    private List<ContactEntity> contactsList;

    /**
     * Sets up the screen before any search runs. When the device has a navigation bar,
     * assistActivity adjusts the content view. The adapter starts with no data and only gets rows
     * when setContent runs.
     */
    void init(){
        //判断导航栏的显示
        if(AndroidWorkaround.checkDeviceHasNavigationBar(ContactsSearchfriendActivity.this)){
            View decorView = findViewById(android.R.id.content);
            AndroidWorkaround.assistActivity(decorView);
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false); // 不显示返回按钮
            getSupportActionBar().setDisplayShowTitleEnabled(false);// 取消默认显示的ActionBar的名字
        }
        mAdapter = new OnlineContactsAdapter(ContactsSearchfriendActivity.this, null, R.layout.item_item_contacts);
        listview.setAdapter(mAdapter);

    }
    /**
     * The back button only closes the activity.
     */
    void left_btn(){
        finish();
    }

    /**
     * Searching needs a login. An empty or null keyword shows a toast and sends no request, so the
     * list keeps its last rows.
     */
    void right_btn()
    {
        if(App.isLogin){
            String keyword=search_edt.getText().toString();
            if(Utility.isEmptyOrNull(keyword)){
                Utility.ToastShowShort("请输入搜索内容");
                return;

            }
            // inflater is set before setProgrssLayout(listview) is called. That progress layout is
            // removed again by endProgress in mHandler, on both the result path and the error
            // path.
            inflater = getLayoutInflater();
            setProgrssLayout(listview);
            search(keyword);
        }else{
            Utility.ToastShowShort("您还没有登录！");
        }

    }

    /**
     * Row click opens the friend detail screen with the row's contact id and nickname and a fixed
     * type of 0.
     */
    void listview(ContactEntity contactEntity) {
        FriendDetailActivity_.intent(ContactsSearchfriendActivity.this).contactId(contactEntity.getContactId()).nickname(contactEntity.getNickname()).type(0).start();
    }

    /**
     * JUDGEMETHOD picks the server method, and m_uid and m_session identify the user. The reply
     * comes back in serverDaoRequestListener with changeMethod "SEARCHFRIENDS". The same method
     * reruns the search after an add.
     */
    void search(String keyword){
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "SEARCHFRIENDS");
        map.put("m_uid",userInfo.userid);
        map.put("m_session", userInfo.session);
        map.put("m_keyword",keyword);
        Logger.getLogger("SEARCHFRIENDS").i(map.toString());
        serverDao.ServerRequestCallback(map, this);
    }

    /**
     * Runs on the thread that created the activity and gets the messages that SCallBackUtil
     * builds. msg.what picks the case and msg.obj carries the reply map.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            Map<String, Object> result = (Map<String, Object>) msg.obj;
            switch(msg.what)
            {
                // Error path: it closes both the dialog and the progress layout, because either
                // one may be showing, and shows the server's ERRORDESTRIPTION text.
                case 1:
                    dialog.dismissProgress();
                    endProgress();
                    Utility.ToastShowShort((String) result.get("ERRORDESTRIPTION"));
                    break;
                // The resList field is replaced by the reply. A missing or empty m_selectlist
                // leaves the list empty.
                case 1001:
                    endProgress();
                    resList = (List<Map<String, Object>>) result.get("m_selectlist");
                    if (resList == null) {
                        resList = new ArrayList<>();
                    }
                    setContent(resList);
                    break;
                // The friend was added: the search runs again, so the row loses its add button.
                case 1002:
                    dialog.dismissProgress();
                    Utility.ToastShowShort("添加成功");
                    search(search_edt.getText().toString());
                    break;
            }
        }
    };

    /**
     * Builds a new contactsList on each call, one ContactEntity per reply map. String.valueOf
     * turns a missing key into the text "null". m_isfriend is true only when its text is "true",
     * ignoring case, so "1" or a missing key gives false. A row whose m_phone matches the user's
     * own phone, ignoring case, is marked as a friend no matter what m_isfriend says.
     */
    private void setContent(List<Map<String, Object>> resList) {
        contactsList = new ArrayList<>();
        for (Map<String, Object> map : resList) {
            ContactEntity friendEntity = new ContactEntity();
            friendEntity.setContactId(String.valueOf(map.get("m_uid")));
            friendEntity.setHeadUrl(String.valueOf(map.get("m_headpic")));
            friendEntity.setNickname(String.valueOf(map.get("m_nickname")));
            friendEntity.setPhone(String.valueOf(map.get("m_phone")));
            friendEntity.setIsfriend(Boolean.parseBoolean(""+map.get("m_isfriend")));
            if(userInfo.phone.equalsIgnoreCase(DataUtils.getInstance().Obj2String(map.get("m_phone")))){
                friendEntity.setIsfriend(true);
            }
            contactsList.add(friendEntity);
        }
        // The adapter's rows are swapped for the new list and then redrawn.
        mAdapter.setmDatas(contactsList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only SEARCHFRIENDS and ADDFRIENDS replies are handled, and any other method name is dropped.
     * The reply map and code go to SCallBackUtil along with mHandler and the message codes that
     * mHandler switches on.
     */
    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String changeMethod, int code)
    {
        if("SEARCHFRIENDS".equals(changeMethod))
        {
            SCallBackUtil.getInstance().builder(mapsub, code,  mHandler,1).addArguments(1001).build(1);
        }
        else if("ADDFRIENDS".equals(changeMethod))
        {
            SCallBackUtil.getInstance().builder(mapsub, code,  mHandler,1).addArguments(1002).build(1);
        }
    }

    /**
     * Sends ADDFRIENDS for the target user in m_fuid, along with the caller's id and session. The
     * reply arrives in serverDaoRequestListener.
     */
    void addfriend(String id){
        Map<String, Object> maps = new HashMap<String, Object>();
        maps.put("JUDGEMETHOD", "ADDFRIENDS");
        maps.put("m_uid",userInfo.userid);
        maps.put("m_session", userInfo.session);
        maps.put("m_fuid", id);
        serverDao.ServerRequestCallback(maps, this);
    }

    /**
     * Called with the uid of the row to add. The progress shown here is closed by mHandler in case
     * 1 or case 1002.
     */
    @Override
    public void addcallback(String uid)
    {
        dialog.showProgress("添加中...");
        addfriend(uid);
    }
}
