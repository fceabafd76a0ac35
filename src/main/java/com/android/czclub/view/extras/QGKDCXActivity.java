/*
 * Implements a parcel-tracking screen on top of ToolQueryActivity. It supplies the title, a single
 * input hint, the endpoint and the query map. It parses the tracking steps out of the JSON reply
 * and shows them in a list under the result.
 */
package com.android.czclub.view.extras;

import android.view.View;

import com.android.czclub.R;
import com.android.czclub.adapter.QGKDAdapter;
import com.android.czclub.bean.QGKDBean;
import com.zhl.library.widget.NoScrollListView;

import org.androidannotations.annotations.EActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全国快递查询
 */
@EActivity(R.layout.activity_toolquery)
public class QGKDCXActivity extends ToolQueryActivity {
    NoScrollListView listview;
    /**
     * Replaced rather than appended to on every show call, so the list never mixes steps from two
     * queries.
     */
    private List<QGKDBean> mDatas = new ArrayList<>();

    @Override
    void doSomethingWithResponse(String result) {
        super.doSomethingWithResponse(result);
        listview.setVisibility(View.VISIBLE);
        // Builds a fresh adapter from whatever list show last stored in mDatas.
        listview.setAdapter(new QGKDAdapter(this, mDatas, R.layout.item_qgkd));
    }

    @Override
    void Code210(String errorDestription) {
        super.Code210(errorDestription);
        // Hides the step list so an error does not leave an earlier query's steps on screen.
        listview.setVisibility(View.GONE);
    }

    @Override
    String title() {
        return "全国快递查询";
    }

    @Override
    String[] hints() {
        return new String[]{"请输入快递单号"};
    }

    @Override
    String[] api() {
        return new String[]{"https://jisukdcx.market.alicloudapi.com", "/express/query"};
    }

    @Override
    Map<String, String> query(String input, String input2) {
        Map<String, String> querys = new HashMap<>();
        querys.put("number", input);
        // input2 is ignored; only the tracking number and a fixed type of auto are sent.
        querys.put("type", "auto");
        return querys;
    }

    @Override
    String show(JSONObject result) throws JSONException {
        List<QGKDBean> list = new ArrayList<>();
        JSONArray steps = result.getJSONArray("list");
        for (int i = 0; i < steps.length(); i++) {
            // Each element of list must hold status and time, or getString throws JSONException.
            // For example, a list of two elements gives two QGKDBean entries in reply order.
            list.add(new QGKDBean(steps.getJSONObject(i).getString("status"), steps.getJSONObject(i).getString("time")));
        }
        mDatas = list;
        return result.getString("number");
    }
}
