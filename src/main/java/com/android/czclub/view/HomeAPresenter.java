/*
 * Drives the main tabbed screen. initData stores the activity, reads the saved login flag, builds
 * five tab descriptors and five fragments in matching order and hands both to the view, then asks
 * the server for the user's card status when logged in. Requests are maps keyed by JUDGEMETHOD,
 * sent through serverDao with this object as listener. serverDaoRequestListener routes each reply
 * by method name to mHandler, whose message codes update userInfoEntity, show card dialogs, sync
 * friends into the local contact table or refresh the chat library's user cache. attachView must
 * come before initData, because initData calls into mView.
 */
package com.android.czclub.view;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.android.czclub.R;
import com.android.czclub.application.App;
import com.android.czclub.bean.HomeTabBean;
import com.android.czclub.db.DbContactDao;
import com.android.czclub.entities.ContactEntity;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.popwindow.NoticeDialog;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.DataUtils;
import com.android.czclub.utils.DialogHintHelper;
import com.android.czclub.view.mainfragment.ConversationFragment;
import com.android.czclub.view.mainfragment.ConversationFragment_;
import com.android.czclub.view.mainfragment.HomeFragment;
import com.android.czclub.view.mainfragment.HomeFragment_;
import com.android.czclub.view.mainfragment.MineFragment;
import com.android.czclub.view.mainfragment.MineFragment_;
import com.android.czclub.view.mainfragment.NearFragment;
import com.android.czclub.view.mainfragment.NearFragment_;
import com.android.czclub.view.mainfragment.ShopCartFragment;
import com.android.czclub.view.mainfragment.ShopCartFragment_;
import com.android.czclub.view.usercenter.CardFeePayActivity_;
import com.zhl.library.handler.Handler_SharedPreferences;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

public class HomeAPresenter implements HomeAContract.Presenter, IServerDaoRequestListener {

    protected List<Fragment> fragmentList;
    private Activity activity;
    private HomeAContract.View mView;
    /**
     * initTab reads the name and icon arrays by the same index, so they must keep equal length and
     * order. That order must also match initFragments, so that tab i shows fragment i.
     */
    private String[] tabNameArray = new String[]{"首页", "寻ME", "聊天", "购物车", "我的"};
    private int[] selectIconRes = new int[]{R.mipmap.home_pre, R.mipmap.fa_pre, R.mipmap.msm_pre, R.mipmap.shopcar_pre, R.mipmap.user_pre};
    private int[] unselectIconRes = new int[]{R.mipmap.home, R.mipmap.fa, R.mipmap.msm, R.mipmap.shopcar, R.mipmap.user};
    /**
     * Each fragment is created once per presenter instance, and initFragments reuses these same
     * objects.
     */
    private HomeFragment homefragment = new HomeFragment_();
    private NearFragment nearFragment = new NearFragment_();
    private ConversationFragment conversationFragment = new ConversationFragment_();
    private ShopCartFragment shoppingCartFragment = new ShopCartFragment_();
    private MineFragment mineFragment = new MineFragment_();
    /**
     * A Handler built with no Looper argument binds to the looper of the thread that constructs
     * the presenter. msg.obj carries the reply map and msg.what carries the code chosen in
     * serverDaoRequestListener.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, Object> map = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                case 1001:
                    String m_checkflag = (String) map.get("m_checkflag");
                    String m_price = (String) map.get("m_price");
                    String m_reson = (String) map.get("m_reson");
                    userInfoEntity.setCardprice(m_price);
                    userInfoEntity.setCheckreson(m_reson);
                    Logger.getLogger("card").i(m_checkflag);
                    // If the card is already recorded as "O", a "W" reply does not replace it. The
                    // handler returns before changing the check flag or showing a dialog, although
                    // price and reason have already been stored.
                    if (("O".equals(userInfoEntity.check) && "W".equals(m_checkflag)))
                        return;
                    userInfoEntity.setCheck(m_checkflag);
                    // For "N", the not-approved text is formatted with the server's reason, and
                    // confirming opens the complete-info page through the view.
                    if ("N".equals(m_checkflag)) {
                        dialogHintHelper.showProgress(activity.getString(R.string.weitongguoshenhe, m_reson));
                        dialogHintHelper.setmIDialogCallBack(new DialogHintHelper.IDialogCallBack() {
                            @Override
                            public void sure() {
                                mView.toCompleteInfoPager();
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                    } else if ("O".equals(m_checkflag)) {
                        dialogHintHelper2.init(260, 180).setTitle("提示").setContentMsg("您的卡片正在审核中...").setOkBtnText_Color("好的", R.color.biaoti).setCancelbtnVisiable(false);
                    } else if ("W".equalsIgnoreCase(m_checkflag)) {
                        dialogHintHelper3.init(260, 180).setTitle("提示").setContentMsg(activity.getString(R.string.cardnopay)).setOkBtnText_Color("好的", R.color.biaoti).setCancleBtnText_Color("我再想想", R.color.content).setmIDialogCallBack(new DialogHintHelper.IDialogCallBack() {
                            @Override
                            public void sure() {
                                // Confirming starts the card fee payment screen with operation
                                // type 0 and the price taken from this same reply.
                                CardFeePayActivity_.intent(activity).operationType(0).price(m_price).start();
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                    }
                    break;
                // This code is reached through the "0003" pairing in serverDaoRequestListener. The
                // check flag becomes "NO" and the user is prompted to complete their info.
                case 1002:
                    userInfoEntity.setCheck("NO");
                    dialogHintHelper.showProgress(activity.getString(R.string.weishenqing));
                    dialogHintHelper.setmIDialogCallBack(new DialogHintHelper.IDialogCallBack() {
                        @Override
                        public void sure() {
                            mView.toCompleteInfoPager();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    break;
                // The friend list is read from m_myfriends. A missing map, missing list or empty
                // list leaves the local contacts untouched.
                case 1003:
                    if (map != null) {
                        ArrayList<Map<String, Object>> resList = (ArrayList<Map<String, Object>>) map.get("m_myfriends");
                        if (resList != null && resList.size() > 0) {
                            getContacts(resList);
                        }
                    }
                    break;
                case 1004:
                    if (map != null) {
                        // The nickname, id and head picture of one friend are pushed into RongIM's
                        // user info cache. The head value goes through Uri.parse.
                        String username = DataUtils.getInstance().Obj2String(map.get("m_nickname"));
                        String contactId = DataUtils.getInstance().Obj2String(map.get("m_fuid"));
                        String head = DataUtils.getInstance().Obj2String(map.get("m_headpic"));
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(contactId, username, Uri.parse(head)));
                    }
                    break;
            }
        }
    };

    /**
     * These package-visible dependencies are assigned by the subclass's init_, and every request
     * and handler path reads them.
     */
    DialogHintHelper dialogHintHelper;
    DialogHintHelper dialogHintHelper2;
    DialogHintHelper dialogHintHelper3;
    UserInfoEntity userInfoEntity;
    ServerDao serverDao;

