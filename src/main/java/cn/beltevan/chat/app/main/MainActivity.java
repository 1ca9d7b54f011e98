/*
 * Shows two pages in a ViewPager with matching tabs. Both fragments are created once in onCreate
 * and handed out by the adapter. The Discovery page's scan callback is wired to open the QR-code
 * scanner, and after the first layout Discovery is asked to set up its guide.
 */
package cn.beltevan.chat.app.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.beltevan.chat.kit.qrcode.ScanQRCodeActivity;

import com.beltevan.chat.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The main screen: the Discovery and Me tabs.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Index 0 is the Discovery page and 1 the Me page; getCount and getPageTitle read this array,
     * so its length sets how many pages exist.
     */
    private static final String[] TITLES = {"发现", "我"};

    private DiscoveryFragment discoveryFragment;
    private MeFragment meFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        discoveryFragment = new DiscoveryFragment();
        meFragment = new MeFragment();

        ViewPager viewPager = findViewById(R.id.contentViewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 returns meFragment, which matches the two-entry
                // TITLES.
                return position == 0 ? discoveryFragment : meFragment;
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        // The lambda holds the activity, so the scanner is started from the screen that is
        // showing.
        discoveryFragment.setScanQRCodeListener(() -> startActivity(new Intent(this, ScanQRCodeActivity.class)));
        // The guide targets the Discovery tab's rows, so it waits until they are laid out.
        viewPager.post(() -> discoveryFragment.setGuideView());
    }
}
