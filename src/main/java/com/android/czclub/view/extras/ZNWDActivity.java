/*
 * Asks a remote service a typed question: it supplies the tool-query base with a title, one input
 * hint, the host and path, the query map and the reply field to display.
 */
package com.android.czclub.view.extras;

import com.android.czclub.R;

import org.androidannotations.annotations.EActivity;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 智能问答
 */
@EActivity(R.layout.activity_toolquery)
public class ZNWDActivity extends ToolQueryActivity {

    @Override
    String title() {
        return "智能问答";
    }

    @Override
    String[] hints() {
        return new String[]{"请输入您的问题"};
    }

    @Override
    String[] api() {
        return new String[]{"https://jisuiqa.market.alicloudapi.com", "/iqa/query"};
    }

    @Override
    Map<String, String> query(String input, String input2) {
        Map<String, String> querys = new HashMap<>();
        querys.put("question", input);
        return querys;
    }

    @Override
    String show(JSONObject result) throws JSONException {
        return result.getString("content");
    }
}
