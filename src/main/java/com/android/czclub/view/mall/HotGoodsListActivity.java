/*
 * Shows goods from a single FIRSTPAGESHOWMORE request, without a presenter. afterViews sets up the
 * toolbar and adapter and sends the request. The reply goes through SCallBackUtil to mHandler,
 * which either shows the error text as the empty state or fills the adapter from m_goodslist3. The
 * view fields and mServerDao are not set in this class and must be assigned before afterViews
 * runs.
 */
package com.android.czclub.view.mall;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.adapter.GoodsListAdapter;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.bean.GoodsListBean;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

public class HotGoodsListActivity extends BaseActivity implements IServerDaoRequestListener {
    Toolbar toolbar;
    TextView title_tv;
    LinearLayout maincontain;
    ListView listview;
    ServerDao mServerDao;
    private GoodsListAdapter mAdapter;
    private List<GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity> mDatas;

    void afterViews() {
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
            View v = findViewById(android.R.id.content);
            AndroidWorkaround.assistActivity(v);
        }
        inflater = getLayoutInflater();
        setProgrssLayout(maincontain);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title_tv.setText("商品列表");

        mAdapter = new GoodsListAdapter(this, null, R.layout.item_goodslist);
        listview.setAdapter(mAdapter);

        // Progress starts before the request, so endProgress in the 1001 case closes it.
        startProgress();
        FirstPageShowMore();

    }

    void left_btn() {
        finish();
    }

    void listview(GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity bean) {
        GoodsDetialActivity_.intent(this)
                .goodsid(bean.getGoodsid())
                .start();
    }

    /**
     * The request carries only the method name, with no category or sort flag.
     */
    void FirstPageShowMore() {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "FIRSTPAGESHOWMORE");
        mServerDao.ServerRequestCallback(map, this);
    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String mothodname, int httpDatatype) {
        // Replies for any other method name are ignored.
        if ("FIRSTPAGESHOWMORE".equals(mothodname)) {
            SCallBackUtil.getInstance().builder(mapsub, httpDatatype, mHandler, 1).addArguments(1001).build(1);
        }
    }

    /**
     * Same mapping as in GoodsListPresenter, except that the image comes from m_picture. The new
     * list replaces the adapter data directly.
     */
    private void initDatas(List<Map<String, Object>> listone) {
        mDatas = new ArrayList<>();
        for (int j = 0; j < listone.size(); j++) {
            GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity item = new GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity();
            item.setGoodsid(DataUtils.getInstance().Obj2String(listone.get(j).get("m_gid")));
            item.setName((String) listone.get(j).get("m_title"));
            item.setGoodsImgUrl(listone.get(j).get("m_picture"));
            item.setPrice(DataUtils.getInstance().Obj2Double(listone.get(j).get("m_price")));
            item.setSalesNum(DataUtils.getInstance().Obj2Integer(listone.get(j).get("m_soldnum")));
            mDatas.add(item);
        }
        mAdapter.setmDatas(mDatas);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Created with the activity, so it binds to the thread that builds the activity and its
     * messages run there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, Object> obj = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                case 1:
                    if (obj != null) {
                        String showErrorMessage = String.valueOf(obj.get("ERRORDESTRIPTION"));
                        // The error text is shown as the empty state of the progress layout.
                        showEmpty(showErrorMessage);
                    }
                    break;
                case 1001:
                    endProgress();
                    if (obj != null) {
                        List<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
                        arrayList = (List<Map<String, Object>>) obj.get("m_goodslist3");//获取集合对象
                        initDatas(arrayList);
                    }
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * Cancels background tasks under the FirstPageShowMore id, interrupting one that is already
     * running, so no reply is handled after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BackgroundExecutor.cancelAll("FirstPageShowMore", true);
    }

}
