/*
 * Shows the friend list in a RecyclerView with an alphabet index bar and sticky section headers,
 * plus two pinned rows that open local contacts and groups. afterViews builds the list, adapter
 * and decorations once the views are bound, registers for refresh events and attaches the
 * presenter. onResume asks the presenter to reload, and the presenter answers through setContacts,
 * which pushes one list into the adapter, index bar and decoration together. Tapping a friend
 * opens its detail screen for a result, and a successful result reloads the data.
 */
package com.android.czclub.view.mainfragment;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.czclub.adapter.MyFriendsAdapter;
import com.android.czclub.base.BaseFragment;
import com.android.czclub.callback.IItemClickCallBack;
import com.android.czclub.decoration.DividerItemDecoration;
import com.android.czclub.entities.ContactEntity;
import com.android.czclub.entities.MEventIndex;
import com.android.czclub.view.contacts.FriendDetailActivity_;
import com.android.czclub.view.contacts.GroupListActivity_;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import io.rong.eventbus.EventBus;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsFragment
  extends BaseFragment
  implements ContactsContract.View
{
  private static final String INDEX_STRING_TOP = "↑";
  public static final String[] titles = { "本地联系人", "群组" };
  ContactsPresenter contactsPresenter;
  IndexBar indexBar;
  private MyFriendsAdapter mAdapter;
  private List<ContactEntity> mDatas;
  private LinearLayoutManager mManager;
  private SuspensionDecoration mDecoration;
  /**
   * Request code for the detail screen; the subclass compares onActivityResult against this same
   * value, 1000.
   */
  private final int REQUESTCODE_DETIAL = 1000;
  RecyclerView recycleView;
  TextView tvSideBarHint;
  
  /**
   * Runs each time a new view is bound. mDatas holds nothing yet, so the adapter and header
   * decoration get their real data later from setContacts.
   */
  void afterViews()
  {
    this.recycleView.setLayoutManager(this.mManager = new LinearLayoutManager(this.activity));
    this.mAdapter = new MyFriendsAdapter(this.activity, this.mDatas);
    this.mAdapter.setmIItemClickCallBack(new IItemClickCallBack<ContactEntity>()
    {
      public void itemClick(ContactEntity contactEntity, int position)
      {
        // Pinned rows sit at positions 0 and 1 and carry the titles as nicknames.
        if (position == 0 && ContactsFragment.titles[0].equalsIgnoreCase(contactEntity.getNickname())) {
          LocalContactsActivity_.intent(activity).start();
        } else if (position == 1 && ContactsFragment.titles[1].equalsIgnoreCase(contactEntity.getNickname())) {
          GroupListActivity_.intent(activity).start();
        } else {
          // REQUESTCODE_DETIAL must match the check in onActivityResult, or onResult never sees the
          // outcome.
          FriendDetailActivity_.intent(ContactsFragment.this).contactId(contactEntity.getContactId()).nickname(contactEntity.getNickname()).type(0).startForResult(REQUESTCODE_DETIAL);
        }
      }
    });
    this.recycleView.setAdapter(this.mAdapter);
    this.mDecoration = new SuspensionDecoration(this.activity, this.mDatas);
    this.recycleView.addItemDecoration(this.mDecoration);
    this.recycleView.addItemDecoration(new DividerItemDecoration(this.activity, 1));
    this.indexBar.setmPressedShowTextView(this.tvSideBarHint).setNeedRealIndex(false).setmLayoutManager(this.mManager);
    EventBus.getDefault().register(this);
    this.contactsPresenter.attachView(this);
  }
  
  void onResult(int resultCode)
  {
    // Only a successful result from the detail screen reloads the data.
    if (resultCode == Activity.RESULT_OK) {
      this.contactsPresenter.initData(this.activity);
    }
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onEvent(MEventIndex.RefreshFriendsEventType eventType)
  {
    // A refresh event reloads only the friend list, not the groups or discussions.
    this.contactsPresenter.getInfo();
  }
  
  public void onDestroyView()
  {
    super.onDestroyView();
    // afterViews registers on every new view, so each view unregisters when it goes.
    EventBus.getDefault().unregister(this);
  }
  
  public void onDestroy()
  {
    super.onDestroy();
    // Detaching cancels pending requests and drops the view reference, so late server replies no
    // longer touch this fragment.
    this.contactsPresenter.detachView();
  }
  
  public void onResume()
  {
    super.onResume();
    // Reloads friends, groups and discussions on every resume, and this also shows the progress
    // indicator.
    this.contactsPresenter.initData(this.activity);
  }
  
  /**
   * Inserts into the caller's list, so that list must be mutable. For example, three friends
   * become five entries with the titles at 0 and 1, and an empty list yields just the two pinned
   * rows.
   */
  public void setContacts(List<ContactEntity> datas)
  {
    // pinned entries for local contacts and groups go on top of the list
    for (int i = 0; i < titles.length; i++)
    {
      ContactEntity entity = new ContactEntity();
      entity.setNickname(titles[i]);
      entity.setTop(true);
      entity.setBaseIndexTag("↑");
      datas.add(i, entity);
    }
    this.mAdapter.setmDatas(datas);
    this.mAdapter.notifyDataSetChanged();
    this.indexBar.setmSourceDatas(datas).invalidate();
    this.mDecoration.setmDatas(datas);
  }
}
