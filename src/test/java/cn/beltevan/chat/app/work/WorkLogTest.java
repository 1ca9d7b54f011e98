/*
 * Robolectric tests of the work-log screens. They reuse the city-news helpers to post entries,
 * read page titles and drive the send screen. A user's own log must list only entries of type 经验
 * and add new ones through SendNewsActivity with the type fixed, while another user's log hides
 * the add button. A list row reused for an entry with fewer pictures must drop the earlier ones.
 * The work-record send screen must refuse missing fields, keep its picture grid in step with the
 * picker, and save. Each test starts from TestSupport.setUp and registers its own users.
 */
package cn.beltevan.chat.app.work;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.beltevan.chat.TestSupport;
import cn.beltevan.chat.app.citynews.SendNewsActivity;
import cn.beltevan.chat.kit.third.utils.UIUtils;

import com.beltevan.chat.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static cn.beltevan.chat.TestSupport.type;
import static cn.beltevan.chat.app.citynews.CityNewsTest.page;
import static cn.beltevan.chat.app.citynews.CityNewsTest.pick;
import static cn.beltevan.chat.app.citynews.CityNewsTest.picture;
import static cn.beltevan.chat.app.citynews.CityNewsTest.post;
import static cn.beltevan.chat.app.citynews.CityNewsTest.saveAndFinish;
import static cn.beltevan.chat.app.citynews.CityNewsTest.settle;
import static cn.beltevan.chat.app.citynews.CityNewsTest.started;
import static cn.beltevan.chat.app.citynews.CityNewsTest.titles;
import static cn.beltevan.chat.app.main.VipActivityTest.openFrom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkLogTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void ownLogsListOnlyExperienceAndAddOneThroughSendNews() {
        String a = TestSupport.registerAndLogin();
        // One entry of each type is posted; only the 经验 one should reach the log.
        post(a, "经验", "log1");
        post(a, "接单", "job");
        WorkLogActivity log = openFrom(0, R.id.jobLogOptionItemView, WorkLogActivity.class);
        settle();
        // Full-screen mode shows the light page through the toolbar: its title and up arrow turn dark.
        int dark = ContextCompat.getColor(log, R.color.gray0);
        Toolbar bar = log.findViewById(R.id.toolbar);
        // Every TextView child of the toolbar, the title among them, must use the dark colour.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView) {
                assertEquals(dark, ((TextView) bar.getChildAt(i)).getCurrentTextColor());
            }
        }
        // The up arrow is tinted through a colour filter rather than a text colour, so it is
        // checked on its own.
        assertEquals(new PorterDuffColorFilter(dark, PorterDuff.Mode.SRC_ATOP), bar.getNavigationIcon().getColorFilter());
        assertEquals(Collections.singletonList("log1"), titles(page(log, 0)));

        log.findViewById(R.id.addLogOptionItemView).performClick();
        // Peeking leaves the intent queued, so started can still open the send screen from it, and
        // it is also used for the result sent back later.
        Intent sendIntent = shadowOf(log).peekNextStartedActivity();
        // The log passes its own type, so the new entry is filed as 经验.
        assertEquals("经验", sendIntent.getStringExtra("type"));
        Activity send = started(log, SendNewsActivity.class);
        // With the type given by the caller, the type picker is hidden.
        assertEquals(View.GONE, send.findViewById(R.id.typeOptionItemView).getVisibility());
        type(send, R.id.titleEditText, "log2");
        type(send, R.id.newsEditText, "what I learned");
        saveAndFinish(send);
        // Returning RESULT_OK makes the log reload, putting the new entry ahead of the older one.
        shadowOf(log).receiveResult(sendIntent, Activity.RESULT_OK, new Intent());
        settle();
        assertEquals(Arrays.asList("log2", "log1"), titles(page(log, 0)));
    }

    @Test
    public void anotherUsersLogsHaveNoAddButton() {
        String b = TestSupport.registerAndLogin();
        post(b, "经验", "theirs");
        // A later registration leaves someone other than b as the viewer, so b's log is another
        // user's.
        TestSupport.registerAndLogin();
        WorkLogActivity log = Robolectric.buildActivity(WorkLogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkLogActivity.class).putExtra("searchUserId", b)).setup().get();
        settle();
        assertEquals(View.GONE, log.findViewById(R.id.addLogOptionItemView).getVisibility());
        assertEquals(Collections.singletonList("theirs"), titles(page(log, 0)));
    }

    @Test
    public void logRowReboundToAnEntryWithFewerPicturesShowsNoneOfTheEarlierOnes() throws Exception {
        // A bare activity is enough to host the adapter outside any list screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first entry has two pictures and the second has one, so binding the second into the
        // same holder must empty the second image slot.
        List<WorkLog> logs = Arrays.asList(
                new Gson().fromJson("{\"imageUrls\":[\"" + picture() + "\",\"" + picture() + "\"]}", WorkLog.class),
                new Gson().fromJson("{\"imageUrls\":[\"" + picture() + "\"]}", WorkLog.class));
        // The click handler just returns false and is never used here.
        WorkLogAdapter adapter = new WorkLogAdapter(activity, logs, (view, id) -> false);
        WorkLogAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        // The row is given a real size, 1000 pixels wide, before binding, as a list would do.
        holder.itemView.layout(0, 0, 1000, holder.itemView.getMeasuredHeight());
        adapter.onBindViewHolder(holder, 0);
        // Waits until the first entry's second picture is drawn into imageView2.
        TestSupport.await(() -> holder.imageView2.getDrawable() != null);
        adapter.onBindViewHolder(holder, 1);
        // Lets any late load from the first binding run; imageView2 must still be empty
        // afterwards.
        TestSupport.idle();
        assertNull(holder.imageView2.getDrawable());
    }

    @Test
    public void workRecordNeedsTitleAndContentThenUploadsAndReturnsOk() throws Exception {
        TestSupport.registerAndLogin();
        WorkLogSendActivity send = Robolectric.buildActivity(WorkLogSendActivity.class).setup().get();
        shadowOf(send).clickMenuItem(R.id.save);
        // With both fields empty, the title is reported first.
        assertEquals("标题不能为空!", ShadowToast.getTextOfLatestToast());
        type(send, R.id.titileEditText, "record");
        shadowOf(send).clickMenuItem(R.id.save);
        // A title alone is still refused until content is given.
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
        type(send, R.id.contentEditText, "fixed the pump");
        pick(send, picture());
        // A second round: the picker answers the whole selection, which replaces the first.
        pick(send, picture());
        RecyclerView grid = send.findViewById(R.id.recyclerView);
        assertEquals(3, grid.getAdapter().getItemCount());
        // A deleted picture is no longer handed to the picker, so the next pick does not bring it back.
        WorkOrders.row(grid, 0).findViewById(R.id.ivDelete).performClick();
        pick(send, picture());
        // The count stays at three after a delete and another pick; had the deleted picture come
        // back, it would be four.
        assertEquals(3, grid.getAdapter().getItemCount());
        saveAndFinish(send);
        // The success toast shows only once the upload and save have finished.
        assertEquals(UIUtils.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
    }
}
