/*
 * Drives an ExpandableListView of cart data: each ShopCartGroupBean is a shop group, and each
 * ShopCartChildBean in its goods list is a swipeable child line. The adapter only reads the beans.
 * Every check box tap, quantity step, row tap and swipe-menu action is passed, with the positions
 * captured at bind time, to the CheckInterface or ModifyCountInterface set by the screen. The
 * screen must then change the beans and call notifyDataSetChanged for the rows to show the new
 * state.
 */
package com.android.czclub.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.bean.ShopBean;
import com.android.czclub.bean.ShopCartChildBean;
import com.android.czclub.bean.ShopCartGroupBean;
import com.android.czclub.utils.GlideUtils;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;

/**
 * The cart: one group row per shop (check box, shop name) and one swipeable child row per line
 * (check box, goods, spec, price, quantity stepper; behind it share, follow and delete). Check
 * and quantity actions go to the two interfaces; the adapter keeps no state of its own besides the
 * row that is swiped open.
 */
public class ShopcartSwipAdapter extends BaseExpandableListAdapter {
    private final Activity mContext;
    private ArrayList<ShopCartGroupBean> mDatas;
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;
    /**
     * Set by the swipe listener whenever a child row opens. The adapter never clears it, so it can
     * still point at a row that has since closed or been recycled for another line.
     */
    private SwipeLayout currentExpandedSwipeLayout;

    public ShopcartSwipAdapter(Activity context, ArrayList<ShopCartGroupBean> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
    }

    public void setmDatas(ArrayList<ShopCartGroupBean> mDatas) {
        // Swaps the data without notifying; the list changes only after notifyDataSetChanged.
        this.mDatas = mDatas;
    }

    public SwipeLayout getCurrentExpandedSwipeLayout() {
        return currentExpandedSwipeLayout;
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups. getChildrenCount has no such check and needs every
        // group's goods list to be non-null.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mDatas.get(groupPosition).getGoodsList().size();
    }

    @Override
    public ShopCartGroupBean getGroup(int groupPosition) {
        return mDatas.get(groupPosition);
    }

    @Override
    public ShopCartChildBean getChild(int groupPosition, int childPosition) {
        return mDatas.get(groupPosition).getGoodsList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so an id belongs to a position, not
        // to a cart line. Child ids repeat across groups.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Lets the list treat every child row as selectable; taps on the row body are handled by
        // the item_layout listener set in getChildView.
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shopcart_group, parent, false);
        }
        final ShopCartGroupBean group = getGroup(groupPosition);
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
        // The state is set before the listener is attached, and OnClickListener is used rather
        // than a checked-change listener, so setting the state while binding never fires a
        // callback.
        checkBox.setChecked(group.isChoosed());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time of the click, the box has already toggled itself, so isChecked()
                // passes the new state. The adapter does not write it back to the bean; the
                // CheckInterface has to.
                if (checkInterface != null) checkInterface.checkGroup(groupPosition, checkBox.isChecked());
            }
        });
        TextView name = (TextView) convertView.findViewById(R.id.tv_source_name);
        name.setText(group.getShopBean().shopname);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the shop name passes the group's ShopBean and no positions.
                if (checkInterface != null) checkInterface.clickGroupItem(group.getShopBean());
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shopcart_child, parent, false);
            ((SwipeLayout) convertView).addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    currentExpandedSwipeLayout = layout;
                }
            });
        }
        final ShopCartChildBean child = getChild(groupPosition, childPosition);
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
        // Reads the check state from the bean on every bind; a recycled row would otherwise keep
        // the previous line's state.
        checkBox.setChecked(child.isChoosed());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInterface != null) checkInterface.checkChild(groupPosition, childPosition, checkBox.isChecked());
            }
        });
        GlideUtils.with(mContext).loadIntoImage(child.getGoodsitemEntity().getGoodsImgUrl(), (ImageView) convertView.findViewById(R.id.item_img));
        ((TextView) convertView.findViewById(R.id.item_title)).setText(child.getGoodsitemEntity().getName());
        ((TextView) convertView.findViewById(R.id.item_guige)).setText(child.getGoodsitemEntity().getSelectStandard().getName());
        ((TextView) convertView.findViewById(R.id.item_price)).setText("￥" + child.getGoodsitemEntity().getSelectStandard().getPrice());
        // This TextView is passed to the stepper callbacks, so the screen can show a new quantity
        // in place without refreshing the whole list.
        final TextView count = (TextView) convertView.findViewById(R.id.count);
        count.setText(String.valueOf(child.getGoodsNum()));
        convertView.findViewById(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInterface != null) checkInterface.clickChildItem(child, groupPosition, childPosition);
            }
        });
        convertView.findViewById(R.id.plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the line's current check state along with the positions; the adapter
                // itself does not change the count.
                if (modifyCountInterface != null) modifyCountInterface.doIncrease(groupPosition, childPosition, count, checkBox.isChecked());
            }
        });
        convertView.findViewById(R.id.minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyCountInterface != null) modifyCountInterface.doDecrease(groupPosition, childPosition, count, checkBox.isChecked());
            }
        });
        convertView.findViewById(R.id.item_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyCountInterface != null) modifyCountInterface.childShare(groupPosition, childPosition);
            }
        });
        convertView.findViewById(R.id.item_guanzhu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyCountInterface != null) modifyCountInterface.childGuanzhu(groupPosition, childPosition);
            }
        });
        convertView.findViewById(R.id.item_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share, follow and delete in the swipe menu pass only positions, which are valid
                // only until the data changes and the list rebinds.
                if (modifyCountInterface != null) modifyCountInterface.childDelete(groupPosition, childPosition);
            }
        });
        return convertView;
    }

    /**
     * Check boxes and taps on a shop or a line.
     */
    public interface CheckInterface {
        /**
         * Gets the group position and the group box's state after the click.
         */
        void checkGroup(int groupPosition, boolean isChecked);

        void checkChild(int groupPosition, int childPosition, boolean isChecked);

        void clickChildItem(ShopCartChildBean child, int groupPosition, int childPosition);

        void clickGroupItem(ShopBean shopBean);
    }

    /**
     * The quantity stepper and the swipe menu of a line.
     */
    public interface ModifyCountInterface {
        /**
         * showCountView is the row's count TextView.
         */
        void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void childDelete(int groupPosition, int childPosition);

        void childShare(int groupPosition, int childPosition);

        void childGuanzhu(int groupPosition, int childPosition);
    }
}
