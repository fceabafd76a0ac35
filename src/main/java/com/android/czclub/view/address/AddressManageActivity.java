/*
 * Shows the signed-in user's addresses from the server and lets the user set a default, delete,
 * edit or add one. When Type is 1 it also returns a tapped address to the caller. afterViews sets
 * up the toolbar and adapter and then requests the list. serverDaoRequestListener maps each server
 * reply by method name to a message code for mHandler. The handler fills the list, reloads it
 * after a change, or shows the error text. Add and edit open AddOrEditAddressActivity_ for a
 * result and reload on RESULT_OK.
 */
package com.android.czclub.view.address;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.adapter.AddressAdapter;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.bean.AddressBean;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.DataUtils;
import com.android.czclub.utils.DialogProgressHelper;
import com.zhl.library.handler.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

public class AddressManageActivity extends BaseActivity implements
        AddressAdapter.IAddressAdapterCallBack, IServerDaoRequestListener
{

    ListView addrListiew;

    private AddressAdapter mAdapter;

    /**
     * Mode of the screen: 1 makes a tap on an address return it to the caller. Any other value
     * leaves taps without effect here.
     */
    int Type;

    private ArrayList<AddressBean> addressList;

    DialogProgressHelper dialogProgressHelper;
    ServerDao mServerDao;
    UserInfoEntity userInfo;

    Toolbar toolbar;
    TextView title_tv;
    View left_btn;

    /**
     * Request codes given to startForResult for add and edit. In both cases a RESULT_OK result
     * leads to a progress display and a reload of the list.
     */
    private final int REQUESTCODE_ADD = 1;

    private final int REQUESTCODE_EDIT = 2;
    FrameLayout mainLayout;

    void afterViews() {
        inflater = getLayoutInflater();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            // 让自定义的title生效：
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        if(AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        title_tv.setText("管理收货地址");
        left_btn.setVisibility(View.VISIBLE);
        setProgrssLayout(mainLayout);
        // The adapter starts without data; initDatas supplies the list once the server replies.
        mAdapter = new AddressAdapter(this,null,R.layout.item_address);
        mAdapter.setmIAddressAdapterCallBack(this);
        addrListiew.setAdapter(mAdapter);
        // The reply arrives through serverDaoRequestListener, not as a return value.
        AddressManageGet();
    }

    void AddressManageGet() {
        Map<String, Object> map = new HashMap<String, Object>();
        // JUDGEMETHOD selects the server operation. The reply's method name is matched against
        // these same strings in serverDaoRequestListener.
        map.put("JUDGEMETHOD","GETADDRESS");
        map.put("m_uid", userInfo.userid);
        map.put("m_session", userInfo.session);
        Logger.getLogger("INFO").e(map.toString());
        mServerDao.ServerRequestCallback(map,this);
    }

    void addrListiew(AddressBean bean){
        // Example: opened with Type 1 for picking, tapping an address sends it back under the
        // "ADDRESS" extra with RESULT_OK and closes the screen.
        if(Type == 1){
            Intent intent = new Intent();
            intent.putExtra("ADDRESS",bean);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    private void initDatas(List<Map<String, Object>> listone) {
        // A new list replaces the old one on each reply, so a null or empty reply clears the
        // display instead of keeping stale rows.
        this.addressList = new ArrayList<>();
        if (listone != null && listone.size() > 0) {
            for (Map<String, Object> map : listone) {
                AddressBean bean = new AddressBean();
                // The flag is compared as the string "1", so any other value, including a
                // non-string 1, marks the address as not default.
                bean.isDefault = "1".equals(map.get("m_flag"));
                bean.detial = DataUtils.getInstance().Obj2String(map.get("m_address"));
                bean.name = DataUtils.getInstance().Obj2String(map.get("m_linkname"));
                bean.phone = DataUtils.getInstance().Obj2String(map.get("m_telphone"));
                bean.city = DataUtils.getInstance().Obj2String(map.get("m_city"));
                bean.province = DataUtils.getInstance().Obj2String(map.get("m_pro"));
                bean.district = DataUtils.getInstance().Obj2String(map.get("m_area"));
                // Latitude comes from m_coordinatey and Longitude from m_coordinatex.
                bean.Latitude = DataUtils.getInstance().Obj2String(map.get("m_coordinatey"));
                bean.Longitude = DataUtils.getInstance().Obj2String(map.get("m_coordinatex"));
                bean.id = DataUtils.getInstance().Obj2String(map.get("m_id"));
                this.addressList.add(bean);
            }
        }
        mAdapter.setmDatas(addressList);
        mAdapter.notifyDataSetChanged();
    }

    void left_btn() {
        finish();
    }

    void add_btn() {
        AddOrEditAddressActivity_.intent(this).Type(0).startForResult(REQUESTCODE_ADD);
    }

    void onAddResult(int resultCode,Intent data){
        if(resultCode == RESULT_OK){
            startProgress();
            AddressManageGet();
        }
    }

    void onEditResult(int resultCode,Intent data){
        if(resultCode == RESULT_OK){
            startProgress();
            AddressManageGet();
        }
    }

    @Override
    public void setMoRenAddress(int position, AddressBean addressBean) {
        // This progress dialog is closed by the handler only after the reload triggered by the
        // reply ends in code 1001 or 1.
        dialogProgressHelper.showProgress("数据修改中...");
        AddressManageSetDefault(addressBean.id);
    }

    void AddressManageSetDefault(String id) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("JUDGEMETHOD","DEFAULTADDRESS");
        map.put("m_uid", userInfo.userid);
        map.put("m_session", userInfo.session);
        map.put("m_addressid", id);
        Logger.getLogger("AddressManageSetDefault").i(map.toString());
        mServerDao.ServerRequestCallback(map,this);
    }

    @Override
    public void deleteAddress(int position, AddressBean addressBean) {
        dialogProgressHelper.showProgress("数据修改中...");
        DeleteUserAddress(addressBean.id);
    }

    void DeleteUserAddress(String id) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("JUDGEMETHOD","DELETEADDRESS");
        map.put("m_uid", userInfo.userid);
        map.put("m_session", userInfo.session);
        map.put("m_addressid",id);
        mServerDao.ServerRequestCallback(map,this);
    }

    @Override
    public void editAddress(int position, AddressBean addressBean) {
        // Mode 1 passes the chosen bean to the editor; add_btn uses mode 0 and passes no bean.
        AddOrEditAddressActivity_.intent(this).Type(1).addressBean(addressBean).startForResult(REQUESTCODE_EDIT);
    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub,
            String methodName, int state) {
        // The two change operations share success code 1002, so either one is followed by a full
        // reload of the list.
        if("GETADDRESS".equals(methodName))
            SCallBackUtil.getInstance().builder(mapsub,
                    state, mHandler, 1).addArguments(1001).build(
                    1);
        if("DELETEADDRESS".equals(methodName))
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler,
                    1).addArguments(1002).build(
                    1);
        if("DEFAULTADDRESS".equals(methodName))
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler,
                    1).addArguments(1002).build(
                    1);
    }

    // 1: request error, 1001: address list loaded, 1002: address changed, reload the list
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            @SuppressWarnings("unchecked")
            Map<String, Object> obj = (Map<String, Object>) msg.obj;
            switch (msg.what){
                case 1:
                    dialogProgressHelper.dismissProgress();
                    if(obj != null){
                        // If the reply has no ERRORDESTRIPTION entry, String.valueOf yields the
                        // text "null", and that text is shown.
                        String ERRORDESTRIPTION = String.valueOf(obj.get("ERRORDESTRIPTION"));
                        showEmpty(ERRORDESTRIPTION);
                    }
                    break;
                case 1001:
                    dialogProgressHelper.dismissProgress();
                    // Closes both the dialog from a change operation and the page progress started
                    // by afterViews or an add or edit result.
                    endProgress();
                    if(obj != null){
                        // Unchecked cast: a MYADDRESS value of another type fails inside initDatas
                        // when it is iterated, not here. A missing value is null and clears the
                        // list.
                        List<Map<String, Object>> listone= (List<Map<String, Object>>) obj.get("MYADDRESS");
                        initDatas(listone);
                    }
                    break;
                case 1002:
                    // No progress dialog is dismissed here; it stays visible until this reload's
                    // reply is handled.
                    AddressManageGet();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending background tasks with these ids and interrupts running ones.
        BackgroundExecutor.cancelAll("AddressManageGet",true);
        BackgroundExecutor.cancelAll("DeleteUserAddress",true);
        BackgroundExecutor.cancelAll("AddressManageSetDefault",true);
    }
}
