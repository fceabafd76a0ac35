/*
 * Shows a shop's licence images from shopBean. When certtype is "1", the license, orgcode and
 * taxreg images fill the three slots. Any other non-empty certtype shows threelicense in the first
 * slot and hides the other two. With a null or empty certtype, or no bean, no image is loaded.
 */
package com.android.czclub.view.merchant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.base.BaseActivity;
import com.android.czclub.bean.ShopBean;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.GlideUtils;
import com.zhl.library.util.Utility;

public class ShopLicense extends BaseActivity{

    //商家信息
    ShopBean shopBean;

    Toolbar toolbar;
    TextView title_tv;
    ImageView shoplicens_img1;
    ImageView shoplicens_img2;
    ImageView shoplicens_img3;

    void afterViews(){
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        if (AndroidWorkaround.checkDeviceHasNavigationBar(this)){
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }
        // The title is set even when shopBean is null.
        title_tv.setText("营业资质");
        if(shopBean!=null)
            init();
    }

    private void init() {
        if(!Utility.isEmptyOrNull(shopBean.certtype)) {
            // This is an exact string comparison, so a value such as "2" or " 1" takes the
            // single-image branch.
            if(shopBean.certtype.equals("1")){
                //三证齐全
                GlideUtils.with(this).loadIntoImage(shopBean.license,shoplicens_img1);
                GlideUtils.with(this).loadIntoImage(shopBean.orgcode,shoplicens_img2);
                GlideUtils.with(this).loadIntoImage(shopBean.taxreg,shoplicens_img3);

            }else{
                //多证合一
                GlideUtils.with(this).loadIntoImage(shopBean.threelicense,shoplicens_img1);
                // GONE removes the unused slots from the layout instead of leaving empty space.
                shoplicens_img2.setVisibility(View.GONE);
                shoplicens_img3.setVisibility(View.GONE);

            }

        }
    }


    void left_btn(){
        finish();
    }

}
