/*
 * Configures ToolQueryActivity for a name and ID-card number check. It supplies two input hints,
 * the verify endpoint and a query built from realname and idcard, and shows the reply's verifymsg
 * text as the result.
 */
package com.android.czclub.view.extras;

import com.android.czclub.R;

import org.androidannotations.annotations.EActivity;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 身份证实名认证
 */
@EActivity(R.layout.activity_toolquery)
public class SFZSMRZActivity extends ToolQueryActivity {

    @Override
    String title() {
        return "身份证实名认证";
    }

    @Override
    String[] hints() {
        return new String[]{"请输入姓名", "请输入身份证号"};
    }

    @Override
    String[] api() {
        return new String[]{"https://jisuidcardverify.market.alicloudapi.com", "/idcardverify/verify"};
    }

    @Override
    Map<String, String> query(String input, String input2) {
        Map<String, String> querys = new HashMap<>();
        querys.put("realname", input);
        querys.put("idcard", input2);
        return querys;
    }

    @Override
    String show(JSONObject result) throws JSONException {
        // Throws JSONException when verifymsg is absent; no other field of the reply is shown.
        return result.getString("verifymsg");
    }
}
