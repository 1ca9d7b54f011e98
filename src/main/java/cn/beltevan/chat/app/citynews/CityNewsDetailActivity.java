package cn.beltevan.chat.app.citynews;

import android.widget.TextView;

import butterknife.BindView;

import cn.beltevan.chat.kit.WfcBaseActivity;

import com.beltevan.chat.R;

public class CityNewsDetailActivity extends WfcBaseActivity {

    @BindView(R.id.tvDetail)
    TextView tvDetail;

    @Override
    protected int contentLayout() {
        return R.layout.activity_detail;
    }

    @Override
    protected void afterViews() {
        super.afterViews();

        // The text comes from the "content" extra. If it is missing, the value is null and the
        // view shows empty text.
        String content = getIntent().getStringExtra("content");
        tvDetail.setText(content);
    }
}
