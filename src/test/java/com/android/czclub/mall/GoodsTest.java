/*
 * Drives the mall's browsing screens under Robolectric. Each test launches a category menu, goods
 * list, hot list, search or goods page, waits for its list or title to fill, then clicks and
 * checks the intent the screen starts. setUp calls start() and then Paid.card for the number the
 * tests later log in with. Three tests log in, and the cart test does so only after it has seen
 * the login redirect. The helpers list, name, goodsPage and choose are shared; goodsPage blocks
 * until the title has text, so the views read after it are populated.
 */
package com.android.czclub.mall;

import static com.android.czclub.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.czclub.HessianAwareTestRunner;
import com.android.czclub.R;
import com.android.czclub.bean.GoodsListBean;
import com.android.czclub.bean.ShopCartGroupBean;
import com.android.czclub.stubserver.Paid;
import com.android.czclub.view.HomeFragmentActivity_;
import com.android.czclub.view.login.LoginActivity_;
import com.android.czclub.view.mall.GoodsDetialActivity_;
import com.android.czclub.view.mall.GoodsListActivity_;
import com.android.czclub.view.mall.HotGoodsListActivity_;
import com.android.czclub.view.mall.MoreClassificationMenuActivity_;
import com.android.czclub.view.mall.MultSubmitOrderActivity_;
import com.android.czclub.view.mall.SearchAcitivity_;
import com.android.czclub.view.merchant.MerchantActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Categories, goods lists, search and the goods page. */
@RunWith(HessianAwareTestRunner.class)
public class GoodsTest {
    @Before
    public void setUp() {
        // Paid.card runs after start(), on the same number that logIn uses in the tests that need
        // a user.
        start();
        Paid.card("13800000001");
    }

    private static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    @Test
    public void subCategoryTileOpensItsGoods() {
        Activity menu = launch(intent(MoreClassificationMenuActivity_.class).putExtra("skipID", "1"));
        ListView groups = list(menu, R.id.listview);
        // Both the null check and the count are needed because the adapter appears only once the
        // groups arrive; skipID "1" must yield exactly one group.
        waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 1);
        // getView with a null convertView inflates a fresh row, so the tile strip can be reached
        // even if the ListView has not laid that row out.
        View row = groups.getAdapter().getView(0, null, groups);
        ((LinearLayout) row.findViewById(R.id.item_tiles)).getChildAt(1).performClick();
        // The second tile (index 1) of that single group must open the goods list for
        // classification 112.
        Intent next = nextStarted(menu);
        assertEquals(GoodsListActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("112", next.getStringExtra("classifyid"));
    }

    @Test
    public void goodsListSortsByPriceBothWays() {
        Activity goods = launch(intent(GoodsListActivity_.class).putExtra("classifyid", "112"));
        ListView rows = list(goods, R.id.listview);
        // Classification 112 must list two goods before any sorting.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        // The first tap on the price header sorts one way and the second reverses it. After each
        // tap the test polls the name in row 0 rather than asserting at once.
        goods.findViewById(R.id.price_layout).performClick();
        waitFor(() -> "椒盐花生".equals(name(rows, 0)));
        goods.findViewById(R.id.price_layout).performClick();
        waitFor(() -> "每日坚果礼盒".equals(name(rows, 0)));
        // After the second sort the top row is goods 303, so clicking row 0 must pass goodsid
        // "303".
        clickItem(rows, 0);
        assertEquals("303", nextStarted(goods).getStringExtra("goodsid"));
    }

    private static String name(ListView rows, int i) {
        // Casts the adapter item to the nested goods item bean; an item of any other type would
        // throw ClassCastException.
        return ((GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity) rows.getAdapter().getItem(i)).getName();
    }

    @Test
    public void hotGoodsListOpensGoods() {
        Activity hot = launch(intent(HotGoodsListActivity_.class));
        ListView rows = list(hot, R.id.listview);
        // Five hot goods are expected, and the fixed screen title is checked as well.
        waitFor(() -> rows.getAdapter().getCount() == 5);
        assertEquals("商品列表", ((TextView) hot.findViewById(R.id.title_tv)).getText().toString());
        clickItem(rows, 0);
        assertEquals(GoodsDetialActivity_.class.getName(), nextStarted(hot).getComponent().getClassName());
    }

