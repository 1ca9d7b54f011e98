/*
 * Compound row view: it inflates its own layout into itself, takes its initial title and
 * description from the OptionItemView styled attributes, and then lets callers replace the
 * description and show or hide the badge.
 */
package cn.beltevan.chat.kit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltevan.chat.R;

/**
 * One row of a settings-style list: a title, a description on the right and an optional badge.
 */
public class OptionItemView extends LinearLayout {
    private TextView titleTextView;
    private TextView descTextView;
    private TextView badgeTextView;

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the inflated views its children, so the findViewById
        // lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.option_item_view, this, true);
        titleTextView = findViewById(R.id.titleTextView);
        descTextView = findViewById(R.id.descTextView);
        badgeTextView = findViewById(R.id.badgeTextView);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OptionItemView);
        titleTextView.setText(a.getString(R.styleable.OptionItemView_title));
        descTextView.setText(a.getString(R.styleable.OptionItemView_desc));
        // The array is recycled only after both attribute reads have been made.
        a.recycle();
    }

    public void setDesc(String desc) {
        descTextView.setText(desc);
    }

    public String getDesc() {
        return descTextView.getText().toString();
    }

    public void setBadge(String badge) {
        badgeTextView.setText(badge);
        // Setting a badge always shows it, even with empty text; only hideBadge hides it again.
        badgeTextView.setVisibility(VISIBLE);
    }

    public void hideBadge() {
        badgeTextView.setVisibility(GONE);
    }
}
