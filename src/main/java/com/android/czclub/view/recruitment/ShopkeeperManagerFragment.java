/*
 * Fetches a shopkeeper's money summary and record list from the server and shows them. afterViews
 * binds an empty adapter, starts the progress layout and calls ShopMoneyDetail, which sends a
 * ZNWL-SHOPMONEYDETAIL request carrying the user's id and session. serverDaoRequestListener routes
 * the reply through SCallBackUtil to mHandler, which fills two totals, a title and the list. The
 * view fields, serverDao and userInfo must be set before afterViews runs, because it and the
 * request use them without checks.
 */
package com.android.czclub.view.recruitment;

import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.adapter.TradingRecordAdapter;
import com.android.czclub.base.BaseFragment;
import com.android.czclub.bean.TradingRecordBean;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.DataUtils;
import com.zhl.library.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

public class ShopkeeperManagerFragment extends BaseFragment implements
        IServerDaoRequestListener {

	NoScrollListView listview;
	/**
	 * zuoriTv shows m_yeterday and leijiTv shows m_allmoney, both formatted through
	 * R.string.pricex; tv_title switches between the list heading and the no-records text.
	 */
	TextView zuoriTv, leijiTv,tv_title;
	String allmoney;
	FrameLayout mainLayout;
	ServerDao serverDao;
	UserInfoEntity userInfo;
	private TradingRecordAdapter mAdapter;

	@SuppressWarnings("unchecked")
	void afterViews() {
		inflater = activity.getLayoutInflater();
		setProgrssLayout(mainLayout);
		// The adapter starts with no data; setData hands it the parsed rows later.
		mAdapter = new TradingRecordAdapter(activity, null,
				R.layout.item_trading_record);
		listview.setAdapter(mAdapter);

		startProgress();
		ShopMoneyDetail();
	}

	void ShopMoneyDetail() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("JUDGEMETHOD", "ZNWL-SHOPMONEYDETAIL");
		map.put("m_uid", userInfo.userid);
		map.put("m_session", userInfo.session);
		serverDao.ServerRequestCallback(map, this);
	}

	@Override
	public void serverDaoRequestListener(Map<String, Object> mapsub,
                                         String methodName, int returncode) {
		// Only replies for this fragment's own method name are handled, and any other reply is
		// ignored.
		if ("ZNWL-SHOPMONEYDETAIL".equals(methodName)) {
			// The what codes passed here, 1001 and 1002 paired with "0001", are the values
			// mHandler switches on, alongside the 1 given to builder.
			SCallBackUtil
					.getInstance()
					.builder(mapsub, returncode, mHandler, 1)
					.addArguments(1001)
					.addArguments("0001", 1002).build(
							1);
		}
	}
	private List<Map<String, Object>> resList = new ArrayList<Map<String, Object>>();
	@SuppressWarnings("unchecked")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Map<String, Object> result = (Map<String, Object>) msg.obj;
			String errorMessage = null;
			switch (msg.what) {
			case 1001:
				endProgress();
				if(result!=null)
				{
					zuoriTv.setText(getString(R.string.pricex,
							DataUtils.getInstance().Obj2NString(result
									.get("m_yeterday"))));
					leijiTv.setText(getString(R.string.pricex, 
							DataUtils.getInstance().Obj2NString(result
	    									.get("m_allmoney"))));
				}
				resList = (List<Map<String, Object>>) result
						.get("m_moneydetaillist");
				// A null list and an empty list both take the no-records branch, and setData is
				// not called.
				if (resList != null && resList.size() > 0) {
					 tv_title.setText("明细");
					 
					setData(resList);
				}else{
					tv_title.setText("暂无记录");
				}
				break;
			case 1:
				errorMessage = (String) result.get("ERRORDESTRIPTION");
				showErrorMessage(errorMessage);
				break;
			// Sets both totals to 0.00 and shows the no-records title without reading result.
			case 1002://无数据
				endProgress();
				zuoriTv.setText(getString(R.string.pricex, "0.00"));
				
				leijiTv.setText(getString(R.string.pricex, "0.00"));
				tv_title.setText("暂无记录");
				
				break;
			}
		}

	};

	/**
	 * Builds one TradingRecordBean per row, in the same order, so 3 rows give 3 beans.
	 * String.valueOf turns a missing m_content, m_buildtime or m_money into the text "null", while
	 * m_mark goes through Obj2String.
	 */
	private void setData(List<Map<String, Object>> resList) {
		ArrayList<TradingRecordBean> listData = new ArrayList<TradingRecordBean>();
		for (int i = 0; i < resList.size(); i++) {
			TradingRecordBean trb = new TradingRecordBean();
			trb.setTitle(String.valueOf(resList.get(i).get("m_content")));
			trb.setTime(String.valueOf(resList.get(i).get("m_buildtime")));
			trb.setMoney(String.valueOf(resList.get(i).get("m_money")));
			trb.setType(DataUtils.getInstance().Obj2String(resList.get(i).get("m_mark")));
			listData.add(trb);
		}
		// Passes the new list to the adapter, then notifies it so the list view redraws.
		mAdapter.setmDatas(listData);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any background task with the id "ShopMoneyDetail" and allows a running one to be
		// interrupted, so the request doesn't continue after the fragment is destroyed.
		BackgroundExecutor.cancelAll("ShopMoneyDetail", true);
	}

}
