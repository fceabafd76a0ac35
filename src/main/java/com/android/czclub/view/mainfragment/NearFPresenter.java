/*
 * Finds the device location, then asks the server for shops near it, and on demand for business
 * categories, turning the replies into ShopBean and DialogListBean lists for the view. initData
 * binds the app's location service and starts it; the location listener stops the service on the
 * first usable fix and sends a NEARYSHOP request carrying flag and id. Replies come in through
 * serverDaoRequestListener, go through SCallBackUtil to mHandler, and are handled by message code.
 * The category list is cached in list, so showPopWindow fetches only while it is empty. initData
 * must run before detachView, which stops the location service and cancels NEARYSHOP tasks.
 */
package com.android.czclub.view.mainfragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.czclub.application.App;
import com.android.czclub.bean.DialogListBean;
import com.android.czclub.bean.ShopBean;
import com.android.czclub.locationutils.LocationService;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.DataUtils;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

public class NearFPresenter implements NearFContract.Presenter, IServerDaoRequestListener {

    /**
     * Not assigned in this class; the subclass NearFPresenter_ sets it from its Context.
     */
    ServerDao mServerDao;

    private NearFContract.View mView;

    private LocationService locationService;
    private String addrLong;
    private String addrLat;
    /**
     * Sent as m_flag and m_cid; setFlag and setId change only later requests, and id stays null
     * until setId is called.
     */
    private String flag = "1";
    private String id;
    /**
     * Categories from the last BUSINESSCLASSLIST reply, reused by showPopWindow.
     */
    private List<DialogListBean> list;

    @Override
    public void attachView(NearFContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // mView is cleared first so messages that arrive later are dropped by the null check in
        // handleMessage.
        mView = null;
        locationService.unregisterListener(mListener);
        locationService.stop();
        // Cancels NEARYSHOP tasks whether queued or running; true allows a running one to be
        // interrupted.
        BackgroundExecutor.cancelAll("NEARYSHOP", true);
    }

