/*
 * Loads the member's balance and money-detail records and pushes them to an attached view.
 * initData shows progress and sends a MEMBERMANAGE request carrying the user id and session. The
 * reply arrives in serverDaoRequestListener, is turned into a Handler message, and handleMessage
 * updates both the shared user entity's balance and the view. attachView must come before
 * initData, because both initData and the handler use mView. detachView clears mView so that
 * replies arriving later are discarded.
 */
package com.android.czclub.view.usercenter;

import android.os.Handler;
import android.os.Message;

import com.android.czclub.bean.TradingRecordBean;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

public class MemberManagerPresenter implements MemberManagerContract.Presenter,IServerDaoRequestListener {
    ServerDao serverDao;

    UserInfoEntity userInfo;

    private MemberManagerContract.View mView;

    private List<Map<String, Object>> resList = new ArrayList<Map<String, Object>>();

    @Override
    public void attachView(MemberManagerContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
        BackgroundExecutor.cancelAll("getInfo", true);
    }

    @Override
    public void initData() {
        mView.showProgress();

        getInfo();
    }


    void getInfo() {

        // When called through the subclass this runs on a background thread, so it only builds and
        // sends the request and leaves all view updates to the handler.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("JUDGEMETHOD", "MEMBERMANAGE");
        map.put("m_uid", userInfo.userid);
        map.put("m_session", userInfo.session);
        serverDao.ServerRequestCallback(map, this);
    }

    private void setData(List<Map<String, Object>> resList) {
        List<TradingRecordBean> list = new ArrayList<TradingRecordBean>();
        // For title, time and money, String.valueOf turns a missing key into the text "null".
        for (int i = 0; i < resList.size(); i++) {
            TradingRecordBean bean = new TradingRecordBean();
            bean.setTitle(String.valueOf(resList.get(i).get("m_content")));
            bean.setTime(String.valueOf(resList.get(i).get("m_buildtime")));
            bean.setMoney(String.valueOf(resList.get(i).get("m_money")));
            bean.setType(DataUtils.getInstance().Obj2String(resList.get(i).get("m_type")));
            list.add(bean);
        }

        mView.setRecords(list);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The view may have been detached while the request was in flight; without this check
            // the view calls below would throw.
            if (mView == null) {
                return;
            }
            Map<String, Object> resMap = (Map) msg.obj;
            switch (msg.what) {
                case 1:
                    String msgStr = (String) resMap.get("ERRORDESTRIPTION");
                    mView.showErrorMessage(msgStr);
                    break;
                case 1001://明细
                    mView.hideProgress();
                    // Concatenating with an empty string turns the double into text, so 12.5
                    // becomes "12.5" and 10 becomes "10.0".
                    userInfo.setBalance(""+ DataUtils.getInstance().Obj2Double((resMap.get("m_money1"))));
                    mView.setBalance(userInfo.balance);

                    resList = (List<Map<String, Object>>) resMap.get("m_moneydetaillist");
                    // An empty or missing list leaves the adapter showing its previous records.
                    if (resList != null && resList.size() > 0) {
                        setData(resList);
                    }

                    mView.setTvTitle("明细");
                    break;
                case 1002:
                    mView.hideProgress();
                    userInfo.setBalance(""+ DataUtils.getInstance().Obj2Double((resMap.get("m_money1"))));
                    mView.setBalance(userInfo.balance);
                    mView.setTvTitle("暂无记录");
                    break;
            }
        }
    };



    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int sign) {
        if ("MEMBERMANAGE".equals(methodName)) {
            // The handler cases 1, 1001 and 1002 match the codes passed to this builder.
            SCallBackUtil.getInstance().builder(mapsub, sign, mHandler, 1).addArguments(1001)
                    .addArguments("0001", 1002).build(1);
        }
    }
}
