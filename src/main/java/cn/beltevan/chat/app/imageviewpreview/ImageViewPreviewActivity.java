/*
 * Shows the pictures whose URLs arrive in the "photos" extra as swipeable pages, starting at the
 * "index" extra. Each page is a new ImageView that Glide loads, and the pager removes it when it
 * drops the page. Every page change sets the toolbar title to the position plus one over the
 * count.
 */
package cn.beltevan.chat.app.imageviewpreview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.beltevan.chat.kit.WfcBaseActivity;

import com.bumptech.glide.Glide;
import com.beltevan.chat.R;

import java.util.List;

/**
 * Swipes through the picture URLs in "photos", opening at "index"; the title shows which one.
 */
public class ImageViewPreviewActivity extends WfcBaseActivity {
    private List<String> photos;

    @Override
    protected int contentLayout() {
        return R.layout.activity_image_view_preview;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void afterViews() {
        // The extra must hold a Serializable List<String>; the cast is unchecked, hence the
        // annotation above.
        photos = (List<String>) getIntent().getSerializableExtra("photos");
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page's key is the ImageView itself, so an identity check matches it and
                // destroyItem can remove it directly.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImageViewPreviewActivity.this);
                Glide.with(ImageViewPreviewActivity.this).load(photos.get(position)).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        int index = getIntent().getIntExtra("index", 0);
        // false jumps to the page without a scroll animation.
        viewPager.setCurrentItem(index, false);
        // Called directly because opening at index 0 changes no page, so onPageSelected does not
        // fire and the title would stay unset. With 5 photos and index 2 the title reads "3/5".
        showPosition(index);
    }

    private void showPosition(int position) {
        setToolbarTitle((position + 1) + "/" + photos.size());
    }
}