    @Override
    public void initData(Activity activity) {
        // The service is taken from the App instance, and the listener is registered before the
        // option is set and the service is started.
        locationService = ((App) activity.getApplication()).locationService;
        locationService.registerListener(mListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        getData();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    void getData() {
        mView.showProgress();
        // The outcome arrives in mListener.onReceiveLocation, not as a return value.
        locationService.start();
    }

    // Runs in the background in the generated subclass
    void NearbyShop(String addrLong, String arrdLat) {

        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "NEARYSHOP");
        map.put("m_flag",flag);
        map.put("m_cid",id);
        // Longitude goes out as m_coordinatex and latitude as m_coordinatey, both as strings.
        map.put("m_coordinatex",addrLong);
        map.put("m_coordinatey", arrdLat);
        Log.i("NEARYSHOP", map.toString());
        // The reply returns through serverDaoRequestListener, tagged with its method name.
        mServerDao.ServerRequestCallback(map, this);
    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {
        // Two independent checks on methodName; replies for any other method name are ignored.
        if ("NEARYSHOP".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 1).addArguments(1001).build(1);
        }
        if ("BUSINESSCLASSLIST".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 2).addArguments(1002).build(2);
        }
    }

    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // On a null location or a failed location type the service keeps running, so a later fix
            // can still trigger the request.
            if (bdLocation == null || (bdLocation.getLocType() != BDLocation.TypeGpsLocation
                    && bdLocation.getLocType() != BDLocation.TypeNetWorkLocation
                    && bdLocation.getLocType() != BDLocation.TypeOffLineLocation)) {
                mView.showErrorMessage("获取当前位置失败");
                return;
            }
            // Coordinates become strings through double concatenation, e.g. 31.5 becomes "31.5".
            addrLong = bdLocation.getLongitude() + "";
            addrLat = bdLocation.getLatitude() + "";
            // Stopping on the first usable fix means one start sends at most one nearby-shop
            // request.
            locationService.stop();
            NearbyShop(addrLong, addrLat);
        }
    };

    /**
     * A Handler built without a Looper uses the Looper of the thread that creates the presenter,
     * so every view call below runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after detachView are dropped.
            if (mView == null) return;
            Map<String, Object> mapRet = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                // Codes 1 and 2 both close the dialog progress and show the reply's
                // ERRORDESTRIPTION; 1 uses showErrorMessage and 2 uses showMessage, and a missing
                // key shows as "null" through String.valueOf.
                case 1:
                    mView.hideDialogProgress();
                    if (mapRet != null) {
                        String errorDestription = String.valueOf(mapRet.get("ERRORDESTRIPTION"));
                        mView.showErrorMessage(errorDestription);
                    }
                    break;
                case 2:
                    mView.hideDialogProgress();
                    if (mapRet != null) {
                        String errorDestription = String.valueOf(mapRet.get("ERRORDESTRIPTION"));
                        mView.showMessage(errorDestription);
                    }
                    break;
                // Each map in m_courselist becomes one ShopBean; hideProgress is called only when
                // the list has items, while a missing or empty list shows the no-shops error
                // instead.
                case 1001:
                    mView.hideDialogProgress();
                    ArrayList<ShopBean> shopList = new ArrayList<>();
                    List<Map<String, Object>> m_courselist = (List<Map<String, Object>>) mapRet.get("m_courselist");
                    if (m_courselist != null && m_courselist.size() > 0) {
                        for (Map<String, Object> map : m_courselist) {
                            ShopBean shop = new ShopBean();
                            // salesVolume alone uses Obj2NString; the other fields use Obj2String.
                            shop.salesVolume = DataUtils.getInstance().Obj2NString(map.get("m_soldallnum"));//已出售商品
                            shop.totalNum = DataUtils.getInstance().Obj2String(map.get("m_allnum"));//商品总数
                            shop.shopImg = DataUtils.getInstance().Obj2String(map.get("m_listpic"));//图片
                            shop.shopname = DataUtils.getInstance().Obj2String(map.get("m_name"));
                            shop.address = DataUtils.getInstance().Obj2String(map.get("m_compaddress"));
                            shop.district = DataUtils.getInstance().Obj2String(map.get("m_area"));
                            shop.type = DataUtils.getInstance().Obj2String(map.get("m_cname"));
                            shop.distance = DataUtils.getInstance().Obj2String(map.get("m_distance"));
                            shop.shopid = DataUtils.getInstance().Obj2String(map.get("m_bid"));
                            shop.unit = DataUtils.getInstance().Obj2String(map.get("m_unit"));
                            shop.zytype = DataUtils.getInstance().Obj2String(map.get("m_zytype"));
                            shopList.add(shop);
                        }
                        mView.setNearShops(shopList);//设置当前数据
                        mView.hideProgress();
                    } else {
                        mView.showErrorMessage("附近暂无商家信息");
                    }
                    break;
                // Any previous cache is replaced by a new list, so a reply with no m_buscalist
                // leaves an empty cache and the next showPopWindow fetches again.
                case 1002:
                    mView.hideDialogProgress();
                    List<Map<String, Object>> m_buscalist = (List<Map<String, Object>>) mapRet.get("m_buscalist");
                    if (m_buscalist == null) m_buscalist = new ArrayList<>();
                    list = new ArrayList<>();
                    for (Map<String, Object> map : m_buscalist) {
                        DialogListBean bean = new DialogListBean();
                        // Values are cast straight to String, so a non-string m_name or m_cid
                        // throws ClassCastException here.
                        bean.name = (String) map.get("m_name");
                        bean.id = (String) map.get("m_cid");
                        bean.isChecked = false;
                        list.add(bean);
                    }
                    mView.setPopData(list);
                    break;
            }
        }
    };

    public void showPopWindow() {
        // When the cache is missing or empty, a dialog progress is shown and the categories are
        // requested; the view receives them later from code 1002. Otherwise the cached list goes
        // to the view at once.
        if (list == null || list.size() == 0) {
            mView.showDialogProgress("获取中");
            getType();
        } else {
            mView.setPopData(list);
        }

    }

    // Runs in the background in the generated subclass
    void getType() {
        Map<String, Object> map = new HashMap<>();
        // The category request carries only the method name, with no flag, id or coordinates.
        map.put("JUDGEMETHOD", "BUSINESSCLASSLIST");
        mServerDao.ServerRequestCallback(map, this);
    }
}
