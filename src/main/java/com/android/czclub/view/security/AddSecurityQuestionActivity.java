/*
 * Lets the user pick three security questions from lists sent by the server and submit an answer
 * for each. afterView sets up the toolbar and title and requests MB-QUESTIONLIST.
 * serverDaoRequestListener maps that reply to what code 1001 and the save reply to 1002, and both
 * go to mHandler. mHandler either fills the three picker arrays or, after a save, marks the user
 * as having answers and finishes with RESULT_OK. saveBtn checks all six fields before
 * questionSaveUpdate sends them.
 */
package com.android.czclub.view.security;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.base.BaseActivity;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.popwindow.CustomOptionPicker;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.DataUtils;
import com.android.czclub.utils.DialogProgressHelper;
import com.zhl.library.handler.Logger;
import com.zhl.library.util.Utility;
import com.zhl.library.wheel.OptionPicker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

public class AddSecurityQuestionActivity extends BaseActivity implements IServerDaoRequestListener {
	Toolbar toolbar;
	TextView title_tv, questionTV1, questionTV2, questionTV3;
	EditText answerEdt1, answerEdt2, answerEdt3;
	ScrollView maincontain;
	ServerDao serverDao;
	UserInfoEntity userInfo;
	/**
	 * mHandler dismisses this save dialog on every message it receives.
	 */
	DialogProgressHelper dialogProgressHelper;

	/**
	 * Sent unchanged as m_type with every save.
	 */
	String oType = "1";
	/**
	 * Each array stays null until a list reply brings a non-empty list for it, and while it is
	 * null the matching picker method does nothing.
	 */
	private String[] questionArray1;
	private String[] questionArray2;
	private String[] questionArray3;

