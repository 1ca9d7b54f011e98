// Stand-in for the com.cxh.smart.city.select city picker: lists the cities of the app's asset
// data/hainan_city.json (a JSON array of strings) and returns the tapped one as
// "action_select_city_STR" with RESULT_OK.
package com.cxh.smart.city.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.qqtheme.framework.util.ConvertUtils;

/**
 * Extras in: "title" (screen title), "action_select_data" (the current city, shown checked).
 */
public class ArerSelectActivity extends Activity {

    public static final String RESULT_CITY = "action_select_city_STR";

    // Used when the app ships no city list.
    private static final List<String> DEFAULT_CITIES = Arrays.asList("海口市", "三亚市", "三沙市", "儋州市");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> cities = loadCities();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        String titleText = getIntent().getStringExtra("title");
        title.setText(titleText == null ? "城市选择" : titleText);
        title.setTextSize(18);
        title.setPadding(32, 24, 32, 24);
        root.addView(title);

        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, cities));
        int current = cities.indexOf(getIntent().getStringExtra("action_select_data"));
        if (current >= 0) {
            list.setItemChecked(current, true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_CITY, cities.get(position)));
            finish();
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private List<String> loadCities() {
        try {
            JSONArray array = new JSONArray(ConvertUtils.toString(getAssets().open("data/hainan_city.json")));
            List<String> cities = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                cities.add(array.getString(i));
            }
            return cities;
        } catch (Exception e) {
            return DEFAULT_CITIES;
        }
    }
}
