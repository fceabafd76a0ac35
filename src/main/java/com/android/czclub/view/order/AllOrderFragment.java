/*
 * Shows the user's orders for one order state: it fetches them from the server and turns each
 * returned order map into beans for a list adapter. afterViews registers for events, sets up the
 * adapter and sends the first ORDERLISTBYSTATE request. The list reloads when the page becomes
 * visible, after a "refresh" event, after a successful evaluation and after each cancel, refund or
 * confirm reply. Every request goes through mServerDao with this fragment as listener, and
 * serverDaoRequestListener hands each reply to mHandler, picking message codes by method name. Row
 * buttons either open the pay, evaluation, delivery or shop screens, or show a confirm dialog
 * whose OK button sends the matching request.
 */
package com.android.czclub.view.order;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.czclub.R;
import com.android.czclub.adapter.GoodsOrderAdapter;
import com.android.czclub.application.App;
import com.android.czclub.base.BaseFragment;
import com.android.czclub.bean.GoodsListBean;
import com.android.czclub.bean.GoodsOrderBean;
import com.android.czclub.bean.GoodsStandardBean;
import com.android.czclub.bean.OrderState;
import com.android.czclub.bean.ShopBean;
import com.android.czclub.bean.ShopCartChildBean;
import com.android.czclub.bean.ShopCartGroupBean;
import com.android.czclub.entities.MEventIndex;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.DataUtils;
import com.android.czclub.utils.DialogProgressHelper;
import com.android.czclub.view.mall.MallPayActivity_;
import com.android.czclub.view.merchant.MerchantActivity_;
import com.zhl.library.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements both the adapter's button callbacks and the server listener, so row actions and
 * server replies come back to this same instance.
 */
