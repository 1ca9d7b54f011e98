/*
 * A popup that builds its own view tree in code: a title above a single-choice list. setValue
 * checks the row that matches the current value, and a tap passes the tapped string to the result
 * listener. The popup does not dismiss itself on a tap, so the listener decides when to close it.
 */
package cn.beltevan.chat.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A popup listing positions under a title; the current value is checked and tapping a position
 * reports it to the result listener.
 */
public class ProfessionalWindow extends PopupWindow {

    public interface OnResultListener {
        void onResult(String result);
    }

    /**
     * The same list backs the adapter and the lookups in setValue and the click handler, so a row
     * position is also an index into this list.
     */
    private final List<String> items;
    private final ListView listView;
    private OnResultListener onResultListener;

    public ProfessionalWindow(Context context, String title, List<String> items) {
        super(context);
        this.items = items;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.BLACK);
        // Padding values are raw pixels, not dp, so the title's spacing changes with screen
        // density.
        titleView.setPadding(40, 30, 40, 30);
        root.addView(titleView);
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
        // The listener is read at tap time, so it may be set after construction; while it is null,
        // taps only move the check mark.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (onResultListener != null) {
                onResultListener.onResult(items.get(position));
            }
        });
        root.addView(listView);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background drawable, so the back key dismisses the popup.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Checks the position equal to value; any other value leaves none checked.
     */
    public void setValue(String value) {
        // Clearing first means that the previous check mark is removed even when the new value is
        // not found.
        listView.clearChoices();
        // indexOf compares with equals and finds the first match, so when the list holds
        // duplicates the earliest one is checked.
        int index = items.indexOf(value);
        if (index >= 0) {
            listView.setItemChecked(index, true);
        }
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }
}
