/*
 * Exercises checkout and the order screens against the server reached through call, which returns
 * a map. setUp starts fresh, registers the card and logs in, so every test acts as that user.
 * orderScreen puts two units of goods 301 in the cart, settles it from the cart fragment and opens
 * the order screen. orders and page open My Orders on a tab and return that tab's list once it
 * holds the expected count. Tests that need an unpaid order make one first; the tab 3 and tab 4
 * tests rely on an order already present.
 */
package com.android.czclub.mall;

import static com.android.czclub.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.czclub.HessianAwareTestRunner;
import com.android.czclub.R;
import com.android.czclub.bean.GoodsOrderBean;
import com.android.czclub.stubserver.Paid;
import com.android.czclub.view.mall.MallPayActivity_;
import com.android.czclub.view.order.DeliveryInfoActivity_;
import com.android.czclub.view.order.GoodsEvaluationAcitivity_;
import com.android.czclub.view.order.MyOrderFragActivity_;
import com.android.czclub.view.order.OrderDetialActivity_;
import com.android.czclub.view.order.SalesReturnOrdeActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** Checkout, payment, orders and addresses. */
@RunWith(HessianAwareTestRunner.class)
public class OrderTest {
    @Before
    public void setUp() {
        start();
        Paid.card("13800000001");
        logIn("13800000001", "123456");
    }

    /** The order screen as settling the cart opens it, with 2 x 200g cookies. */
    private Activity orderScreen() {
        // ADDCART is sent directly with goods 301, spec 3011 and quantity 2, so the cart shows one
        // group when the fragment loads.
        call("ADDCART", "m_gid", "301", "m_dgid", "3011", "m_num", 2);
        com.android.czclub.view.mainfragment.ShopCartFragment cart =
                host(com.android.czclub.view.mainfragment.ShopCartFragment_.builder().build());
        android.widget.ExpandableListView list = (android.widget.ExpandableListView) cart.getView().findViewById(R.id.exListView);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        // All items are ticked before settling. The settle button then starts the order screen,
        // and that intent is launched here.
        cart.getView().findViewById(R.id.all_check_layout).performClick();
        cart.getView().findViewById(R.id.settle_btn).performClick();
        Activity order = launch(nextStarted(cart.getActivity()));
        // The order screen counts as loaded once its address line has text.
        waitFor(() -> ((TextView) order.findViewById(R.id.address_tv)).getText().length() > 0);
        return order;
    }

    @Test
    public void submittingAnOrderGoesToPayment() {
        Activity order = orderScreen();
        assertEquals("北京市 北京市 东城区 东长安街1号", ((TextView) order.findViewById(R.id.address_tv)).getText().toString());
        // The two units added in orderScreen total ￥50.00, and the same 50.0 must reach the pay
        // screen as totalPrice.
        assertEquals("￥50.00", ((TextView) order.findViewById(R.id.totalPrice_tv)).getText().toString());
        assertFills(order.findViewById(R.id.mainLayout));
        order.findViewById(R.id.settle_btn).performClick();
        // Submitting finishes the order screen; the pay intent is read only after that.
        waitFor(order::isFinishing);
        Intent pay = nextStarted(order);
        assertEquals(MallPayActivity_.class.getName(), pay.getComponent().getClassName());
        assertEquals(50.0, pay.getDoubleExtra("totalPrice", 0), 0.001);
        // After submitting, SHOWCART returns no cart list.
        assertEquals(null, ((List<?>) call("SHOWCART").get("SHOPPINGCARTINFO")));
    }

    @Test
    public void choosingAnotherAddressForTheOrder() {
        // A second address is added before the order screen opens, so the address book lists two
        // rows and row 1 is the new one.
        call("ADDRESSMANAGEADD", "m_linkname", "李四", "m_telphone", "13900000000", "m_pro", "北京市", "m_city", "北京市",
                "m_area", "西城区", "m_address", "西单大街2号", "m_coordinatex", "", "m_coordinatey", "", "m_flag", "0");
        Activity order = orderScreen();
        order.findViewById(R.id.address_layout).performClick();
        Intent pick = nextStarted(order);
        // The order screen must open the address screen with Type 1.
        assertEquals(1, pick.getIntExtra("Type", 0));
        Activity book = launch(pick);
        ListView rows = (ListView) book.findViewById(R.id.addrListiew);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        // Picking row 1 sets RESULT_OK on the book. That result intent is then given to the order
        // screen through receiveResult, which must switch the shown address.
        clickItem(rows, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(book).getResultIntent());
        assertEquals("北京市 北京市 西城区 西单大街2号", ((TextView) order.findViewById(R.id.address_tv)).getText().toString());
        order.findViewById(R.id.settle_btn).performClick();
        waitFor(order::isFinishing);
        // The order number passed to the pay screen is used to fetch the saved order. On screen
        // the chosen address is province, city, area and street joined by spaces. In the order it
        // is stored as name, phone, then those four parts joined by '::'.
        Map<?, ?> sent = (Map<?, ?>) call("USERORDERINFO", "m_orderno", nextStarted(order).getStringExtra("orderno")).get("ORDERINFO");
        assertEquals("李四 13900000000 北京市::北京市::西城区::西单大街2号", sent.get("m_psaddress"));
    }

    /**
     * Opens My Orders on tab position and checks that the pager starts on that tab.
     */
    private Activity orders(int position) {
        Activity screen = launch(intent(MyOrderFragActivity_.class).putExtra("position", position));
        assertEquals(position, ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());
        return screen;
    }

