/*
 * Train lookup tool. It sends the typed train number as trainno to the train line API. It shows
 * the train number and type on one line, and the start station, departure time, end station and
 * arrival time on the next.
 */
package com.android.czclub.view.extras;

import com.android.czclub.R;

import org.androidannotations.annotations.EActivity;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 火车票查询
 */
@EActivity(R.layout.activity_toolquery)
public class TrainTicketActivity extends ToolQueryActivity {

    @Override
    String title() {
        return "火车票查询";
    }

    @Override
    String[] hints() {
        return new String[]{"请输入车次，如G1"};
    }

    @Override
    String[] api() {
        return new String[]{"https://jisutrain.market.alicloudapi.com", "/train/line"};
    }

    @Override
    Map<String, String> query(String input, String input2) {
        Map<String, String> querys = new HashMap<>();
        querys.put("trainno", input);
        return querys;
    }

    @Override
    String show(JSONObject result) throws JSONException {
        // getString throws for any missing field, and securedRequest then shows the network error
        // text instead of a partial line.
        return result.getString("trainno") + " " + result.getString("type") + "\n" + result.getString("startstation")
                + " " + result.getString("departuretime") + " → " + result.getString("endstation") + " "
                + result.getString("arrivaltime");
    }
}
