/*
 * Builds a row of six boxes over a three-column keypad. press keeps a StringBuilder of the digits,
 * redraws the boxes from it, and calls inputFinish when the length reaches six. Making the view
 * visible after it was not clears the digits and the boxes.
 */
package com.android.czclub.widget.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.czclub.widget.pay.interfaces.OnPasswordInputFinish;

/**
 * A 6-digit pay password entry with its own number keypad. The sixth digit fires inputFinish once;
 * the entry starts empty again when the view is shown again.
 */
public class PayPwdView extends LinearLayout {
    private static final int LENGTH = 6;
    /**
     * Box i shows a dot when digit i exists and an underscore otherwise; press redraws every box
     * after each key.
     */
    private final TextView[] boxes = new TextView[LENGTH];
    private final StringBuilder password = new StringBuilder();
    private OnPasswordInputFinish onFinishInput;

    public PayPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setText("_");
            row.addView(boxes[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row);
        GridLayout keypad = new GridLayout(context);
        keypad.setColumnCount(3);
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
        for (final String key : keys) {
            Button b = new Button(context);
            b.setText(key);
            b.setEnabled(key.length() > 0);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    press(key);
                }
            });
            keypad.addView(b);
        }
        addView(keypad);
    }

    private void press(String key) {
        // The length is recorded before the change, so inputFinish fires only on the press that
        // takes the entry from five digits to six.
        boolean wasFull = password.length() == LENGTH;
        if ("删除".equals(key)) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (password.length() < LENGTH) {
            password.append(key);
        }
        for (int i = 0; i < LENGTH; i++) {
            boxes[i].setText(i < password.length() ? "●" : "_");
        }
        // With five digits, pressing 7 appends it, making six while wasFull is false, so
        // inputFinish fires. A further digit then appends nothing and does not fire, because
        // wasFull is now true. Deleting and re-entering a digit fires again. 删除 has length 2 and
        // never fires it.
        if (!wasFull && password.length() == LENGTH && key.length() == 1 && onFinishInput != null) {
            onFinishInput.inputFinish();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The entry resets only on a change to VISIBLE, so calling setVisibility(VISIBLE) again on
        // a shown view keeps the digits.
        if (visibility == VISIBLE && getVisibility() != VISIBLE) {
            password.setLength(0);
            for (TextView box : boxes) {
                box.setText("_");
            }
        }
        super.setVisibility(visibility);
    }

    public void setOnFinishInput(OnPasswordInputFinish onFinishInput) {
        this.onFinishInput = onFinishInput;
    }

    /**
     * This can return fewer than six digits, or an empty string, if called before the entry is
     * complete.
     */
    public String getStrPassword() {
        return password.toString();
    }
}
