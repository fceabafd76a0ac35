/*
 * Collects an applicant's details and a chosen opening amount, then sends them to the server as an
 * application. Once the views exist, afterViews fills the form from the injected user profile,
 * builds the agreement link and starts a background request for the list of amounts. The reply
 * comes back through serverDaoRequestListener into mHandler, which fills the grid and preselects
 * the entry matching the money argument. Tapping an amount toggles selectPosition, and submit_btn
 * needs both a selected amount and a ticked agreement before it sends the form in the background.
 * The submit reply either opens the payment screen with the selected amount or asks the host
 * activity to refresh.
 */
package com.android.czclub.view.recruitment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.adapter.ZNWLMoneyAdapter;
import com.android.czclub.base.BaseFragment;
import com.android.czclub.bean.MoneyBean;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.DataUtils;
import com.android.czclub.utils.DialogProgressHelper;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;
import com.zhl.library.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

@EFragment(R.layout.fragment_applyforiiot)
public class ApplyForIIOTFragment extends BaseFragment implements
		IServerDaoRequestListener {
	@ViewById(R.id.idcardTv)
	TextView idcardTv;
	@ViewById(R.id.nameEdt)
	EditText nameEdt;
	@ViewById(R.id.phoneEdt)
	EditText phoneEdt;
	@ViewById(R.id.addressEdt)
	EditText addressEdt;
	@ViewById(R.id.banknameEdt)
	EditText banknameEdt;
	@ViewById(R.id.bankcardEdt)
	EditText bankcardEdt;

	@ViewById(R.id.check_layout)
	View check_layout;
	@ViewById(R.id.pullToRefreshScrollView)
	ScrollView pullToRefreshScrollView;
	@ViewById(R.id.checkbox4)
	CheckBox checkbox4;
	@ViewById(R.id.agreement_tv)
	TextView agreement_tv;
	@ViewById(R.id.noScrollgridview)
	NoScrollGridView noScrollgridview;

	@Bean
	ServerDao serverDao;

	@Bean
	UserInfoEntity userInfo;

	@Bean
	DialogProgressHelper dialogProgressHelper;

	@FragmentArg
	String checkflag;
	@FragmentArg
	String money;

	private ZNWLMoneyAdapter znwlMoneyAdapter;
	private ArrayList<MoneyBean> moneyDatas;
	/**
	 * Index of the checked entry in moneyDatas, or -1 when none is chosen; submit refuses to
	 * proceed while it is -1.
	 */
	private int selectPosition = -1;
	/**
	 * The amount is stored here at submit time so the submit reply can hand it to the payment
	 * screen.
	 */
	private String selectmoney;

	@AfterViews
	void afterViews() {
		inflater = activity.getLayoutInflater();
		setProgrssLayout(pullToRefreshScrollView);

		SpannableString spanableInfo = new SpannableString("《智能物联网申请协议书》");
		// The span runs from index 0 to 12, the full length of the 12-character bracketed title,
		// so the whole title is clickable.
		spanableInfo.setSpan(new TextViewSpan("《智能物联网申请协议书》", activity), 0, 12,
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		agreement_tv.setText("已阅读并同意");
		agreement_tv.append(spanableInfo); // 追加到后面
		agreement_tv.setMovementMethod(LinkMovementMethod.getInstance()); // 必须添加此句实现超链接

		// The adapter exists before any amounts arrive; initMoneyDatas later gives it the list and
		// refreshes it.
		znwlMoneyAdapter = new ZNWLMoneyAdapter(activity, moneyDatas,
				R.layout.item_znjjmoney);
		noScrollgridview.setAdapter(znwlMoneyAdapter);
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Logger.getLogger("noScrollgridview").i("position:" + position);
				// A checkflag of "N" locks the selection, so taps change nothing; any other value,
				// including null, allows changes.
				if (!"N".equals(checkflag)) {
					// Tapping toggles a single choice. With entry 2 checked, tapping 3 unchecks 2
					// and checks 3, while tapping 2 again unchecks it and resets selectPosition to
					// -1.
					if (selectPosition != -1) {
						moneyDatas.get(selectPosition).setChecked(false);
					}
					if (selectPosition != position) {
						selectPosition = position;
						moneyDatas.get(selectPosition).setChecked(true);
					} else {
						selectPosition = -1;
					}
					znwlMoneyAdapter.setmDatas(moneyDatas);
					znwlMoneyAdapter.notifyDataSetChanged();
				}
			}
		});

		// The form is filled first and the progress view shown, then the amount request starts;
		// progress ends only when a non-empty list arrives.
		initViews();
		startProgress();
		znwl_openshopmoney();
	}

	/**
	 * Copies the stored profile into the fields; the agreement box starts ticked.
	 */
	private void initViews() {
		nameEdt.setText(userInfo.getUsername());
		phoneEdt.setText(userInfo.getPhone());
		idcardTv.setText(userInfo.getCardno());
		addressEdt.setText(userInfo.getHouseaddr());
		banknameEdt.setText(userInfo.getBankname());
		bankcardEdt.setText(userInfo.getBankno());
		checkbox4.setChecked(true);
	}

	/**
	 * Rebuilds the amount list from the server rows, reading each row's m_price as text. An entry
	 * is checked when its value, passed through Obj2Double, equals the money argument passed
	 * through the same method; if several rows match, selectPosition ends on the last of them.
	 */
	private void initMoneyDatas(List<Map<String, Object>> listone) {
		moneyDatas = new ArrayList<MoneyBean>();
		for (int i = 0; i < listone.size(); i++) {
			Map<String, Object> map = listone.get(i);
			MoneyBean moneyBean = new MoneyBean();
			moneyBean
					.setMoney(DataUtils.getInstance().Obj2String(
							map.get("m_price")));
			moneyBean.setChecked(DataUtils.getInstance().Obj2Double(
					moneyBean.getMoney()) == DataUtils.getInstance()
					.Obj2Double(money));
			if (moneyBean.isChecked()) {
				selectPosition = i;
			}
			moneyDatas.add(moneyBean);
		}
		znwlMoneyAdapter.setmDatas(moneyDatas);
		znwlMoneyAdapter.notifyDataSetChanged();
	}

	@Click(R.id.check_layout)
	void check_layout() {
		// Tapping anywhere in the row toggles the checkbox, not only tapping the box itself.
		checkbox4.setChecked(!checkbox4.isChecked());
	}

	@Click(R.id.submit_btn)
	void submit_btn() {
		final String name = nameEdt.getText().toString();
		final String phone = phoneEdt.getText().toString();
		final String cardno = idcardTv.getText().toString();
		final String address = addressEdt.getText().toString();
		final String bankname = banknameEdt.getText().toString();
		final String bankno = bankcardEdt.getText().toString();
		if (selectPosition == -1) {
			Utility.ToastShowShort("请选择开店标准");
			return;
		}
		selectmoney = moneyDatas.get(selectPosition).getMoney();
		if (!checkbox4.isChecked()) {
			Utility.ToastShowShort("请阅读并同意协议");
			return;
		}
		// mHandler cancels this dialog when any reply message arrives.
		dialogProgressHelper.showProgress("提交中...");
		znwl_openshopSubmit(name, phone, cardno, address, selectmoney, bankname,
				bankno);
	}

	@Background(id = "znwl_openshopmoney")
	void znwl_openshopmoney() {
		Map<String, Object> mapsub = new HashMap<String, Object>();
		mapsub.put("JUDGEMETHOD", "ZNWL-OPENSHOPMONEY");
		serverDao.ServerRequestCallback(mapsub, this);
	}

	@Background(id = "znwl_openshopSubmit")
	void znwl_openshopSubmit(String name, String phone, String cardno,
			String address, String money, String bankname, String bankno) {
		Map<String, Object> mapsub = new HashMap<String, Object>();
		mapsub.put("JUDGEMETHOD", "ZNWL-OPENSHOPSUBMIT");
		mapsub.put("m_uid", userInfo.getUserid());
		mapsub.put("m_session", userInfo.getSession());
		mapsub.put("m_name", name);
		mapsub.put("m_phone", phone);
		mapsub.put("m_cardno", cardno);
		mapsub.put("m_address", address);
		mapsub.put("m_money", money);
		mapsub.put("m_bankname", bankname);
		mapsub.put("m_bankno", bankno);
		// 日志中不输出会话令牌
		Map<String, Object> logMap = new HashMap<String, Object>(mapsub);
		logMap.remove("m_session");
		Logger.getLogger("ZNWL-OPENSHOPSUBMIT").i(logMap.toString());
		serverDao.ServerRequestCallback(mapsub, this);
	}

	@Override
	public void serverDaoRequestListener(Map<String, Object> mapsub,
			String FuncCode, int ServerDaoCode) {
		if ("ZNWL-OPENSHOPMONEY".equals(FuncCode)) {
			SCallBackUtil.getInstance().builder(mapsub, ServerDaoCode, mHandler, 1).addArguments(1001).build(1);
		} else if ("ZNWL-OPENSHOPSUBMIT".equals(FuncCode)) {
			SCallBackUtil.getInstance().builder(mapsub, ServerDaoCode, mHandler, 2).addArguments(1002).build(2);
		}
	}

	/**
	 * Every message first cancels the progress dialog, whatever its code, and msg.obj is expected
	 * to be a map or null.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Map<String, Object> map = (Map<String, Object>) msg.obj;
			dialogProgressHelper.cancelProgress();
			switch (msg.what) {
			case 1:// 请求错误
				if (map != null) {
					// The error text is read from the key spelled ERRORDESTRIPTION.
					String error = (String) map.get("ERRORDESTRIPTION");
					showErrorMessage(error);
				}
				break;
			case 2:// 请求异常
				if (map != null) {
					String message = (String) map.get("ERRORDESTRIPTION");
					showMessage(message);
				}
				break;
			case 1001:// ZNWL-OPENSHOPMONEY 获取开店金额
				if (map != null) {
					List<Map<String, Object>> listone = (List<Map<String, Object>>) map
							.get("m_pricelist");
					// A missing or empty list shows the no-data error, and the grid stays
					// unfilled.
					if (listone != null && listone.size() > 0) {
						initMoneyDatas(listone);
						endProgress();
					} else {
						showErrorMessage("暂无数据");
					}
				} else {
					showErrorMessage("暂无数据");
				}
				break;
			case 1002:// ZNWL-OPENSHOPSUBMIT 提交开店申请
				if (map != null) {
					// A reply flag of "W" opens the payment screen for selectmoney with request
					// code 101. Any other value refreshes the host, which must be an IIOTActivity
					// or the cast fails.
					if ("W".equals(DataUtils.getInstance().Obj2String(
							map.get("m_checkflag")))) {
						IIOTOrderPayActivity_.intent(activity)
								.money(selectmoney).startForResult(101);
					} else {
						((IIOTActivity) activity).onRefresh();
					}
				}
				break;
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels both requests by the ids given in their @Background annotations, so those ids
		// must stay in step; true also interrupts a task that is already running.
		BackgroundExecutor.cancelAll("znwl_openshopmoney", true);
		BackgroundExecutor.cancelAll("znwl_openshopSubmit", true);
	}

	/**
	 * Clickable agreement link drawn in the blue colour with no underline. The text argument is
	 * not kept, and a click only shows a toast with the agreement title.
	 */
	public class TextViewSpan<T> extends ClickableSpan {
		private Context mContext;

		public TextViewSpan(String ss, Context context) {
			this.mContext = context;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(mContext.getResources().getColor(R.color.blue));// 设置链接颜色
			ds.setUnderlineText(false); // 设置连接无下滑线
		}

		@Override
		public void onClick(View widget) {
			Utility.ToastShowShort("智能物联网申请协议书");
		}
	}
}
