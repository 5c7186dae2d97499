package com.evrabex.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A screen's root LinearLayout that notices the soft keyboard: when its height shrinks by more
 * than a quarter of the screen the keyboard is taken as shown, and when it grows back as hidden.
 */
public class SoftKeyboardListener extends LinearLayout {

    /** Told when the soft keyboard appears or goes away. */
    public interface OnSoftKeyboardListener {
        void onShown();

        void onHidden();
    }

    private OnSoftKeyboardListener listener;
    private boolean keyboardShown;

    public SoftKeyboardListener(Context context) {
        super(context);
    }

    public SoftKeyboardListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftKeyboardListener(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
        this.listener = listener;
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0) {
            return;
        }
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        if (oldh - h > threshold && !keyboardShown) {
            keyboardShown = true;
            if (listener != null) {
                listener.onShown();
            }
        } else if (h - oldh > threshold && keyboardShown) {
            keyboardShown = false;
            if (listener != null) {
                listener.onHidden();
            }
        }
    }
}
