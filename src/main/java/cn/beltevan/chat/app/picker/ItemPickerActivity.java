/*
 * A reusable single-choice list screen. afterViews reads the asset as text, parses it with Gson
 * into strings and shows them. A tap returns the chosen string to the caller and closes the
 * screen.
 */
package cn.beltevan.chat.app.picker;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.qqtheme.framework.util.ConvertUtils;

import com.beltevan.chat.R;

/**
 * Lists the strings of the JSON array in the asset named by "assetsData" under the toolbar title
 * "title"; the tapped one is returned as "result" with RESULT_OK.
 */
public class ItemPickerActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.activity_item_picker;
    }

    @Override
    protected void afterViews() {
        setToolbarTitle(getIntent().getStringExtra("title"));
        // Final so the click listener reads the same list that the adapter shows. The list stays
        // empty when the extra or the asset is missing, or when the file is not a JSON string
        // array.
        final List<String> items = new ArrayList<>();
        try {
            String json = ConvertUtils.toString(getAssets().open(getIntent().getStringExtra("assetsData")));
            // Gson returns null for empty input, and the NullPointerException that addAll then
            // throws is caught below along with parsing and I/O errors.
            items.addAll(new Gson().<List<String>>fromJson(json, new TypeToken<List<String>>() {
            }.getType()));
        } catch (Exception e) {
            // A failure is only logged, and the screen still opens with an empty list.
            Log.d("ItemPickerActivity", String.valueOf(e.getMessage()));
        }
        ListView listView = findViewById(R.id.itemListView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller reads the chosen string from the "result" extra of the returned
                // Intent.
                setResult(RESULT_OK, new Intent().putExtra("result", items.get(position)));
                finish();
            }
        });
    }
}
