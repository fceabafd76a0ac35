/*
 * Dictionary tool. The typed character goes to the dictionary API as word. The result is shown as
 * its name and pinyin, then its radical and stroke count, then the explanation.
 */
package com.android.czclub.view.extras;

import com.android.czclub.R;

import org.androidannotations.annotations.EActivity;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 新华字典
 */
@EActivity(R.layout.activity_toolquery)
public class XHZDActivity extends ToolQueryActivity {

    @Override
    String title() {
        return "新华字典";
    }

    @Override
    String[] hints() {
        return new String[]{"请输入要查的汉字"};
    }

    @Override
    String[] api() {
        return new String[]{"https://jisuzidian.market.alicloudapi.com", "/zidian/word"};
    }

    @Override
    Map<String, String> query(String input, String input2) {
        Map<String, String> querys = new HashMap<>();
        querys.put("word", input);
        return querys;
    }

    @Override
    String show(JSONObject result) throws JSONException {
        // Builds three lines from five fields. Any missing field throws a JSONException, which
        // securedRequest turns into the network error text.
        return result.getString("name") + "  " + result.getString("pinyin") + "\n部首：" + result.getString("bushou")
                + "  笔画：" + result.getString("bihua") + "\n" + result.getString("explain");
    }
}
