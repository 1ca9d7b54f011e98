/*
 * Flow layout of selectable text chips. setList rebuilds the children, one styled TextView per
 * string in list order, so the positions passed to the listener and to setIndexItemSelected are
 * indices into that list. Selection lives only in each child's selected state, which also drives
 * its colours through state lists. onMeasure and onLayout walk the children with the same wrapping
 * rule, so the measured height matches the rows that get placed.
 */
package cn.beltevan.chat.kit.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text items laid out left to right, wrapping onto as many lines as they need. A tap toggles an
 * item's selection (several may be selected) and is reported to the item click listener.
 */
public class MultiLineChooseLayout extends ViewGroup {

    public interface onItemClickListener {
        void onItemClick(int position, String text);
    }

    /**
     * Gap in pixels between chips on a row and between rows, fixed at 8dp when the view is
     * constructed.
     */
    private final int spacing;
    private onItemClickListener listener;

    public MultiLineChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows these items, none of them selected.
     */
    public void setList(List<String> items) {
        // Clearing first drops the old chips and their selection, so a repeated call replaces the
        // list rather than appending to it.
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            addView(newItem(i, items.get(i)));
        }
    }

    public void setIndexItemSelected(int index) {
        // Out-of-range indices are ignored rather than thrown, including indices that referred to
        // an earlier list.
        if (index >= 0 && index < getChildCount()) {
            getChildAt(index).setSelected(true);
        }
    }

    /**
     * The texts of the selected items, in their order on screen.
     */
    public ArrayList<String> getAllItemSelectedTextWithListArray() {
        ArrayList<String> selected = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            if (item.isSelected()) {
                selected.add(item.getText().toString());
            }
        }
        return selected;
    }

    private TextView newItem(int position, String text) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        item.setPadding(dp(12), dp(6), dp(12), dp(6));
        item.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.WHITE, Color.parseColor("#333333")}));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected}, shape(Color.parseColor("#3F7FE0")));
        background.addState(new int[]{}, shape(Color.parseColor("#EEEEEE")));
        item.setBackground(background);
        // The lambda captures this chip's position and text, and it toggles before calling back,
        // so the listener already sees the new selection state.
        item.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            if (listener != null) {
                listener.onItemClick(position, text);
            }
        });
        return item;
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(14));
        return drawable;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no line limit: children are measured unbounded and
        // all of them stay on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int innerWidth = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(bounded ? innerWidth : 0, bounded ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The x > 0 test keeps a chip wider than the row on a line of its own instead of
            // breaking before it. Example with innerWidth 300 and spacing 16: chip widths 120 and
            // 150 give x = 136, then 286 fits; a third chip 40 wide would end at 342 and starts a
            // new row.
            if (bounded && x > 0 && x + child.getMeasuredWidth() > innerWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            // x carries a trailing spacing after each chip, so subtracting it gives this row's
            // real right edge.
            widest = Math.max(widest, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // A bounded width takes the whole offered width; an unbounded one shrinks to the widest
        // row plus padding.
        int width = bounded ? maxWidth : widest + getPaddingLeft() + getPaddingRight();
        // y is the top of the last row, so adding that row's height gives the content height,
        // which resolveSize then fits to the height spec.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int innerRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            // Same rule as onMeasure, shifted by the left padding and checked against the laid-out
            // width, so rows break where measurement predicted.
            if (x > getPaddingLeft() && x + w > innerRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
