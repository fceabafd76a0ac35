/*
 * Shows a paged list of follow records for the logged-in user inside a pull-to-refresh scroll
 * view. afterViews sets up the toolbar, labels and adapter, then requests page 1. GetRecommendList
 * sends the request off the main thread, and serverDaoRequestListener forwards the reply to
 * mHandler, which fills the header on page 1 and hands the rows to initDatas. pagenum and
 * allpagenum are shared by these steps: onRefresh advances pagenum before each further request,
 * and the error branch steps it back. The ServerDao and UserInfoEntity beans must be set before
 * afterViews runs.
 */
package com.android.czclub.view.usercenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.adapter.RecommendAdapter;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.bean.RecommendBean;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.DataUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;
import com.zhl.library.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EActivity(R.layout.activity_myrecommend)
public class MyRecommendActivity extends BaseActivity implements IServerDaoRequestListener,PullToRefreshBase.OnRefreshListener{
    @Bean
    UserInfoEntity userInfoEntity;
    @Bean
    ServerDao serverDao;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.title_tv)
    TextView title_tv;
    @ViewById(R.id.listview)
    NoScrollListView listview;
    @ViewById(R.id.numTv)
    TextView numTv;
    @ViewById(R.id.emptyTv)
    TextView emptyTv;
    @ViewById(R.id.recommendTv)
    TextView recommendTv;
    @ViewById(R.id.mainLayout)
    FrameLayout mainLayout;
    @ViewById(R.id.pullToRefreshScrollView)
    PullToRefreshScrollView pullToRefreshScrollView;

    //数据集合
    private List<RecommendBean> mDatas = new ArrayList<>();
    //适配器
    private RecommendAdapter mAdapter;
    /**
     * Page to request next, starting at 1. The handler also checks it to tell a first load
     * (replace rows, fill header) from a later page (append rows, toast errors).
     */
    private int pagenum = 1;
    /**
     * Page bound read from m_pageSize on the page-1 reply; while it stays 0, onRefresh never
     * requests another page.
     */
    private int allpagenum = 0;

    @AfterViews
    void afterViews(){
        inflater = this.getLayoutInflater();
        setProgrssLayout(mainLayout);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);//不显示返回键
            getSupportActionBar().setDisplayShowTitleEnabled(false);//不显示标题
        }
        if(AndroidWorkaround.checkDeviceHasNavigationBar(MyRecommendActivity.this)){
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }

        title_tv.setText("我的关注");

        //初始化pullToRefreshScrollView
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // With mode PULL_FROM_END, the pull that reaches onRefresh is the upward one at the bottom
        // of the list, so onRefresh acts as load-more.
        pullToRefreshScrollView.setOnRefreshListener(this);
        pullToRefreshScrollView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        pullToRefreshScrollView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");
        pullToRefreshScrollView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

        pullToRefreshScrollView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        pullToRefreshScrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        pullToRefreshScrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");

        //初始化数据
        mAdapter = new RecommendAdapter(MyRecommendActivity.this,mDatas,R.layout.item_recommend);
        // mDatas is only cleared and appended afterwards and is never replaced with a new list.
        listview.setAdapter(mAdapter);

        // Resets paging before the first request so the reply is handled as page 1.
        pagenum = 1;
        startProgress();
        GetRecommendList();
    }

    @Background(id = "GetRecommendList")
    void GetRecommendList(){
        // Builds the request map read by ServerDao; m_page carries pagenum as a string, e.g. "2"
        // after one pull.
        Map<String,Object> logmap = new HashMap<String,Object>();
        logmap.put("JUDGEMETHOD", "GETRECOMMENDLIST");
        logmap.put("m_uid", userInfoEntity.userid);
        logmap.put("m_session", userInfoEntity.session);
        logmap.put("m_page", pagenum+"");
        //日志中去掉session
        Map<String,Object> printmap = new HashMap<String,Object>(logmap);
        printmap.remove("m_session");
        Logger.getLogger("UpdateUserinfo").i(printmap.toString());
        // Only the logged copy lost the session, so the request still carries it; the reply comes
        // back through serverDaoRequestListener with this activity as listener.
        serverDao.ServerRequestCallback(logmap, this);
    }

    @Click(R.id.left_btn)
    void left_btn(){
        finish();
    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {
        // Only replies tagged GETRECOMMENDLIST are handled; the codes passed here, 1 and 1001, are
        // the two message codes mHandler switches on.
        if ("GETRECOMMENDLIST".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub, state,mHandler, 1).addArguments(1001).build(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any queued or running task with the id of the background request when the screen
        // is destroyed.
        BackgroundExecutor.cancelAll("GetRecommendList", true);
    }

    /**
     * Created with the no-argument constructor, the handler is bound to the looper of the thread
     * that builds the activity, so the view updates in handleMessage run there rather than on the
     * request thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, Object> mapStatus = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                case 1:// 出错
                    pullToRefreshScrollView.onRefreshComplete();
                    if (mapStatus != null) {
                        String errordestription = (String) mapStatus.get("ERRORDESTRIPTION");
                        // On page 1 the error replaces the list area through showEmpty; on later
                        // pages the rows already shown stay and the error is only toasted.
                        if(pagenum==1){
                            showEmpty(errordestription);
                        }else{
                            Utility.ToastShowShort(errordestription);
                        }
                    }
                    // Undoes the increment made in onRefresh so the next pull asks for the same
                    // page again: a failed request for page 3 leaves pagenum at 2, and the next
                    // pull retries page 3.
                    if(pagenum > 1){
                        pagenum--;
                    }
                    break;

                case 1001:// 拿到返回参数
                    pullToRefreshScrollView.onRefreshComplete();
                    endProgress();
                    if( mapStatus != null ){
                        // The header values and the page bound are read only from the first page;
                        // later replies only add rows.
                        if(pagenum == 1){
                            String m_name =  DataUtils.getInstance().Obj2String(mapStatus.get("m_name"),"");
                            recommendTv.setText(m_name);

                            String m_num =  DataUtils.getInstance().Obj2String(mapStatus.get("m_num"));
                            numTv.setText("关注我的人（"+m_num+"）");

                            allpagenum = DataUtils.getInstance().Obj2Integer(mapStatus.get("m_pageSize"));
                        }
                        List<Map<String,Object>> m_list = (List<Map<String,Object>>) mapStatus.get("m_list");
                        initDatas(m_list);
                    }else{
                        // A null reply map on page 1 shows the empty state; on later pages nothing
                        // changes beyond ending the refresh.
                        if(pagenum == 1){
                            showEmpty("暂无数据");
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Turns each row map into a RecommendBean, passing "<暂无>" as the fallback for the name, and
     * keeps the list and empty views in step with the data: page 1 replaces the rows, later pages
     * append.
     */
    private void initDatas(List<Map<String, Object>> m_list) {
        if(pagenum == 1){
            mDatas.clear();
        }

        if(m_list!=null&&m_list.size()>0){
            listview.setVisibility(View.VISIBLE);
            emptyTv.setVisibility(View.GONE);
            for(Map<String,Object> map:m_list){
                RecommendBean bean = new RecommendBean();
                bean.setName(DataUtils.getInstance().Obj2String(map.get("m_name"),"<暂无>"));
                bean.setTime(DataUtils.getInstance().Obj2String(map.get("m_buildtime")));
                mDatas.add(bean);
            }
        }else{
            // An empty later page leaves the rows already shown in place.
            if(pagenum == 1){
                listview.setVisibility(View.GONE);
                emptyTv.setVisibility(View.VISIBLE);
            }
        }
        // Runs on every path so the list redraws, including after a page-1 clear that brings no
        // new rows.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Example: with allpagenum 3, pulls request pages 2 and 3. A fourth pull finds pagenum
        // equal to allpagenum, shows the no-more toast and ends the refresh animation itself,
        // since no reply will arrive to end it.
        if(pagenum < allpagenum){
            pagenum++;
            GetRecommendList();
        }else{
            Utility.ToastShowShort("没有更多了");
            pullToRefreshScrollView.onRefreshComplete();
        }
    }
}
