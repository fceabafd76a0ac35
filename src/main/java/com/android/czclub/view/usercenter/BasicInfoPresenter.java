/*
 * Backs the basic-information page: typed fields and dialog choices are written into the
 * activity's shared UserBean. Each change is stored back with setUserBean and pushed to the view
 * with setDefault. toNextPager checks the required fields in a fixed order and turns the page only
 * if all are present. The list dialog, date picker and picture setter fill the fields that are not
 * typed. initData must run before the other methods, since they all use the activity it stores.
 */
package com.android.czclub.view.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.android.czclub.R;
import com.android.czclub.adapter.DialogListAdapter;
import com.android.czclub.application.App;
import com.android.czclub.bean.DialogListBean;
import com.android.czclub.bean.UserBean;
import com.zhl.library.util.Utility;
import com.zhl.library.widget.NoScrollListView;

import org.androidannotations.annotations.EBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 基本资料: checks the typed fields, keeps the choices (sex, ID type, marriage, education, house,
 * birthday) and the head picture in the activity's UserBean, and moves to the next page.
 */
@EBean
public class BasicInfoPresenter implements BasicInfoContract.Presenter {

    /** Labels and the codes stored for them, per alert flag: 0 sex, 1 ID type, 2 marriage, 3 education, 4 house. */
    private static final String[][] NAMES = {
            {"女", "男"},
            {"中国身份证", "护照", "港澳通行证", "台湾通行证"},
            {"未婚", "已婚", "其他"},
            {"硕士及以上", "本科", "大专", "高中", "中专及以下"},
            {"自有住房", "按揭住房", "亲属住房", "租房", "单位宿舍", "其他"}};
    /**
     * CODES is indexed like NAMES: flag picks the row and the tapped position the column, e.g.
     * flag 2, position 1 is 已婚, stored as "M". The same code means different things in different
     * rows.
     */
    private static final String[][] CODES = {
            {"F", "M"},
            {"1", "2", "3", "4"},
            {"S", "M", "O"},
            {"M", "U", "P", "H", "S"},
            {"S", "M", "Q", "R", "L", "O"}};

    private CompleteInformationActivity activity;
    private BasicInfoContract.View mView;

    @Override
    public void attachView(BasicInfoContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    public void initData(Activity activity) {
        this.activity = (CompleteInformationActivity) activity;
        // The view gets the bean as it stands, which may still be null if the activity has not
        // been given one.
        mView.setDefault(this.activity.getUserBean());
    }

    public boolean setUserBean(String name, String cardno, String houseaddr, String phone, String qq) {
        UserBean userBean = activity.getUserBean();
        // With no bean yet nothing is stored, and toNextPager stops without a message.
        if (userBean == null) {
            return false;
        }
        userBean.KEY_USERNAME = name;
        userBean.KEY_CARDNO = cardno;
        userBean.KEY_HOUSEADDR = houseaddr;
        userBean.KEY_PHONE = phone;
        userBean.KEY_QQ_EMAIl = qq;
        activity.setUserBean(userBean);
        return true;
    }

    public void toNextPager(String name, String cardno, String houseaddr, String phone, String qq) {
        if (!setUserBean(name, cardno, houseaddr, phone, qq)) {
            return;
        }
        UserBean userBean = activity.getUserBean();
        // The typed values are already stored even if a check fails. The first missing field wins,
        // in this order: name, sex, birthday, ID type, ID number, phone. For example, a typed name
        // with no sex chosen shows 请选择性别. Marriage, education, house, address and QQ are not
        // checked.
        String error = Utility.isEmptyOrNull(name) ? "请填写您的真实姓名"
                : Utility.isEmptyOrNull(userBean.KEY_SEX) ? "请选择性别"
                : Utility.isEmptyOrNull(userBean.KEY_BIRTHDAY) ? "请选择出生日期"
                : Utility.isEmptyOrNull(userBean.KEY_CARDTYPE) ? "请选择证件类型"
                : Utility.isEmptyOrNull(cardno) ? "请填写证件号码"
                : Utility.isEmptyOrNull(phone) ? "请填写手机号码" : null;
        if (error != null) {
            mView.showError(error);
            return;
        }
        activity.toNextPager();
    }

    public void showAlert(final int flag) {
        List<DialogListBean> list = new ArrayList<>();
        for (String s : NAMES[flag]) {
            DialogListBean bean = new DialogListBean();
            bean.name = s;
            list.add(bean);
        }
        // show() comes before the window is changed, so the dialog has built its own layout before
        // setContentView replaces it with the list.
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        Window window = dlg.getWindow();
        dlg.setCanceledOnTouchOutside(true);
        window.setContentView(R.layout.dialog_list);
        // The width is App.width less 40 scaled by App.density; the height wraps the list.
        window.setLayout((int) (App.width - 40 * App.density), LinearLayout.LayoutParams.WRAP_CONTENT);
        NoScrollListView listview = (NoScrollListView) window.findViewById(R.id.listview);
        listview.setAdapter(new DialogListAdapter(activity, list, R.layout.item_dialoglist));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserBean userBean = activity.getUserBean();
                // The tapped position equals the index into NAMES[flag], so it picks the matching
                // code; every flag other than 0 to 3 falls through to the house field.
                String code = CODES[flag][position];
                if (flag == 0) {
                    userBean.KEY_SEX = code;
                } else if (flag == 1) {
                    userBean.KEY_CARDTYPE = code;
                } else if (flag == 2) {
                    userBean.KEY_MARRIAGE = code;
                } else if (flag == 3) {
                    userBean.KEY_EDUCATE = code;
                } else {
                    userBean.KEY_HOUSE = code;
                }
                activity.setUserBean(userBean);
                mView.setDefault(userBean);
                // The dialog closes here after a pick; a tap outside cancels it and leaves the
                // bean unchanged.
                dlg.cancel();
            }
        });
    }

    /** flag 1: the birthday, kept as yyyyMMdd. */
    public void showPopupWindow(int flag, View parent) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                UserBean userBean = activity.getUserBean();
                // DatePicker months start at 0, hence month + 1. Year 1990, month 4, day 7 is
                // stored as 19900507.
                userBean.KEY_BIRTHDAY = String.format(Locale.CHINA, "%04d%02d%02d", year, month + 1, day);
                activity.setUserBean(userBean);
                mView.setDefault(userBean);
            }
        }, c.get(Calendar.YEAR) - 30, 0, 1).show();
    }

    public void requestPermission(String permission, String rationale, int requestCode) {
        // The rationale toast is only an extra. The request is made either way, and its result
        // goes to the activity's onRequestPermissionsResult.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Utility.ToastShowShort(rationale);
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public void setPic(String localPath, String base64) {
        UserBean userBean = activity.getUserBean();
        // The bean keeps both forms of the picture: the local file path and the base64 text.
        userBean.localheadimgurl = localPath;
        userBean.heagimgContent = base64;
        activity.setUserBean(userBean);
        mView.setDefault(userBean);
    }
}
