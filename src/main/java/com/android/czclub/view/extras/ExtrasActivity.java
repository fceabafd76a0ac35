/*
 * Shows the utility-tool grid. afterViews sets up the toolbar, starts a progress indicator and
 * asks the server for the tool list, whose reply arrives through serverDaoRequestListener and is
 * relayed via SCallBackUtil to mHandler. The handler either shows the server's error text or turns
 * the rows into ExtrasBean items for the adapter. A tapped item is dispatched by its type string
 * to the matching tool screen, passing price and sid, or to the login screen when no user is
 * logged in.
 */
package com.android.czclub.view.extras;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.adapter.ExtrasAdapter;
import com.android.czclub.application.App;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.bean.ExtrasBean;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.DataUtils;
import com.android.czclub.view.login.LoginActivity_;
import com.zhl.library.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

/**
 *
 * 功能介绍: 实用工具的Activity
 *
 */
public class ExtrasActivity extends BaseActivity implements IServerDaoRequestListener{

    TextView title_tv;
    View left_btn;

    Toolbar toolbar;
    FrameLayout mainLayout;
    GridView gridview;

    ServerDao mServerDao;

    private List<ExtrasBean> mDatas;
    private ExtrasAdapter mAdapter;

    void afterViews() {

        inflater = getLayoutInflater();

        setProgrssLayout(mainLayout);
        setSupportActionBar(toolbar);
        // 隐藏导航箭头和标题
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }

        title_tv.setText("实用工具");
        left_btn.setVisibility(View.VISIBLE);
        startProgress();
        UsingToolsList();

        mAdapter = new ExtrasAdapter(this, mDatas, R.layout.item_extras);
        gridview.setAdapter(mAdapter);
    }
    /**
     * 实用工具列表
     */
    void UsingToolsList() {
        // The JUDGEMETHOD value selects the server operation and comes back as methodName in
        // serverDaoRequestListener, where it picks the handler codes.
        Map<String, Object> inputs = new HashMap<>();
        inputs.put("JUDGEMETHOD", "USINGTOOLSLIST");
        mServerDao.ServerRequestCallback(inputs, this);
    }

    /**
     * Builds a fresh list on each reply, so a second reply replaces rather than appends, and an
     * empty list empties the grid. Each row's m_type, m_picture, m_name, m_sid and m_price values
     * map onto one bean.
     */
    private void initDatas(List<Map<String, Object>> destription) {

        mDatas = new ArrayList<>();
        for (Map<String,Object> item:destription){
            ExtrasBean bean=new ExtrasBean();
            bean.setType(DataUtils.getInstance().Obj2String(item.get("m_type")));
            bean.setImgUrl(DataUtils.getInstance().Obj2String(item.get("m_picture")));
            bean.setTitle(DataUtils.getInstance().Obj2String(item.get("m_name")));
            bean.setSid(DataUtils.getInstance().Obj2String(item.get("m_sid")));
            bean.setPrice(DataUtils.getInstance().Obj2NString(item.get("m_price")));
            mDatas.add(bean);
        }
        mAdapter.setmDatas(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Login is checked first, so a guest is sent to login and no tool opens. Types are compared
     * with the literal first, so a null type falls through to the developing toast. For example a
     * bean of type "7" with its price and sid opens CheckCreditActivity_ carrying both as extras,
     * while type "6" opens the headline screen without any.
     */
    void gridview(ExtrasBean extrasBean){
        if(!App.isLogin){
            LoginActivity_.intent(this).start();
        }else {
            if("2".equals(extrasBean.getType())){
                TrainTicketActivity_.intent(this).price(extrasBean.getPrice()).sid(extrasBean.getSid()).start();
            }else if("3".equals(extrasBean.getType())){
                JSZKFActivity_.intent(this).price(extrasBean.getPrice()).sid(extrasBean.getSid()).start();
            }else if("4".equals(extrasBean.getType())){
                SFZSMRZActivity_.intent(this).price(extrasBean.getPrice()).sid(extrasBean.getSid()).start();
            }else if("5".equals(extrasBean.getType())){
                XHZDActivity_.intent(this).price(extrasBean.getPrice()).sid(extrasBean.getSid()).start();
            }else if("6".equals(extrasBean.getType())){
                HeadlineNewsActivity_.intent(this).start();
            }else if("7".equals(extrasBean.getType())){
                CheckCreditActivity_.intent(this).price(extrasBean.getPrice()).sid(extrasBean.getSid()).start();
            }else if("8".equals(extrasBean.getType())){
                ZNWDActivity_.intent(this).price(extrasBean.getPrice()).sid(extrasBean.getSid()).start();
            }else if("9".equals(extrasBean.getType())){
                ZGJMActivity_.intent(this).price(extrasBean.getPrice()).sid(extrasBean.getSid()).start();
            }else if("10".equals(extrasBean.getType())){
                QGKDCXActivity_.intent(this).price(extrasBean.getPrice()).sid(extrasBean.getSid()).start();
            }else if("11".equals(extrasBean.getType())){
                IPCXActivity_.intent(this).price(extrasBean.getPrice()).sid(extrasBean.getSid()).start();
            }else if("12".equals(extrasBean.getType())){
                SJGSDActivity_.intent(this).price(extrasBean.getPrice()).sid(extrasBean.getSid()).start();
            }else {
                Utility.ToastShowShort(getString(R.string.developing));
            }
        }
    }

    void left_btn() {
        finish();
    }

    /**
     * Created with the activity on the main thread, so messages are handled there and its branches
     * may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Map<String, Object> obj = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                // Code 1 carries the server's ERRORDESTRIPTION text and shows it as the empty
                // state.
                case 1: {//暂无数据
                    if (obj != null) {
                        String ERRORDESTRIPTION = (String) obj.get("ERRORDESTRIPTION");
                        showEmpty(ERRORDESTRIPTION);
                    }
                }
                break;
                // Code 1001 is the success code given to addArguments; it stops the progress view
                // and loads the m_list rows.
                case 1001: // 获取实用工具列表
                    endProgress();
                    if (obj != null) {
                        List<Map<String, Object>> list=(List<Map<String, Object>>) obj.get("m_list");
                        initDatas(list);
                    }
                    break;
            }
        }

        ;
    };

    @Override
    public void serverDaoRequestListener(Map<String, Object> inputs, String methodName, int state) {
        if ("USINGTOOLSLIST".equals(methodName)) { // 实用工具列表
            SCallBackUtil.getInstance()
                    .builder(inputs, state, mHandler,1)
                    .addArguments(1001)
                    .build(1);
        }
    }
    @Override
    protected void onDestroy() {
        // Cancels tasks tagged UsingToolsList, interrupting running ones, and drops pending
        // messages so no reply reaches mHandler after destruction.
        super.onDestroy();
        BackgroundExecutor.cancelAll("UsingToolsList", true);
        mHandler.removeCallbacksAndMessages(null);
    }
}