@EFragment
public class AllOrderFragment extends BaseFragment implements
		GoodsOrderAdapter.IGoodsOrderCallBack, IServerDaoRequestListener {

	@ViewById
	ListView listview;
	@ViewById
	FrameLayout mainLayout;

	/**
	 * Modal progress dialog shown while an action request runs; separate from the page progress
	 * started by startProgress and ended by endProgress.
	 */
	DialogProgressHelper mDialogProgressHelper;

	UserInfoEntity userInfo;

	/**
	 * 订单适配器
	 */
	private GoodsOrderAdapter mAdapter;
	/**
	 * Rebuilt from scratch on each successful list reply and handed to the adapter, so the rows
	 * never mix data from two replies.
	 */
	private ArrayList<GoodsOrderBean> orderList;
	private GoodsOrderBean goodsOrderBean;

	/**
	 * Sent unchanged as m_state in every list request, so it decides which orders this page shows.
	 */
	@FragmentArg
	String state;

	@Bean
	ServerDao mServerDao;

	/**
	 * Request codes passed to startForResult for the pay and evaluation screens.
	 */
	private final int REQUESTCODE_PAY = 0x12c;
	private final int REQUESTCODE_EVALUATION = 0x190;

	private EventBus eventBus = EventBus.getDefault();
	/**
	 * Set when a visibility-triggered load starts and cleared on any other setUserVisibleHint
	 * call, so a second visible=true with no hide in between does not load again.
	 */
	private boolean iscall = false;
	private String updateState = "";

	@AfterViews
	void afterViews() {
		eventBus.register(this);
		inflater = getActivity().getLayoutInflater();
		// The page progress started here is ended by endProgress only when a list reply succeeds
		// (handler case 1001).
		setProgrssLayout(mainLayout);
		startProgress();
		mDialogProgressHelper.setCanceledOnTouchOutside(false);
		mDialogProgressHelper.setCanceledOnKeyListener();

		// Created with no data; rows appear only after initDatas calls setmDatas.
		mAdapter = new GoodsOrderAdapter(getActivity(), null,
				R.layout.item_goodsorder);
		mAdapter.setmIGoodsOrderCallBack(this);
		listview.setAdapter(mAdapter);
		// Set only after the adapter exists, so setUserVisibleHint cannot start a load before the
		// views and adapter are ready.
		isPrepared = true;
		OrderListByState();
	}

	/**
	 * 设置跳转
	 */
	private void setChangePager(int pager) {
		((MyOrderFragActivity) getActivity()).setChangePager(pager);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Example: swiping to this page calls with true while prepared and iscall false, so it
		// loads and sets iscall; swiping away calls with false, which resets iscall for the next
		// visit.
		if (isVisibleToUser && isPrepared && !iscall) {
			iscall = true;
			startProgress();
			OrderListByState();
		} else {
			iscall = false;
		}
	}

	/**
	 * 设置数据
	 */
	@SuppressWarnings("unchecked")
	private void initDatas(List<Map<String, Object>> listone) {
		// Each map is one order. Its m_state code picks an OrderState, its shop fields become a
		// ShopBean, and its GOODINFO items become child beans with totals computed here.
		orderList = new ArrayList<GoodsOrderBean>();
		for (Map<String, Object> map : listone) {
			GoodsOrderBean bean = new GoodsOrderBean();
			bean.isfee = DataUtils.getInstance().Obj2String(map.get("m_isfee"));
			bean.expressnumber = DataUtils.getInstance().Obj2String(
					map.get("m_expressnumber"));
			bean.expressname = DataUtils.getInstance().Obj2String(
					map.get("m_expressname"));
			// 订单状态
			switch (DataUtils.getInstance().Obj2Integer(map.get("m_state"))) {
			case 0:
				bean.orderState = OrderState.NoPay;
				break;
			case 1:
				bean.orderState = OrderState.Unshipped;
				break;
			case 2:
				bean.orderState = OrderState.Undelivered;
				break;
			case 3:
				bean.orderState = OrderState.PendingEvaluation;
				break;
			case 4:
				bean.orderState = OrderState.Completed;
				break;
			case 5:
				bean.orderState = OrderState.Canceled;
				break;
			case 6:
				bean.orderState = OrderState.SalersReturn;
				// For code 6 the order's m_checkorder is compared without case: "Y" gives Pass,
				// "N" gives NoPass, and "O" or any other or missing value gives Canceling.
				if ("O".equalsIgnoreCase(DataUtils.getInstance().Obj2String(
						map.get("m_checkorder")))) {
					bean.checkOrder = OrderState.Canceling;
				} else if ("Y".equalsIgnoreCase(DataUtils.getInstance()
						.Obj2String(map.get("m_checkorder")))) {
					bean.checkOrder = OrderState.Pass;
				} else if ("N".equalsIgnoreCase(DataUtils.getInstance()
						.Obj2String(map.get("m_checkorder")))) {
					bean.checkOrder = OrderState.NoPass;
				} else {
					bean.checkOrder = OrderState.Canceling;
				}
				break;
			default:
				break;
			}

			// Each order becomes one group holding the shop and its goods lines, the same shape
			// the adapter shows per order.
			ShopCartGroupBean bean1 = new ShopCartGroupBean();
			ShopBean bean2 = new ShopBean<>();
			bean2.shopid = DataUtils.getInstance().Obj2String(map.get("m_bid"));
			bean2.shopImg = DataUtils.getInstance().Obj2String(map.get("m_logo"));
			bean2.shopname = DataUtils.getInstance().Obj2String(
					map.get("m_bname"));
			bean2.salesVolume = DataUtils.getInstance().Obj2String(map.get("m_soldallnum"));
			bean2.totalNum = DataUtils.getInstance().Obj2String(map.get("m_allnum"));
			bean1.setShopBean(bean2);
			// GOODINFO must hold a list of maps; if the key is missing the enhanced for loop
			// throws a NullPointerException.
			for (Map<String, Object> mapr : (List<Map<String, Object>>) map
					.get("GOODINFO")) {
				ShopCartChildBean bean3 = new ShopCartChildBean<>();
				GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity entity = new GoodsListBean.DataEntity.GoodscatrgoryEntity.GoodsitemEntity<>();
				entity.setName(DataUtils.getInstance().Obj2String(
						mapr.get("m_title")));
				entity.setPrice(DataUtils.getInstance().Obj2Double(
						mapr.get("m_price")));
				entity.setGoodsid(DataUtils.getInstance().Obj2String(
						mapr.get("m_goodsid")));
				entity.setGoodsImgUrl(DataUtils.getInstance().Obj2String(
						mapr.get("m_pic")));

				// The selected standard gets the same m_price as the item, and TotalPrice reads
				// the price from this standard, not from the item.
				GoodsStandardBean bean4 = new GoodsStandardBean<>();
				bean4.setName(DataUtils.getInstance().Obj2String(
						mapr.get("m_guigename")));
				bean4.setPrice(DataUtils.getInstance().Obj2Double(
						mapr.get("m_price")));
				bean4.setId(DataUtils.getInstance().Obj2String(
						mapr.get("")));
				bean4.setLimitnum(DataUtils.getInstance().Obj2Integer(
						mapr.get("")));
				bean4.setStocknum(DataUtils.getInstance().Obj2Integer(
						mapr.get("")));

				entity.setSelectStandard(bean4);
				// The child's cart id holds the line's own order number from m_orderno3, alongside
				// its return flag, return time and check mark.
				bean3.setCartid(DataUtils.getInstance().Obj2String(
						mapr.get("m_orderno3")));
				bean3.setReturngoodsflag(DataUtils.getInstance().Obj2String(
						mapr.get("m_returngoodsflag")));
				bean3.setReturngoodstime(DataUtils.getInstance().Obj2String(
						mapr.get("m_returngoodstime")));
				bean3.setCheckorder(DataUtils.getInstance().Obj2String(mapr.get("m_checkorder")));

				bean3.setGoodsNum(DataUtils.getInstance().Obj2Integer(
						mapr.get("m_num")));
				bean3.setGoodsitemEntity(entity);
				bean1.getGoodsList().add(bean3);
			}
			// Postage is stored apart from the goods total; TotalPrice does not add it.
			bean1.setDeliveryCost(DataUtils.getInstance().Obj2Double(
					map.get("m_postfee")));
			// Example: lines of 12.5 × 2 and 3.0 × 1 give a total count of 3 and a total price of
			// 28.0.
			bean1.setTotalNum(TotalNum(bean1.getGoodsList()));
			bean1.setTotalPrice(TotalPrice(bean1.getGoodsList()));
			bean.orderno = DataUtils.getInstance().Obj2String(map.get("m_orderno"));
			bean.goodsGroupBean = bean1;
			bean.checkmark=DataUtils.getInstance().Obj2String(map.get("m_checkmark"));
			orderList.add(bean);
		}
		// Swapping in the new list and notifying redraws every row; an empty reply clears the
		// list.
		mAdapter.setmDatas(orderList);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Sums price × quantity over all lines, reading the price from each line's selected standard;
	 * an empty list gives 0.
	 */
	private double TotalPrice(List<ShopCartChildBean> goodsList) {
		double TotalPrice = 0;
		for (ShopCartChildBean b : goodsList) {
			TotalPrice += (b.getGoodsitemEntity().getSelectStandard()
					.getPrice() * b.getGoodsNum());
		}
		return TotalPrice;
	}

	/**
	 * Sums quantities only, so two lines of 2 and 1 give 3, not 2 lines.
	 */
	private int TotalNum(List<ShopCartChildBean> goodsList) {
		int TotalNum = 0;
		for (ShopCartChildBean b : goodsList) {
			TotalNum += b.getGoodsNum();
		}
		return TotalNum;
	}

	/**
	 * Receives the adapter item at the tapped position and opens its detail screen.
	 */
	@ItemClick
	void listview(GoodsOrderBean orderbean) {
		OrderDetialActivity_.intent(this).goodsOrder(orderbean).start();
	}

	@Override
	public void goodsOrderRBtnClick(int position, GoodsOrderBean goodsOrderBean) {
		if (goodsOrderBean.orderState == OrderState.NoPay) {
			MallPayActivity_
					.intent(this)
					.payType("1")
					.orderno(goodsOrderBean.orderno)
					.totalPrice(goodsOrderBean.goodsGroupBean.getTotalPrice())
					.startForResult(REQUESTCODE_PAY);
			// Clears any modal progress as the pay screen takes over.
			mDialogProgressHelper.cancelProgress();
		} else if (goodsOrderBean.orderState == OrderState.PendingEvaluation) {
			GoodsEvaluationAcitivity_.intent(this)
					.goodsOrderBean(goodsOrderBean)
					.startForResult(REQUESTCODE_EVALUATION);
		} else {
			showRightAlert(goodsOrderBean);
		}
	}

	@Override
	public void goodsOrderLBtnClick(int position,
			final GoodsOrderBean goodsOrderBean) {
		// Left-button actions, cancelling or asking for a refund, always need a confirm in the
		// dialog first.
		showLeftlAlert(goodsOrderBean);
	}

	@Override
	public void goodsOrderWuLiuBtnClick(int position,
			GoodsOrderBean goodsOrderBean) {
		DeliveryInfoActivity_.intent(this)
				.expressname(goodsOrderBean.expressname)
				.expressnumber(goodsOrderBean.expressnumber).start();
	}

	@Override
	public void shopClick(ShopBean shopBean) {
		MerchantActivity_.intent(this).shopBean(shopBean).start();
	}

	/**
	 * 退钱
	 * 
	 * @param goodsOrderBean
	 */
	void backMoney(GoodsOrderBean goodsOrderBean) {
		// The reply comes back as AFTERMONEYCANCEL and is handled like the other actions: toast,
		// then reload.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("JUDGEMETHOD", "AFTERMONEYCANCEL");
		map.put("m_uid", userInfo.userid);
		map.put("m_session", userInfo.session);
		map.put("m_orderno", goodsOrderBean.orderno);
		mServerDao.ServerRequestCallback(map, this);
	}

	/**
	 * 确认收货
	 * 
	 * @param goodsOrderBean
	 */
	void confirm(GoodsOrderBean goodsOrderBean) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("JUDGEMETHOD", "AFTERMONEYCONFIRM");
		map.put("m_uid", userInfo.userid);
		map.put("m_session", userInfo.session);
		map.put("m_orderno", goodsOrderBean.orderno);
		mServerDao.ServerRequestCallback(map, this);
	}

	/**
	 * 取消订单
	 * 
	 * @param goodsOrderBean
	 */
	void cancel(GoodsOrderBean goodsOrderBean, String sign) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("JUDGEMETHOD", "BEFORMONEYCANCEL");
		map.put("m_uid", userInfo.userid);
		map.put("m_session", userInfo.session);
		// "0" cancels an unpaid order and "1" asks for a refund on an unshipped one, as chosen in
		// showLeftlAlert.
		map.put("m_sign", sign);
		map.put("m_orderno", goodsOrderBean.orderno);
		mServerDao.ServerRequestCallback(map, this);
	}

	/**
	 * 订单列表请求
	 */
	void OrderListByState() {
		// Uses this page's state, so each page fetches only its own orders.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("JUDGEMETHOD", "ORDERLISTBYSTATE");
		map.put("m_uid", userInfo.userid);
		map.put("m_session", userInfo.session);
		map.put("m_state", state);
		mServerDao.ServerRequestCallback(map, this);
	}


	private void showLeftlAlert(final GoodsOrderBean goodsOrderBean) {
			final AlertDialog dlg = new AlertDialog.Builder(getActivity())
					.create();
			dlg.show();
			Window window = dlg.getWindow();
			dlg.setCanceledOnTouchOutside(true);
			window.setContentView(R.layout.dialog_hint);
			// Content and size are set after show(). Width is screen width less 20 density-scaled
			// units, e.g. 1080 − 20 × 3 = 1020 px at density 3.
			window.setLayout((int) (App.width - 20 * App.density),
					LayoutParams.WRAP_CONTENT);
			TextView textView = (TextView) window.findViewById(R.id.tv_info);
		// Only NoPay and Unshipped set a prompt; any other state keeps whatever text the layout
		// holds.
		switch (goodsOrderBean.orderState) {
//		待付款	【取消订单】
			case NoPay:textView.setText("是否取消订单？");break;
//等待发货	【申请退款】
			case Unshipped: textView.setText("是否申请退款？");break;
		}
			Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
			btn_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialogProgressHelper.showProgress("操作中");
					// The modal progress shown here is cleared when the server reply reaches the
					// handler (case 2 or 1002).
					switch (goodsOrderBean.orderState) {
                        case NoPay://取消
                            cancel(goodsOrderBean, "0");
                            break;
                        case Unshipped: //退款
                            cancel(goodsOrderBean, "1");
                            break;
					}
					dlg.dismiss();
				}
			});
			Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dlg.cancel();
				}
			});
		}

	private void showRightAlert(final GoodsOrderBean goodsOrderBean) {
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		Window window = dlg.getWindow();
		dlg.setCanceledOnTouchOutside(true);
		window.setContentView(R.layout.dialog_hint);
		window.setLayout((int) (App.width - 20 * App.density),
				LayoutParams.WRAP_CONTENT);
		TextView textView = (TextView) window.findViewById(R.id.tv_info);
		// PendingEvaluation sets no prompt, so the layout's own text stays.
		switch (goodsOrderBean.orderState) {
//	待付款	【去付款】
			case NoPay : textView.setText("是否去付款");break;
//	待收货	【确认收货】
		case Undelivered : textView.setText("是否确认收货？");break;
//	待评价	【去评价】
		case PendingEvaluation : break;
		}
		Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialogProgressHelper.showProgress("提交中");
				// Only Undelivered sends a request here; the NoPay branch clears the progress at
				// once because it leaves for the pay screen instead.
				switch (goodsOrderBean.orderState) {
					case NoPay:
						MallPayActivity_
								.intent(AllOrderFragment.this)
								.payType("1")
								.orderno(goodsOrderBean.orderno)
								.totalPrice(
										goodsOrderBean.goodsGroupBean
												.getTotalPrice())
								.startForResult(REQUESTCODE_PAY);
						mDialogProgressHelper.cancelProgress();
						break;
					// 待收货 确认收货
					case Undelivered:
						confirm(goodsOrderBean);
						break;
					// 待评价
					case PendingEvaluation:
						GoodsEvaluationAcitivity_
								.intent(AllOrderFragment.this)
								.goodsOrderBean(goodsOrderBean)
								.startForResult(REQUESTCODE_EVALUATION);
						break;
				}
				dlg.dismiss();
			}
		});
		Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	/**
	 * On success it switches the host pager to page 2; the host activity must be a
	 * MyOrderFragActivity or the cast in setChangePager throws.
	 */
	void onPayResult(int resultCode) {
		if (resultCode == getActivity().RESULT_OK) {
			setChangePager(2);
		}
	}

	/**
	 * Reloads only on RESULT_OK, so an evaluated order leaves this page's list.
	 */
	void onEvaluationResult(int resultCode) {
		if (resultCode == getActivity().RESULT_OK) {
			startProgress();
			OrderListByState();
		}
	}

	@Override
	public void serverDaoRequestListener(Map<String, Object> mapsub,
			String methodName, int state) {
		// List replies use codes 1 and 1001, which the handler treats as failure and success; the
		// three action replies share codes 2 and 1002.
		if ("ORDERLISTBYSTATE".equals(methodName)) {
			/**
			 * 订单列表请求回来
			 */
			SCallBackUtil.getInstance()
					.builder(mapsub, state, mHandler, 1)
					.addArguments(1001).build(1);
		} else if ("BEFORMONEYCANCEL".equals(methodName)) {
			/**
			 * 取消订单
			 */
			SCallBackUtil.getInstance()
					.builder(mapsub, state, mHandler, 2)
					.addArguments(1002).build(2);

		} else if ("AFTERMONEYCONFIRM".equals(methodName)) {
			/**
			 * 确认收货
			 */
			SCallBackUtil.getInstance()
					.builder(mapsub, state, mHandler, 2)
					.addArguments(1002).build(2);
		} else if ("AFTERMONEYCANCEL".equals(methodName)) {
			/**
			 * 退货
			 */
			SCallBackUtil.getInstance()
					.builder(mapsub, state, mHandler, 2)
					.addArguments(1002).build(2);
		}
	}

	@Subscribe
	public void onEventMainThread(MEventIndex.PushEventType anyEventType) {
		// Any push event whose message is "refresh" reloads this page's list; other messages are
		// ignored.
		if ("refresh".equals(anyEventType.getMsg())) {
			startProgress();
			OrderListByState();
		}
	}

	/**
	 * Built without a Looper argument, so it uses the Looper of the thread that creates the
	 * fragment; the view updates in handleMessage need that to be the main thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			@SuppressWarnings("unchecked")
			Map<String, Object> obj = (Map<String, Object>) msg.obj;
			switch (msg.what) {
			// A failed list load shows the server's error text in the empty view; with no reply
			// map, only the modal progress is dismissed.
			case 1:
				// 通信失败
				mDialogProgressHelper.cancelProgress();
				if (obj != null) {
					String errro = String.valueOf(obj.get("ERRORDESTRIPTION"));
					showEmpty(errro);
				}
				break;
			// The reply map is cast and read with no null check, so this case expects the server's
			// error map.
			case 2:
				// 操作失败
				mDialogProgressHelper.cancelProgress();
				Utility.ToastShowShort((String) obj.get("ERRORDESTRIPTION"));
				break;
			// Ends the page progress and builds the rows; with no reply map the list is left
			// unchanged.
			case 1001:
				// 订单列表操作成功
				endProgress();
				mDialogProgressHelper.cancelProgress();
				if (obj != null) {
					List<Map<String, Object>> list1 = (List<Map<String, Object>>) obj
							.get("ORDERSLIST");
					initDatas(list1);
				}
				break;
			// Toasts the server's description text even on success, then reloads so the changed
			// order moves to its new state's page.
			case 1002:
				// 取消，退款，确认收货
				mDialogProgressHelper.cancelProgress();
				Utility.ToastShowShort((String) obj.get("ERRORDESTRIPTION"));
				startProgress();
				OrderListByState();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		eventBus.unregister(this);
		// Cancels, with interruption allowed, background tasks tagged with each method name this
		// fragment sends, so no reply reaches a destroyed fragment's handler.
		BackgroundExecutor.cancelAll("ORDERLISTBYSTATE", true);
		BackgroundExecutor.cancelAll("BEFORMONEYCANCEL", true);
		BackgroundExecutor.cancelAll("AFTERMONEYCONFIRM", true);
		BackgroundExecutor.cancelAll("AFTERMONEYCANCEL", true);

	}
}
