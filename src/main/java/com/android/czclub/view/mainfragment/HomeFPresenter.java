/*
 * Home page presenter: initData shows progress and starts two server requests on background
 * threads, one for the carousel pictures and one for the home page sections. ServerDao answers
 * through serverDaoRequestListener, which passes the reply map, the state, mHandler and message
 * codes to SCallBackUtil. mHandler switches on the message code, turns the raw maps in the reply
 * into bean lists and pushes them into the attached view. attachView must run before initData or
 * hotGoodsClick. After detachView the view is null and pending tasks are cancelled, and the null
 * checks drop any late messages.
 */
package com.android.czclub.view.mainfragment;

import android.os.Handler;
import android.os.Message;

import com.android.czclub.bean.BannerBean;
import com.android.czclub.bean.ClassificationBean;
import com.android.czclub.bean.GoodsListBean;
import com.android.czclub.bean.NoticeBean;
import com.android.czclub.bean.ShopBean;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.DataUtils;
import com.zhl.library.handler.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.api.BackgroundExecutor;

@EBean
public class HomeFPresenter implements HomeFContract.Presenter, IServerDaoRequestListener {
    @Bean
    ServerDao mServerDao;
    private HomeFContract.View mView;
    /**
     * Handler tied to the looper of the thread that constructs the presenter, so view updates
     * happen in handleMessage rather than on the request threads; msg.obj is read as the reply map
     * and msg.what as the code chosen through serverDaoRequestListener.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, Object> dataMap = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                // Code 1 only hides the progress indicator, and only when a reply map is attached.
                case 1:
                    if (dataMap != null) {
                        String error = String.valueOf(dataMap.get("ERRORDESTRIPTION"));
                        if (mView != null) {
                            mView.hideProgress();
                        }
                    }
                    break;
                // Code 2 shows the reply's error description; String.valueOf turns a missing key
                // into the text "null".
                case 2:
                    if (dataMap != null) {
                        String error = String.valueOf(dataMap.get("ERRORDESTRIPTION"));
                        if (mView != null) {
                            mView.showMessage(error);
                        }
                    }
                    break;
                case 1003:
                    // The banner list comes from the HEADPICLIST key; a missing key gives null,
                    // which setBannerView treats as an empty list.
                    if (dataMap != null && mView != null) {
                        List<Map<String, Object>> listone = (List) dataMap.get("HEADPICLIST");
                        setBannerView(listone);
                    }
                    break;
                // 首页商品列表
                case 1004:
                    // One reply carries four lists. Each setter below accepts a null list and
                    // still sends an empty list to the view, so every section is refreshed.
                    // Progress is hidden only after all four are set.
                    if (dataMap != null && mView != null) {
                        // 分类
                        List<Map<String, Object>> listone = (List) dataMap.get("m_goodslist");
                        setClassification(listone);
                        // 公告
                        listone = (List) dataMap.get("m_goodslist2");
                        setNotices(listone);
                        // 热卖商品
                        listone = (List) dataMap.get("m_goodslist3");
                        initHotGoods(listone);
                        // 推荐店铺
                        listone = (List) dataMap.get("m_goodslist4");
                        setRecommendShop(listone);
                        if (mView != null) {
                            mView.hideProgress();
                        }
                    }
                    break;
            }
        }
    };


    @Override
    public void attachView(HomeFContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // The view is cleared before the tasks are cancelled, so the handler cases that check
        // mView skip messages already queued.
        mView = null;
        // These ids match the @Background ids of the two request methods; true lets a task that is
        // already running be interrupted.
        BackgroundExecutor.cancelAll("FirstPageCarouselPic",true);
        BackgroundExecutor.cancelAll("FIRSTPAGESHOW",true);
    }

    @Override
    public void initData() {
        // mView is dereferenced without a null check, so attachView must come first. The two
        // requests run independently and their replies may arrive in either order.
        mView.showProgress();
        FirstPageCarouselPic();
        FIRSTPAGESHOW();
    }

    @Override
    public void hotGoodsClick(String goodsid) {
        mView.toGoodsDetailPager(goodsid);
    }

    /**
     * 设置热卖商品
     */
    private void initHotGoods(List<Map<String, Object>> listone3) {
        // Each map becomes one goods item holding only id, image and title; no price is read for
        // hot goods.
        ArrayList<GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity> list = new ArrayList<>();
        if (listone3 != null) {
            for (Map<String, Object> map : listone3) {
                GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity data = new GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity();
                data.setGoodsid(DataUtils.getInstance().Obj2String(map.get("m_gbid")));
                data.setGoodsImgUrl(DataUtils.getInstance().Obj2String(map.get("m_picture")));
                data.setName(DataUtils.getInstance().Obj2String(map.get("m_title")));
                list.add(data);
            }
        }
        mView.setHotGoods(list);
    }

