/*
 * Loads the notice list for a NoticeListContract.View. initData starts a MORENOTICE request on a
 * background thread. The server reply reaches serverDaoRequestListener and is forwarded to
 * mhandler, where initDatas turns each row into a NoticeListBean and hands the list to the view.
 * The view must be attached first; detachView clears it and cancels the pending background task.
 */
package com.android.czclub.view.notice;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.android.czclub.bean.NoticeListBean;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.api.BackgroundExecutor;

@EBean
public class NoticeListPresenter implements NoticeListContract.Presenter, IServerDaoRequestListener {
    @Bean
    ServerDao mServerDao;
    private NoticeListContract.View mview;
    private List<NoticeListBean> mDatas;
    private Activity activity;

    @Override
    public void attachView(NoticeListContract.View view) {
        mview = view;
    }

    @Override
    public void detachView() {
        mview = null;
        // The id matches the @Background id of NoticeListdata, and true allows a task that is
        // already running to be interrupted.
        BackgroundExecutor.cancelAll("NoticeListdatas", true);
    }

    private void initda() {
        mDatas = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            NoticeListBean bean = new NoticeListBean();
            bean.setId(i + "");
            bean.setPic("http://imgsrc.baidu.com/imgad/pic/item/f7246b600c338744bb27ea5e5b0fd9f9d72aa036.jpg");
            bean.setTitle("这是公告标题这是公告标题这是公告标题这是公告标题这是公告标题");
            bean.setTime("这是公告标题这是公告标题这是公告标题这是公告标题这是公告标题这是公告标题这是公告标题这是公告标题这是公告标题这是公告标题");
            mDatas.add(bean);
        }
        mview.setListData(mDatas);
        mview.hideProgress();
    }

    /**
     * Builds a fresh list on each call, mapping m_id, m_title and m_buildtime to id, title and
     * time. For example, a reply with two rows gives two beans in the same order. A null argument
     * changes nothing.
     */
    private void initDatas(List<Map<String, Object>> m_goodslist2) {
        if (m_goodslist2 != null) {
            mDatas = new ArrayList<>();
            for (int i = 0; i < m_goodslist2.size(); i++) {
                NoticeListBean bean = new NoticeListBean();
                bean.setId(DataUtils.getInstance().Obj2String(m_goodslist2.get(i).get("m_id")));
                bean.setTitle(DataUtils.getInstance().Obj2String(m_goodslist2.get(i).get("m_title")));
                bean.setTime(DataUtils.getInstance().Obj2String(m_goodslist2.get(i).get("m_buildtime")));
                mDatas.add(bean);
            }
            mview.setListData(mDatas);
            mview.hideProgress();
        }
    }

    @Override
    public void initData(Activity activity) {
        this.activity = activity;
        NoticeListdata();
    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String examMethod, int arg1) {
        // Replies for other methods are ignored. The codes 1 and 1001 passed here match the cases
        // in mhandler.
        if ("MORENOTICE".equals(examMethod)) {
            SCallBackUtil.getInstance().builder(mapsub, arg1, mhandler, 1).addArguments(1001)
                    .build(1);
        }
    }

    @Background(id = "NoticeListdatas")
    void NoticeListdata() {
        Map<String, Object> paramsmap = new HashMap<String, Object>();
        paramsmap.put("JUDGEMETHOD", "MORENOTICE");
        mServerDao.ServerRequestCallback(paramsmap, this);
    }

    /**
     * Handles replies on the main thread. The early return when mview is null drops replies that
     * arrive after detachView.
     */
    private Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mview == null) {
                return;
            }
            Map<String, Object> objmap = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                case 1:
                    if (objmap != null) {
                        String s = String.valueOf(objmap.get("ERRORDESTRIPTION"));
                        mview.showErrorMessage(s);
                    }
                    break;
                case 1001:
                    mview.hideProgress();
                    if (objmap != null) {
                        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                        // If m_goodslist2 is missing, the view keeps its current list, even though
                        // progress has already been hidden.
                        list = (List<Map<String, Object>>) objmap.get("m_goodslist2");
                        if (list != null) {
                            initDatas(list);
                        }
                    }
                    break;
            }
        }

        ;
    };

}
