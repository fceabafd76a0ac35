/*
 * Binds each saved address to a row and forwards the row's three taps (default box, edit, delete)
 * to one optional callback, which receives the row position and its bean. The screen supplies that
 * callback through setmIAddressAdapterCallBack; until it does, taps on a row do nothing.
 */
package com.android.czclub.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.android.czclub.R;
import com.android.czclub.bean.AddressBean;
import com.zhl.library.adapter.CommonAdapter;
import com.zhl.library.adapter.ViewHolder;

import java.util.List;

/**
 * Address rows: name, phone, full address, a default box, edit and delete.
 */
public class AddressAdapter extends CommonAdapter<AddressBean> {
    /**
     * Optional receiver of all row taps; each click handler checks it for null when the tap
     * happens, so it can be set or replaced after rows are bound.
     */
    private IAddressAdapterCallBack mIAddressAdapterCallBack;

    public AddressAdapter(Context context, List<AddressBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    public void setmIAddressAdapterCallBack(IAddressAdapterCallBack mIAddressAdapterCallBack) {
        this.mIAddressAdapterCallBack = mIAddressAdapterCallBack;
    }

    @Override
    public void dealView(ViewHolder viewHolder, final AddressBean bean, final int i) {
        viewHolder.setData(R.id.item_name, bean.name);
        viewHolder.setData(R.id.item_phone, bean.phone);
        // The full address is province, city, district and detail joined in that order with no
        // separator between them.
        viewHolder.setData(R.id.item_address, bean.province + bean.city + bean.district + bean.detial);
        ((CheckBox) viewHolder.getView(R.id.item_default)).setChecked(bean.isDefault);
        // The box's checked state only mirrors bean.isDefault; a tap reports the row to
        // setMoRenAddress, and this adapter does not change isDefault itself.
        viewHolder.getView(R.id.item_default).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIAddressAdapterCallBack != null) mIAddressAdapterCallBack.setMoRenAddress(i, bean);
            }
        });
        viewHolder.getView(R.id.item_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIAddressAdapterCallBack != null) mIAddressAdapterCallBack.editAddress(i, bean);
            }
        });
        viewHolder.getView(R.id.item_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIAddressAdapterCallBack != null) mIAddressAdapterCallBack.deleteAddress(i, bean);
            }
        });
    }

    /**
     * Each method gets the tapped row's position and bean, so the receiver can update or remove
     * that entry.
     */
    public interface IAddressAdapterCallBack {
        void setMoRenAddress(int position, AddressBean bean);

        void deleteAddress(int position, AddressBean bean);

        void editAddress(int position, AddressBean bean);
    }
}
