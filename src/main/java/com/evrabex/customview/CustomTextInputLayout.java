/*
 * Wraps the design-library text input layout so that, once constructed, its floating hint and
 * error text use the regular cut of the app font from CustomTextView.appFont; when that font can't
 * be loaded, the library's own font stays.
 */
package com.evrabex.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

/**
 * The app's TextInputLayout: its floating hint and error use the app font (see
 * {@link CustomTextView}).
 */
public class CustomTextInputLayout extends TextInputLayout {

    public CustomTextInputLayout(Context context) {
        super(context);
        applyFont();
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public CustomTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    /**
     * Called at the end of every constructor, after super has built the layout. It is skipped in
     * the layout editor, so no asset is loaded there. It always asks for the regular cut, even for
     * bold styling.
     */
    private void applyFont() {
        if (isInEditMode()) {
            return;
        }
        Typeface font = CustomTextView.appFont(getContext(), false);
        if (font != null) {
            setTypeface(font);
        }
    }
}
