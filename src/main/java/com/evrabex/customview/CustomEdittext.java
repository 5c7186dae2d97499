/*
 * Wraps the support library's EditText in the three standard view constructors, and each of them
 * finishes by calling CustomTextView.applyAppFont on the new field.
 */
package com.evrabex.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The app's EditText, in the app font (see {@link CustomTextView}).
 */
public class CustomEdittext extends AppCompatEditText {

    public CustomEdittext(Context context) {
        super(context);
        CustomTextView.applyAppFont(this);
    }

    public CustomEdittext(Context context, AttributeSet attrs) {
        // Placed after super so that it acts on a fully constructed view, after the inflated
        // attributes and style.
        super(context, attrs);
        CustomTextView.applyAppFont(this);
    }

    public CustomEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomTextView.applyAppFont(this);
    }
}