    @Test
    public void searchFindsShopsAndGoods() {
        Activity search = launch(intent(SearchAcitivity_.class));
        // The search button is pressed first with the field empty, which must only raise the
        // empty-query toast.
        search.findViewById(R.id.right_btn).performClick();
        assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_edt)).setText("T恤");
        search.findViewById(R.id.right_btn).performClick();
        ListView rows = list(search, R.id.listview);
        // At least two results are expected because the list can hold both shops and goods.
        waitFor(() -> rows.getAdapter().getCount() >= 2);
        clickItem(rows, 0);
        Intent next = nextStarted(search);
        // Row 0 may be either a goods result or a shop result, so either target screen is
        // accepted.
        assertTrue(next.getComponent().getClassName().equals(GoodsDetialActivity_.class.getName())
                || next.getComponent().getClassName().equals(MerchantActivity_.class.getName()));
    }

    /**
     * Opens goods detail for goodsid and returns once item_title has text, which the tests treat
     * as the page having loaded.
     */
    private Activity goodsPage(String goodsid) {
        Activity page = launch(intent(GoodsDetialActivity_.class).putExtra("goodsid", goodsid));
        waitFor(() -> ((TextView) page.findViewById(R.id.item_title)).getText().length() > 0);
        return page;
    }

    @Test
    public void goodsPageShowsDetailsAndComments() {
        Activity page = goodsPage("301");
        assertEquals("黄油曲奇饼干", ((TextView) page.findViewById(R.id.item_title)).getText().toString());
        assertEquals("好味零食铺", ((TextView) page.findViewById(R.id.shopname_tv)).getText().toString());
        // assertFills on mainLayout is checked only after the details are in.
        assertFills(page.findViewById(R.id.mainLayout));
        LinearLayout tabs = (LinearLayout) page.findViewById(R.id.layout_nav);
        // The comment list (one comment for goods 301) is waited for before the second tab is
        // tapped. That tab's list must then be visible.
        waitFor(() -> ((ListView) page.findViewById(R.id.listview)).getAdapter().getCount() == 1);
        tabs.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.listview).getVisibility());
        // Tapping the shop block must open the merchant screen.
        page.findViewById(R.id.shop_layout).performClick();
        assertEquals(MerchantActivity_.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    /**
     * Taps button to open the spec popup, then clicks the option-th child of the second RadioGroup
     * in layout_groups. It returns the popup so the caller can press plus or sure_btn. The user
     * must already be logged in; otherwise the button opens login, as the cart test shows.
     */
    private PopupWindow choose(Activity page, int button, int option) {
        page.findViewById(button).performClick();
        PopupWindow pop = latestPopup();
        LinearLayout groups = (LinearLayout) pop.getContentView().findViewById(R.id.layout_groups);
        ((RadioGroup) groups.getChildAt(1)).getChildAt(option).performClick();
        return pop;
    }

    @Test
    public void addToCartNeedsLoginThenAddsTheChosenSpec() {
        Activity page = goodsPage("301");
        // The user is not logged in yet, so this tap must open login instead of the popup.
        page.findViewById(R.id.add_to_Cart).performClick();
        assertEquals(LoginActivity_.class.getName(), nextStarted(page).getComponent().getClassName());
        // After logIn, the same page, still open, shows the spec popup on the next tap.
        logIn("13800000001", "123456");
        PopupWindow pop = choose(page, R.id.add_to_Cart, 1);
        // plus is tapped once before sure_btn confirms the chosen spec.
        pop.getContentView().findViewById(R.id.plus).performClick();
        pop.getContentView().findViewById(R.id.sure_btn).performClick();
        waitForToast("成功加入购物车");
    }

    @Test
    public void aGoodsThatIsGoneOffersNoChoice() {
        logIn("13800000001", "123456");
        // Goods 399 is launched directly rather than through goodsPage, because its title never
        // fills; the empty-view text is waited for instead.
        Activity page = launch(intent(GoodsDetialActivity_.class).putExtra("goodsid", "399"));
        waitForText(page, R.id.progress_empty, "商品不存在");
        page.findViewById(R.id.add_to_Cart).performClick();
        page.findViewById(R.id.buy_btn).performClick();
        // For goods that is gone, neither button may start any screen.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void buyNowOpensTheOrderScreen() {
        logIn("13800000001", "123456");
        Activity page = goodsPage("304");
        // Option 0 on goods 304 is the spec with id 3041. The order screen receives it in the
        // first goods of the first group.
        PopupWindow pop = choose(page, R.id.buy_btn, 0);
        pop.getContentView().findViewById(R.id.sure_btn).performClick();
        Intent next = nextStarted(page);
        assertEquals(MultSubmitOrderActivity_.class.getName(), next.getComponent().getClassName());
        // The order screen must get type 1 on this path; -1 is only the default that would fail
        // the check.
        assertEquals(1, next.getIntExtra("type", -1));
        ArrayList<ShopCartGroupBean> groups = (ArrayList<ShopCartGroupBean>) next.getSerializableExtra("goodsList");
        assertEquals("3041", groups.get(0).getGoodsList().get(0).getGoodsitemEntity().getSelectStandard().getId());
    }

    @Test
    public void cartButtonGoesToTheCartTab() {
        Activity page = goodsPage("301");
        // The cart button opens the home activity rather than a cart screen of its own.
        page.findViewById(R.id.shoppingcart_btn).performClick();
        assertEquals(HomeFragmentActivity_.class.getName(), nextStarted(page).getComponent().getClassName());
    }
}
