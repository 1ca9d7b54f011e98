// Stand-in for the com.zhangxq.refreshlayout library (QRefreshLayout): pull-to-refresh and
// load-more around one scrolling child, written from this app's calls.
package com.zhangxq.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Holds the list as its first child. Dragging down while the list is at its top starts a refresh;
 * dragging up while it is at its end starts a load. setRefreshing(true) / setLoading(true) start
 * the same work from code; the owner stops the indicator with setRefreshing(false) / setLoading(false).
 */
public class QRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    private final ProgressBar indicator;
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public QRefreshLayout(Context context) {
        this(context, null);
    }

    public QRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicator = new ProgressBar(context);
        indicator.setVisibility(GONE);
        // Drawn above the list whatever the child order.
        indicator.setElevation(getResources().getDisplayMetrics().density * 8);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    /**
     * true shows the indicator at the top and calls the refresh listener; false hides it.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        showIndicator(Gravity.TOP);
        if (refreshing && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * true shows the indicator at the bottom and calls the load listener; false hides it.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        showIndicator(Gravity.BOTTOM);
        if (loading && loadListener != null) {
            loadListener.onLoad();
        }
    }

    private void showIndicator(int edge) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.gravity = edge | Gravity.CENTER_HORIZONTAL;
        indicator.setLayoutParams(lp);
        indicator.setVisibility(refreshing || loading ? VISIBLE : GONE);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != indicator) {
                return getChildAt(i);
            }
        }
        return null;
    }

    // Watches every touch (the list may forbid interception once it scrolls) without taking any.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && !loading) {
            View content = content();
            float dy = ev.getY() - downY;
            if (content != null && dy > touchSlop * 3 && !content.canScrollVertically(-1)
                    && refreshListener != null) {
                setRefreshing(true);
            } else if (content != null && dy < -touchSlop && !content.canScrollVertically(1)
                    && loadListener != null) {
                setLoading(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
