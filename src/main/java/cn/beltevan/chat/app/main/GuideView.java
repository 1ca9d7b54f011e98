package cn.beltevan.chat.app.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A guide laid over the whole screen: a shaded background with a custom view placed next to the
 * target view. Once {@link #showOnce()} has marked it as seen, {@link #show()} does nothing.
 */
public class GuideView extends FrameLayout {
    private static final String PREFS = "guide";

    public enum Direction {
        BOTTOM
    }

    public enum MyShape {
        RECTANGULAR
    }

    private View targetView;
    private View customGuideView;
    private Direction direction;
    private MyShape shape;

    private GuideView(Context context) {
        super(context);
    }

    private String seenKey() {
        return "seen_" + targetView.getId();
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void show() {
        if (prefs().getBoolean(seenKey(), false) || getParent() != null) {
            return;
        }
        int[] location = new int[2];
        targetView.getLocationInWindow(location);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = location[0];
        params.topMargin = location[1] + (direction == Direction.BOTTOM ? targetView.getHeight() : 0);
        removeAllViews();
        addView(customGuideView, params);
        ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView()).addView(this,
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Remembers that this guide was seen.
     */
    public void showOnce() {
        prefs().edit().putBoolean(seenKey(), true).apply();
    }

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

        public Builder setBgColor(int color) {
            guideView.setBackgroundColor(color);
            return this;
        }

        public GuideView build() {
            // Touches on the shade stay on the guide rather than reaching the screen below.
            guideView.setClickable(true);
            return guideView;
        }
    }
}
