/*
 * A ViewPager that passes every touch to the base class, but reports a move as not handled when
 * the finger has travelled further vertically than horizontally since the last down. This lets
 * vertical gestures count as unconsumed while horizontal paging still works.
 */
package cn.beltevan.chat.app.citynews.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * @description  纵向滑动时不消费事件，用于解决横向滚动与上下滚动冲突问题
 */
public class CustomViewPager extends ViewPager {
    /**
     * Position of the last ACTION_DOWN; each move is compared with this point, not with the
     * previous move.
     */
    private float mDownX,mDownY;

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The base class handles the event first, so paging state always updates; only the
        // returned flag is changed below.
        boolean result = super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = ev.getY();
                float moveX = ev.getX();
                float deltaY = Math.abs(moveY - mDownY);
                float deltaX = Math.abs(moveX - mDownX);
                // Example: down at (0,0), move to (10,30) gives 30-10>0, so the result is false. A
                // move to (30,10) keeps the base result. Equal travel also keeps it.
                if (deltaY-deltaX>0){
                    result = false;
                }
                break;
            default:
                break;
        }
        return result;
    }
}
