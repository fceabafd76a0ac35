/*
 * Presenter that fetches the second-level categories of one category, with their third-level
 * entries, and delivers them to the attached view. initData stores the category id, shows progress
 * and queues MartClassify, which sends a TWOTYPE request; its callback goes to SCallBackUtil with
 * this handler and the codes 1 and 1001. The handler shows the error description for 1 and, for
 * 1001, converts m_typelist into GroupClassificationBean groups through initDatas. detachView
 * clears the view, cancels the request and removes pending messages.
 */
package com.android.czclub.view.mall;

import android.os.Handler;
import android.os.Message;

import com.android.czclub.bean.ClassificationBean;
import com.android.czclub.bean.GroupClassificationBean;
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

/**
 * 二级分类
 */
@EBean
public class SecondLvlCalssificationPresenter implements SecondLvlCalssificationContract.Presenter, IServerDaoRequestListener {

    private SecondLvlCalssificationContract.View mView;
    @Bean
    ServerDao mServerDao;

    /**
     * Rebuilt on each successful reply, and the view receives this same list object.
     */
    private ArrayList<GroupClassificationBean> classList;
    /**
     * Set by initData before the request is queued, then read by the background task when it
     * builds the request.
     */
    private String classifyId;

    /**
     * Bound to the looper of the creating thread; the fragment creates the presenter in onCreate,
     * on the main thread.
     */
    private Handler mHandler = new Handler() {

        // handle message
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, Object> obj = (Map<String, Object>) msg.obj;
            List<Map<String, Object>> listone;
            switch (msg.what) {
                case 1:
                    if (obj != null) {
                        String s = String.valueOf(obj.get("ERRORDESTRIPTION"));
                        if (null != mView) {
                            mView.showErrorMessage(s);
                        }
                    }
                    break;
                case 1001:
                    // Checked before hideProgress so a late reply never touches a detached view.
                    if (null == mView) {
                        return;
                    }
                    mView.hideProgress();
                    // 成功的状态
                    if (obj != null) {
                        listone = new ArrayList<>();
                        // m_typelist is expected to be a list of group maps, each carrying its own
                        // m_threeclass list.
                        listone = (List<Map<String, Object>>) obj.get("m_typelist");
                        initDatas(listone);
                    }
                    break;
            }
        }
    };

    @Override
    public void attachView(SecondLvlCalssificationContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        BackgroundExecutor.cancelAll("MartClassify2", true);
        // Removing both codes drops replies that were posted but not yet handled, so nothing
        // reaches the view after detaching.
        mHandler.removeMessages(1001);
        mHandler.removeMessages(1);

    }

    @Background(serial = "MartClassify2")
    void MartClassify() {
        Map<String, Object> mapsub = new HashMap<>();
        mapsub.put("JUDGEMETHOD", "TWOTYPE");
        // classifyId is read here on the background thread, so initData must set it before
        // queuing.
        mapsub.put("m_cid", classifyId);
        mServerDao.ServerRequestCallback(mapsub, this);
    }

    private void initDatas(List<Map<String, Object>> listone) {
        classList = new ArrayList<>();
        GroupClassificationBean classificationBeans;
        for (Map<String, Object> mapone : listone) {
            classificationBeans = new GroupClassificationBean();
            classificationBeans.setClassId(DataUtils.getInstance().Obj2String(mapone.get("m_cid")));
            classificationBeans.setClassName(DataUtils.getInstance().Obj2String(mapone.get("m_name")));
            classificationBeans.setClassImg(DataUtils.getInstance().Obj2String(mapone.get("m_picture")));

            // Each group must carry an m_threeclass list, and an empty list gives a group with no
            // entries. For example, a group with two m_threeclass maps yields a group bean whose
            // list holds two ClassificationBean items.
            List<Map<String, Object>> threeclass = (List<Map<String, Object>>) mapone.get("m_threeclass");
            ArrayList<ClassificationBean> threeclassList = new ArrayList<>();
            ClassificationBean classificationBean;
            for (Map<String, Object> mapthree : threeclass) {
                classificationBean = new ClassificationBean();
                classificationBean.imgUrl = DataUtils.getInstance().Obj2String(mapthree.get("m_picture"));
                classificationBean.id = DataUtils.getInstance().Obj2String(mapthree.get("m_cid"));
                classificationBean.title = DataUtils.getInstance().Obj2String(mapthree.get("m_name"));
                threeclassList.add(classificationBean);
            }
            classificationBeans.setClassificationList(threeclassList);

            classList.add(classificationBeans);
        }
        mView.setGridList(classList);
        mView.hideProgress();

    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {
        // Only TWOTYPE callbacks are handled; 1 and 1001 are the codes the handler switches on.
        if ("TWOTYPE".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 1).addArguments(1001).build(1);
        }
    }

    @Override
    public void initData(String classifyId) {
        this.classifyId = classifyId;
        // Requires attachView first, since the view is called before the request is queued.
        mView.showProgress();
        MartClassify();

    }
}
