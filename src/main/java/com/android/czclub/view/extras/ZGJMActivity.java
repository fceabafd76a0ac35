/*
 * Dream lookup tool. It sends the typed word as keyword to the dream search API and shows the
 * result's name above its content.
 */
package com.android.czclub.view.extras;

import com.android.czclub.R;

import org.androidannotations.annotations.EActivity;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 周公解梦
 */
@EActivity(R.layout.activity_toolquery)
public class ZGJMActivity extends ToolQueryActivity {

    @Override
    String title() {
        return "周公解梦";
    }

    @Override
    String[] hints() {
        return new String[]{"请输入梦的关键词"};
    }

    @Override
    String[] api() {
        return new String[]{"https://jisudream.market.alicloudapi.com", "/dream/search"};
    }

    @Override
    Map<String, String> query(String input, String input2) {
        Map<String, String> querys = new HashMap<>();
        querys.put("keyword", input);
        return querys;
    }

    @Override
    String show(JSONObject result) throws JSONException {
        // Both fields are required; a missing one throws, and securedRequest shows the network
        // error instead.
        return result.getString("name") + "\n" + result.getString("content");
    }
}
