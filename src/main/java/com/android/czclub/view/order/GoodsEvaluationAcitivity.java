/*
 * Lets the user rate and comment on each item of one order, then posts all reviews to the server
 * in one request. afterViews sets up the toolbar, builds goodsEvaluationList from the order's
 * goods with a default of five stars, and inflates one row per item. Each row's rating bar and
 * text box carry their list index as a tag, so their listeners write changes straight into the
 * matching list entry. The publish button shows a progress dialog and calls PUBLISHCOMMENT. The
 * server reply comes back through serverDaoRequestListener and is turned into a message for
 * mHandler, which closes the screen with RESULT_OK on success or shows the error text.
 */
package com.android.czclub.view.order;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.bean.GoodsOrderBean;
import com.android.czclub.bean.OrderGoodsEvaluationBean;
import com.android.czclub.bean.ShopCartChildBean;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.DialogProgressHelper;
import com.android.czclub.utils.GlideUtils;
import com.android.czclub.widget.CustomRatingBar;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

/**
 * 订单评价
 */

public  class GoodsEvaluationAcitivity extends BaseActivity implements IServerDaoRequestListener {
     /**
      * Must be set before afterViews runs, because initDatas reads its goods list.
      */
     GoodsOrderBean goodsOrderBean;

    Toolbar toolbar;
    TextView title_tv;

    TextView right_tv;
    View right_btn;
    LinearLayout maincontain;

    ServerDao mServerDao;
    DialogProgressHelper mDialogProgressHelper;
    UserInfoEntity userInfo;

    /**
     * Holds one entry per ordered item, in the same order as the rows in maincontain; a row's tag
     * is its index in this list.
     */
    private ArrayList<OrderGoodsEvaluationBean> goodsEvaluationList;

    void afterViews() {
        inflater = getLayoutInflater();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        title_tv.setText("发表评价");
        right_tv.setText("发布");
        right_btn.setVisibility(View.VISIBLE);
        mDialogProgressHelper.setCanceledOnTouchOutside(false);
        mDialogProgressHelper.setCanceledOnKeyListener();
        // initDatas must come first, since initViews iterates the list it creates.
        initDatas();
        initViews();
    }

    private void initViews() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 10);
        // An order with no goods yields an empty list and no rows, and a publish then sends an
        // empty goods info list.
        for (int i = 0; i < goodsEvaluationList.size(); i++) {
            final OrderGoodsEvaluationBean bean = goodsEvaluationList.get(i);
            View view = inflater.inflate(R.layout.item_orderevaluate, null);
            view.setLayoutParams(params);
            GlideUtils.with(this).loadIntoImage(bean.getGoodsImg(), (ImageView) view.findViewById(R.id.item_img));
            final CustomRatingBar ratingBar = view.findViewById(R.id.synthesize_ratingbar);
            final EditText editText = (EditText) view.findViewById(R.id.content_edt);
            editText.setText(bean.getContent());
            // The index tag, not the loop variable, is read inside the listeners, so each row
            // updates only its own entry.
            editText.setTag(i);
            ratingBar.setStar(bean.getStarNum());
            ratingBar.setTag(i);
            ratingBar.setOnRatingChangeListener(new CustomRatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(int RatingCount) {
                    goodsEvaluationList.get((int) ratingBar.getTag()).setStarNum(RatingCount);
                }
            });
            editText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    goodsEvaluationList.get((int) editText.getTag()).setContent(arg0.toString());
                }
            });
            maincontain.addView(view);
        }
    }

    private void initDatas() {
        goodsEvaluationList = new ArrayList<>();
        // Copies id, name and image from each cart item's goods entity; a missing entity would
        // throw here.
        for (ShopCartChildBean bean : goodsOrderBean.goodsGroupBean.getGoodsList()) {
            OrderGoodsEvaluationBean bean1 = new OrderGoodsEvaluationBean();
            // Every item starts at five stars, so an untouched rating is submitted as 5.
            bean1.setStarNum(5);
            bean1.setGoodsid(bean.getGoodsitemEntity().getGoodsid());
            bean1.setGoodsName(bean.getGoodsitemEntity().getName());
            bean1.setGoodsImg((String) bean.getGoodsitemEntity().getGoodsImgUrl());
            goodsEvaluationList.add(bean1);
        }
    }

    void left_btn() {
        finish();
    }

    void right_btn() {
        mDialogProgressHelper.showProgress("提交中...");
        PUBLISHCOMMENT();
    }

    void PUBLISHCOMMENT() {
        Logger.getLogger("PUBLISHCOMMENT1").i(goodsEvaluationList.toString());
        // Builds one map per item; for example, two items give a list of two maps, each with
        // m_goodsid, m_starnum as text such as "5", and m_content.
        List list = new ArrayList();
        for (OrderGoodsEvaluationBean bean : goodsEvaluationList) {
            Map map = new HashMap();
            map.put("m_goodsid", bean.getGoodsid());
            // Star count is sent as a string by appending an empty string.
            map.put("m_starnum", bean.getStarNum()+"");
            map.put("m_content", bean.getContent());
            list.add(map);
        }
        Map<String, Object> mapsub = new HashMap<>();
        mapsub.put("JUDGEMETHOD", "PUBGOODSEVALUATE");
        mapsub.put("m_uid", userInfo.userid);
        mapsub.put("m_session", userInfo.session);
        mapsub.put("m_orderno", goodsOrderBean.orderno);
        mapsub.put("m_goodsinfo", list);
        Logger.getLogger("PUBLISHCOMMENT2").i(mapsub.toString());
        // Results are delivered to serverDaoRequestListener on this activity, registered here as
        // the listener.
        mServerDao.ServerRequestCallback(mapsub, this);
    }

    /**
     * what 1001 marks success and 1 marks an error; both dismiss the progress dialog opened in
     * right_btn.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map objmap = (Map) msg.obj;
            switch (msg.what) {
                case 1001:
                    mDialogProgressHelper.cancelProgress();
                    Utility.ToastShowShort("评价成功！");
                    // A caller that started this screen for a result receives RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 1:
                    mDialogProgressHelper.cancelProgress();
                    // The error text is read from the ERRORDESTRIPTION key of the reply map, and
                    // no toast appears if the map is null.
                    if (objmap != null) {
                        Utility.ToastShowShort(String.valueOf(objmap.get("ERRORDESTRIPTION")));
                    }
                    break;
            }
        }
    };

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {
        // Only replies for PUBGOODSEVALUATE are handled; replies for other methods are ignored.
        if ("PUBGOODSEVALUATE".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 1).addArguments(1001).build(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending or running publish task by its id, "PUBLISHCOMMENT", when the screen
        // is destroyed.
        BackgroundExecutor.cancelAll("PUBLISHCOMMENT", true);
    }
}
