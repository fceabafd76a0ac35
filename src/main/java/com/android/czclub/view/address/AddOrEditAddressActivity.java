/*
 * Edits a single AddressBean held in memory and submits it to the server. afterViews fills the
 * form from the bean in edit mode, or creates a blank bean otherwise. The location callback and
 * onResult write coordinates into that same bean, and right_btn copies the text fields into it
 * before sending. Add, update and delete all build a request map for mServerDao and report back
 * through serverDaoRequestListener. Their answers arrive on mHandler, which closes the progress
 * dialog, shows the server message and, on success, finishes the screen.
 */
package com.android.czclub.view.address;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.application.App;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.bean.AddressBean;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.locationutils.LocationService;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.DialogProgressHelper;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.zhl.library.util.Utility;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Adds (Type 0) or edits (Type 1, addressBean) a delivery address: contact, phone, detail, the
 * default flag, and the position taken from the location service (area_tv, behind the location
 * permissions). Any change finishes with RESULT_OK so the address list reloads.
 */
public class AddOrEditAddressActivity extends BaseActivity implements IServerDaoRequestListener {
    DialogProgressHelper mDialogProgressHelper;
    ServerDao mServerDao;
    UserInfoEntity userInfo;
    /**
     * Shared by the form, the location callback and the request builders, so every path reads and
     * writes this one instance.
     */
    AddressBean addressBean;
    /**
     * 1 means edit an existing address; any other value means add.
     */
    int Type;

    TextView title_tv, right_tv, area_tv;
    View left_btn, right_btn;
    EditText name_edt, phoneNum_edt, address_edt;
    RelativeLayout delete_layout, moren_layout;
    CheckBox checkbox;
    Toolbar toolbar;

    /**
     * Stays null until showCamera runs, which is why onDestroy checks it before stopping.
     */
    private LocationService locationService;

