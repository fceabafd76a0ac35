/*
 * Loads the device's contacts, keeps one entry per handset number, and asks the server which of
 * those numbers belong to app users. initData stores the activity, shows progress and calls
 * initCantacts, which checks the READ_CONTACTS grant and starts ContactsFetcherHelper. Its
 * callback fills groupList and posts message 1000 to mHandler, whose handling collects the phones
 * and calls GetMailList. The reply reaches serverDaoRequestListener, which hands it to
 * SCallBackUtil with mHandler and the codes 1 and 1001 that handleMessage handles; branch 1001
 * copies type, user id and avatar onto each contact before setContacts. searchContacts filters the
 * same groupList, so it depends on a finished fetch.
 */
package com.android.czclub.view.mainfragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.ActivityCompat;

import com.android.czclub.R;
import com.android.czclub.bean.ContactsBean;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.ChineseToEnglish;
import com.android.czclub.utils.DataUtils;
import com.android.czclub.utils.GetContactsInfo;
import com.android.czclub.utils.contact.ContactInfo;
import com.android.czclub.utils.contact.ContactsFetcherHelper;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.api.BackgroundExecutor;

public class LocalContactsPresenter implements LocalContactsContract.Presenter,IServerDaoRequestListener {
    GetContactsInfo mGetContactsInfo;
    ServerDao mServerDao;
    UserInfoEntity userInfoEntity;
    private Activity activity;
    private LocalContactsContract.View mView;
    /**
     * Replaced with a new list in each fetch callback and null until the first one runs;
     * searchContacts iterates it without a null check, so it relies on a fetch having completed.
     */
    private List<ContactsBean> groupList;
    /**
     * Request code sent with the READ_CONTACTS permission request so that its result can be told
     * apart from other permission results.
     */
    private final int REQUEST_READ_CONTACTS_PERMISSION = 101;
    @Override
    public void attachView(LocalContactsContract.View view) {
        this.mView=view;
    }

    @Override
    public void detachView() {
        // Cancels, with interruption allowed, only background tasks tagged "GetMailList"; the
        // contacts fetch task is queued with an empty id and is not cancelled here. Clearing mView
        // makes the handler branches that test it skip the view.
        BackgroundExecutor.cancelAll("GetMailList",true);
        this.mView=null;
    }

    @Override
    public void initData(Activity activity) {
        this.activity=activity;
        // mView must already be attached, since it is used here without a null check; in this
        // class hideProgress is called only from the 1001 branch of mHandler.
        mView.showProgress();
        initCantacts();
    }

    @Override
    public void searchContacts(String data) {
        // The query and every contact name pass through the same getPingYin call and upper-casing,
        // so letter case does not affect name matches.
        String key = ChineseToEnglish.getPingYin(data);
        // the search text is matched literally
        String key_upper = Pattern.quote(key.toUpperCase());
        // The last alternative is the bare key, so find() succeeds whenever the key occurs
        // anywhere; for example key "138" matches phone "13800001111", and "ZH" matches a name
        // whose converted text is "ZHANGSAN".
        String regex = key_upper + "\\w|\\w" + key_upper + "\\w|\\w" + key_upper + "|" + key_upper;
        Pattern pattern = Pattern.compile(regex);
        ArrayList<ContactsBean> matches = new ArrayList<ContactsBean>();
        for(int i= 0;i<groupList.size();i++){
            ContactsBean contact = groupList.get(i);
            // The name is tried first and the raw phone only when the name fails, so each contact
            // is added at most once.
            Matcher name = pattern.matcher(ChineseToEnglish.getPingYin(contact.getName()).toUpperCase());
            if(name.find()){
                matches.add(contact);
            }else {
                Matcher phone = pattern.matcher(contact.getPhone());
                if(phone.find()){
                    matches.add(contact);
                }
            }
        }
        // Matches keep groupList order; an empty list is passed when nothing matches.
        mView.setSearchResult(matches);
    }

