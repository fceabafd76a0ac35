/*
 * Builds five star TextViews in a horizontal row. Each star's click listener lights every star up
 * to its own and then notifies the listener. setStar recolours the stars, and the constructor
 * starts with all five lit.
 */
package com.android.czclub.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five tappable stars. A tap on star n sets the rating to n and reports it.
 */
public class CustomRatingBar extends LinearLayout {
    private static final int STARS = 5;
    private OnRatingChangeListener onRatingChangeListener;

    public interface OnRatingChangeListener {
        void onRatingChange(int ratingCount);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            // Each star captures its own 1-based count, so tapping the third star reports 3.
            final int count = i + 1;
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(22);
            star.setPadding(4, 0, 4, 0);
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stars are recoloured before the listener hears of it. With no listener
                    // set, a tap only changes the colours.
                    setStar(count);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(count);
                    }
                }
            });
            addView(star);
        }
        // The bar starts fully lit, so a rating of five shows until setStar or a tap changes it.
        setStar(STARS);
    }

    /** Lights the first (rounded) count stars. */
    public void setStar(float count) {
        // Each star's index is compared with the rounded count. For example, setStar(2.5f) rounds
        // to 3 and lights stars 0 to 2. A count of 0 or less lights none, and any count of 5 or
        // more lights all five.
        for (int i = 0; i < STARS; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < Math.round(count) ? 0xFFFFB300 : Color.LTGRAY);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }
}
