/*
 * Builds the dialog's content in code rather than from a layout: a white horizontal row holding a
 * ProgressBar and a TextView, on a transparent window. The first CreateDialog call builds the row
 * and keeps the TextView in messageView, and setMessage writes into that field.
 */
package com.evrabex.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's busy indicator: a spinner with a message in a small white box. Callers build it
 * with {@link #CreateDialog} and then show it.
 */
public class CustomProgressDialog extends Dialog {

    private TextView messageView;

    public CustomProgressDialog(Context context) {
        super(context);
    }

    /** Lays out the spinner and message; call once, before show(). */
    public void CreateDialog(Context context, String message) {
        // messageView stays null until the first build, so a repeat call skips the layout and only
        // changes the text.
        if (messageView == null) {
            // Android requires window features to be requested before content is set, so this must
            // come before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Converts 20 dp to pixels; for example, density 2.0 gives 40 px.
            int padding = Math.round(20 * context.getResources().getDisplayMetrics().density);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.setGravity(Gravity.CENTER_VERTICAL);
            content.setPadding(padding, padding, padding, padding);
            content.setBackgroundColor(Color.WHITE);
            content.addView(new ProgressBar(context));
            messageView = new TextView(context);
            messageView.setPadding(padding, 0, 0, 0);
            messageView.setTextColor(Color.DKGRAY);
            CustomTextView.applyAppFont(messageView);
            content.addView(messageView);
            setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (getWindow() != null) {
                // Removes the dialog's default frame, so only the white row shows.
                getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        setMessage(message);
    }

    public void setMessage(String message) {
        // Before CreateDialog has built the view, this call changes nothing.
        if (messageView != null) {
            messageView.setText(message);
        }
    }
}
