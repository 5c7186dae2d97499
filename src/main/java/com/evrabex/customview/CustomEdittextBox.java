package com.evrabex.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The app's boxed EditText (its frame comes from the layout's background), in the app font (see
 * {@link CustomTextView}).
 */
public class CustomEdittextBox extends AppCompatEditText {

    public CustomEdittextBox(Context context) {
        super(context);
        CustomTextView.applyAppFont(this);
    }

    public CustomEdittextBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomTextView.applyAppFont(this);
    }

    public CustomEdittextBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomTextView.applyAppFont(this);
    }
}
