/*
 * Opens ShopActivity the way a user does, from the Discovery tab's shop row through
 * VipActivityTest.openFrom. Then it taps each store row and checks that each one asks the system
 * to view its page. rows and urls are parallel arrays, with index i pairing a row with its
 * expected address.
 */
package cn.beltevan.chat.app.main;

import android.content.Intent;

import cn.beltevan.chat.TestSupport;

import com.beltevan.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    @Test
    public void eachRowOpensItsStorePage() throws Exception {
        TestSupport.setUp();
        TestSupport.registerAndLogin();
        // openFrom also asserts that the row asks for ShopActivity, and then builds it from that
        // same intent.
        ShopActivity shop = VipActivityTest.openFrom(0, R.id.shopUrlOptionItemView, ShopActivity.class);
        int[] rows = {R.id.taobaoOptionItemView, R.id.tianMaoOptionItemView, R.id.jdOptionItemView};
        String[] urls = {"https://www.taobao.com/", "https://jx.tmall.com/", "https://www.jd.com/"};
        for (int i = 0; i < rows.length; i++) {
            shop.findViewById(rows[i]).performClick();
            TestSupport.idle();
            // Each intent is consumed before the next click, so every check sees only its own
            // row's start.
            Intent intent = shadowOf(shop).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(urls[i], intent.getDataString());
        }
    }
}
