/*
 * Shows a full-screen overlay that dims everything except one target view and places a custom view
 * next to it. The Builder fills the private fields. show() measures the target's window position
 * into the shared target rect, positions the custom view from that rect and attaches the overlay
 * to the activity's decor view. dispatchDraw then paints the shade around the same rect. A flag in
 * the "guide" preferences, keyed by the target's id, makes show() return early, and hide()
 * detaches the overlay. show() reads the target's size and location, so the target must already be
 * laid out.
 */
package cn.beltevan.chat.app.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A guide laid over the whole screen: a shade that leaves the target view clear, with a custom view
 * placed next to the target. Once {@link #showOnce()} has marked it as seen, {@link #show()} does
 * nothing.
 */
public class GuideView extends FrameLayout {
    private static final String PREFS = "guide";

    public enum Direction {
        BOTTOM
    }

    public enum MyShape {
        RECTANGULAR
    }

    /**
     * Set only through the Builder; show() dereferences targetView and expects customGuideView to
     * be set, so both must be given before show() is called.
     */
    private View targetView;
    private View customGuideView;
    private Direction direction;
    private MyShape shape;
    private final Paint shade = new Paint();
    /**
     * Target bounds in window coordinates, written by show() and read by dispatchDraw; it stays
     * empty (all zeros) until show() runs.
     */
    private final Rect target = new Rect();

    private GuideView(Context context) {
        super(context);
    }

    /**
     * The key comes from the view id, so targets sharing an id share one flag, and a view with no
     * id uses View.NO_ID, giving "seen_-1".
     */
    private String seenKey() {
        return "seen_" + targetView.getId();
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void show() {
        // The parent check stops a second attach while the overlay is already showing; a view can
        // have only one parent.
        if (prefs().getBoolean(seenKey(), false) || getParent() != null) {
            return;
        }
        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        // Example: a target at (40, 300) that is 200 by 80 gives the rect left 40, top 300, right
        // 240, bottom 380.
        target.set(location[0], location[1], location[0] + targetView.getWidth(), location[1] + targetView.getHeight());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = target.left;
        // With BOTTOM the custom view's top edge sits at the target's bottom (380 in the example);
        // any other value, including null, aligns it with the target's top.
        params.topMargin = direction == Direction.BOTTOM ? target.bottom : target.top;
        // Clears the custom view added by an earlier show(), since adding a view that already has
        // this parent would fail.
        removeAllViews();
        addView(customGuideView, params);
        ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView()).addView(this,
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The four rects cover the area above, below, left of and right of the target, leaving the
        // target itself unpainted.
        if (shape == MyShape.RECTANGULAR) {
            canvas.drawRect(0, 0, getWidth(), target.top, shade);
            canvas.drawRect(0, target.bottom, getWidth(), getHeight(), shade);
            canvas.drawRect(0, target.top, target.left, target.bottom, shade);
            canvas.drawRect(target.right, target.top, getWidth(), target.bottom, shade);
        } else {
            // Any other shape, including null, fills the whole overlay with no gap.
            canvas.drawColor(shade.getColor());
        }
        // Children are drawn after the shade, so the custom view sits on top of it.
        super.dispatchDraw(canvas);
    }

    public void hide() {
        // When the overlay is not attached, nothing happens, so hide() may be called repeatedly.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Remembers that this guide was seen.
     */
    public void showOnce() {
        // apply() updates the in-memory preferences at once, so a show() call made right after
        // already sees the flag.
        prefs().edit().putBoolean(seenKey(), true).apply();
    }

    /**
     * The GuideView is created with the Builder and each setter changes it directly, so build()
     * always returns that same instance.
     */
    public static class Builder {
        private final GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View targetView) {
            guideView.targetView = targetView;
            return this;
        }

        public Builder setCustomGuideView(View customGuideView) {
            guideView.customGuideView = customGuideView;
            return this;
        }

        public Builder setDirction(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guideView.shape = shape;
            return this;
        }

        /**
         * The shade color is used for the four rects and for the full fill.
         */
        public Builder setBgColor(int color) {
            guideView.shade.setColor(color);
            return this;
        }

        public GuideView build() {
            // Touches on the shade stay on the guide rather than reaching the screen below.
            guideView.setClickable(true);
            return guideView;
        }
    }
}
