/*
 * Drives the card-selection step. initData takes the profile from a CompleteInformationActivity
 * and requests the card types. submit validates the form, writes the bank fields into that profile
 * and sends the whole profile. Both requests name this object as listener, and
 * serverDaoRequestListener routes each reply by its method key into mHandler with code 1001 for
 * the save or 1002 for the card list. mHandler then turns the replies into view calls. The
 * activity holds the current profile: userBean is reread from it at submit and again on a
 * successful save.
 */
package com.android.czclub.view.usercenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.czclub.bean.CardBean;
import com.android.czclub.bean.UserBean;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.utils.DataUtils;
import com.zhl.library.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCardPresenter implements SelectCardContract.Presenter, IServerDaoRequestListener {

    /**
     * Set by attachView and cleared by detachView. Replies that arrive after detach skip their
     * view calls.
     */
    private SelectCardContract.View mView;// view接口

    private CompleteInformationActivity activity;

    private UserBean userBean;
    ServerDao mServerDao;
    UserInfoEntity userInfoEntity;

    @Override
    public void attachView(SelectCardContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void initData(Activity activity) {
        // The host must be a CompleteInformationActivity. Any other Activity throws
        // ClassCastException at this cast.
        this.activity = (CompleteInformationActivity) activity;
        userBean = this.activity.getUserBean();
        // userBean is set before the request because the card-list reply passes it to setDefault.
        getCardType();
    }

    @Override
    public void submit(String cardno, String cardname, String cardid, String cardtype, String price, String recommendCode) {
        // The checks run in order and stop at the first failure with a toast, before any state
        // changes or any request is sent. For example, an empty cardid shows only the card-type
        // message even if the number is also empty.
        if (Utility.isEmptyOrNull(cardid)) {
            Utility.ToastShowShort("请选择卡片类型");
            return;
        }
        if (Utility.isEmptyOrNull(cardno)) {
            Utility.ToastShowShort("请输入银行卡号");
            return;
        }
        if (Utility.isEmptyOrNull(cardname)) {
            Utility.ToastShowShort("请输入开户行/支行");
            return;
        }
        // Rejects a referral code that equals the user's own phone number.
        if (userBean.KEY_PHONE.equals(recommendCode)) {
            Utility.ToastShowShort("推荐人不能是本人");
            return;
        }
        // Kept in a field because the save reply, handled later in mHandler, passes it to
        // toMainActivity.
        this.price=price;
        // The bank fields go into the activity's profile before sending, because submitInfo and
        // the save handler both read userBean.
        userBean = activity.getUserBean();
        userBean.KEY_BANKCARDNO = cardno;
        userBean.KEY_BANKNAME = cardname;
        userBean.KEY_BANKCARDID = cardid;
        userBean.KEY_BANKCARDTYPE = cardtype;
        activity.setUserBean(userBean);
        // The dialog is closed in mHandler under code 1001 or 1.
        mView.showDialogProgress("提交中");
        submitInfo(cardno,cardname,cardid,recommendCode);
    }

    /**
     * Builds the PERFECTINFO request from the login session in userInfoEntity and the profile in
     * userBean. Fields this flow does not collect are sent as empty strings.
     */
    void submitInfo(final String bankcardno, final String bankname, final String cardid, final String recommendCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "PERFECTINFO");// 接口名称
        map.put("m_uid", userInfoEntity.userid);// 用户userid
        map.put("m_session", userInfoEntity.session);// 成功登陆后的session
        map.put("m_phone",userBean.KEY_PHONE);// 手机号
        map.put("m_wechat", "");// 微信号
        map.put("m_qq", "");
        map.put("m_name",userBean.KEY_USERNAME);// 姓名
        map.put("m_sex",userBean.KEY_SEX);// 性别
        map.put("m_birthday",userBean.KEY_BIRTHDAY);// 出生年月日
        map.put("m_cardno", userBean.KEY_CARDNO);// 身份证号
        map.put("m_cardtime", "");
        map.put("m_housetel", "");// 家庭电话
        map.put("m_houseaddress", userBean.KEY_HOUSEADDR);// 家庭住址
        map.put("m_housecode", "");// 家庭邮编
        map.put("m_householdregister", "");// 户籍
        map.put("m_licenseplate", "");// 车牌号
        map.put("m_company", userBean.KEY_COMPANY);// 公司
        map.put("m_department", "");// 部门
        map.put("m_jobname", userBean.KEY_POST);// 职务
        map.put("m_tradetype", "");// 行业
        map.put("m_comaddress", "");// 公司地址
        map.put("m_comcode", "");// 公司邮编
        map.put("m_comtel", "");
        map.put("m_yearsalary", "");
        map.put("m_worklife", "");
        map.put("m_tworklife", "");
        map.put("m_bankno", bankcardno);
        map.put("m_bankname",bankname);
        map.put("m_filepix", ".jpg");
        // Sends heagimgContent when it is non-empty, and otherwise falls back to headimgUrl.
        if (!Utility.isEmptyOrNull(userBean.heagimgContent)) {
            map.put("m_headpic", userBean.heagimgContent);
        } else {
            map.put("m_headpic", userBean.headimgUrl);
        }
        map.put("m_cardid", cardid);
        map.put("m_spreadcode",recommendCode);
        map.put("m_cardtype",userBean.KEY_CARDTYPE);
        map.put("m_marriage", userBean.KEY_MARRIAGE);
        map.put("m_edulevel", userBean.KEY_EDUCATE);
        map.put("m_house", userBean.KEY_HOUSE);
        map.put("m_qq_email", userBean.KEY_QQ_EMAIl);
        map.put("m_comnature", "");
        map.put("m_zcardpic", "");
        map.put("m_fcardpic", "");
        map.put("m_issuing", "");
        map.put("m_nationality", "");
        // Only the key names are logged, not the values.
        Log.i("INFO", map.keySet().toString());
        mServerDao.ServerRequestCallback(map, this);
    }

    void getCardType() {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "GETCARDSTYPE");// 接口名称
        mServerDao.ServerRequestCallback(map, this);
    }

    /**
     * A Handler created without a Looper binds to the looper of the thread that constructs it, so
     * replies are handled there and not on the thread that made the request.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings({"unchecked", "static-access"})
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every case reads the reply map through this cast of msg.obj.
            Map<String, Object> bundleMapsub = (Map<String, Object>) msg.obj;
            switch (msg.what) {
                case 1001:
                    if (mView != null) mView.hideDialogProgress();
                    if (bundleMapsub != null) {
                        // On a successful save, the activity's profile is copied into
                        // userInfoEntity and imagetime is set to the current milliseconds. This
                        // runs even if the view has been detached.
                        userBean = activity.getUserBean();
                        userInfoEntity.setQqmailbox(userBean.KEY_QQ_EMAIl);
                        userInfoEntity.setCardtype(userBean.KEY_CARDTYPE);
                        userInfoEntity.setCardno(userBean.KEY_CARDNO);
                        userInfoEntity.setIssuing(userBean.KEY_ISSUING);
                        userInfoEntity.setNationality(userBean.KEY_NATIONALITY);
                        userInfoEntity.setMarriage(userBean.KEY_MARRIAGE);
                        userInfoEntity.setEducate(userBean.KEY_EDUCATE);
                        userInfoEntity.setHouse(userBean.KEY_HOUSE);
                        userInfoEntity.setHouseaddr(userBean.KEY_HOUSEADDR);
                        userInfoEntity.setCompany(userBean.KEY_COMPANY);
                        userInfoEntity.setJob(userBean.KEY_POST);
                        userInfoEntity.setBankcareid(userBean.KEY_BANKCARDID);
                        userInfoEntity.setBankcaretype(userBean.KEY_BANKCARDTYPE);
                        userInfoEntity.setBankno(userBean.KEY_BANKCARDNO);
                        userInfoEntity.setBankname(userBean.KEY_BANKNAME);
                        userInfoEntity.setUsername(userBean.KEY_USERNAME);
                        userInfoEntity.setSex(userBean.KEY_SEX);
                        userInfoEntity.setPhone(userBean.KEY_PHONE);
                        userInfoEntity.setBirthday(userBean.KEY_BIRTHDAY);
                        userInfoEntity.setImagetime(System.currentTimeMillis()+"");
                        // m_state picks the next screen. The fragment sends "W" to fee payment and
                        // any other value home.
                        if (mView != null) mView.toMainActivity(DataUtils.getInstance().Obj2String(bundleMapsub.get("m_state")),price);
                    }
                    break;
                case 1:
                    if (mView == null) break;
                    mView.hideDialogProgress();
                    if (bundleMapsub != null) {
                        // String.valueOf turns a missing description into the text "null" rather
                        // than failing.
                        String content = String.valueOf(bundleMapsub
                                .get("ERRORDESTRIPTION"));// 错误描述
                        mView.showMessage(content);
                    }
                    break;

                case 1002:
                    if (mView == null) break;
                    // Each card map becomes a CardBean, kept in server order: m_zpic and m_fpic
                    // give the images, m_cid the id, m_name the name and m_price the price.
                    List<Map<String, Object>> xmbgMaps = new ArrayList<>();
                    xmbgMaps = (List<Map<String, Object>>) bundleMapsub
                            .get("m_cardstype");
                    List<CardBean> cards = new ArrayList<>();
                    for (Map<String, Object> mapss : xmbgMaps) {
                        CardBean bean = new CardBean();
                        bean.top = DataUtils.getInstance().Obj2String(
                                mapss.get("m_zpic"));
                        bean.bottom = DataUtils.getInstance().Obj2String(
                                mapss.get("m_fpic"));
                        bean.id = DataUtils.getInstance().Obj2String(
                                mapss.get("m_cid"));
                        bean.name = DataUtils.getInstance().Obj2String(
                                mapss.get("m_name"));

                        bean.price = DataUtils.getInstance().Obj2String(
                                mapss.get("m_price"));
                        cards.add(bean);
                    }
                    // Refresh must come before setDefault, which searches the adapter's new
                    // entries for the saved card id.
                    mView.Refresh(cards);
                    mView.setDefault(userBean);

                    break;
                default:
                    break;

            }

        }

    };

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String key, int state) {
        // The two keys are checked independently, and a reply matching neither key is dropped.
        if ("PERFECTINFO".equals(key)) {
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 1)
                    .addArguments(1001)
                    .build(1);
        }
        if ("GETCARDSTYPE".equals(key)) {
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 1)
                    .addArguments(1002)
                    .build(1);
        }
    }

    /**
     * Holds the price from the latest submit until its save reply arrives.
     */
    private String price;
}
