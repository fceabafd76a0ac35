package com.android.czclub.view.usercenter;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.adapter.CardAdapter;
import com.android.czclub.base.BaseFragment;
import com.android.czclub.bean.CardBean;
import com.android.czclub.bean.UserBean;
import com.android.czclub.entities.MEventIndex;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.utils.BankInfo;
import com.android.czclub.utils.DialogProgressHelper;
import com.android.czclub.view.HomeFragmentActivity_;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;
import com.zhl.library.widget.NoScrollGridView;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Card-type selection screen. The user picks a card from the grid and enters a bank card number, a
 * bank name and an optional referral code. Submission goes through SelectCardPresenter, which
 * calls back through SelectCardContract.View.
 */
public class SelectCardFragment extends BaseFragment implements SelectCardContract.View {
    EditText bank_edt;
    EditText bankcardno_edt;
    EditText edt_referralCode;
    NoScrollGridView gridview;
    LinearLayout bank_layout;
    TextView bankNameTv;
    TextView bankCardTypeTv;

    SelectCardPresenter
            selectCardPresenter;
    DialogProgressHelper
            dialogProgressHelper;
    UserInfoEntity userInfoEntity;

    private CardAdapter adapter;
    private int curSelect = -1;
    /**
     * Holds up to the first seven characters typed. Shorter input fills only the leading slots.
     */
    private char[] cardNumber = new char[7];
    private String curStr;

    /**
     * Runs from onViewChanged once views are bound. The adapter starts empty until Refresh
     * supplies the card list.
     */
    void afterViews() {
        adapter = new CardAdapter(getActivity(), null, R.layout.i_card);
        gridview.setAdapter(adapter);
        selectCardPresenter.attachView(this);
        selectCardPresenter.initData(activity);
    }

    /**
     * Called after every edit of the card number field, including setText from setDefault.
     * Example: "62220212345678" copies "6222021" into cardNumber.
     */
    void bankcardno_edt(Editable ed) {
        // only the first 7 digits identify the bank
        int length = 7;
        if (ed.length() <= 7) {
            length = ed.length();
        }
        Arrays.fill(cardNumber, '\u0000');
        for (int i = 0; i < length; i++) {
            cardNumber[i] = ed.charAt(i);
        }
        if (Utility.isEmptyOrNull(curStr) || !curStr.equals(cardNumber.toString())) {
            curStr = Arrays.toString(cardNumber);
            Logger.getLogger("bankcardno_edt_2").i(Arrays.toString(cardNumber));
            String bankinfo = BankInfo.getNameOfBank(cardNumber, 0);
            Logger.getLogger("bankcardno_edt_3").i(bankinfo);
            if (Utility.isEmptyOrNull(bankinfo)) {
                bank_layout.setVisibility(View.GONE);
            } else {
                bank_layout.setVisibility(View.VISIBLE);
                // The bank lookup result is split on "." into bank name and card type. With fewer
                // than two parts, both labels keep their previous text.
                String[] bankinfos = bankinfo.split("\\.");
                if (bankinfos != null && bankinfos.length > 1) {
                    bankNameTv.setText(bankinfos[0]);
                    bankCardTypeTv.setText(bankinfos[1]);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        selectCardPresenter.detachView();
    }

    void gridview(int position) {
        adapter.position = position;
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads the card at adapter.position, so Refresh must have supplied data and the position must
     * be in range.
     */
    void btn_submit() {
        selectCardPresenter.submit(bankcardno_edt.getText().toString(),
                bank_edt.getText().toString(),
                adapter.getmDatas().get(adapter.position).id,
                adapter.getmDatas().get(adapter.position).name,
                adapter.getmDatas().get(adapter.position).price,
                edt_referralCode.getText().toString());
    }


    @Override
    public void showDialogProgress(String message) {
        super.showDialogProgress(message);
        dialogProgressHelper.showProgress(message);
    }

    @Override
    public void hideDialogProgress() {
        super.hideDialogProgress();
        dialogProgressHelper.cancelProgress();
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
        Utility.ToastShowShort(message);
    }

    @Override
    public void toMainActivity(String peytype, String price) {
        if ("W".equalsIgnoreCase(peytype)) {// 需要缴费
            // Request code 1002 routes the payment screen's result back to onResult through
            // onActivityResult in SelectCardFragment_.
            CardFeePayActivity_.intent(this).price(price).operationType(0)
                    .startForResult(1002);
        } else {
            HomeFragmentActivity_.intent(this).start();
            EventBus.getDefault().post(new MEventIndex.CompleteEventType(true));
            getActivity().finish();
        }
    }

    /**
     * resultCode is not checked. Any return from the fee screen goes to the home screen and closes
     * this activity.
     */
    void onResult(int resultCode) {
        HomeFragmentActivity_.intent(this).start();
        EventBus.getDefault().post(new MEventIndex.CompleteEventType(true));
        getActivity().finish();
    }


    @Override
    public void Refresh(List<CardBean> cardBeanList) {
        adapter.setmDatas(cardBeanList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Selects the grid entry whose id matches the saved bank card id; if several match, the last
     * one wins. Setting bankcardno_edt then triggers the watcher, so the bank labels refresh.
     */
    @Override
    public void setDefault(UserBean userBean) {
        String bankcard = userBean.KEY_BANKCARDID;
        for (int i = 0; i < adapter.getCount(); i++) {
            String cardid = adapter.getmDatas().get(i).id;
            if (bankcard.equals(cardid)) {
                adapter.position = i;
            }
        }
        adapter.notifyDataSetChanged();
        edt_referralCode.setText(userBean.recomCode);
        bank_edt.setText(userBean.KEY_BANKNAME);
        bankcardno_edt.setText(userBean.KEY_BANKCARDNO);
    }
}
