/*
 * Tests the tools grid and each paid query screen for a logged-in account with a 500.00 balance.
 * query opens a tool the way the grid does, with price 1.00 and sid 801, fills one or two fields
 * and searches. answers adds the expected result text and checks that exactly 1.00 was taken from
 * the balance. Other tests cover the grid's login gate, a refusal when the balance is too low,
 * list results, the API's empty message, and a tool opened without a price.
 */
package com.android.czclub.member;

import static com.android.czclub.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.android.czclub.HessianAwareTestRunner;
import com.android.czclub.R;
import com.android.czclub.application.App;
import com.android.czclub.view.extras.CheckCreditActivity_;
import com.android.czclub.view.extras.ExtrasActivity_;
import com.android.czclub.view.extras.IPCXActivity_;
import com.android.czclub.view.extras.JSZKFActivity_;
import com.android.czclub.view.extras.QGKDCXActivity_;
import com.android.czclub.view.extras.SFZSMRZActivity_;
import com.android.czclub.view.extras.SJGSDActivity_;
import com.android.czclub.view.extras.TrainTicketActivity_;
import com.android.czclub.view.extras.XHZDActivity_;
import com.android.czclub.view.extras.ZGJMActivity_;
import com.android.czclub.view.extras.ZNWDActivity_;
import com.android.czclub.view.login.LoginActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The tools grid and the paid query tools, each charged first, then asked of the tools API. */
@RunWith(HessianAwareTestRunner.class)
public class ToolsTest {

    @Before
    public void setUp() {
        start();
        logIn("13800000001", "123456");
    }

    /** Opens a tool as the tools grid does (price 1.00), types, searches; returns the screen. */
    private Activity query(Class<? extends Activity> tool, String input, String input2) {
        Activity a = launch(intent(tool).putExtra("price", "1.00").putExtra("sid", "801"));
        type(a, R.id.name_edt, input);
        // Only tools with a second field get input2; passing null skips it.
        if (input2 != null) type(a, R.id.cardno_edt, input2);
        click(a, R.id.search_btn);
        return a;
    }

    private void answers(Class<? extends Activity> tool, String input, String input2, String result) {
        String before = balance();
        Activity a = query(tool, input, input2);
        waitForText(a, R.id.resultTv, result);
        // Balance strings are compared as doubles within 0.001, e.g. "500.00" before must become
        // 499.0 after.
        assertEquals(Double.parseDouble(before) - 1, Double.parseDouble(balance()), 0.001);
    }

    @Test
    public void toolsGridOpensAToolWithItsPriceOnlyWhenSignedIn() {
        Activity a = launch(intent(ExtrasActivity_.class));
        GridView grid = (GridView) a.findViewById(R.id.gridview);
        // The grid holds eleven tools; index 9 is IP lookup, started with price 1.00 and sid 810.
        waitFor(() -> grid.getAdapter().getCount() == 11);
        assertFills(a.findViewById(R.id.mainLayout));
        clickItem(grid, 9);
        Intent ip = nextStarted(a);
        assertEquals(IPCXActivity_.class.getName(), ip.getComponent().getClassName());
        assertEquals("1.00", ip.getStringExtra("price"));
        assertEquals("810", ip.getStringExtra("sid"));

        // With App.isLogin cleared, the same grid click must start the login screen instead of the
        // tool.
        App.isLogin = false;
        clickItem(grid, 9);
        assertEquals(LoginActivity_.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void ipLookupChargesAndShowsTheArea() {
        Activity a = query(IPCXActivity_.class, "202.96.1.2", null);
        waitForText(a, R.id.addressTv, "上海市");
        assertEquals("电信", text(a, R.id.typeTv));
        // One query at 1.00 takes 500.00 down to 499.00.
        assertEquals("499.00", balance());
    }

    @Test
    public void ipLookupWithoutMoneyIsRefused() {
        // This account cannot pay, so the query is refused with a toast and the address field
        // stays empty.
        logIn("13800000003", "123456");
        Activity a = query(IPCXActivity_.class, "202.96.1.2", null);
        waitForToast("余额不足");
        assertEquals("", text(a, R.id.addressTv));
    }

    @Test
    public void trainTicket() {
        answers(TrainTicketActivity_.class, "G1", null, "G1 高铁\n北京南 09:00 → 上海虹桥 13:28");
    }

    @Test
    public void drivingLicencePoints() {
        answers(JSZKFActivity_.class, "110101199001011234", "110000123456", "累计扣分：3分");
    }

    @Test
    public void idCardVerification() {
        answers(SFZSMRZActivity_.class, "张三", "110101199001011234", "姓名与身份证号一致");
    }

    @Test
    public void dictionary() {
        answers(XHZDActivity_.class, "好", null, "好  hǎo\n部首：女  笔画：6\n优点多的；使人满意的。");
    }

    @Test
    public void questionAndAnswer() {
        answers(ZNWDActivity_.class, "今天星期几", null, "请查看手机上的日期。");
    }

    @Test
    public void dreams() {
        answers(ZGJMActivity_.class, "水", null, "梦见水\n梦见清水，预示近来运气不错。");
    }

    @Test
    public void phoneNumberPlace() {
        answers(SJGSDActivity_.class, "13812345678", null, "北京 北京 中国移动");
    }

    @Test
    public void expressTrackListsTheSteps() {
        Activity a = query(QGKDCXActivity_.class, "9876543210", null);
        // The express result echoes the tracking number, and the three tracking steps fill the
        // list.
        waitForText(a, R.id.resultTv, "9876543210");
        assertEquals(3, ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void unknownQueryShowsTheApiMessage() {
        Activity a = query(XHZDActivity_.class, "龘", null);
        // A character the API has no entry for shows the API's own message in emptyTv instead of a
        // result.
        waitForText(a, R.id.emptyTv, "没有信息");
    }

    @Test
    public void creditCheckOpenedWithoutPriceChargesTheToolListPrice() {
        // With no price extra the screen uses the tool list price, 2.00, so 500.00 drops to
        // 498.00.
        Activity a = launch(intent(CheckCreditActivity_.class));
        waitForText(a, R.id.price_tv, "每次收费2.00元");
        type(a, R.id.name_edt, "张三");
        type(a, R.id.cardno_edt, "110101199001011234");
        click(a, R.id.search_btn);
        waitFor(() -> ((ListView) a.findViewById(R.id.listview)).getAdapter() != null);
        assertEquals("498.00", balance());
    }

    @Test
    public void creditCheckListsTheRecords() {
        Activity a = query(CheckCreditActivity_.class, "张三", "110101199001011234");
        waitFor(() -> ((ListView) a.findViewById(R.id.listview)).getAdapter() != null);
        assertEquals("信用等级：良好", ((ListView) a.findViewById(R.id.listview)).getAdapter().getItem(0));
        // When records exist the empty label is hidden.
        assertTrue(a.findViewById(R.id.emptyTv).getVisibility() != android.view.View.VISIBLE);
    }
}
