/*
 * Configures ToolQueryActivity for a phone-number location lookup. It supplies one hint, the
 * lookup endpoint and a query keyed shouji, and builds a one-line result from the reply.
 */
package com.android.czclub.view.extras;

import com.android.czclub.R;

import org.androidannotations.annotations.EActivity;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机归属地查询
 */
@EActivity(R.layout.activity_toolquery)
public class SJGSDActivity extends ToolQueryActivity {

    @Override
    String title() {
        return "手机归属地查询";
    }

    @Override
    String[] hints() {
        return new String[]{"请输入手机号"};
    }

    @Override
    String[] api() {
        return new String[]{"https://jisusjgsd.market.alicloudapi.com", "/shouji/query"};
    }

    @Override
    Map<String, String> query(String input, String input2) {
        Map<String, String> querys = new HashMap<>();
        // input2 is unused, since this lookup has a single field.
        querys.put("shouji", input);
        return querys;
    }

    @Override
    String show(JSONObject result) throws JSONException {
        // Joins three fields with single spaces: province A, city B and company C give "A B C".
        // Any missing key throws JSONException.
        return result.getString("province") + " " + result.getString("city") + " " + result.getString("company");
    }
}
