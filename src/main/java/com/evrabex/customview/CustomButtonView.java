/*
 * Subclasses the support library's Button so that each of its three constructors (from code, from
 * a layout, and from a layout with a default style attribute) hands the new view to
 * CustomTextView.applyAppFont.
 */
package com.evrabex.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The app's Button, in the app font (see {@link CustomTextView}).
 */
public class CustomButtonView extends AppCompatButton {

    public CustomButtonView(Context context) {
        super(context);
        CustomTextView.applyAppFont(this);
    }

    public CustomButtonView(Context context, AttributeSet attrs) {
        // The font call comes after super, so it follows whatever the constructor read from the
        // layout attributes and style.
        super(context, attrs);
        CustomTextView.applyAppFont(this);
    }

    public CustomButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomTextView.applyAppFont(this);
    }
}
