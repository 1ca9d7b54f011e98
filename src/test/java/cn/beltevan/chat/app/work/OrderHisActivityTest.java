/*
 * Robolectric tests of the work-order history screens, built on eleven orders saved in setup from
 * a dispatcher to a receiver, titled 单0 to 单10. Ten fit on a page, so exactly one is left for
 * load-more. The first test acts as the receiver: it pages, refreshes, opens a detail and checks
 * that the list reloads on return, then exports the list. The second exports the dispatcher's
 * orders and opens a profile link to another user's received orders, where the download item is
 * hidden. The third checks that an unknown user makes the screens close.
 */
package cn.beltevan.chat.app.work;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.beltevan.chat.TestSupport;

import com.beltevan.chat.R;
import com.zhangxq.refreshlayout.QRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import static cn.beltevan.chat.app.work.WorkOrders.as;
import static cn.beltevan.chat.app.work.WorkOrders.row;
import static cn.beltevan.chat.app.work.WorkOrders.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderHisActivityTest {
    private String dispatcher;
    private String receivor;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        dispatcher = TestSupport.registerAndLogin();
        receivor = TestSupport.registerAndLogin();
        // Eleven is one more than the page size of ten, so the second page holds exactly one
        // order.
        for (int i = 0; i < 11; i++) {
            WorkOrders.save(dispatcher, receivor, "单" + i);
        }
    }

    @Test
    public void receivedOrdersPageRefreshOpenDetailAndDownload() throws Exception {
        as(receivor);
        // As Discovery's 我的报修 starts it.
        OrderHisActivity his = start(OrderHisActivity.class, new Intent());
        RecyclerView list = his.findViewById(R.id.recyclerView);
        QRefreshLayout refresh = his.findViewById(R.id.swpie_refresh_layout);
        // The first page shows ten of the eleven orders.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 10);
        // A load that fails is tried again for the same page.
        TestSupport.offline(() -> refresh.setLoading(true));
        // Once the offline attempt has failed, loading again brings the eleventh order rather than
        // skipping to a later page.
        refresh.setLoading(true);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 11);
        // Refreshing drops back to the first page, so the count returns to ten.
        refresh.setRefreshing(true);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 10);
        // 单10 was saved last and heads the list, so rows run newest first.
        assertEquals("单10", title(list));

        row(list, 0).performClick();
        // The detail screen is started for a result, and its return is what makes the list reload.
        ShadowActivity.IntentForResult opened = shadowOf(his).getNextStartedActivityForResult();
        assertEquals(WorkOrderDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        // An order saved while the detail is open must show up once the list comes back.
        WorkOrders.save(dispatcher, receivor, "单11");
        // Even a cancelled result reloads the list, which puts 单11 on top.
        shadowOf(his).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        TestSupport.await(() -> "单11".equals(title(list)));

        shadowOf(his).clickMenuItem(R.id.download);
        // The export holds twelve orders: the eleven from setup plus 单11.
        assertDownloaded(12);
    }

    @Test
    public void dispatchedOrdersDownloadAndProfileLinksHideIt() throws Exception {
        as(dispatcher);
        // Grants the storage write permission before the export is asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As Discovery's 我的派工 starts it.
        WorkOrderHisActivity his = start(WorkOrderHisActivity.class, new Intent());
        RecyclerView list = his.findViewById(R.id.recyclerView);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 10);
        shadowOf(his).clickMenuItem(R.id.download);
        // The export covers all eleven orders, not only the ten loaded on the first page.
        assertDownloaded(11);

        // A profile's order link: that user's received orders, no download.
        OrderHisActivity profile = start(OrderHisActivity.class, new Intent().putExtra("searchUserId", receivor).putExtra("isShowDetail", false));
        RecyclerView received = profile.findViewById(R.id.recyclerView);
        TestSupport.await(() -> received.getAdapter().getItemCount() == 10);
        // With isShowDetail false, the download item is hidden from the menu.
        assertFalse(shadowOf(profile).getOptionsMenu().findItem(R.id.download).isVisible());
    }

    @Test
    public void unknownUserClosesTheScreens() {
        // An id with no matching user makes the screen finish at once and show a toast.
        WorkOrderHisActivity his = start(WorkOrderHisActivity.class, new Intent().putExtra("searchUserId", "nobody"));
        assertTrue(his.isFinishing());
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());

        as("nobody");
        // The group-add screen also finishes when the logged-in id belongs to no user.
        WorkOrderGroupAddActivity add = start(WorkOrderGroupAddActivity.class, new Intent().putExtra("toGroupId", "group1"));
        assertTrue(add.isFinishing());
    }

    private static String title(RecyclerView list) {
        // Title of the first row, used to see which order is on top.
        return ((TextView) row(list, 0).findViewById(R.id.tvTitle)).getText().toString();
    }

    /** The download's toast names the file: a header and one line per order. */
    private static void assertDownloaded(int orders) throws Exception {
        // The rest of the toast after this prefix is the file path, which is read back from disk.
        String done = "已下载到 ";
        TestSupport.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(done));
        // For example, 12 orders must give 13 lines.
        assertEquals(orders + 1, Files.readAllLines(Paths.get(ShadowToast.getTextOfLatestToast().substring(done.length()))).size());
    }
}
