/*
 * Restricts an EditText to digits with password masking and caps its text at six characters, both
 * set once in the constructor.
 */
package com.android.czclub.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Entry of a 6-digit password, shown as dots.
 */
public class PasswordInputView extends EditText {

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Inserted text that would go past six characters is cut down to what still fits.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }
}