    @Override
    public void attachView(HomeAContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        // This cancels any pending or running background task tagged "getCard" and allows
        // interruption, so a card lookup does not finish into a detached view.
        BackgroundExecutor.cancelAll("getCard", true);
    }

    @Override
    public void initData(Activity activity) {
        this.activity = activity;
        // The stored login flag decides whether initData sends the card request at all.
        App.isLogin = (Boolean) Handler_SharedPreferences.getValueByName("other", "login_flag", 2);
        initTab();
        initFragments();
        // initFragments must run first, because fragmentList is null until then.
        mView.initViewPager(fragmentList);
        if (App.isLogin) {
            getCard();
        }
    }

    /**
     * The request sends uid and session from userInfoEntity under method MYCARDS.
     * serverDaoRequestListener matches "MYCARDS" and turns the reply into message 1001 or 1002.
     */
    public void getCard() {
        Map<String, Object> mapsub = new HashMap<>();
        mapsub.put("JUDGEMETHOD", "MYCARDS");
        mapsub.put("m_uid", userInfoEntity.userid);
        mapsub.put("m_session", userInfoEntity.session);
        Logger.getLogger("card").i(mapsub.toString());
        serverDao.ServerRequestCallback(mapsub, this);
    }


    void getInfo() {
        Map<String, Object> mapsub = new HashMap<>();
        mapsub.put("JUDGEMETHOD", "GETFRIENDS");
        mapsub.put("m_uid", userInfoEntity.userid);
        mapsub.put("m_session", userInfoEntity.session);
        Log.i("INFO", "Contacts  map----->" + mapsub);
        serverDao.ServerRequestCallback(mapsub, this);
    }

    void GetFriendsInfo( final String contactId) {
        Logger.getLogger("getUserInfo4").i(contactId);
        Map<String, Object> mapsub = new HashMap<>();
        mapsub.put("JUDGEMETHOD", "GETFRIENDSINFO");
        mapsub.put("m_fuid", contactId);
        mapsub.put("m_uid", userInfoEntity.userid);
        mapsub.put("m_session", userInfoEntity.session);
        serverDao.ServerRequestCallback(mapsub, this);
    }


    public void showExitAlert(Activity activity, String state) {
        NoticeDialog.showExitAlert(activity, state);
    }

    @Override
    public void refreshView() {
        // This reloads userInfoEntity's own state and does not rebuild tabs or fragments.
        userInfoEntity.init();
    }

