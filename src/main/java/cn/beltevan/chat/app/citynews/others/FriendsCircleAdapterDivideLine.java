/*
 * Draws a one-pixel line under each visible row. getItemOffsets reserves one pixel below every
 * item, and onDraw paints into that gap.
 */
package cn.beltevan.chat.app.citynews.others;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-pixel grey line under every post of the list.
 */
public class FriendsCircleAdapterDivideLine extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public FriendsCircleAdapterDivideLine() {
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // One raw pixel, not dp, so the gap is the same number of pixels on every screen.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Spans the list's width minus its side paddings, from the child's bottom edge one
            // pixel down.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + 1, paint);
        }
    }
}
