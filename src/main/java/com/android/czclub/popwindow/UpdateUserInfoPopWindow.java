/*
 * Builds and immediately shows a full-screen popup for editing one profile field. The constructor
 * inflates the layout, finds the views, wires the listeners, pre-fills the current value, shows
 * the window centred on the parent and dims the host activity to half opacity. When the confirm
 * button is pressed, the typed text is compared with the starting value and passed, with a changed
 * flag, to the registered IUpdateListener; that handler does not close the popup. Tapping the
 * dismiss area closes it, and the dismiss listener restores the activity's full opacity. The
 * window is already showing when the constructor returns, so the caller sets the listener
 * afterwards.
 */
package com.android.czclub.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.czclub.R;
import com.zhl.library.util.Utility;

public class UpdateUserInfoPopWindow extends PopupWindow {
    // 弹窗子类项按钮
    private Button sure_btn;
    /**
     * Root of the inflated layout; findView looks up every child view from it.
     */
    private View mMenuView;
    private EditText content_edt;
    /**
     * Host activity whose window alpha backgroundAlpha changes; it must stay alive while the popup
     * is shown.
     */
    private Activity context;
    private TextView title_tv;
    private IUpdateListener mIUpdateListener;
    private View click_to_dismiss;
    /**
     * Value the field started with; the confirm handler compares the edited text against it to
     * decide the changed flag.
     */
    private String content;

    public IUpdateListener getmIUpdateListener() {
        return mIUpdateListener;
    }

    public void setmIUpdateListener(IUpdateListener mIUpdateListener) {
        this.mIUpdateListener = mIUpdateListener;
    }

    public UpdateUserInfoPopWindow(Activity context, View parent, String updateItem, String content) {
        super();
        this.context = context;
        this.content = content;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_window_update, null);

        findView();
        // Only the phone item switches the keyboard to phone input; every other item keeps the
        // input type from the layout.
        if ("电话".equals(updateItem)) {
            content_edt.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        title_tv.setText(updateItem);
        setListener();
        // The hint is a fixed prompt followed by the item label, so it names whatever field is
        // being edited.
        content_edt.setHint("请输入" + updateItem);
        if (!Utility.isEmptyOrNull(content)) {
            content_edt.setText(content);
            // Puts the caret after the pre-filled text; for example, a 5-character value puts the
            // cursor at index 5.
            content_edt.setSelection(content.length());
        }


        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.Animbottom);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //解决遮挡输入法
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setOutsideTouchable(true);
        // Shown from inside the constructor, so creating an instance both builds and displays the
        // popup.
        this.showAtLocation(parent, Gravity.CENTER,
                0, 0);
        this.update();
        // Dims the whole activity window; only the dismiss listener below sets it back to 1.
        backgroundAlpha(0.5f);
        this.setOnDismissListener(new poponDismissListener());
    }

    private void setListener() {
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content_info = content_edt.getText().toString();

                // getText().toString() is never null, so a null starting value compared with an
                // empty field still counts as changed: null and "" are not equal.
                if (TextUtils.equals(content, content_info)) {
                    // With no listener set, pressing confirm does nothing.
                    if (mIUpdateListener != null) {
                        mIUpdateListener.sureClickListener(content_info, false);
                    }
                } else {
                    if (mIUpdateListener != null) {
                        mIUpdateListener.sureClickListener(content_info, true);
                    }
                }

            }
        });
        click_to_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void findView() {
        sure_btn = (Button) mMenuView.findViewById(R.id.sure_btn);
        content_edt = (EditText) mMenuView.findViewById(R.id.content_edt);
        title_tv = (TextView) mMenuView.findViewById(R.id.title_tv);

        click_to_dismiss = (View) mMenuView.findViewById(R.id.click_to_dismiss);

    }

    /**
     * Writes the alpha into the activity window's attributes, from 0.0 (transparent) to 1.0
     * (opaque); both the constructor and the dismiss listener call it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    /**
     * Gets the entered text and whether it differs from the starting value.
     */
    public interface IUpdateListener {
        public void sureClickListener(String msg, boolean isChanged);
    }

    /**
     * Undoes the dimming set in the constructor, however the popup was closed.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
}
