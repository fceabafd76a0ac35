/*
 * Covers the nearby shop list and the shop pages. The nearby test controls location through
 * Robolectric shadows: it first makes location fail, then supplies a fixed GPS fix and filters by
 * type. The shop page test draws the window into a bitmap under native graphics to check tab
 * colours and title centring. It then follows the shop block into info and licences. The info test
 * builds a ShopBean by hand and checks the dial, map and licence intents.
 */
package com.android.czclub.mall;

import static com.android.czclub.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.czclub.HessianAwareTestRunner;
import com.android.czclub.R;
import com.android.czclub.bean.ShopBean;
import com.android.czclub.view.mainfragment.NearFragment;
import com.android.czclub.view.mainfragment.NearFragment_;
import com.android.czclub.view.merchant.MerchantActivity_;
import com.android.czclub.view.merchant.ShopInfoActivity_;
import com.android.czclub.view.merchant.ShopLicense_;
import com.android.czclub.view.merchant.ShopMapActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** Nearby shops and shop pages. */
@RunWith(HessianAwareTestRunner.class)
public class ShopTest {
    @Before
    public void setUp() {
        start();
    }

    @Test
    public void nearbyShopsFilterByType() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Permissions are granted so the fragment can query location; with both providers turned
        // off, the first attempt must show the location-failure text.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
        NearFragment near = host(NearFragment_.builder().build());
        waitFor(() -> "获取当前位置失败".equals(((TextView) near.getView().findViewById(R.id.progress_empty)).getText().toString()));
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9150);
        here.setLongitude(116.4040);
        // The last known GPS fix is set before the provider is turned back on, so the retry finds
        // it and three nearby shops load.
        shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here);
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        ListView rows = (ListView) near.getView().findViewById(R.id.listview);
        waitFor(() -> rows.getAdapter().getCount() == 3);
        near.getView().findViewById(R.id.shop_type).performClick();
        waitFor(() -> latestPopup() != null);
        PopupWindow pop = latestPopup();
        // Popup row 2 must leave one shop and set the type label to the clothing-and-footwear
        // text.
        clickItem((ListView) pop.getContentView(), 2);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("服装鞋帽", ((TextView) near.getView().findViewById(R.id.shop_type_tv)).getText().toString());
        clickItem(rows, 0);
        assertEquals(MerchantActivity_.class.getName(), nextStarted(near.getActivity()).getComponent().getClassName());
    }

    /**
     * Native graphics mode makes drawing produce real pixels, which the colour checks below read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shopPageShowsGoodsByCategoryAndReviews() {
        ShopBean shop = new ShopBean();
        shop.shopid = "201";
        // Only shopid is set; the page must load the shop's name, categories, goods and reviews
        // for shop 201.
        Activity page = launch(intent(MerchantActivity_.class).putExtra("shopBean", shop));
        waitFor(() -> "好味零食铺".equals(((TextView) page.findViewById(R.id.shopname_tv)).getText().toString()));
        RecyclerView categories = (RecyclerView) page.findViewById(R.id.goods_category_list);
        waitFor(() -> categories.getAdapter().getItemCount() == 2);
        RecyclerView goods = (RecyclerView) page.findViewById(R.id.content_frame).findViewById(R.id.listview);
        // Once two categories have arrived, the content list must already show two goods.
        assertEquals(2, goods.getAdapter().getItemCount());
        ListView reviews = (ListView) page.findViewById(R.id.mainLayout).findViewById(R.id.listview);
        waitFor(() -> reviews.getAdapter().getCount() == 1);
        ((ViewPager) page.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertFills(page.findViewById(R.id.mainLayout));
        // Drawn, the tab row shows the chosen tab's label and the indicator in their colour, not on it.
        Bitmap screen = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // The whole decor view is drawn into the 720 by 1280 bitmap.
        page.getWindow().getDecorView().draw(new Canvas(screen));
        View tabs = page.findViewById(R.id.layout_nav);
        int[] at = new int[2];
        tabs.getLocationInWindow(at);
        int chosen = ((TextView) ((ViewGroup) tabs).getChildAt(1)).getCurrentTextColor();
        // The first sample is 4 px in from the tab row's left edge at half its height; the second
        // is the last column (x 719) one pixel below the row. Neither may equal the chosen tab's
        // text colour.
        assertNotEquals(chosen, screen.getPixel(at[0] + 4, at[1] + tabs.getHeight() / 2));
        assertNotEquals(chosen, screen.getPixel(719, at[1] + tabs.getHeight() + 1));
        TextView title = page.findViewById(R.id.title_tv);
        title.getLocationInWindow(at);
        // The title's centre must lie within 2 px of x 360, half the 720 px width.
        assertEquals(360, at[0] + title.getWidth() / 2, 2);

        page.findViewById(R.id.shop_layout).performClick();
        Activity info = openNext(page);
        assertEquals(ShopInfoActivity_.class.getName(), info.getClass().getName());
        info.findViewById(R.id.shopinfo_zizhi_tv).performClick();
        Activity licences = openNext(info);
        for (int id : new int[]{R.id.shoplicens_img1, R.id.shoplicens_img2, R.id.shoplicens_img3}) {
            ImageView licence = licences.findViewById(id);
            // Each licence image is polled until it is either gone or holds a BitmapDrawable; for
            // this shop the second image must end up gone.
            waitFor(() -> licence.getVisibility() == View.GONE || licence.getDrawable() instanceof BitmapDrawable);
        }
        assertEquals(View.GONE, licences.findViewById(R.id.shoplicens_img2).getVisibility());
    }

    @Test
    public void shopInfoDialsMapsAndShowsLicences() {
        ShopBean shop = new ShopBean();
        shop.shopname = "好味零食铺";
        shop.phone = "010-60000001";
        shop.address = "北京市东城区王府井大街1号";
        shop.lat = "39.9100";
        shop.lng = "116.4100";
        // certtype is "1", and with this bean the third licence image must be visible.
        shop.certtype = "1";
        Activity info = launch(intent(ShopInfoActivity_.class).putExtra("bean", shop));
        info.findViewById(R.id.shopinfo_phon_tv).performClick();
        Intent dial = nextStarted(info);
        // The phone line opens the dialer (ACTION_DIAL) with a tel: URI built from the phone
        // string, not a direct call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-60000001", dial.getDataString());
        info.findViewById(R.id.shopinfo_address_tv).performClick();
        assertEquals(ShopMapActivity_.class.getName(), nextStarted(info).getComponent().getClassName());
        info.findViewById(R.id.shopinfo_zizhi_tv).performClick();
        Intent licence = nextStarted(info);
        assertEquals(ShopLicense_.class.getName(), licence.getComponent().getClassName());
        Activity licences = launch(licence);
        assertEquals(android.view.View.VISIBLE, licences.findViewById(R.id.shoplicens_img3).getVisibility());
    }
}
