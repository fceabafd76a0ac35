/*
 * Fragment that lists the second-level categories of the category passed in as its id argument,
 * each with its third-level entries. After its views are bound it creates the group adapter,
 * attaches itself to the presenter and asks for data. The presenter later calls setGridList with
 * the built groups. Tapping a third-level entry opens the goods list for that entry's id.
 */
package com.android.czclub.view.mall;

import android.widget.FrameLayout;
import android.widget.ListView;

import com.android.czclub.R;
import com.android.czclub.adapter.GroupClassificationAdapter;
import com.android.czclub.base.BaseFragment;
import com.android.czclub.bean.ClassificationBean;
import com.android.czclub.bean.GroupClassificationBean;
import com.zhl.library.handler.Logger;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

@EFragment(R.layout.fragment_secondlevelmenu)
public class SecondLevelClassificationMenuFragment extends BaseFragment implements SecondLvlCalssificationContract.View {

    /**
     * Filled from the "id" argument during onCreate; it stays null if the builder never set it.
     */
    @FragmentArg("id")
    String id;

    @ViewById
    FrameLayout maincontain;

    @Bean
    SecondLvlCalssificationPresenter secondLvlCalssificationPresenter;
    @ViewById
    ListView listview;

    @AfterViews
    void afterViews() {
        inflater = getActivity().getLayoutInflater();
        setProgrssLayout(maincontain);

        // The adapter starts with no data; groups arrive through setGridList.
        mAdapter = new GroupClassificationAdapter(getActivity(), null, R.layout.item_classification_group);
        mAdapter.setmIClickCallBack(new GroupClassificationAdapter.IClickCallBack() {
            @Override
            public void itemClickCallBack(String groupid, ClassificationBean classificationBean) {
                Logger.getLogger("GOODSSHOW").i(classificationBean.toString());
                // Operation type 0 with the tapped entry's id as classifyid opens the goods list
                // for that category.
                GoodsListActivity_.intent(getActivity()).operationType(0).classifyid(classificationBean.id).start();
            }
        });
        listview.setAdapter(mAdapter);

        // Attaching must come before initData, which shows progress on the attached view before
        // queuing the request.
        secondLvlCalssificationPresenter.attachView(this);
        secondLvlCalssificationPresenter.initData(id);
    }

    private GroupClassificationAdapter mAdapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching clears the presenter's view, cancels its background request and drops its
        // pending results.
        secondLvlCalssificationPresenter.detachView();
    }

    @Override
    public void setGridList(ArrayList<GroupClassificationBean> classList) {
        // Replaces the groups and redraws them; the presenter calls this from its main-thread
        // handler.
        mAdapter.setmDatas(classList);
        mAdapter.notifyDataSetChanged();

    }



}
