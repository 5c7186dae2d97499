/*
 * Gives the support library's CheckBox the same three constructors as the framework view, and each
 * one passes the finished view to CustomTextView.applyAppFont.
 */
package com.evrabex.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * The app's CheckBox, with its label in the app font (see {@link CustomTextView}).
 */
public class CustomCheckBox extends AppCompatCheckBox {

    public CustomCheckBox(Context context) {
        super(context);
        CustomTextView.applyAppFont(this);
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        // Runs only after super has read the XML attributes, so the font call acts on the view as
        // the layout set it up.
        super(context, attrs);
        CustomTextView.applyAppFont(this);
    }

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomTextView.applyAppFont(this);
    }
}