    /**
     * 设置推荐店铺
     */
    private void setRecommendShop(List<Map<String, Object>> listone) {
        ArrayList<ShopBean> list = new ArrayList<>();
        if (listone != null) {
            // Each shop always gets exactly three goods entries, built from keys suffixed 1, 2 and
            // 3 whether or not the reply filled them; for example m_price2, m_goodsid2 and
            // m_goodspic2 make the second entry.
            for (Map<String, Object> map : listone) {
                ShopBean data = new ShopBean();
                data.salesVolume = DataUtils.getInstance().Obj2String(map.get("m_soldnum"));
                data.totalNum = DataUtils.getInstance().Obj2String(map.get("m_allnum"));
                data.shopImg = DataUtils.getInstance().Obj2String(map.get("m_listpic"));
                data.shopname = DataUtils.getInstance().Obj2String(map.get("m_name"));
                data.shopid = DataUtils.getInstance().Obj2String(map.get("m_gbid"));
                data.zytype=DataUtils.getInstance().Obj2String(map.get("m_zytype"));
                GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity data1 = new GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity();
                data1.setPrice(DataUtils.getInstance().Obj2Double(map.get("m_price1")));
                data1.setGoodsid(DataUtils.getInstance().Obj2String(map.get("m_goodsid1")));
                data1.setGoodsImgUrl(DataUtils.getInstance().Obj2String(map.get("m_goodspic1")));
                GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity data2 = new GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity();
                data2.setPrice(DataUtils.getInstance().Obj2Double(map.get("m_price2")));
                data2.setGoodsid(DataUtils.getInstance().Obj2String(map.get("m_goodsid2")));
                data2.setGoodsImgUrl(DataUtils.getInstance().Obj2String(map.get("m_goodspic2")));
                GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity data3 = new GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity();
                data3.setPrice(DataUtils.getInstance().Obj2Double(map.get("m_price3")));
                data3.setGoodsid(DataUtils.getInstance().Obj2String(map.get("m_goodsid3")));
                data3.setGoodsImgUrl(DataUtils.getInstance().Obj2String(map.get("m_goodspic3")));
                // Adding in the order 1, 2, 3 keeps each list index equal to the key suffix minus
                // one.
                data.goodsList.add(data1);
                data.goodsList.add(data2);
                data.goodsList.add(data3);
                list.add(data);
            }
        }
        mView.setRecommendShop(list);
    }

    /**
     * 设置滚动公告
     */
    private void setNotices(List<Map<String, Object>> listone) {
        // Only the title and id of each notice map are kept.
        ArrayList<NoticeBean> list = new ArrayList<>();
        if (listone != null) {
            for (Map<String, Object> map : listone) {
                NoticeBean data = new NoticeBean();
                data.title = DataUtils.getInstance().Obj2String(map.get("m_title"));
                data.id = DataUtils.getInstance().Obj2String(map.get("m_id"));
                list.add(data);
            }
        }
        mView.setNotices(list);
    }

