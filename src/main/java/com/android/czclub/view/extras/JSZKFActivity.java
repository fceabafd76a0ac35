/*
 * Fills in ToolQueryActivity's hooks for a driving-licence points lookup: the title, the two input
 * hints, the API host and path, the query built from the two inputs, and the text shown from the
 * result object.
 */
package com.android.czclub.view.extras;

import com.android.czclub.R;

import org.androidannotations.annotations.EActivity;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 驾驶证扣分查询
 */
@EActivity(R.layout.activity_toolquery)
public class JSZKFActivity extends ToolQueryActivity {

    @Override
    String title() {
        return "驾驶证扣分查询";
    }

    @Override
    String[] hints() {
        return new String[]{"请输入驾驶证号", "请输入档案编号"};
    }

    @Override
    String[] api() {
        return new String[]{"https://jisudriverscore.market.alicloudapi.com", "/driverscore/query"};
    }

    @Override
    Map<String, String> query(String input, String input2) {
        // The first input goes in as the licence number and the second as the file number, in the
        // same order as hints().
        Map<String, String> querys = new HashMap<>();
        querys.put("licensenumber", input);
        querys.put("filenumber", input2);
        return querys;
    }

    @Override
    String show(JSONObject result) throws JSONException {
        // For example, score "6" gives "累计扣分：6分"; a result with no score throws JSONException to
        // the caller.
        return "累计扣分：" + result.getString("score") + "分";
    }
}
