/*
 * Loads the goods of one category from the server and reloads them whenever the sort changes. Each
 * load sets classifyid and flag, shows progress and calls SearchGetGoodsInfo, which sends a
 * GOODSSHOW request through ServerDao. The reply reaches serverDaoRequestListener and goes through
 * SCallBackUtil to mHandler. The handler either shows an error or turns m_goodslist into items for
 * the view. attachView and initData must run before any load or click, because those paths call
 * mView, typeTvs and typeImgs directly.
 */
package com.android.czclub.view.mall;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.bean.GoodsListBean;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.DataUtils;
import com.zhl.library.handler.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

public class GoodsListPresenter implements GoodsListContract.Presenter, IServerDaoRequestListener {

    ServerDao mServerDao;

    /**
     * Colour values set by GoodsListPresenter_: biaoti for inactive header texts and red for the
     * active one.
     */
    int biaoti;
    int red;

    private GoodsListContract.View mView;

    private String classifyid;

    private List<GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity> mDatas;

    private List<TextView> typeTvs;
    private List<ImageView> typeImgs;

    /**
     * sortType is the active header index. Each direction field is 0 or 1 and keeps its value when
     * another header becomes active.
     */
    private int sortType = 0;
    private int sortPriceType = 0;
    private int sortSalasType = 0;
    private int sortTimeType = 0;

    private String flag = "0";//0综合，1/2销量，3/4价格，5/6时间

    @Override
    public void attachView(GoodsListContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        // Cancels background requests queued under the SearchGetGoodsInfo id; true allows
        // interrupting one that is already running.
        BackgroundExecutor.cancelAll("SearchGetGoodsInfo", true);
    }

    /**
     * m_cid and m_flag take the current category and sort flag, so callers set classifyid and flag
     * before calling this.
     */
    void SearchGetGoodsInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "GOODSSHOW");
        map.put("m_sign", "3");
        map.put("m_cid", classifyid);
        map.put("m_flag", flag);
        Logger.getLogger("GOODSSHOW").i(map.toString());
        mServerDao.ServerRequestCallback(map, this);
    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String mothodname, int httpDatatype) {
        if ("GOODSSHOW".equals(mothodname)) {

            // The codes 1 and 1001 passed here are the two cases that mHandler handles: error and
            // goods list.
            SCallBackUtil.getInstance().builder(mapsub, httpDatatype, mHandler, 1).addArguments(1001).build(1);
        }
    }

    /**
     * Builds a new list on each reply, replacing the previous one. Prices and sales counts are
     * converted through DataUtils, and the image comes from m_listpic.
     */
    private void initDatas(List<Map<String, Object>> listone) {
        mDatas = new ArrayList<>();
        for (int j = 0; j < listone.size(); j++) {
            GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity item = new GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity();
            item.setGoodsid(DataUtils.getInstance().Obj2String(listone.get(j).get("m_gid")));
            item.setName((String) listone.get(j).get("m_title"));
            item.setGoodsImgUrl(listone.get(j).get("m_listpic"));
            item.setPrice(DataUtils.getInstance().Obj2Double(listone.get(j).get("m_price")));
            item.setSalesNum(DataUtils.getInstance().Obj2Integer(listone.get(j).get("m_soldnum")));
            mDatas.add(item);
        }
        mView.setListData(mDatas);
        mView.hideProgress();
    }

    @Override
    public void getGoodsList(String classifyid) {
        this.classifyid = classifyid;
        mView.showProgress();
        SearchGetGoodsInfo();
    }

    @Override
    public void getSearchGoodsList(String searchContent) {

    }

    @Override
    public void zongheClick(int position) {
        // Clicking the composite header while it is already active sends no request. This includes
        // the first click, because sortType starts at 0.
        if (sortType != position) {
            sortType = position;
            setTextViews(position);
            flag = "0";
            mView.showProgress();
            SearchGetGoodsInfo();
        }
    }

    /**
     * Example with sortSalasType 0: the first click makes sales active with flag "2". A second
     * click sets sortSalasType to 1, flag "1" and the more001 arrow. A third click returns to flag
     * "2" and more00.
     */
    @Override
    public void salesClick(int position) {
        if (sortType != position) {
            sortType = position;
            setTextViews(position);
            if (sortSalasType == 1) {
                flag = "1";
            } else {
                flag = "2";
            }
        } else {
            if (sortSalasType == 0) {
                sortSalasType = 1;
                flag = "1";
                // position - 1 maps header index 1 to image index 0.
                typeImgs.get(position - 1).setImageResource(R.mipmap.more001);
            } else {
                sortSalasType = 0;
                flag = "2";
                typeImgs.get(position - 1).setImageResource(R.mipmap.more00);
            }
        }
        mView.showProgress();
        SearchGetGoodsInfo();
    }

    /**
     * Same toggle as sales, using flags "3" and "4" and image index 1.
     */
    @Override
    public void priceClick(int position) {
        if (sortType != position) {
            sortType = position;
            setTextViews(position);
            if (sortPriceType == 1) {
                flag = "3";
            } else {
                flag = "4";
            }
        } else {
            if (sortPriceType == 0) {
                sortPriceType = 1;
                flag = "3";
                typeImgs.get(position - 1).setImageResource(R.mipmap.more001);
            } else {
                sortPriceType = 0;
                flag = "4";
                typeImgs.get(position - 1).setImageResource(R.mipmap.more00);
            }
        }
        mView.showProgress();
        SearchGetGoodsInfo();
    }

    /**
     * Same toggle as sales, using flags "5" and "6" and image index 2.
     */
    @Override
    public void timeClick(int position) {
        if (sortType != position) {
            sortType = position;
            setTextViews(position);
            if (sortTimeType == 1) {
                flag = "5";
            } else {
                flag = "6";
            }
        } else {
            if (sortTimeType == 0) {
                sortTimeType = 1;
                flag = "5";
                typeImgs.get(position - 1).setImageResource(R.mipmap.more001);
            } else {
                sortTimeType = 0;
                flag = "6";
                typeImgs.get(position - 1).setImageResource(R.mipmap.more00);
            }
        }
        mView.showProgress();
        SearchGetGoodsInfo();
    }

    /**
     * For example, position 2 colours the price text red and the other texts biaoti.
     */
    private void setTextViews(int position) {
        for (int i = 0; i < typeTvs.size(); i++) {
            if (i == position) {
                typeTvs.get(i).setTextColor(red);
            } else {
                typeTvs.get(i).setTextColor(biaoti);
            }
        }
    }

    @Override
    public void initData(List<TextView> typeTvs, List<ImageView> typeImgs) {
        this.typeTvs = typeTvs;
        this.typeImgs = typeImgs;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the presenter. That
     * is the activity's onCreate thread, so the view calls below run there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, Object> obj = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                case 1:
                    if (obj != null) {
                        // String.valueOf turns a missing description into the text "null".
                        String showErrorMessage = String.valueOf(obj.get("ERRORDESTRIPTION"));
                        mView.showErrorMessage(showErrorMessage);

                    }
                    break;
                case 1001:
                    mView.hideProgress();
                    if (obj != null) {
                        List<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
                        // m_goodslist must hold a list of maps; each map becomes one item.
                        arrayList = (List<Map<String, Object>>) obj.get("m_goodslist");//获取集合对象
                        initDatas(arrayList);
                    }
                    break;
                default:
                    break;
            }

        }

    };
}
