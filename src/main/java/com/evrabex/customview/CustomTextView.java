package com.evrabex.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evrabex.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's TextView: it shows its text in the app font (ProximaNova, the semibold cut for bold
 * text), loaded from the asset path in R.string.FONT_PROXIMANOVAREGULAR /
 * FONT_PROXIMANOVASEMIBOLD. Without the font asset it keeps the system font.
 */
public class CustomTextView extends AppCompatTextView {

    private static final Map<String, Typeface> FONTS = new HashMap<>();

    public CustomTextView(Context context) {
        super(context);
        applyAppFont(this);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAppFont(this);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAppFont(this);
    }

    /** Gives view the app font that matches its current style; the custom views share this. */
    static void applyAppFont(TextView view) {
        if (view.isInEditMode()) {
            return;
        }
        Typeface current = view.getTypeface();
        boolean bold = current != null && current.isBold();
        Typeface font = appFont(view.getContext(), bold);
        if (font != null) {
            view.setTypeface(font);
        }
    }

    /** The app font, regular or semibold, or null when its asset can't be loaded. */
    static Typeface appFont(Context context, boolean bold) {
        String path;
        try {
            path = context.getString(bold ? R.string.FONT_PROXIMANOVASEMIBOLD : R.string.FONT_PROXIMANOVAREGULAR);
        } catch (RuntimeException e) {
            return null;
        }
        synchronized (FONTS) {
            if (FONTS.containsKey(path)) {
                return FONTS.get(path);
            }
            Typeface font = null;
            try {
                font = Typeface.createFromAsset(context.getAssets(), path);
            } catch (RuntimeException e) {
                // The font asset is missing; the system font stays.
            }
            FONTS.put(path, font);
            return font;
        }
    }
}
