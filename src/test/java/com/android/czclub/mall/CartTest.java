package com.android.czclub.mall;

import static com.android.czclub.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.czclub.application.App;
import com.android.czclub.HessianAwareTestRunner;
import com.android.czclub.R;
import com.android.czclub.bean.ShopCartGroupBean;
import com.android.czclub.stubserver.Paid;
import com.android.czclub.view.mainfragment.ShopCartFragment;
import com.android.czclub.view.mainfragment.ShopCartFragment_;
import com.android.czclub.view.mall.MultSubmitOrderActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The cart tab. */
@RunWith(HessianAwareTestRunner.class)
public class CartTest {
    /**
     * Set by openCart, or directly by a test, before view, child or total are used.
     */
    private ShopCartFragment cart;
    private ExpandableListView list;

    @Before
    public void setUp() {
        start();
        Paid.card("13800000001");
        logIn("13800000001", "123456");
    }

    /** Two lines of shop 201 and one of shop 202, then the cart tab. */
    private void openCart() {
        call("ADDCART", "m_gid", "301", "m_dgid", "3011", "m_num", 2);
        call("ADDCART", "m_gid", "303", "m_dgid", "3031", "m_num", 1);
        call("ADDCART", "m_gid", "304", "m_dgid", "3041", "m_num", 1);
        cart = host(ShopCartFragment_.builder().build());
        list = (ExpandableListView) view(R.id.exListView);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
    }

    private View view(int id) {
        return cart.getView().findViewById(id);
    }

    private View child(int group, int child) {
        // A new child view each call, so its text reflects the adapter's current data and not an
        // earlier clicked view.
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    private String total() {
        return ((TextView) view(R.id.total_tv)).getText().toString();
    }

    @Test
    public void emptyCartShowsItsPanelThenTheShops() {
        cart = host(ShopCartFragment_.builder().build());
        // The view is null until the fragment's view exists, hence the check before reading the
        // empty panel text.
        waitFor(() -> view(R.id.empty_text) != null
                && cart.getString(R.string.emptyShoppingCart).contentEquals(((TextView) view(R.id.empty_text)).getText()));
        view(R.id.all_check_layout).performClick();
        view(R.id.settle_btn).performClick();
        // With nothing in the cart, checking all still leaves nothing chosen, so settling is
        // refused.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        call("ADDCART", "m_gid", "301", "m_dgid", "3011", "m_num", 2);
        // The test relies on this call to make the fragment load the cart again after the
        // server-side addition.
        cart.setUserVisibleHint(true);
        list = (ExpandableListView) view(R.id.exListView);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
    }

    @Test
    public void checkingLinesShopsAndAllKeepsTheTotal() {
        openCart();
        assertFills(view(R.id.maincontain2));
        child(0, 0).findViewById(R.id.checkbox).performClick();
        assertEquals("￥50.00", total());
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        adapter.getGroupView(1, true, null, list).findViewById(R.id.checkbox).performClick();
        assertEquals("￥109.00", total());
        view(R.id.all_check_layout).performClick();
        assertEquals("￥198.00", total());
        view(R.id.all_check_layout).performClick();
        assertEquals("￥0.00", total());
    }

    @Test
    public void quantityStopsAtStockAndOneAndReachesTheServer() {
        openCart();
        child(0, 1).findViewById(R.id.minus).performClick();
        assertEquals("不能再少了", ShadowToast.getTextOfLatestToast());
        child(0, 1).findViewById(R.id.plus).performClick();
        child(0, 1).findViewById(R.id.plus).performClick();
        assertEquals("不能再多了", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ((TextView) child(0, 1).findViewById(R.id.count)).getText().toString());
        // The quantity change is sent in the background, so the server copy is polled until it
        // shows 2.
        waitFor(() -> "2".equals(lineCount("303")));
    }

    @Test
    public void signedOutCartShowsNoSpinner() {
        // Signed out after setUp's sign-in, so the fragment is built as for a guest.
        App.isLogin = false;
        cart = host(ShopCartFragment_.builder().build());
        assertEquals(View.GONE, view(R.id.progress_container).getVisibility());
        // There is no assertion here; the click only has to go through with no list loaded.
        view(R.id.all_check_layout).performClick();
    }

    @Test
    public void twoLinesChangedTogetherBothReachTheServer() {
        openCart();
        child(0, 0).findViewById(R.id.plus).performClick();
        child(1, 0).findViewById(R.id.plus).performClick();
        // Both updates must arrive: 301 goes from 2 to 3 and 304 from 1 to 2, not only the later
        // one.
        waitFor(() -> "3".equals(lineCount("301")) && "2".equals(lineCount("304")));
    }

    private String lineCount(String goodsid) {
        // Walks the SHOWCART reply shop by shop through each m_goodslist and compares ids as
        // strings. It gives null when the goods are absent, which waitFor treats as not yet.
        for (Map<String, Object> shop : (List<Map<String, Object>>) call("SHOWCART").get("SHOPPINGCARTINFO"))
            for (Map<String, Object> line : (List<Map<String, Object>>) shop.get("m_goodslist"))
                if (goodsid.equals(String.valueOf(line.get("m_gid")))) return String.valueOf(line.get("m_num"));
        return null;
    }

    @Test
    public void deletingALineReloadsTheCart() {
        openCart();
        child(1, 0).findViewById(R.id.item_delete).performClick();
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
    }

    @Test
    public void followingALineIsNotThereYet() {
        openCart();
        child(0, 0).findViewById(R.id.item_guanzhu).performClick();
        assertEquals(cart.getString(R.string.developing), ShadowToast.getTextOfLatestToast());
        // No toast is checked for the share button; the click only has to go through.
        child(0, 0).findViewById(R.id.item_share).performClick();
    }

    @Test
    public void settlingSendsTheChosenLinesPerShop() {
        openCart();
        // No lines are checked yet, so settling is refused with a toast.
        view(R.id.settle_btn).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        view(R.id.all_check_layout).performClick();
        view(R.id.settle_btn).performClick();
        Intent next = nextStarted(cart.getActivity());
        assertEquals(MultSubmitOrderActivity_.class.getName(), next.getComponent().getClassName());
        // A missing type extra would read as -1, so 0 must come from the intent.
        assertEquals(0, next.getIntExtra("type", -1));
        ArrayList<ShopCartGroupBean> groups = (ArrayList<ShopCartGroupBean>) next.getSerializableExtra("goodsList");
        // Each group carries its shop's total quantity: 2 + 1 for the first shop, 1 for the
        // second.
        assertEquals(3, groups.get(0).getTotalNum());
        assertEquals(1, groups.get(1).getTotalNum());
    }
}
