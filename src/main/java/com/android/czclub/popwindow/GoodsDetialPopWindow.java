/*
 * Holds one chosen option name per spec group and a quantity, and keeps the price, stock and image
 * on screen in step with them. Each option tap writes its group's slot in chosen and calls
 * showChosen. chosenStandard turns the slots into the key for byName. The plus button caps the
 * count at the matched spec's stock, or at allStock while nothing matches. sure passes a spec and
 * quantity to the callback only when a spec matches and its stock covers the quantity.
 */
package com.android.czclub.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.bean.GoodsStandardBean;
import com.android.czclub.bean.GroupGoodsStandardBean;
import com.android.czclub.utils.GlideUtils;
import com.zhl.library.util.Utility;

import java.util.ArrayList;
import java.util.Map;

/**
 * Spec and quantity chooser of a goods item. It shows itself when built: one row of options per
 * spec group, a quantity stepper and a sure button. The options chosen in group order, joined with
 * ",", name the spec in byName (for one group: the option's own name); sure hands that spec and the
 * quantity to the callback.
 */
public class GoodsDetialPopWindow extends PopupWindow {
    private final Activity context;
    private final ArrayList<GroupGoodsStandardBean> groups;
    private final Map<String, GoodsStandardBean> byName;
    /**
     * One slot per group, in groups order, null until an option of that group is tapped. Slots are
     * never cleared; a later tap in the same group overwrites the earlier name.
     */
    private final String[] chosen;
    private final TextView price_tv, stock_tv, count_tv;
    private final ImageView item_img;
    private final String imageUrl;
    private final String priceText;
    private final int allStock;
    /**
     * Starts at 1. Minus never takes it below 1, and plus raises it only while it is below the
     * current cap. Choosing a spec with less stock does not lower it.
     */
    private int goodsNum = 1;
    private IClickCallBack mIClickCallBack;

    public GoodsDetialPopWindow(Activity context, View parent, ArrayList<GroupGoodsStandardBean> groups,
                                Map<String, GoodsStandardBean> byName, String imageUrl, String priceText, int allStock) {
        super(context);
        this.context = context;
        this.groups = groups;
        this.byName = byName;
        this.imageUrl = imageUrl;
        this.priceText = priceText;
        this.allStock = allStock;
        this.chosen = new String[groups.size()];
        View view = LayoutInflater.from(context).inflate(R.layout.pop_goodsdetail, null);
        price_tv = (TextView) view.findViewById(R.id.item_price);
        stock_tv = (TextView) view.findViewById(R.id.item_stock);
        count_tv = (TextView) view.findViewById(R.id.count);
        item_img = (ImageView) view.findViewById(R.id.item_img);
        LinearLayout groupsLayout = (LinearLayout) view.findViewById(R.id.layout_groups);
        for (int g = 0; g < groups.size(); g++) {
            // Copied into a final local so each option's listener writes its own group's slot.
            final int group = g;
            TextView name = new TextView(context);
            name.setText(groups.get(g).getName());
            groupsLayout.addView(name);
            // Holds the buttons of one group so only one of them is checked at a time.
            RadioGroup options = new RadioGroup(context);
            options.setOrientation(LinearLayout.HORIZONTAL);
            for (final GoodsStandardBean option : groups.get(g).getStandardList()) {
                RadioButton button = new RadioButton(context);
                button.setText(option.getName());
                // Options marked not clickable are shown disabled and cannot be chosen.
                button.setEnabled(option.isClickable());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the name rather than the bean, since the byName key is built from
                        // names.
                        chosen[group] = option.getName();
                        showChosen();
                    }
                });
                options.addView(button);
            }
            groupsLayout.addView(options);
        }
        view.findViewById(R.id.minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsNum <= 1) {
                    Utility.ToastShowShort("不能再少了");
                } else {
                    goodsNum--;
                    count_tv.setText(String.valueOf(goodsNum));
                }
            }
        });
        view.findViewById(R.id.plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsStandardBean standard = chosenStandard();
                // Example: with a matched spec of stock 3 and a count of 3, the tap is refused;
                // with no match and allStock 10, the cap is 10.
                if (goodsNum >= (standard != null ? standard.getStocknum() : GoodsDetialPopWindow.this.allStock)) {
                    Utility.ToastShowShort("不能再多了");
                } else {
                    goodsNum++;
                    count_tv.setText(String.valueOf(goodsNum));
                }
            }
        });
        view.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsStandardBean standard = chosenStandard();
                if (standard == null) {
                    Utility.ToastShowShort("请选择商品规格");
                } else if (standard.getStocknum() < goodsNum) {
                    Utility.ToastShowShort("库存不足");
                } else if (mIClickCallBack != null) {
                    mIClickCallBack.sureBtnClick(standard, goodsNum);
                }
            }
        });
        view.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        count_tv.setText(String.valueOf(goodsNum));
        // Shows the starting state; no option has been tapped yet.
        showChosen();
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A semi-transparent dark background; a non-null background also lets outside touches
        // dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Anchored to the bottom of the parent view's window.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void setmIClickCallBack(IClickCallBack mIClickCallBack) {
        this.mIClickCallBack = mIClickCallBack;
    }

    /**
     * The spec the chosen options name, or null while a group has no option chosen.
     */
    private GoodsStandardBean chosenStandard() {
        // Example: chosen {"红","XL"} gives the key "红,XL". Any empty slot returns null before the
        // lookup, and a full key missing from byName also gives null.
        StringBuilder key = new StringBuilder();
        for (int g = 0; g < chosen.length; g++) {
            if (chosen[g] == null) return null;
            if (g > 0) key.append(',');
            key.append(chosen[g]);
        }
        return byName.get(key.toString());
    }

    /**
     * Falls back to the base price, allStock and imageUrl whenever no spec matches, including when
     * the chosen combination is not in byName.
     */
    private void showChosen() {
        GoodsStandardBean standard = chosenStandard();
        if (standard == null) {
            price_tv.setText("￥" + priceText);
            stock_tv.setText("库存" + allStock);
            GlideUtils.with(context).loadIntoImage(imageUrl, item_img);
        } else {
            price_tv.setText("￥" + standard.getPrice());
            stock_tv.setText("库存" + standard.getStocknum());
            GlideUtils.with(context).loadIntoImage(standard.getImageUrl(), item_img);
        }
    }

    public interface IClickCallBack {
        void sureBtnClick(GoodsStandardBean goodsStandardBean, int goodsNum);
    }
}