    void initCantacts() {
        // On API 16 and above the READ_CONTACTS grant is checked before fetching; below that the
        // fetch starts directly. Both callbacks filter the same way.
        if (Build.VERSION.SDK_INT >= 16) {
            int state = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS);
            // Without the grant this call only requests the permission and fetches nothing.
            if (state != PackageManager.PERMISSION_GRANTED) {
                requestPermission(
                        Manifest.permission.READ_CONTACTS,
                        activity.getString(R.string.mis_permission_localcontacts),
                        REQUEST_READ_CONTACTS_PERMISSION);
            }else {

                new ContactsFetcherHelper().start(activity, new ContactsFetcherHelper.OnFetchContactsListener() {
                    @Override
                    public void onFetcherContactsComplete(final List<ContactInfo> infos) {
                        List<String> isHave = new ArrayList<>();
                        groupList=new ArrayList<>();
                        for (ContactInfo entity : infos) {
                            // A number is kept only if it is non-empty, passes Utility.isHandset
                            // and has not been seen before. isHave records every number, kept or
                            // not, so the first entry wins: two entries with "13800001111" yield
                            // one ContactsBean with the first entry's name.
                            if (!Utility.isEmptyOrNull(entity.getPhoneNumber()) && Utility.isHandset(entity.getPhoneNumber())&&!isHave.contains(entity.getPhoneNumber())){
                                ContactsBean contact=new ContactsBean();
                                contact.setName(entity.getName());
                               contact.setPhone(entity.getPhoneNumber());
                                groupList.add(contact);
                            }
                            isHave.add(entity.getPhoneNumber());
                        }
                        // The view is not touched here; message 1000 hands control to mHandler,
                        // which continues with the server request.
                        mHandler.sendEmptyMessage(1000);
                    }
                });
            }
        }else{
            new ContactsFetcherHelper().start(activity, new ContactsFetcherHelper.OnFetchContactsListener() {
                @Override
                public void onFetcherContactsComplete(final List<ContactInfo> infos) {
                    List<String> isHave = new ArrayList<>();
                    groupList=new ArrayList<>();
                    for (ContactInfo entity : infos) {
                        // Same filtering and hand-off as the API 16 and above branch.
                        if (!Utility.isEmptyOrNull(entity.getPhoneNumber()) && Utility.isHandset(entity.getPhoneNumber())&&!isHave.contains(entity.getPhoneNumber())){
                            ContactsBean contact=new ContactsBean();
                            contact.setName(entity.getName());
                            contact.setPhone(entity.getPhoneNumber());
                            groupList.add(contact);
                        }
                        isHave.add(entity.getPhoneNumber());
                    }
                    mHandler.sendEmptyMessage(1000);
                }
            });
        }
    }
    /**
     * 请求权限
     *
     * @param permission       请求的权限名
     * @param rationale        请求权限的解释
     * @param requestCode      请求码
     */
    private void requestPermission(final String permission, final String rationale, final int requestCode) {
        // The explanation dialog is shown only when the system asks for a rationale. The request
        // is made only on OK; Cancel leaves the permission unrequested. initCantacts runs on a
        // background thread, so the dialog and the request go to the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    new AlertDialog.Builder(activity)
                            .setTitle(R.string.mis_permission_dialog_title)
                            .setMessage(rationale)
                            .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                                }
                            })
                            .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                            .create().show();
                } else {
                    ActivityCompat.requestPermissions(activity,new String[]{permission}, requestCode);
                }
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the presenter and all messages are handled there. msg.obj is cast for every code;
     * message 1000 carries no object, so retMapdata is null in that branch.
     */
    private Handler mHandler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, Object> retMapdata = (Map<String, Object>) msg.obj;
            switch (msg.what){
                case 1:
                    // A failure message without a map shows nothing; otherwise the view gets the
                    // fixed no-contacts text.
                    if (retMapdata == null) break;
                    String ERRORDESTRIPTION = String.valueOf(retMapdata.get("ERRORDESTRIPTION"));
                    if (mView != null)
                        mView.showErrorMessage("暂无联系人");
                    break;
                case 1000:
                    // An empty or missing list stops here with the no-contacts message instead of
                    // a server request.
                    if (groupList != null && groupList.size() > 0) {
                        List<String> phones = new ArrayList<>();
                        for (ContactsBean c : groupList)
                            phones.add(c.getPhone());
                        GetMailList(phones);
                    } else {
                        if (mView != null)
                            mView.showErrorMessage("暂无联系人");
                    }
                    break;
                case 1001:
                    if (retMapdata != null) {
                        // Each server entry is keyed by its m_phone in three lookups for type, uid
                        // and avatar; a later entry with the same phone overwrites an earlier one.
                        List<Map<String, Object>> friendslist = (List<Map<String, Object>>) retMapdata.get("m_phonelist");
                        Map<String, String> friendsType = new HashMap<>();
                        Map<String, String> friendsid = new HashMap<>();
                        Map<String, String> friendsIdurl = new HashMap<>();
                        for (Map<String, Object> obj : friendslist) {
                            friendsType.put(DataUtils.getInstance().Obj2String(obj.get("m_phone")), DataUtils.getInstance().Obj2String(obj.get("m_type")));
                            friendsid.put(DataUtils.getInstance().Obj2String(obj.get("m_phone")), DataUtils.getInstance().Obj2String(obj.get("m_uid")));
                            friendsIdurl.put(DataUtils.getInstance().Obj2String(obj.get("m_phone")), DataUtils.getInstance().Obj2String(obj.get("m_touxiang")));
                        }
                        // Contacts whose phone is absent from the reply get null type, user id and
                        // image url.
                        for (ContactsBean c : groupList) {
                            c.setType(friendsType.get(c.getPhone()));
                            c.setUserrid(friendsid.get(c.getPhone()));
                            c.setImageUrl(friendsIdurl.get(c.getPhone()));
                        }
                        if (mView != null) {
                            // The view receives the same list instance the presenter keeps and
                            // later searches.
                            mView.setContacts(groupList);
                            mView.hideProgress();
                        }
                    }else{
                        if (mView != null)
                            mView.showErrorMessage("暂无联系人");
                    }
                    break;
            }
        }
    };



    /**
     * Sends a GETMAILLIST request with the user's id, session and the phone list; this presenter
     * is passed as listener, so the reply arrives in serverDaoRequestListener. mServerDao and
     * userInfoEntity must be set first, which LocalContactsPresenter_ does when it is constructed.
     */
    void  GetMailList(List<String> phones)
    {
        Map<String, Object> senddata = new HashMap<String, Object>();
        senddata.put("JUDGEMETHOD", "GETMAILLIST");
        senddata.put("m_uid", userInfoEntity.userid);
        senddata.put("m_session", userInfoEntity.session);
        senddata.put("m_phones", phones);
        Logger.getLogger("groupList").i(senddata.toString());
        mServerDao.ServerRequestCallback(senddata, this);

    }
    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {
        if ("GETMAILLIST".equals(methodName)) {
            // Only GETMAILLIST replies are handled; other method names are ignored.
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 1).addArguments(1001).build(1);
        }
    }
}