    /**
     * 初始化按钮
     */
    private void initTab() {
        List<HomeTabBean> list_Tab = new ArrayList<>();
        for (int i = 0; i < tabNameArray.length; i++) {
            HomeTabBean tab = new HomeTabBean();
            tab.setTitle(tabNameArray[i]);
            tab.setSelectIconRes(selectIconRes[i]);
            tab.setUnselectIconRes(unselectIconRes[i]);
            // The tab id is the index as text, so the five tabs get "0" through "4".
            tab.setId(i + "");
            list_Tab.add(tab);
        }
        mView.initTab(list_Tab);
    }


    private void initFragments() {
        fragmentList = new ArrayList<>();
        fragmentList.add(homefragment);
        fragmentList.add(nearFragment);
        fragmentList.add(conversationFragment);
        fragmentList.add(shoppingCartFragment);
        fragmentList.add(mineFragment);
    }

    /**
     * Merges the server friend list into the local contact table. Existing friend rows are read
     * once, and each entry with a non-empty m_uid either updates the row with the same contact id
     * or inserts a new one. Because dbList is not re-read inside the loop, a row inserted here is
     * not matched by a later entry with the same uid.
     */
    public void getContacts(ArrayList<Map<String, Object>> resList) {
        DbContactDao dbContactDao = DbContactDao.getInstance(activity);
        List<ContactEntity> dbList = dbContactDao.getAllMessagesByIsFriend(true);
        int index = -1;
        for (int n = 0; n < resList.size(); n++) {
            Map<String, Object> nlist = resList.get(n);
            String m_uid = DataUtils.getInstance().Obj2String(nlist.get("m_uid"));
            if (!Utility.isEmptyOrNull(m_uid)) {
                index = isHaved(dbList, m_uid);
                if (index >= 0) {
                    ContactEntity entity = dbList.get(index);
                    entity.setContactId(DataUtils.getInstance().Obj2String(nlist.get("m_uid")));
                    entity.setHeadUrl(DataUtils.getInstance().Obj2String(nlist.get("m_headpic")));
                    entity.setNickname(DataUtils.getInstance().Obj2String(nlist.get("m_nickname"), "<未设置>"));
                    entity.setNotesname(DataUtils.getInstance().Obj2String(nlist.get("m_mark")));
                    entity.setPhone(DataUtils.getInstance().Obj2String(nlist.get("m_phone")));
                    entity.setImagetime(DataUtils.getInstance().Obj2String(nlist.get("m_imagetime")));
                    entity.setIsfriend(true);
                    // The row is updated only after all fields are overwritten from the reply, and
                    // it stays flagged as a friend.
                    DbContactDao.getInstance(activity).updateMessage(entity);
                } else {
                    ContactEntity mContactEntity = new ContactEntity();
                    mContactEntity.setContactId(DataUtils.getInstance().Obj2String(nlist.get("m_uid")));
                    mContactEntity.setHeadUrl(DataUtils.getInstance().Obj2String(nlist.get("m_headpic")));
                    mContactEntity.setNickname(DataUtils.getInstance().Obj2String(nlist.get("m_nickname"), "<未设置>"));
                    mContactEntity.setNotesname(DataUtils.getInstance().Obj2String(nlist.get("m_mark")));
                    mContactEntity.setPhone(DataUtils.getInstance().Obj2String(nlist.get("m_phone")));
                    mContactEntity.setImagetime(DataUtils.getInstance().Obj2String(nlist.get("m_imagetime")));
                    // New friends are stored unpinned and flagged as friends.
                    mContactEntity.setTop(false);
                    mContactEntity.setIsfriend(true);
                    DbContactDao.getInstance(activity).insertMessage(mContactEntity);
                }
            }
        }
    }

    /**
     * This is a linear search that returns the first index whose contact id equals m_uid, or -1.
     * For example, ids ["a","b"] with "b" give 1, while a null or empty list gives -1.
     */
    private int isHaved(List<ContactEntity> contactEntities, String m_uid) {
        if (contactEntities != null && contactEntities.size() > 0) {
            for (int i = 0; i < contactEntities.size(); i++) {
                if (m_uid.equals(contactEntities.get(i).getContactId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String method, int showType) {
        if ("MYCARDS".equals(method)) {
            // Card replies map to message 1001, with "0003" paired to 1002. Friend-list replies
            // map to 1003 and friend-info replies to 1004, all delivered through mHandler.
            SCallBackUtil.getInstance().builder(mapsub, showType, mHandler, 1).addArguments(1001).addArguments("0003", 1002).build(1);
        } else if ("GETFRIENDS".equals(method)) {
            SCallBackUtil.getInstance().builder(mapsub, showType, mHandler, 1).addArguments(1003).build(1);
        }else if ("GETFRIENDSINFO".equals(method)) {
            SCallBackUtil.getInstance().builder(mapsub, showType, mHandler, 1).addArguments(1004).build(1);
        }
    }
}
