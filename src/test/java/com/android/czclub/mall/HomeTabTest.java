/*
 * Hosts the home fragment, checks its blocks and follows the screens its controls open. setUp
 * waits until the shop list holds three rows, so every test starts with the home data loaded. The
 * fragment is kept in a field, and view and activity read through it. The scan test builds the
 * capture screen from a generated QR bitmap and passes its result back to the fragment by calling
 * onActivityResult directly.
 */
package com.android.czclub.mall;

import static com.android.czclub.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ViewFlipper;

import androidx.viewpager.widget.ViewPager;

import com.android.czclub.HessianAwareTestRunner;
import com.android.czclub.R;
import com.android.czclub.view.mainfragment.HomeFragment;
import com.android.czclub.view.mainfragment.HomeFragment_;
import com.android.czclub.view.mall.GoodsDetialActivity_;
import com.android.czclub.view.mall.HotGoodsListActivity_;
import com.android.czclub.view.mall.MoreClassificationMenuActivity_;
import com.android.czclub.view.mall.SearchAcitivity_;
import com.android.czclub.view.merchant.MerchantActivity_;
import com.android.czclub.view.notice.MessageListActivity_;
import com.android.czclub.view.notice.NoticeListActivity_;
import com.android.czclub.zxing.android.CaptureActivity_;
import com.android.czclub.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The home tab. */
@RunWith(HessianAwareTestRunner.class)
public class HomeTabTest {
    private HomeFragment home;

    @Before
    public void setUp() {
        start();
        // host attaches the fragment made by the generated builder; home.getView() is used right
        // after, so the fragment must have a view by then.
        home = host(HomeFragment_.builder().build());
        ListView shops = (ListView) home.getView().findViewById(R.id.listview);
        // Three nearby shops in the list mark the home data as loaded.
        waitFor(() -> shops.getAdapter().getCount() == 3);
    }

    private View view(int id) {
        return home.getView().findViewById(id);
    }

    private Activity activity() {
        return home.getActivity();
    }

    @Test
    public void homePageShowsAllBlocks() {
        assertEquals(View.VISIBLE, view(R.id.hotgoodsLayout).getVisibility());
        ViewFlipper notices = (ViewFlipper) view(R.id.vf);
        // The notice flipper must hold two notices, and the banner carousel three pages; the
        // carousel's ViewPager is the first child of layout_banner.
        assertEquals(2, notices.getChildCount());
        ViewPager carousel = (ViewPager) ((ViewGroup) view(R.id.layout_banner)).getChildAt(0);
        assertEquals(3, carousel.getAdapter().getCount());
        assertNotNull(((ViewPager) view(R.id.serviceViewPager)).getAdapter());
    }

    @Test
    public void carouselGoodsItemOpensGoodsDetail() {
        ViewPager carousel = (ViewPager) ((ViewGroup) view(R.id.layout_banner)).getChildAt(0);
        // The first carousel page must point at goods 301.
        carousel.getChildAt(0).performClick();
        Intent next = nextStarted(activity());
        assertEquals(GoodsDetialActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("goodsid"));
    }

    @Test
    public void categoryTileOpensSubCategories() {
        // itemCLick is called with hand-built beans instead of taps. A type "2" tile opens
        // sub-categories with its id as skipID. A type "1" tile with an empty id only shows the
        // developing toast.
        home.itemCLick(tile("2", "2"));
        Intent next = nextStarted(activity());
        assertEquals(MoreClassificationMenuActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("skipID"));
        home.itemCLick(tile("1", ""));
        assertEquals(activity().getString(R.string.developing), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a category bean whose skipUrl is empty, so only type and id vary between cases.
     */
    private com.android.czclub.bean.ClassificationBean tile(String type, String id) {
        com.android.czclub.bean.ClassificationBean bean = new com.android.czclub.bean.ClassificationBean();
        bean.type = type;
        bean.id = id;
        bean.skipUrl = "";
        return bean;
    }

    @Test
    public void scannedCodeComesBackToHome() throws Exception {
        // Encodes "hello" into a 200 by 200 QR matrix and copies it pixel by pixel into a bitmap,
        // black where the matrix is set and white elsewhere.
        BitMatrix matrix = new QRCodeWriter().encode("hello", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 200; y++)
                picture.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
        // The picture is given to CameraManager before the capture screen is built, because the
        // result is read as soon as setup returns.
        CameraManager.get().putPicture(picture);
        Activity scan = Robolectric.buildActivity(CaptureActivity_.class).setup().get();
        // The capture screen must finish with RESULT_OK and the decoded text under the result
        // extra.
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        Intent result = shadowOf(scan).getResultIntent();
        assertEquals("hello", result.getStringExtra("result"));
        // No user is logged in here, so feeding the scan result to the home fragment must produce
        // the login prompt toast.
        home.onActivityResult(0, Activity.RESULT_OK, result);
        assertEquals("请登录！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagesAndNoticesOpenTheirLists() {
        // Each control is clicked in turn and the next started intent is checked right after the
        // click.
        view(R.id.rightimg_btn).performClick();
        assertEquals(MessageListActivity_.class.getName(), nextStarted(activity()).getComponent().getClassName());
        ViewFlipper notices = (ViewFlipper) view(R.id.vf);
        notices.getChildAt(0).findViewById(R.id.item_notice_title).performClick();
        assertEquals(NoticeListActivity_.class.getName(), nextStarted(activity()).getComponent().getClassName());
        view(R.id.search_btn).performClick();
        assertEquals(SearchAcitivity_.class.getName(), nextStarted(activity()).getComponent().getClassName());
        view(R.id.morehotgoods).performClick();
        assertEquals(HotGoodsListActivity_.class.getName(), nextStarted(activity()).getComponent().getClassName());
        // Row 0 of the shop list must open the merchant screen.
        clickItem((ListView) view(R.id.listview), 0);
        assertEquals(MerchantActivity_.class.getName(), nextStarted(activity()).getComponent().getClassName());
    }
}