    /**
     * In edit mode addressBean must already be set, because its fields are read at once. In add
     * mode a fresh bean is created, and the delete row is hidden because a new address has no id
     * to delete.
     */
    void afterViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        right_tv.setText("保存");
        if (Type == 1) {
            title_tv.setText("编辑收货地址");
            name_edt.setText(addressBean.name);
            phoneNum_edt.setText(addressBean.phone);
            address_edt.setText(addressBean.detial);
            checkbox.setChecked(addressBean.isDefault);
            showArea();
        } else {
            title_tv.setText("新增收货地址");
            addressBean = new AddressBean();
            delete_layout.setVisibility(View.GONE);
        }
    }

    private void showArea() {
        // Shows the area only once a latitude exists. For example, Latitude "30.5" and Longitude
        // "114.3" end the text with " (30.5,114.3)".
        if (!Utility.isEmptyOrNull(addressBean.Latitude)) {
            area_tv.setText(addressBean.province + addressBean.city + addressBean.district + " (" + addressBean.Latitude + "," + addressBean.Longitude + ")");
        }
    }

    void left_btn() {
        finish();
    }

    void right_btn() {
        // The inputs are written into the bean before validation, so a rejected save still leaves
        // the edited values in addressBean; trimming lets blank input fail the check below.
        addressBean.name = name_edt.getText().toString().trim();
        addressBean.phone = phoneNum_edt.getText().toString().trim();
        addressBean.detial = address_edt.getText().toString().trim();
        addressBean.isDefault = checkbox.isChecked();
        if (Utility.isEmptyOrNull(addressBean.name) || Utility.isEmptyOrNull(addressBean.phone) || Utility.isEmptyOrNull(addressBean.detial)) {
            Utility.ToastShowShort("请填写完整的收货信息");
            return;
        }
        // The dialog is opened here and closed by mHandler on every reply, whatever its outcome.
        mDialogProgressHelper.showProgress("保存中...");
        if (Type == 1) {
            AddressManageUpdate();
        } else {
            AddressManageAdd();
        }
    }

    /**
     * Tapping anywhere on the row flips the checkbox, which right_btn reads as isDefault.
     */
    void moren_layout() {
        checkbox.setChecked(!checkbox.isChecked());
    }

    /**
     * Uses the id of the bean being edited; the row is hidden in add mode.
     */
    void delete_layout() {
        mDialogProgressHelper.showProgress("删除中...");
        DeleteUserAddress(addressBean.id);
    }

    void area_tv() {
        showCamera();
    }

    /**
     * Takes the position for the address from the location service.
     */
    protected void showCamera() {
        // The listener is registered before start, so the first fix reaches mListener.
        locationService = ((App) getApplication()).locationService;
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    private final BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Unregistering and stopping on the first callback makes each tap a single one-shot
            // fix.
            locationService.unregisterListener(this);
            locationService.stop();
            // Only GPS, network and offline fixes are accepted. A null location or any other type
            // shows a toast and leaves the existing coordinates unchanged.
            if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                    && location.getLocType() != BDLocation.TypeNetWorkLocation
                    && location.getLocType() != BDLocation.TypeOffLineLocation)) {
                Utility.ToastShowShort("获取当前位置失败");
                return;
            }
            addressBean.Latitude = String.valueOf(location.getLatitude());
            addressBean.Longitude = String.valueOf(location.getLongitude());
            showArea();
        }
    };

    /**
     * Takes only the latitude and longitude from the returned bean; the name, phone and detail
     * typed in the form stay as they are.
     */
    void onResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null && data.getSerializableExtra("ADDRESS") != null) {
            AddressBean picked = (AddressBean) data.getSerializableExtra("ADDRESS");
            addressBean.Latitude = picked.Latitude;
            addressBean.Longitude = picked.Longitude;
            showArea();
        }
    }

    /**
     * Common body for add and update. Longitude goes to m_coordinatex and latitude to
     * m_coordinatey, and the default flag is sent as "1" or "0".
     */
    private Map<String, Object> addressMap(String method) {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", method);
        map.put("m_uid", userInfo.userid);
        map.put("m_session", userInfo.session);
        map.put("m_linkname", addressBean.name);
        map.put("m_telphone", addressBean.phone);
        map.put("m_pro", addressBean.province);
        map.put("m_city", addressBean.city);
        map.put("m_area", addressBean.district);
        map.put("m_address", addressBean.detial);
        map.put("m_coordinatex", addressBean.Longitude);
        map.put("m_coordinatey", addressBean.Latitude);
        map.put("m_flag", addressBean.isDefault ? "1" : "0");
        return map;
    }

    void AddressManageAdd() {
        mServerDao.ServerRequestCallback(addressMap("ADDRESSMANAGEADD"), this);
    }

    void AddressManageUpdate() {
        Map<String, Object> map = addressMap("ADDRESSMANAGEUPDATE");
        // Update differs from add only in the method name and this address id.
        map.put("m_addressid", addressBean.id);
        mServerDao.ServerRequestCallback(map, this);
    }

    /**
     * Delete sends only the user identity and the address id, not the form contents.
     */
    void DeleteUserAddress(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "DELETEADDRESS");
        map.put("m_uid", userInfo.userid);
        map.put("m_session", userInfo.session);
        map.put("m_addressid", id);
        mServerDao.ServerRequestCallback(map, this);
    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {
        // All three requests end here with the same handler and argument 1001, so methodName plays
        // no part in handling the reply. The 1001 matches the msg.what check in mHandler.
        SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 1).addArguments(1001).build(1);
    }

    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closed on every message, so the dialog never stays open after a reply.
            mDialogProgressHelper.cancelProgress();
            Map<String, Object> mapsub = (Map<String, Object>) msg.obj;
            if (mapsub != null) {
                Utility.ToastShowShort(String.valueOf(mapsub.get("ERRORDESTRIPTION")));
            }
            // RESULT_OK tells the calling screen that the address data changed.
            if (msg.what == 1001) {
                setResult(RESULT_OK);
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only stops the service if showCamera ran, and detaches mListener so no fix arrives after
        // destruction.
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
        // Cancels the BackgroundExecutor tasks registered under these ids; true allows a running
        // task to be interrupted.
        BackgroundExecutor.cancelAll("AddressManageAdd", true);
        BackgroundExecutor.cancelAll("AddressManageUpdate", true);
        BackgroundExecutor.cancelAll("DeleteUserAddress", true);
    }
}
