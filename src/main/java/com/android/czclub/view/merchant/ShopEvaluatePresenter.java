/*
 * Loads a shop's evaluations and hands them to the view as a list of comment beans. initData shows
 * progress and sends a SHOPEVALIST request with the shop id through ServerDao. The reply arrives
 * in serverDaoRequestListener, which passes it to SCallBackUtil along with the handler, and the
 * handler either shows error or info text, or converts the EVALUATEINFO list and hides progress.
 * attachView must come before initData, because initData calls the view directly. detachView
 * clears the view, cancels "ShopEvaList" background tasks and drops pending messages.
 */
package com.android.czclub.view.merchant;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.android.czclub.bean.GoodsCommentBean;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

public class ShopEvaluatePresenter  implements ShopEvaluateContract.Presenter ,IServerDaoRequestListener{

    /**
     * Assigned by ShopEvaluatePresenter_ when it is created; ShopEvaList uses it without a null
     * check.
     */
    ServerDao mServerDao;
    private ShopEvaluateContract.View mView;
    private MerchantActivity activity;

    // Run on a background thread by the generated subclass
    void ShopEvaList(String id){
        // JUDGEMETHOD names the server method, and serverDaoRequestListener later matches on that
        // same name. m_bid carries the shop id.
        Map<String,Object> smap=new HashMap<>();
        smap.put("JUDGEMETHOD", "SHOPEVALIST");
        smap.put("m_bid",id);
        mServerDao.ServerRequestCallback(smap, this);
    }
    @Override
    public void attachView(ShopEvaluateContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        // The id matches the task id used when ShopEvaluatePresenter_ queues the request, so
        // pending and running tasks with that id are cancelled.
        BackgroundExecutor.cancelAll("ShopEvaList", true);
        // A null token removes every queued message and callback, so a late server reply cannot
        // reach the view after detach.
        mhandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initData(Activity activity, String ID) {
        // Throws ClassCastException unless the host activity is a MerchantActivity.
        this.activity = (MerchantActivity) activity;
      mView.showProgress();
      ShopEvaList(ID);
    }

    private Handler mhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // 自定义的msgID
            int msgID = msg.what;
            // 先执行父类的初始化信息
            super.handleMessage(msg);
            // Messages that arrive after detachView are dropped here, before the view is touched.
            if (mView == null) {
                return;
            }
            // obj holds the server result map. It may be null, so each case checks it before use.
            Map<String, Object> bundle = (Map<String, Object>) msg.obj;
            switch (msgID) {
                // 请求反馈错误信息
                case 1:
                    if (bundle != null) {
                        // String.valueOf turns a missing ERRORDESTRIPTION into the text "null"
                        // instead of throwing.
                        String info = String.valueOf(bundle.get("ERRORDESTRIPTION"));
                        mView.showErrorMessage(info);
                    }
                    break;
                // 请求反馈相关的信息
                case 2:
                    if (bundle != null) {
                        String info = String.valueOf(bundle.get("ERRORDESTRIPTION"));
                        mView.showMessage(info);
                    }
                    break;
                // 1001 is the code passed to SCallBackUtil in serverDaoRequestListener. Progress
                // is hidden even when the map or list is missing.
                case 1001:
                    if (bundle != null) {
                        List<Map<String, Object>> listone = (List<Map<String, Object>>) bundle.get("EVALUATEINFO");
                        if (listone!=null){
                            initComments(listone);
                        }
                    }
                    mView.hideProgress();
                    break;
            }
        }
    };

    private void initComments(List<Map<String, Object>> listone) {
        ArrayList<GoodsCommentBean> result = new ArrayList<>();
        // Each server entry becomes one bean, kept in server order. For example, three maps yield
        // a three-element list.
        for (int i = 0,size=listone.size();i<size;i++){
            GoodsCommentBean goodsCommentBean = new GoodsCommentBean();
            goodsCommentBean.imageUrl = DataUtils.getInstance().Obj2NString(listone.get(i).get("m_headpicture"));
            goodsCommentBean.star = DataUtils.getInstance().Obj2Float(listone.get(i).get("m_star"));
            goodsCommentBean.name = DataUtils.getInstance().Obj2String(listone.get(i).get("m_name"));
            goodsCommentBean.time = DataUtils.getInstance().Obj2String(listone.get(i).get("m_buildtime"));
            goodsCommentBean.content = DataUtils.getInstance().Obj2String(listone.get(i).get("m_content"));
            result.add(goodsCommentBean);
        }
        mView.setGoodsComments(result);
    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int flag) {
        if ("SHOPEVALIST".equals(methodName)){
            // Only SHOPEVALIST replies are forwarded. The map, flag and handler go to
            // SCallBackUtil, together with 1001, which matches the handler's success case.
            SCallBackUtil.getInstance().builder(mapsub,flag,mhandler,1).addArguments(1001).build(1);
        }
    }
}