    /** The order list of the page that is showing. */
    private ListView page(Activity screen, int count) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
        // Takes the current page's fragment from the FragmentPagerAdapter and polls its list until
        // it has count rows; a count of 0 waits for the list to empty.
        androidx.fragment.app.Fragment f = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        ListView list = (ListView) f.getView().findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private static View row(ListView list, int i) {
        // Builds a fresh row view from the adapter, so buttons clicked on it act through the
        // adapter's handlers even if the list has not laid out that row.
        return list.getAdapter().getView(i, null, list);
    }

    private static void confirmDialog() {
        // Confirms the most recently shown dialog by clicking its btn_ok.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.getWindow().findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void myOrdersListByState() {
        // Tab 0 must list two orders at start, and tab 3 one.
        ListView all = page(orders(0), 2);
        assertFills((View) all.getParent());
        GoodsOrderBean first = (GoodsOrderBean) all.getAdapter().getItem(0);
        assertEquals("20260601-201", first.orderno);
        Activity screen = orders(3);
        page(screen, 1);
    }

    private String unpaidOrder() {
        // Submits a one-unit order for goods 301, spec 3011, at 25.00 and returns its order number
        // as text. m_cardids holds a single null entry for the one goods.
        return String.valueOf(call("ORDERSUBMIT", "m_psaddress", "张三 13800000001 东长安街1号", "m_shifu", "25.00",
                "m_goodsid", new String[]{"301"}, "m_goodsguigeid", new String[]{"3011"}, "m_goodsnum", new String[]{"1"},
                "m_cardids", new String[]{null}, "m_usertel", "13800000001").get("m_orderno"));
    }

    @Test
    public void cancellingAnUnpaidOrder() {
        unpaidOrder();
        Activity screen = orders(1);
        ListView list = page(screen, 1);
        // The left button asks for confirmation and then cancels the order. The unpaid tab is then
        // polled down to zero rows.
        row(list, 0).findViewById(R.id.item_left_btn).performClick();
        confirmDialog();
        waitForToast("订单已取消");
        page(screen, 0);
    }

    @Test
    public void confirmingReceipt() {
        Activity screen = orders(3);
        ListView list = page(screen, 1);
        // Confirming receipt with the right button must remove the order from tab 3.
        row(list, 0).findViewById(R.id.item_right_btn).performClick();
        confirmDialog();
        waitFor(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void payingAnUnpaidOrderFromTheList() {
        String orderno = unpaidOrder();
        Activity screen = orders(1);
        ListView list = page(screen, 1);
        // On an unpaid order the right button opens payment with payType "1" and the number that
        // unpaidOrder returned.
        row(list, 0).findViewById(R.id.item_right_btn).performClick();
        Intent pay = nextStarted(screen);
        assertEquals(MallPayActivity_.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("payType"));
        assertEquals(orderno, pay.getStringExtra("orderno"));
    }

    @Test
    public void trackingADelivery() {
        Activity screen = orders(3);
        ListView list = page(screen, 1);
        // wuliu_btn opens delivery tracking, which must show that order's express number.
        row(list, 0).findViewById(R.id.wuliu_btn).performClick();
        Intent track = nextStarted(screen);
        assertEquals(DeliveryInfoActivity_.class.getName(), track.getComponent().getClassName());
        Activity delivery = launch(track);
        assertEquals("SF1000000001", ((TextView) delivery.findViewById(R.id.expressnumber_tv)).getText().toString());
    }

    @Test
    public void ratingAnOrdersGoods() {
        Activity screen = orders(4);
        ListView list = page(screen, 1);
        // On tab 4 the right button opens the evaluation screen. Text goes into the first goods
        // row, then right_btn submits.
        row(list, 0).findViewById(R.id.item_right_btn).performClick();
        Intent rate = nextStarted(screen);
        assertEquals(GoodsEvaluationAcitivity_.class.getName(), rate.getComponent().getClassName());
        Activity evaluation = launch(rate);
        ViewGroup rows = (ViewGroup) evaluation.findViewById(R.id.maincontain);
        ((EditText) rows.getChildAt(0).findViewById(R.id.content_edt)).setText("合身");
        evaluation.findViewById(R.id.right_btn).performClick();
        waitForToast("评价成功！");
        // A successful rating also sets RESULT_OK for the calling screen.
        assertEquals(Activity.RESULT_OK, shadowOf(evaluation).getResultCode());
    }

    @Test
    public void orderDetailAsksAReturnForOneItem() {
        Activity screen = orders(3);
        ListView list = page(screen, 1);
        clickItem(list, 0);
        Intent open = nextStarted(screen);
        assertEquals(OrderDetialActivity_.class.getName(), open.getComponent().getClassName());
        Activity detail = launch(open);
        waitFor(() -> "张三".equals(((TextView) detail.findViewById(R.id.name_tv)).getText().toString()));
        ListView lines = (ListView) detail.findViewById(R.id.listiew);
        // A return is requested for the first item only; the row is rebuilt afterwards to read its
        // new state text.
        row(lines, 0).findViewById(R.id.item_salesreturn).performClick();
        waitForToast("退货申请已提交");
        assertEquals("审核中", ((TextView) row(lines, 0).findViewById(R.id.item_salesreturn_state)).getText().toString());
    }

    @Test
    public void returnOrdersList() {
        // AFTERMONEYCANCEL is sent on an existing order before the screen launches, so the return
        // list holds exactly one row.
        call("AFTERMONEYCANCEL", "m_orderno", "20260601-201");
        Activity returns = launch(intent(SalesReturnOrdeActivity_.class));
        ListView list = (ListView) returns.findViewById(R.id.listiew);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("换货", ((TextView) returns.findViewById(R.id.title_tv)).getText().toString());
        clickItem(list, 0);
        assertEquals(OrderDetialActivity_.class.getName(), nextStarted(returns).getComponent().getClassName());
    }

}
