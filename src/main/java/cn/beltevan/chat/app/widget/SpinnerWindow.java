package cn.beltevan.chat.app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import com.beltevan.chat.R;

/**
 * Full-screen popup listing options under a title; tapping an option reports it to the
 * OnResultListener (the caller dismisses the window).
 */
public class SpinnerWindow extends PopupWindow {
    private List<String> items;
    private ListView listView;
    private OnResultListener onResultListener;

    public SpinnerWindow(Context context, String title, List<String> items) {
        super(context);
        this.items = items;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_spinner_window, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        ((TextView) contentView.findViewById(R.id.tvSpinnerTitle)).setText(title);
        listView = contentView.findViewById(R.id.spinnerListView);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onResultListener != null) {
                    onResultListener.onResult(SpinnerWindow.this.items.get(position));
                }
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Marks the option equal to value as the chosen one (none if it is not listed).
     */
    public void setValue(String value) {
        int position = items.indexOf(value);
        if (position >= 0) {
            listView.setItemChecked(position, true);
        } else {
            listView.clearChoices();
        }
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    public interface OnResultListener {
        void onResult(String result);
    }
}
