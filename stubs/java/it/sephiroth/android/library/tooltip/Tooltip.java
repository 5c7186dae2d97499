package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Stand-in for the tooltip library's Tooltip: shows the builder's text in a small popup beside
 * its anchor view, after the show delay, and closes it as the close policy says: on a touch
 * inside or outside once the activate delay has passed, and after the timeout when one is set.
 * Arrow and overlay are kept but not drawn.
 */
public final class Tooltip {

    private Tooltip() {
    }

    /** Which side of the anchor the tooltip goes. */
    public enum Gravity {
        LEFT, RIGHT, TOP, BOTTOM, CENTER
    }

    /** A tooltip ready to show. */
    public interface TooltipView {
        void show();
    }

    /** Creates the tooltip the builder describes; nothing shows until {@link TooltipView#show()}. */
    public static TooltipView make(Context context, Builder builder) {
        return new PopupTooltip(context, builder);
    }

    /** When a touch closes the tooltip, and whether that touch is consumed. */
    public static final class ClosePolicy {
        boolean insideClose;
        boolean insideConsume;
        boolean outsideClose;
        boolean outsideConsume;

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            insideClose = close;
            insideConsume = consume;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            outsideClose = close;
            outsideConsume = consume;
            return this;
        }
    }

    /** What to show, where and for how long; times are in milliseconds. */
    public static final class Builder {
        final int id;
        View anchor;
        Gravity gravity = Gravity.TOP;
        ClosePolicy closePolicy = new ClosePolicy();
        long closeTimeout;
        long activateDelay;
        long showDelay;
        CharSequence text = "";
        int maxWidth;
        boolean withArrow;
        boolean withOverlay;

        public Builder(int id) {
            this.id = id;
        }

        public Builder anchor(View view, Gravity gravity) {
            this.anchor = view;
            this.gravity = gravity;
            return this;
        }

        /** The touch policy, and the time after which the tooltip closes by itself (0 = never). */
        public Builder closePolicy(ClosePolicy policy, long timeout) {
            this.closePolicy = policy;
            this.closeTimeout = timeout;
            return this;
        }

        /** Time after showing during which touches do not close the tooltip. */
        public Builder activateDelay(long delay) {
            this.activateDelay = delay;
            return this;
        }

        public Builder showDelay(long delay) {
            this.showDelay = delay;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        /** Largest width of the text in pixels (0 = no limit). */
        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder withArrow(boolean withArrow) {
            this.withArrow = withArrow;
            return this;
        }

        public Builder withOverlay(boolean withOverlay) {
            this.withOverlay = withOverlay;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    /** A PopupWindow holding one TextView. */
    private static final class PopupTooltip implements TooltipView {
        private final Builder builder;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final TextView textView;
        private final PopupWindow popup;
        private long shownAt;

        private final Runnable showRunnable = new Runnable() {
            @Override
            public void run() {
                showNow();
            }
        };

        private final Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                hide();
            }
        };

        PopupTooltip(Context context, Builder builder) {
            this.builder = builder;
            textView = new TextView(context);
            textView.setText(builder.text);
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundColor(Color.argb(230, 51, 51, 51));
            int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
            textView.setPadding(pad, pad, pad, pad);
            if (builder.maxWidth > 0) {
                textView.setMaxWidth(builder.maxWidth);
            }
            popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(true);
            popup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return onTouchEvent(event);
                }
            });
        }

        /** Applies the close policy to a touch on the popup or, as ACTION_OUTSIDE, beyond it. */
        private boolean onTouchEvent(MotionEvent event) {
            boolean active = System.currentTimeMillis() - shownAt >= builder.activateDelay;
            ClosePolicy policy = builder.closePolicy;
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                if (active && policy.outsideClose) {
                    hide();
                }
                return policy.outsideConsume;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (active && policy.insideClose) {
                    hide();
                }
                return policy.insideConsume;
            }
            return false;
        }

        @Override
        public void show() {
            handler.removeCallbacks(showRunnable);
            handler.postDelayed(showRunnable, builder.showDelay);
        }

        private void showNow() {
            View anchor = builder.anchor;
            if (anchor == null || anchor.getWindowToken() == null || popup.isShowing()) {
                return;
            }
            textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int w = textView.getMeasuredWidth();
            int h = textView.getMeasuredHeight();
            int[] loc = new int[2];
            anchor.getLocationOnScreen(loc);
            int x;
            int y;
            switch (builder.gravity) {
                case LEFT:
                    x = loc[0] - w;
                    y = loc[1] + (anchor.getHeight() - h) / 2;
                    break;
                case RIGHT:
                    x = loc[0] + anchor.getWidth();
                    y = loc[1] + (anchor.getHeight() - h) / 2;
                    break;
                case BOTTOM:
                    x = loc[0] + (anchor.getWidth() - w) / 2;
                    y = loc[1] + anchor.getHeight();
                    break;
                case CENTER:
                    x = loc[0] + (anchor.getWidth() - w) / 2;
                    y = loc[1] + (anchor.getHeight() - h) / 2;
                    break;
                case TOP:
                default:
                    x = loc[0] + (anchor.getWidth() - w) / 2;
                    y = loc[1] - h;
                    break;
            }
            popup.showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
            shownAt = System.currentTimeMillis();
            if (builder.closeTimeout > 0) {
                handler.postDelayed(hideRunnable, builder.closeTimeout);
            }
        }

        void hide() {
            handler.removeCallbacks(showRunnable);
            handler.removeCallbacks(hideRunnable);
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
    }
}
