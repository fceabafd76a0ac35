/*
 * Shows a shop's picture, description, category, phone and address from a ShopBean. Taps on the
 * phone, licence and address views start the dialer, the licence screen or a map screen. The bean
 * and the views are filled in before afterViews runs.
 */
package com.android.czclub.view.merchant;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.base.BaseActivity;
import com.android.czclub.bean.ShopBean;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.GlideUtils;
import com.zhl.library.util.Utility;

public class ShopInfoActivity extends BaseActivity{


    //商家信息
    ShopBean bean;

    Toolbar toolbar;
    TextView title_tv;
    TextView shopinfo_intro_tv;
    TextView shopinfo_type_tv;
    TextView shopinfo_phon_tv;
    TextView shopinfo_address_tv;
    TextView shopinfo_zizhi_tv;
    ImageView shopinfo_image;

    /**
     * Expects every view field to be bound already; with a null bean only the toolbar is set up
     * and the texts keep their layout values.
     */
    void afterViews(){
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The content view is adjusted only on devices that checkDeviceHasNavigationBar reports as
        // having one.
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)){
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        if(bean!=null) {
            title_tv.setText(bean.shopname);
            init();
        }
    }

    private void init() {
        GlideUtils.with(this).loadIntoImage(bean.shoplistpic,shopinfo_image);
        shopinfo_intro_tv.setText(bean.content);
        shopinfo_type_tv.setText(bean.shopclassname);
        shopinfo_phon_tv.setText(bean.phone);
        shopinfo_address_tv.setText(bean.address);
    }

    /**
     * Dials the text currently shown rather than bean.phone, so an empty view does nothing.
     */
    void shopinfo_phon_tv(){
        if(!TextUtils.isEmpty(shopinfo_phon_tv.getText())){
            call(shopinfo_phon_tv.getText().toString());
        }
    }
    void shopinfo_zizhi_tv(){
        if(bean!=null) {
            ShopLicense_.intent(this).shopBean(bean).start();
        }
    }

    void shopinfo_address_tv(){
        // Nothing happens without an address; the map opens only when both lat and lng are
        // present, otherwise a toast is shown.
        if(bean!=null && !Utility.isEmptyOrNull(bean.address)) {
            if(!Utility.isEmptyOrNull(bean.lat)&&!Utility.isEmptyOrNull(bean.lng)) {
                ShopMapActivity_.intent(this).shopname(bean.shopname).endLatitude(bean.lat).endLongitude(bean.lng).start();
            }else{
                Utility.ToastShowShort("没有商家坐标");
            }
        }
    }

    void left_btn(){
        finish();
    }

    private void call(String neirong) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + neirong));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
