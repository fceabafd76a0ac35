/*
 * Pairs a view that shows either the full contact list or a search result with a presenter that
 * loads contacts for an activity and searches them by text.
 */
package com.android.czclub.view.mainfragment;

import android.app.Activity;

import com.android.czclub.base.BasePresenter;
import com.android.czclub.base.BaseView;
import com.android.czclub.bean.ContactsBean;

import java.util.ArrayList;
import java.util.List;

public interface LocalContactsContract{
    interface View extends BaseView {
        void setContacts(List<ContactsBean> groupList);
        void setSearchResult(ArrayList<ContactsBean> mdatas);
    }
    interface Presenter extends BasePresenter<View> {
        void initData(Activity activity);
        void searchContacts(String constent);
    }
}