    /**
     * 设置分类
     */
    private void setClassification(List<Map<String, Object>> listone) {
        ArrayList<ClassificationBean> list = new ArrayList<>();
        if (listone != null) {
            for (Map<String, Object> map : listone) {
                ClassificationBean temp1 = new ClassificationBean();
                temp1.imgUrl = DataUtils.getInstance().Obj2String(map.get("m_picture"));
                temp1.title = DataUtils.getInstance().Obj2String(map.get("m_name"));
                temp1.id = DataUtils.getInstance().Obj2String(map.get("m_gcid"));
                temp1.skipUrl = DataUtils.getInstance().Obj2String(map.get("m_url"));
                temp1.type=DataUtils.getInstance().Obj2String(map.get("m_type"));
                list.add(temp1);
            }
        }
        mView.initClassification(list);
    }


    /**
     * Runs off the calling thread under the id FirstPageCarouselPic, which detachView cancels;
     * serverDaoRequestListener recognises the reply by FIRSTPAGE-CAROUSEPIC, the same value put
     * under JUDGEMETHOD here.
     */
    @Background(id = "FirstPageCarouselPic")
    public void FirstPageCarouselPic() {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "FIRSTPAGE-CAROUSEPIC");
        Logger.getLogger("FirstPageCarouselPic").i(map.toString());
        mServerDao.ServerRequestCallback(map, this);
    }

    /**
     * 首页显示接口
     */
    @Background(id = "FIRSTPAGESHOW")
    public void FIRSTPAGESHOW() {
        // Runs in the background under the id FIRSTPAGESHOW; serverDaoRequestListener matches this
        // JUDGEMETHOD value as the method name and routes the reply with code 1004.
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "FIRSTPAGESHOW");
        Logger.getLogger("FirstPageCarouselPic").i(map.toString());
        mServerDao.ServerRequestCallback(map, this);
    }

    /**
     * 首页banner图
     */
    public void setBannerView(List<Map<String, Object>> lunboList) {
        ArrayList<BannerBean> list = new ArrayList<>();
        // A null list is replaced with an empty one, so the view still receives an empty banner
        // list.
        if (lunboList == null) lunboList = new ArrayList<>();
        for (Map<String, Object> map : lunboList) {
            BannerBean banner = new BannerBean();
            banner.imageUrl = DataUtils.getInstance().Obj2String(map.get("m_headpiclist"), "");  //轮播图片URL
            banner.lunbo_id = DataUtils.getInstance().Obj2String(map.get("m_id"), "");  //轮播图片id
            banner.skipUrl = DataUtils.getInstance().Obj2String(map.get("m_url"), "");  //跳转链接
            banner.type = DataUtils.getInstance().Obj2String(map.get("m_flag"), "");//轮播图类型
            // The source of jumpid depends on m_flag: "0" reads m_goodsid, "2" reads m_bid and "3"
            // reads m_nid. For example, m_flag "2" with m_bid "57" gives jumpid "57". Any other
            // flag leaves jumpid unset.
            if ("0".equals(banner.type)) {                                //商品id
                banner.jumpid = DataUtils.getInstance().Obj2String(map.get("m_goodsid"), "");
            } else if ("2".equals(banner.type)) {                               //店铺id
                banner.jumpid = DataUtils.getInstance().Obj2String(map.get("m_bid"), "");
            } else if ("3".equals(banner.type)) {                               //文章id
                banner.jumpid = DataUtils.getInstance().Obj2String(map.get("m_nid"), "");
            }
            list.add(banner);
        }
        mView.setBannerView(list);
    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {
        // Routes each reply by method name. SCallBackUtil gets the reply map, the state, mHandler
        // and codes: 1, 1003 and 2 for the carousel, and 1, 1004 and 1 for the page. It decides
        // which code is posted. Replies with other method names are ignored.
        if ("FIRSTPAGE-CAROUSEPIC".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub,
                    state, mHandler, 1).addArguments(1003).build(2);
        } else if ("FIRSTPAGESHOW".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub,
                    state, mHandler, 1).addArguments(1004).build(1);
        }
    }
}
