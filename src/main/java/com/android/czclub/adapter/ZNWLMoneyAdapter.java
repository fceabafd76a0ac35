/*
 * Shows each fee amount in the row layout given as itemLayoutId, through CommonAdapter's dealView.
 */
package com.android.czclub.adapter;

import android.content.Context;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.bean.MoneyBean;
import com.zhl.library.adapter.CommonAdapter;
import com.zhl.library.adapter.ViewHolder;

import java.util.List;

/** An amount of the IIOT opening fee (item_znjjmoney); the chosen one shows selected. */
public class ZNWLMoneyAdapter extends CommonAdapter<MoneyBean> {

    public ZNWLMoneyAdapter(Context context, List<MoneyBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void dealView(ViewHolder viewHolder, MoneyBean item, int position) {
        TextView tv = (TextView) viewHolder.getView(R.id.item_money);
        tv.setText(item.getMoney());
        // Selected state comes from the bean on every bind. To move the choice, the screen changes
        // the checked flags and refreshes the list.
        tv.setSelected(item.isChecked());
    }
}
