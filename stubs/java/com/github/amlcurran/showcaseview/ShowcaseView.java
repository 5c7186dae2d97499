// Stand-in for the ShowcaseView library's com.github.amlcurran.showcaseview.ShowcaseView, in the
// modified form this app was written against (xPostion, yPostion and Builder.hasManualPosition).
package com.github.amlcurran.showcaseview;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.targets.Target;

/**
 * A plain walkthrough overlay: a veil over the whole window (added to the activity's decor view),
 * a ring around the target, a caption with the title and text given, and one button. The button
 * hides the overlay unless a click listener was set, in which case only that listener runs. With a
 * manual position the caption's top-left corner sits at the x and y given, in pixels.
 */
public class ShowcaseView extends FrameLayout {
    private static final int DEFAULT_BACKGROUND = 0xB3000000;
    private static final int DEFAULT_SHOWCASE = 0xFF33B5E5;

    private final Activity activity;
    private final LinearLayout caption;
    private final TextView titleView;
    private final TextView textView;
    private final Button button;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Target target = Target.NONE;
    private OnClickListener buttonClickListener;
    private OnShowcaseEventListener showcaseEventListener;
    private boolean manualPosition;
    private int xPosition;
    private int yPosition;
    private boolean showing;

    ShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        int padding = dp(16);
        setClickable(true);
        setWillNotDraw(false);
        setBackgroundColor(DEFAULT_BACKGROUND);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dp(4));
        ringPaint.setColor(DEFAULT_SHOWCASE);

        caption = new LinearLayout(activity);
        caption.setOrientation(LinearLayout.VERTICAL);
        caption.setPadding(padding, padding, padding, padding);
        titleView = new TextView(activity);
        titleView.setTextColor(Color.WHITE);
        titleView.setVisibility(GONE);
        textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        textView.setVisibility(GONE);
        caption.addView(titleView);
        caption.addView(textView);
        addView(caption, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        button = new Button(activity);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        buttonParams.setMargins(padding, padding, padding, padding);
        addView(button, buttonParams);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonClickListener != null) {
                    buttonClickListener.onClick(v);
                } else {
                    hide();
                }
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Reads the overlay colours and the default button text from a style: android:colorBackground
     * for the veil, android:colorAccent for the ring and the button, android:text for the button.
     * An item the style lacks keeps the current value.
     */
    void setStyle(int styleRes) {
        // obtainStyledAttributes needs the attribute ids in ascending order.
        int[] attrs = {android.R.attr.colorBackground, android.R.attr.text, android.R.attr.colorAccent};
        TypedArray a = activity.obtainStyledAttributes(styleRes, attrs);
        try {
            if (a.hasValue(0)) {
                setBackgroundColor(a.getColor(0, DEFAULT_BACKGROUND));
            }
            if (a.hasValue(1)) {
                button.setText(a.getText(1));
            }
            if (a.hasValue(2)) {
                int showcaseColor = a.getColor(2, DEFAULT_SHOWCASE);
                ringPaint.setColor(showcaseColor);
                if (button.getBackground() != null) {
                    button.getBackground().setTint(showcaseColor);
                }
            }
        } finally {
            a.recycle();
        }
    }

    void setManualPosition(boolean manualPosition) {
        this.manualPosition = manualPosition;
        placeCaption();
    }

    void setButtonClickListener(OnClickListener listener) {
        buttonClickListener = listener;
    }

    void setContentTitlePaint(TextPaint paint) {
        applyPaint(titleView, paint);
    }

    void setContentTextPaint(TextPaint paint) {
        applyPaint(textView, paint);
    }

    private static void applyPaint(TextView view, TextPaint paint) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, paint.getTextSize());
        view.setTextColor(paint.getColor());
        view.setTypeface(paint.getTypeface());
    }

    /**
     * Adds the overlay over the whole window and tells the listener it is shown.
     */
    void show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        if (showcaseEventListener != null) {
            showcaseEventListener.onShowcaseViewShow(this);
        }
    }

    /**
     * Removes the overlay; the listener hears onShowcaseViewHide before and onShowcaseViewDidHide
     * after. Hiding an overlay that is not shown does nothing.
     */
    public void hide() {
        if (!showing) {
            return;
        }
        if (showcaseEventListener != null) {
            showcaseEventListener.onShowcaseViewHide(this);
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        showing = false;
        if (showcaseEventListener != null) {
            showcaseEventListener.onShowcaseViewDidHide(this);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void setOnShowcaseEventListener(OnShowcaseEventListener listener) {
        showcaseEventListener = listener;
    }

    /**
     * Moves the ring to another target. There is no animation, so animate is ignored.
     */
    public void setShowcase(Target target, boolean animate) {
        this.target = target == null ? Target.NONE : target;
        invalidate();
    }

    public void setContentTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
    }

    public void setContentText(CharSequence text) {
        textView.setText(text);
        textView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setButtonText(CharSequence text) {
        button.setText(text);
    }

    /**
     * Sets the caption's left edge, in pixels; used while the position is manual.
     */
    public void xPostion(int x) {
        xPosition = x;
        placeCaption();
    }

    /**
     * Sets the caption's top edge, in pixels; used while the position is manual.
     */
    public void yPostion(int y) {
        yPosition = y;
        placeCaption();
    }

    private void placeCaption() {
        caption.setX(manualPosition ? xPosition : 0);
        caption.setY(manualPosition ? yPosition : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Point point = target.getPoint();
        if (point != null) {
            int[] location = new int[2];
            getLocationInWindow(location);
            canvas.drawCircle(point.x - location[0], point.y - location[1], dp(48), ringPaint);
        }
    }

    /**
     * Builds a ShowcaseView for an activity; build() adds it to the window and returns it.
     */
    public static class Builder {
        private final ShowcaseView showcaseView;

        public Builder(Activity activity) {
            showcaseView = new ShowcaseView(activity);
        }

        public Builder setTarget(Target target) {
            showcaseView.setShowcase(target, false);
            return this;
        }

        public Builder setStyle(int styleRes) {
            showcaseView.setStyle(styleRes);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            showcaseView.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            showcaseView.setContentText(text);
            return this;
        }

        public Builder setContentTitlePaint(TextPaint paint) {
            showcaseView.setContentTitlePaint(paint);
            return this;
        }

        public Builder setContentTextPaint(TextPaint paint) {
            showcaseView.setContentTextPaint(paint);
            return this;
        }

        /**
         * Accepted for the library's material look; this overlay is drawn the same either way.
         */
        public Builder withMaterialShowcase() {
            return this;
        }

        /**
         * With true, the caption sits at the xPostion and yPostion given instead of the top-left.
         */
        public Builder hasManualPosition(boolean manualPosition) {
            showcaseView.setManualPosition(manualPosition);
            return this;
        }

        public Builder xPostion(int x) {
            showcaseView.xPostion(x);
            return this;
        }

        public Builder yPostion(int y) {
            showcaseView.yPostion(y);
            return this;
        }

        public Builder setButtonText(CharSequence text) {
            showcaseView.setButtonText(text);
            return this;
        }

        /**
         * The listener replaces the button's default action, so it must call hide() itself.
         */
        public Builder setOnClickListener(OnClickListener listener) {
            showcaseView.setButtonClickListener(listener);
            return this;
        }

        public Builder setShowcaseEventListener(OnShowcaseEventListener listener) {
            showcaseView.setOnShowcaseEventListener(listener);
            return this;
        }

        public ShowcaseView build() {
            showcaseView.show();
            return showcaseView;
        }
    }
}