	void afterView() {
		inflater = getLayoutInflater();
		// The progress layout covers maincontain from startProgress until a 1001 reply with a
		// result calls endProgress.
		setProgrssLayout(maincontain);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
		title_tv.setText("安全问题");
		// 设备有虚拟导航栏时调整内容布局
		if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
			AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
		}
		startProgress();
		questionList();
	}

	@SuppressWarnings("deprecation")
	void questionTV1() {
		if (questionArray1 != null) {
			CustomOptionPicker picker = new CustomOptionPicker(this, questionArray1, "问题一");
			// The picker always opens on the first title, whatever the TextView currently shows.
			picker.setSelectedIndex(0);
			picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
				@Override
				public void onOptionPicked(String option, int line) {
					// Only the title text is kept and the index is dropped, so the save sends the
					// chosen title strings, not their positions.
					questionTV1.setText(option);
				}
			});
			picker.show();
		}
	}

	@SuppressWarnings("deprecation")
	void questionTV2() {
		if (questionArray2 != null) {
			CustomOptionPicker picker = new CustomOptionPicker(this, questionArray2, "问题二");
			picker.setSelectedIndex(0);
			picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
				@Override
				public void onOptionPicked(String option, int line) {
					questionTV2.setText(option);
				}
			});
			picker.show();
		}
	}

	@SuppressWarnings("deprecation")
	void questionTV3() {
		if (questionArray3 != null) {
			CustomOptionPicker picker = new CustomOptionPicker(this, questionArray3, "问题三");
			picker.setSelectedIndex(0);
			picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
				@Override
				public void onOptionPicked(String option, int line) {
					questionTV3.setText(option);
				}
			});
			picker.show();
		}
	}

	void left_btn() {
		finish();
	}

	/**
	 * Checks each question and then its answer, from one to three, and stops at the first empty
	 * field with a toast. For example, if every field is filled except answer two, only the
	 * answer-two toast appears and nothing is sent.
	 */
	void saveBtn() {
		String question1 = questionTV1.getText().toString();
		String question2 = questionTV2.getText().toString();
		String question3 = questionTV3.getText().toString();
		String answer1 = answerEdt1.getText().toString();
		String answer2 = answerEdt2.getText().toString();
		String answer3 = answerEdt3.getText().toString();
		if (Utility.isEmptyOrNull(question1)) {
			Utility.ToastShowShort("请选择问题一");
			return;
		}
		if (Utility.isEmptyOrNull(answer1)) {
			Utility.ToastShowShort("请输入问题一答案");
			return;
		}
		if (Utility.isEmptyOrNull(question2)) {
			Utility.ToastShowShort("请选择问题二");
			return;
		}
		if (Utility.isEmptyOrNull(answer2)) {
			Utility.ToastShowShort("请输入问题二答案");
			return;
		}
		if (Utility.isEmptyOrNull(question3)) {
			Utility.ToastShowShort("请选择问题三");
			return;
		}
		if (Utility.isEmptyOrNull(answer3)) {
			Utility.ToastShowShort("请输入问题三答案");
			return;
		}
		dialogProgressHelper.showProgress("提交中...");
		questionSaveUpdate(question1, answer1, question2, answer2, question3, answer3);
	}

	/**
	 * Copies each list's title values into an array in the same order, so a question2 list of four
	 * maps gives a questionArray2 of length 4. A null or empty list leaves the existing array
	 * unchanged.
	 */
	private void initDatas(List<Map<String, Object>> question1, List<Map<String, Object>> question2,
			List<Map<String, Object>> question3) {
		if (question1 != null && question1.size() > 0) {
			questionArray1 = new String[question1.size()];
			for (int i = 0; i < question1.size(); i++) {
				Map<String, Object> map = question1.get(i);
				questionArray1[i] = DataUtils.getInstance().Obj2String(map.get("title"));
			}
		}
		if (question2 != null && question2.size() > 0) {
			questionArray2 = new String[question2.size()];
			for (int i = 0; i < question2.size(); i++) {
				Map<String, Object> map = question2.get(i);
				questionArray2[i] = DataUtils.getInstance().Obj2String(map.get("title"));
			}
		}
		if (question3 != null && question3.size() > 0) {
			questionArray3 = new String[question3.size()];
			for (int i = 0; i < question3.size(); i++) {
				Map<String, Object> map = question3.get(i);
				questionArray3[i] = DataUtils.getInstance().Obj2String(map.get("title"));
			}
		}
	}

	void questionList() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("JUDGEMETHOD", "MB-QUESTIONLIST");
		Logger.getLogger("INFO").i(map.toString());
		// The list request sends no user id or session, unlike the save.
		serverDao.ServerRequestCallback(map, this);
	}

	void questionSaveUpdate(String question1, String answer1, String question2, String answer2, String question3,
			String answer3) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("JUDGEMETHOD", "MB-QUESTIONSAVEUPDATE");
		map.put("m_uid", userInfo.userid);
		map.put("m_session", userInfo.session);
		map.put("m_type", oType);
		map.put("m_title1", question1);
		map.put("m_qanswer1", answer1);
		map.put("m_title2", question2);
		map.put("m_qanswer2", answer2);
		map.put("m_title3", question3);
		map.put("m_qanswer3", answer3);
		// Only the method name is logged, not the answers in the map.
		Logger.getLogger("INFO").i(String.valueOf(map.get("JUDGEMETHOD")));
		serverDao.ServerRequestCallback(map, this);
	}

	@SuppressWarnings({"unchecked", "deprecation"})
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Map<String, Object> result = (Map<String, Object>) msg.obj;
			// Runs before the switch, so the save dialog is dismissed for every what code,
			// including the list reply.
			dialogProgressHelper.cancelProgress();
			switch (msg.what) {
			case 1002://保存成功
				if (result != null) {
					// Records on userInfo that the answers are set, then returns RESULT_OK to the
					// starting activity and closes.
					userInfo.setQuesanswer("1");
					setResult(RESULT_OK);
					finish();
				}
				break;
			case 1001://问题列表
				if (result != null) {
					List<Map<String, Object>> question1 = (List<Map<String, Object>>) result
							.get("question1");
					List<Map<String, Object>> question2 = (List<Map<String, Object>>) result
							.get("question2");
					List<Map<String, Object>> question3 = (List<Map<String, Object>>) result
							.get("question3");
					initDatas(question1, question2, question3);
					// endProgress is called only inside the null check, so a list reply with a
					// null result leaves the progress layout showing.
					endProgress();
				}
				break;
			case 1:
				String errorMessage = (String) result.get("ERRORDESTRIPTION");
				showMessage(errorMessage);
				break;
			}
		}
	};

	@Override
	public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int returncode) {
		// The two branches differ only in the success what code, which tells mHandler whether to
		// load the lists or to finish after saving.
		if ("MB-QUESTIONLIST".equals(methodName)) {
			SCallBackUtil.getInstance().builder(mapsub, returncode, mHandler, 1)
					.addArguments(1001)
					.build(1);
		} else if ("MB-QUESTIONSAVEUPDATE".equals(methodName)) {
			SCallBackUtil.getInstance().builder(mapsub, returncode, mHandler, 1)
					.addArguments(1002)
					.build(1);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels background tasks with these two ids and allows running ones to be interrupted,
		// so a pending list or save request doesn't run after the activity is destroyed.
		BackgroundExecutor.cancelAll("questionList", true);
		BackgroundExecutor.cancelAll("questionSaveUpdate", true);
	}
}
