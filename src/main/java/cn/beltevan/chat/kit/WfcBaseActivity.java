package cn.beltevan.chat.kit;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltevan.chat.R;

/**
 * Base of the app's screens: a toolbar with the screen's content layout below it, views bound by
 * ButterKnife, then {@link #afterViews()}; a menu from {@link #menu()}, then {@link #afterMenus(Menu)}.
 */
public abstract class WfcBaseActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        getLayoutInflater().inflate(contentLayout(), findViewById(R.id.contentFrameLayout), true);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (isUseFullScreenMode()) {
            // The light page shows through the toolbar: a dark title and up arrow stay readable.
            int dark = ContextCompat.getColor(this, R.color.gray0);
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            toolbar.setTitleTextColor(dark);
            toolbar.getNavigationIcon().mutate().setColorFilter(dark, PorterDuff.Mode.SRC_ATOP);
        }
        afterViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menu() != 0) {
            getMenuInflater().inflate(menu(), menu);
        }
        afterMenus(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setToolbarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    protected abstract int contentLayout();

    protected void afterViews() {
    }

    /**
     * @return the menu resource, or 0 for none
     */
    protected int menu() {
        return 0;
    }

    protected void afterMenus(Menu menu) {
    }

    protected boolean isUseFullScreenMode() {
        return false;
    }
}
