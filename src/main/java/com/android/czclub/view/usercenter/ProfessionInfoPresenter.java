/*
 * Drives the profession step of the profile flow, with CompleteInformationActivity holding the
 * shared user record. initData casts the host activity, reads its user bean and pushes it to the
 * view as defaults. toNextPager checks that company and job are non-empty, writes them into the
 * bean, stores it back on the activity and asks it to advance. The view reference is set by
 * attachView and cleared by detachView.
 */
package com.android.czclub.view.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.android.czclub.R;
import com.android.czclub.adapter.DialogListAdapter;
import com.android.czclub.application.App;
import com.android.czclub.bean.DialogListBean;
import com.android.czclub.bean.UserBean;
import com.zhl.library.util.Utility;
import com.zhl.library.widget.NoScrollListView;

import org.androidannotations.annotations.EBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 职业信息
 */
@EBean
public class ProfessionInfoPresenter implements ProfessionInfoContract.Presenter {

    private String[] content;

    private UserBean userBean;

    /**
     * Set only by initData; toNextPager and showAlert dereference it, so initData must have run
     * before either is called.
     */
    private CompleteInformationActivity activity;

    /**
     * Null outside the attach/detach window; initData and the dialog click both call it without a
     * check.
     */
    private ProfessionInfoContract.View mView;
    private List<DialogListBean> list;

    @Override
    public void attachView(ProfessionInfoContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }


    @Override
    public void toNextPager(String company, String job) {
        // Company is checked first, so when both fields are empty only the company prompt appears.
        if (Utility.isEmptyOrNull(company)) {
            Utility.ToastShowShort("请填写您的单位名称");
            return;
        }
        if (Utility.isEmptyOrNull(job)) {
            Utility.ToastShowShort("请填写您的职务/职位");
            return;
        }
        // Fetches the activity's current bean before writing, rather than relying on the copy read
        // in initData.
        userBean = activity.getUserBean();
        userBean.KEY_COMPANY = company;
        userBean.KEY_POST = job;
        // The bean is stored back before advancing, so the next page sees the new company and post
        // values.
        activity.setUserBean(userBean);
        activity.toNextPager();

    }

    @Override
    public void initData(Activity activity) {
        // A host that is not a CompleteInformationActivity makes this cast throw
        // ClassCastException.
        this.activity = (CompleteInformationActivity) activity;
        userBean = this.activity.getUserBean();
        // Requires attachView to have been called; with no view attached this throws
        // NullPointerException.
        mView.setDefault(userBean);
    }


    public void showAlert(final int flag) {
        userBean = activity.getUserBean();
        List<DialogListBean> dataList = new ArrayList<>();
        content = new String[0];

        for (String s : content) {
            DialogListBean bean = new DialogListBean();
            bean.name = s;
            dataList.add(bean);
        }
        list = dataList;
        final AlertDialog dlg;
        dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        Window window = dlg.getWindow();
        dlg.setCanceledOnTouchOutside(true);
        // 设置窗口大小
        window.setContentView(R.layout.dialog_list);
        // Dialog width is App.width minus 40 times App.density, truncated to int; for example 1080
        // and 2.0 give 1000.
        window.setLayout((int) (App.width - 40 * App.density), LinearLayout.LayoutParams.WRAP_CONTENT);
        NoScrollListView listview = (NoScrollListView) window.findViewById(R.id.listview);
        DialogListAdapter adapter = new DialogListAdapter(activity, list,
                R.layout.item_dialoglist);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pass, long id) {
                String name = list.get(pass).name;
                activity.setUserBean(userBean);
                mView.setData(activity.getUserBean());
                dlg.cancel();
            }
        });
    }

}
