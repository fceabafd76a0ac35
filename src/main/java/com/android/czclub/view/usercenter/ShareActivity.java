/*
 * Shows two QR code images on a share screen and offers a share action for a fixed download link.
 * afterViews starts a progress indicator and calls QRCode with flag "0". The server reply comes
 * back through serverDaoRequestListener, which hands it to mHandler on the main thread. The
 * handler then sets flag to "1" and calls QRCode again, so the two requests run one after the
 * other and the shared flag field tells the handler which image the current reply belongs to. The
 * share button does nothing until a successful first reply has set downappUrl.
 */
package com.android.czclub.view.usercenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.czclub.R;
import com.android.czclub.application.App;
import com.android.czclub.base.BaseActivity;
import com.android.czclub.entities.UserInfoEntity;
import com.android.czclub.server.IServerDaoRequestListener;
import com.android.czclub.server.SCallBackUtil;
import com.android.czclub.server.ServerDao;
import com.android.czclub.share.ShareModel;
import com.android.czclub.share.ShareUtils;
import com.android.czclub.utils.AndroidWorkaround;
import com.android.czclub.utils.DataUtils;
import com.android.czclub.utils.GlideUtils;
import com.android.czclub.zxing.encode.QRCodeUtil;
import com.zhl.library.util.Utility;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;

public class ShareActivity extends BaseActivity implements IServerDaoRequestListener {

    Toolbar toolbar;
    TextView title_tv;
    ImageView guangwangQrcodeImg;
    ImageView downloadQrcodeImg;
    FrameLayout mainLayout;
    ImageView rightimg;
    View rightimg_btn;
    ServerDao serverDao;
    UserInfoEntity userInfoEntity;

    /**
     * Marks which of the two chained requests is in flight, "0" for the first and "1" for the
     * second; it is read by mHandler and changed only on the main thread.
     */
    private String flag="0";
    private int imgwidth;
    /**
     * Stays null until a 1001 reply arrives while flag is "0"; rightimg_btn uses it only as a
     * gate.
     */
    private String downappUrl;

    void afterViews() {
        inflater = getLayoutInflater();
        setProgrssLayout(mainLayout);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);//返回
            getSupportActionBar().setDisplayShowTitleEnabled(false);// 标题
        }
        title_tv.setText("分享");
        rightimg.setImageResource(R.mipmap.more3);
        rightimg_btn.setVisibility(View.VISIBLE);
        // make room for the navigation bar on devices that have one
        if (AndroidWorkaround.checkDeviceHasNavigationBar(ShareActivity.this)) {
            AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        }

        startProgress();
        // Each image is half the screen width minus 30 dp; e.g. width 1080 px at density 3 gives
        // 540 - 90 = 450 px, used as the height while the width matches the parent.
        imgwidth=App.width/2-(int)(30*App.density);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgwidth);
        downloadQrcodeImg.setLayoutParams(layoutParams);
        guangwangQrcodeImg.setLayoutParams(layoutParams);
        flag = "0";
        QRCode(flag);
    }

    void left_btn(){
        finish();
    }

    /**
     * The result is not returned here; it arrives later in serverDaoRequestListener and is matched
     * to a step only through the flag field.
     */
    void QRCode(String flag) {
        Map<String, Object> map = new HashMap<>();
        map.put("JUDGEMETHOD", "QRCODE");
        map.put("m_flag", flag);
        serverDao.ServerRequestCallback(map, this);
    }

    void rightimg_btn(){
        // Sharing stays disabled until downappUrl is set, which happens only in the 1001 branch
        // for flag "0".
        if(!Utility.isEmptyOrNull(downappUrl)){
            ShareModel shareModel = new ShareModel();
            shareModel.setImageUrl("http://203.0.113.10/app_server/images/share_logo.png");
            shareModel.setTitle("注册&下载");
            shareModel.setText("");
            shareModel.setType("qr");
            shareModel.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.android.czclub");
            ShareUtils.showShare(ShareActivity.this, null, false, shareModel);
        }

    }

    @Override
    public void serverDaoRequestListener(Map<String, Object> mapsub, String methodName, int state) {
        if("QRCODE".equals(methodName)) {
            SCallBackUtil.getInstance().builder(mapsub, state, mHandler, 1).addArguments(1001).build(1);
        }
    }

    /**
     * Built with the no-argument Handler constructor while the activity is created on the main
     * thread, so handleMessage runs there and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map map = (Map) msg.obj;
            switch (msg.what) {
                case 1001:
                    if(map!=null){

                        // The first reply's map is not used for the image; a local 300 by 300 QR
                        // bitmap of the fixed download URL is drawn with the launcher icon passed
                        // in, then the second request starts.
                        if(flag.equals("0")){
                            downappUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.android.czclub";

                            Bitmap qrbm =  QRCodeUtil.createQRImage(downappUrl, 300, 300,
                                    BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher));

                            downloadQrcodeImg.setImageBitmap(qrbm);
                            // Has to be set before QRCode is called so the next reply goes to the
                            // else branch; otherwise the first step would repeat.
                            flag="1";
                            QRCode(flag);
                        }else {
                            endProgress();
                            String imgUrl = DataUtils.getInstance().Obj2String(map.get("m_content"));
                            GlideUtils.with(ShareActivity.this)
                                    .loadIntoImage(imgUrl, guangwangQrcodeImg);

                        }
                    }
                    break;
                // Mirrors the chain without data: each step loads an empty URL into its image,
                // progress still ends on the second step, and downappUrl is never set here.
                case 1:
                    if(map!=null){
                        if(flag.equals("0")){
                            flag="1";
                            QRCode(flag);
                            GlideUtils.with(ShareActivity.this)
                                    .loadIntoImage("", downloadQrcodeImg);
                        }else {
                            endProgress();
                            GlideUtils.with(ShareActivity.this)
                                    .loadIntoImage("", guangwangQrcodeImg);
                        }

                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels background tasks registered under the id "QRCode" by the subclass override of
        // QRCode, allowing a running one to be interrupted.
        BackgroundExecutor.cancelAll("QRCode",true);
    }
}
