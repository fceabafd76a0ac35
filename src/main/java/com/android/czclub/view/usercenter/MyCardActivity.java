/*
 * Shows the signed-in user's membership card. afterViews sizes the card and sets up the toolbar.
 * Every onResume shows progress and sends a MYCARDS request, and the server reply comes back
 * through serverDaoRequestListener into mHandler, which fills the card views. The view fields,
 * serverDao and userInfoEntity are assigned by the subclass MyCardActivity_ before afterViews
 * runs, and that subclass also runs myCard on a background thread. The toolbar's right button
 * opens UpdateBankCardActivity_, and because the request is repeated on each resume, coming back
 * from it reloads the card.
 */
package com.android.czclub.view.usercenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.application.App;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.GlideUtils;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.TimeManager;
import com.zhl.library.util.Utility;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

public class MyCardActivity extends BaseActivity implements IServerDaoRequestListener {
    Toolbar toolbar;
    TextView title_tv,tvName;
    LinearLayout layout,card_layout;
    TextView bankcardno_edt, bank_edt, name_tv;
    ImageView headimg, imgCardType;
    ScrollView scrollView;
    View right_btn;//副标题
    TextView right_tv;//副标题栏名称
    ServerDao serverDao;
    UserInfoEntity userInfoEntity;

    /**
     * Runs once the views are bound. The card's width is the screen width minus 60 dp, which
     * matches its 30 dp left and right margins, and its height keeps a 248:173 ratio. For example,
     * App.width 1080 and density 3 give a width of 900 and a height of 900*173/248 ≈ 627.
     */
    void afterViews() {
        inflater = this.getLayoutInflater();
        setProgrssLayout(scrollView);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this))
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        title_tv.setText("我的卡片");
        right_tv.setText("修改");
        int with = (int) (App.width - 60 * App.density);
        float height = (float) (with * 173.0 / 248.0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(with, (int) height);
        params.setMargins((int) (30 * App.density), (int) (30 * App.density), (int) (30 * App.density), 0);
        card_layout.setLayoutParams(params);
        Logger.getLogger("INFO").i(userInfoEntity.headpic);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startProgress();
        myCard();
    }

    /**
     * The request carries the method name plus the user's id and session, and the reply arrives in
     * serverDaoRequestListener with methodName MYCARDS.
     */
    void myCard() {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "MYCARDS");
        map.put("m_uid", userInfoEntity.userid);
        map.put("m_session", userInfoEntity.session);
        serverDao.ServerRequestCallback(map, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the background task with id myCard that MyCardActivity_ uses for myCard, so a
        // pending request is interrupted when the screen is destroyed.
        BackgroundExecutor.cancelAll("myCard", true);
    }

    void right_btn() {
       UpdateBankCardActivity_.intent(this).start();
    }

    void left_btn() {
        finish();
    }

    /**
     * Runs on the main thread. Code 1001 carries the card fields, and code 1 carries an error map
     * whose ERRORDESTRIPTION text is shown through showEmpty.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, Object> m = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                case 1001:
                    endProgress();
                    String m_zpic = (String) m.get("m_zpic");
                    String m_name = (String) m.get("m_name");
                    String m_bankno = (String) m.get("m_bankno");
                    String m_bankname = (String) m.get("m_bankname");
                    String m_headpic = (String) m.get("m_headpic");

                    // m_name picks the card art. A name other than these three leaves the icon and
                    // background from the layout unchanged.
                    if ("普卡".equals(m_name)) {
                        imgCardType.setImageResource(R.mipmap.youjingou);
                        card_layout.setBackgroundResource(R.mipmap.ordinary_card_bg);
                    }
                    else if ("银卡".equals(m_name)) {
                        imgCardType.setImageResource(R.mipmap.youjingouyinka);
                        card_layout.setBackgroundResource(R.mipmap.silver_card_bg);

                    }
                    else if ("金卡".equals(m_name)) {
                        imgCardType.setImageResource(R.mipmap.youjingoujinka);
                        card_layout.setBackgroundResource(R.mipmap.gold_card_bg);

                    }
                    userInfoEntity.setHeadpic(m_headpic);
                    Logger.getLogger("INFO").i(userInfoEntity.headpic);
                    // The current time as yyyyMMddHHmmss is passed along with the head picture
                    // URL, so each load gets a new value.
                    GlideUtils.with(MyCardActivity.this).loadIntoImageRefresh(userInfoEntity.headpic, headimg, TimeManager.getCurrentTime("yyyyMMddHHmmss"));
                    tvName.setText(userInfoEntity.username);
                    name_tv.setText(getString(R.string.cardname, m_name));
                    // Numbers longer than nine characters go through Utility.middleHide with 4 and
                    // length-5, so a 16-digit number gives 4 and 11. Shorter numbers are shown as
                    // received.
                    int length = m_bankno.length();
                    if(length>9)m_bankno = Utility.middleHide(m_bankno,4,length-5);
                    bankcardno_edt.setText(m_bankno);
                    bank_edt.setText(m_bankname);
                    // The edit entry is made visible only here, after card data has arrived.
                    right_btn.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    if (m != null) {
                        String err = (String) m.get("ERRORDESTRIPTION");
                        showEmpty(err);
                    }
                    break;

            }
        }
    };

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int key) {
        // Only MYCARDS replies are handled. The 1 and 1001 passed on are the same codes mHandler
        // switches on.
        if ("MYCARDS".equals(methodName)) {
            SCallBackUtil.getInstance()
                    .builder(mapsub, key, mHandler, 1)
                    .addArguments(1001)
                    .build(1);
        }
    }
}
