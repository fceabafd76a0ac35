package com.android.czclub.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.android.czclub.R;

/**
 * Small menu shown under the anchor: item 1 "发起" (start a chat, create a group or discussion),
 * item 2 "添加". Like UpdateUserInfoPopWindow it shows itself in its constructor; the caller gets
 * the tapped item through IClickBack and dismisses the popup.
 */
public class ContactMenuPopWindow extends PopupWindow {

    private IClickBack mIClickBack;

    public ContactMenuPopWindow(Activity context, View anchor) {
        super();
        View mMenuView = LayoutInflater.from(context).inflate(R.layout.pop_contact_menu, null);
        setItem(mMenuView.findViewById(R.id.menu_create), 1);
        setItem(mMenuView.findViewById(R.id.menu_add), 2);
        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.WRAP_CONTENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setOutsideTouchable(true);
        this.showAsDropDown(anchor);
    }

    private void setItem(View item, final int type) {
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIClickBack != null) {
                    mIClickBack.clickback(type);
                }
            }
        });
    }

    public void setmIClickBack(IClickBack mIClickBack) {
        this.mIClickBack = mIClickBack;
    }

    public interface IClickBack {
        void clickback(int type);
    }
}
