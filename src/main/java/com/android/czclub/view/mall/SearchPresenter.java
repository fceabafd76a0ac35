/*
 * Presenter that runs a keyword search on a background thread and turns the reply into SearchBean
 * rows for the attached view. toSearch shows progress and queues Search, which sends a SEARCH
 * request; its callback is handed to SCallBackUtil together with the handler and the codes 1 and
 * 1001. The handler treats code 1 as an error and shows its description, and treats 1001 as
 * success, converting the GOODSINFO list through initDatas into shop or goods rows. mView is read
 * by both the caller and the handler, and detachView clears it.
 */
package com.android.czclub.view.mall;

import android.os.Handler;
import android.os.Message;

import com.android.czclub.bean.GoodsListBean;
import com.android.czclub.bean.SearchBean;
import com.android.czclub.bean.ShopBean;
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
 * @Description 搜索presenter
 */
@EBean
public class SearchPresenter implements SearchContract.Presenter, IServerDaoRequestListener {
    private SearchContract.View mView;
    @Bean
    ServerDao mServerDao;

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the presenter; the activity creates it during onCreate on the main thread,
     * so view updates run there.
     */
    private Handler mHandler = new Handler() {

        // handle message
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is expected to be the response map or null; with a null map, code 1 does
            // nothing and code 1001 only hides progress.
            Map<String, Object> obj = (Map<String, Object>) msg.obj;
            List<Map<String, Object>> listone;
            switch (msg.what) {
                case 1:
                    if (obj != null) {
                        // String.valueOf turns a missing description into the text "null" rather
                        // than failing.
                        String s = String.valueOf(obj.get("ERRORDESTRIPTION"));
                        if (null != mView) {
                            mView.showErrorMessage(s);
                        }
                    }
                    break;
                case 1001:
                    // A reply arriving after detachView is dropped here, before any view call.
                    if (null == mView) {
                        return;
                    }
                    mView.hideProgress();
                    // 成功的状态
                    if (obj != null) {
                        listone = new ArrayList<>();
                        // GOODSINFO is expected to hold the list of result row maps.
                        listone = (List<Map<String, Object>>) obj.get("GOODSINFO");
                        initDatas(listone);
                    }
                    break;
            }
        }
    };

    /**
     * Builds a fresh list on every reply, so the view's data is replaced, not appended to.
     */
    private void initDatas(List<Map<String, Object>> listone) {
        ArrayList<SearchBean> list = new ArrayList<>();
        SearchBean searchBean;
        for (Map<String, Object> mapone : listone) {
            searchBean = new SearchBean();
            // The string comparison only matches when m_type arrives as the String "0" or "1"; a
            // numeric value or any other text leaves the row's type unset while the row is still
            // added. For example, m_type "0" with m_bname "A" yields a shop row named "A".
            if ("0".equals(mapone.get("m_type"))) {
                searchBean.setType("0");
                ShopBean shopBean = new ShopBean();
                shopBean.shopid = DataUtils.getInstance().Obj2String(mapone.get("m_bid"));
                shopBean.shopname = DataUtils.getInstance().Obj2String(mapone.get("m_bname"));
                shopBean.shopImg = DataUtils.getInstance().Obj2String(mapone.get("m_logo"));
                shopBean.salesVolume = DataUtils.getInstance().Obj2String(mapone.get("m_soldallnum"));
                shopBean.totalNum = DataUtils.getInstance().Obj2String(mapone.get("m_allnum"));
                searchBean.setShopBean(shopBean);
            } else if ("1".equals(mapone.get("m_type"))) {
                searchBean.setType("1");
                GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity goodsitemEntity = new GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity();
                goodsitemEntity.setGoodsid(DataUtils.getInstance().Obj2String(mapone.get("m_goodsid")));
                // Unlike the other fields, m_name is cast directly, so it must be a String or
                // absent.
                goodsitemEntity.setName((String) mapone.get("m_name"));
                goodsitemEntity.setGoodsImgUrl(mapone.get("m_picturelist"));
                goodsitemEntity.setPrice(DataUtils.getInstance().Obj2Double(mapone.get("m_price")));
                goodsitemEntity.setSalesNum(DataUtils.getInstance().Obj2Integer(mapone.get("m_salescount")));
                searchBean.setGoodsitemEntity(goodsitemEntity);
            }
            list.add(searchBean);
        }

        // Runs on the handler's thread, and the caller has already checked that a view is
        // attached.
        mView.setListDatas(list);
    }


    @Override
    public void attachView(SearchContract.View view) {
        mView = view;

    }

    @Override
    public void detachView() {
        // Cancelling the "Search" tasks with interruption stops a request still queued or running;
        // messages already posted are filtered by the null checks in the handler.
        mView = null;
        BackgroundExecutor.cancelAll("Search", true);
    }

    @Override
    public void toSearch(String key) {
        // Requires attachView first, since the view is called before the request is queued.
        mView.showProgress();
        Search(key);
    }

    @Background(serial = "Search")
    void Search(String key) {
        Map<String, Object> mapsub = new HashMap<>();
        // The request is keyed by JUDGEMETHOD "SEARCH" and carries the keyword as m_content; the
        // same "SEARCH" name selects the callback below.
        mapsub.put("JUDGEMETHOD", "SEARCH");
        mapsub.put("m_content", key);
        mServerDao.ServerRequestCallback(mapsub, this);
    }


    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {

        // Callbacks for any other method name are ignored; the codes passed here, 1 and 1001, are
        // the ones the handler's switch handles.
        if ("SEARCH".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 1).addArguments(1001).build(1);
        }
    }
}
