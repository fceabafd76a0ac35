/*
 * Loads the user's friends, groups and discussion groups from the server, stores them in local
 * database tables and feeds the friend list to the contacts view. initData starts three requests
 * carrying the user id and session. Replies arrive in serverDaoRequestListener or in an inline
 * listener, SCallBackUtil turns them into Handler messages, and handleMessage saves the data and
 * updates the view. attachView sets the view reference and detachView clears it, and initData
 * needs it set.
 */
package com.android.czclub.view.mainfragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.czclub.db.DbContactDao;
import com.android.czclub.db.DbGroupDao;
import com.android.czclub.db.DbGroupMemberDao;
import com.android.czclub.entities.ContactEntity;
import com.android.czclub.entities.GroupEntity;
import com.android.czclub.entities.GroupMemberEntity;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.DataUtils;
import com.zhl.library.util.Utility;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

public class ContactsPresenter
  implements ContactsContract.Presenter, IServerDaoRequestListener
{
  private Activity activity;
  ServerDao serverDao;
  UserInfoEntity userInfo;
  private ContactsContract.View mView;
  /**
   * Built with no Looper argument, so it delivers on the thread that created the presenter. Cases
   * 1001 to 1003 match the numbers passed to SCallBackUtil below.
   */
  private Handler mHandler = new Handler()
  {
    
    public void handleMessage(Message msg)
    {
      super.handleMessage(msg);
      Map map = (Map)msg.obj;
      switch (msg.what)
      {
      case 1: 
      {
        // Codes 1 and 1001 need the view, so they are dropped after detachView.
        if (ContactsPresenter.this.mView == null) {
          return;
        }
        ContactsPresenter.this.mView.hideProgress();
        ArrayList<ContactEntity> emptyList = new ArrayList<>();
        // An empty list still reaches setContacts, which adds the two pinned rows to it.
        ContactsPresenter.this.mView.setContacts(emptyList);
        return;
      }
      case 1001: 
      {
        if (ContactsPresenter.this.mView == null) {
          return;
        }
        ContactsPresenter.this.mView.hideProgress();
        // A missing or empty friend list empties the stored friends, and the view still gets the
        // two pinned rows.
        List list = (List)map.get("m_myfriends");
        ContactsPresenter.this.getContacts(list != null ? list : new ArrayList());
        return;
      }
      case 1002: 
      {
        List list = (List)map.get("m_myfriends");
        // A non-empty reply replaces the stored groups of type 1; an empty or missing reply only
        // deletes them.
        if ((list != null) && (list.size() > 0)) {
          ContactsPresenter.this.setContent(list, 1);
          return;
        }
        DbGroupDao.getInstance(ContactsPresenter.this.activity).deleteMessageByType("1");
        return;
      }
      case 1003: 
      {
        List list = (List)map.get("m_myfriends");
        // Same as above for stored type 0. Neither of these cases needs the view, so both still
        // write the database after detachView.
        if ((list != null) && (list.size() > 0)) {
          ContactsPresenter.this.setContent(list, 0);
          return;
        }
        DbGroupDao.getInstance(ContactsPresenter.this.activity).deleteMessageByType("0");
        return;
      }
      default: 
        return;
      }
    }
  };
  
  public void attachView(ContactsContract.View view)
  {
    this.mView = view;
  }
  
  public void detachView()
  {
    // These ids match the task ids ContactsPresenter_ uses, so cancelling them stops the queued
    // requests.
    BackgroundExecutor.cancelAll("GetGroupList", true);
    BackgroundExecutor.cancelAll("GetDiscussionList", true);
    BackgroundExecutor.cancelAll("getInfo", true);
    BackgroundExecutor.cancelAll("GetGroupList", true);
    this.mView = null;
  }
  
  public void initData(Activity activity)
  {
    this.activity = activity;
    // mView must be attached first, or this throws.
    this.mView.showProgress();
    getInfo();
    GetGroupList();
    GetDiscussionList();
  }
  
  private void setContent(List<Map<String, Object>> resList, int type)
  {
    // Deletes every stored group of this type before inserting, so the table mirrors the latest
    // reply. Each group's members are replaced the same way, by groupid.
    DbGroupDao.getInstance(this.activity).deleteMessageByType("" + type);
    Iterator groupIterator = resList.iterator();
    while (groupIterator.hasNext())
    {
      Map map = (Map)groupIterator.next();
      GroupEntity entity = new GroupEntity();
      entity.setTop(false);
      entity.setGroupid(DataUtils.getInstance().Obj2String(map.get("m_qid")));
      entity.setGroupimg(DataUtils.getInstance().Obj2String(map.get("m_picture")));
      entity.setGroupname(DataUtils.getInstance().Obj2String(map.get("m_name")));
      entity.setType("" + type);
      DbGroupDao.getInstance(this.activity).insertMessage(entity);
      DbGroupMemberDao.getInstance(this.activity).deleteMessageByGroupid(entity.getGroupid());
      // Each group map must carry an m_myfriends0 list of members.
      Iterator memberIterator = ((List)map.get("m_myfriends0")).iterator();
      while (memberIterator.hasNext())
      {
        Map memberMap = (Map)memberIterator.next();
        GroupMemberEntity memberEntity = new GroupMemberEntity();
        memberEntity.setGroupid(entity.getGroupid());
        memberEntity.setHeadUrl(DataUtils.getInstance().Obj2String(memberMap.get("m_headpic")));
        memberEntity.setContactId(DataUtils.getInstance().Obj2String(memberMap.get("m_uid")));
        memberEntity.setNickname(DataUtils.getInstance().Obj2String(memberMap.get("m_mark")));
        memberEntity.setIsmanager(DataUtils.getInstance().Obj2String(memberMap.get("m_ismanager")));
        memberEntity.setImagetime(DataUtils.getInstance().Obj2String(memberMap.get("m_imagetime")));
        DbGroupMemberDao.getInstance(this.activity).insertMessage(memberEntity);
      }
    }
  }
  
  void getInfo()
  {
    HashMap map = new HashMap();
    // JUDGEMETHOD names the server call, and serverDaoRequestListener matches replies on that same
    // name.
    map.put("JUDGEMETHOD", "GETFRIENDS");
    map.put("m_uid", this.userInfo.userid);
    map.put("m_session", this.userInfo.session);
    Log.i("INFO", "Contacts  uid----->" + this.userInfo.userid);
    this.serverDao.ServerRequestCallback(map, this);
  }
  
  void GetGroupList()
  {
    HashMap map = new HashMap();
    map.put("JUDGEMETHOD", "GETGROUPLIST");
    map.put("m_uid", this.userInfo.userid);
    map.put("m_session", this.userInfo.session);
    map.put("m_type", "0");
    this.serverDao.ServerRequestCallback(map, this);
  }
  
  void GetDiscussionList()
  {
    HashMap map = new HashMap();
    map.put("JUDGEMETHOD", "GETGROUPLIST");
    map.put("m_uid", this.userInfo.userid);
    map.put("m_session", this.userInfo.session);
    map.put("m_type", "1");
    // GetGroupList sends GETGROUPLIST too, so this request gets its own listener, which routes its
    // reply to 1003 instead of 1002.
    this.serverDao.ServerRequestCallback(map, new IServerDaoRequestListener()
    {
      public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state)
      {
        SCallBackUtil.getInstance().builder(mapsub, state, ContactsPresenter.this.mHandler, 2).addArguments(Integer.valueOf(1003)).build(2);
      }
    });
  }
  
  public void getContacts(List<Map<String, Object>> resList)
  {
    // Wipes every stored contact first, so friends missing from the reply disappear locally.
    DbContactDao.getInstance(this.activity).deleteAllMessage();
    Iterator iterator = resList.iterator();
    while (iterator.hasNext())
    {
      Map map = (Map)iterator.next();
      // Entries with no m_uid are skipped.
      if (!Utility.isEmptyOrNull(DataUtils.getInstance().Obj2String(map.get("m_uid"))))
      {
        ContactEntity entity = new ContactEntity();
        entity.setContactId(DataUtils.getInstance().Obj2String(map.get("m_uid")));
        entity.setHeadUrl(DataUtils.getInstance().Obj2String(map.get("m_headpic")));
        entity.setNickname(DataUtils.getInstance().Obj2String(map.get("m_nickname"), "<未设置>"));
        entity.setNotesname(DataUtils.getInstance().Obj2String(map.get("m_mark")));
        entity.setPhone(DataUtils.getInstance().Obj2String(map.get("m_phone")));
        entity.setImagetime(DataUtils.getInstance().Obj2String(map.get("m_imagetime")));
        entity.setChecked(false);
        entity.setIsfriend(true);
        entity.setTop(false);
        DbContactDao.getInstance(this.activity).insertMessage(entity);
        // Refreshes RongIM's cached user info with this contact's current name and avatar.
        UserInfo userInfo = new UserInfo(entity.getContactId(), entity.getNickname(), Uri.parse(entity.getHeadUrl()));
        RongIM.getInstance().refreshUserInfoCache(userInfo);
      }
    }
    // The view gets the friends read back from the database, not the raw reply.
    List friends = DbContactDao.getInstance(this.activity).getAllMessagesByIsFriend(Boolean.valueOf(true));
    this.mView.setContacts(friends);
  }
  
  /**
   * Returns the index of the first entry whose contactId equals userid, or -1 for a null, empty or
   * non-matching list; userid must not be null.
   */
  private int isHaved(List<ContactEntity> contactEntities, String userid)
  {
    if ((contactEntities != null) && (contactEntities.size() > 0)) {
      for (int i = 0; i < contactEntities.size(); i++)
      {
        if (userid.equals(contactEntities.get(i).getContactId())) {
          return i;
        }
      }
    }
    return -1;
  }
  
  public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state)
  {
    // The two checks are independent, and a method name that matches neither is ignored.
    if ("GETFRIENDS".equals(methodName)) {
      SCallBackUtil.getInstance().builder(mapsub, state, this.mHandler, 1).addArguments(Integer.valueOf(1001)).build(1);
    }
    if ("GETGROUPLIST".equals(methodName)) {
      SCallBackUtil.getInstance().builder(mapsub, state, this.mHandler, 2).addArguments(Integer.valueOf(1002)).build(2);
    }
  }
}
