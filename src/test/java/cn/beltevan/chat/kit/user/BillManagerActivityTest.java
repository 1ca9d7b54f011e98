/*
 * Checks the bill list screen against the app server. The first test seeds eleven payments through
 * the recharge call, waiting for each callback before sending the next, then opens
 * BillManagerActivity and reads its RecyclerView. It expects a first page of ten, money coloured
 * by whether the user received or paid, one more bill after load-more, and ten again after
 * pull-to-refresh. The second test opens the screen with nobody logged in and expects a toast and
 * the screen finishing.
 */
package cn.beltevan.chat.kit.user;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.beltevan.chat.TestSupport;
import cn.beltevan.chat.app.AppService;
import cn.beltevan.chat.app.pay.PaymentVo;
import cn.beltevan.chat.app.pay.TencentPay;

import com.beltevan.chat.R;
import com.zhangxq.refreshlayout.QRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BillManagerActivityTest {

    @Test
    public void billsRefreshAndLoadMoreColouredBySign() throws Exception {
        TestSupport.setUp();
        String uid = TestSupport.registerAndLogin();
        // Counts successful callbacks so the loop can wait for payment i before creating payment
        // i+1, which keeps the creation order fixed.
        AtomicInteger paid = new AtomicInteger();
        // Ten the user paid, then the newest one paid to the user.
        for (int i = 0; i <= 10; i++) {
            PaymentVo payment = new PaymentVo();
            // i runs 0 to 10, so payments 0 to 9 go from uid to "other" and payment 10 goes the
            // other way; created last, it is expected at position 0.
            payment.setCreatorId(i < 10 ? uid : "other");
            payment.setReceivorId(i < 10 ? "other" : uid);
            payment.setAmount("5");
            payment.setRemark("打赏");
            payment.setType("3");
            payment.setPayType("微信");
            AppService.Instance().recharge(payment, new AppService.LeagueCallback<TencentPay>() {
                @Override
                public void onUiSuccess(TencentPay tencentPay) {
                    paid.incrementAndGet();
                }

                @Override
                public void onUiFailure(int code, String msg) {
                    // A refused recharge fails the test at once instead of leaving the count
                    // short.
                    throw new AssertionError(msg);
                }
            });
            // The lambda needs an effectively final copy of i; once payment i succeeds the count
            // is i+1, so paid > n is this payment's wait condition.
            int n = i;
            TestSupport.await(() -> paid.get() > n);
        }

        BillManagerActivity activity = Robolectric.buildActivity(BillManagerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 10);
        // Position 0 is the received payment, in colorLight; position 1 is one the user paid,
        // shown with a minus sign in black.
        assertEquals(ContextCompat.getColor(activity, R.color.colorLight), money(list, 0).getCurrentTextColor());
        assertEquals("-5", money(list, 1).getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.black), money(list, 1).getCurrentTextColor());

        QRefreshLayout refresh = activity.findViewById(R.id.swpie_refresh_layout);
        // Setting the loading flag is expected to fetch the eleventh bill; setting refreshing then
        // reloads the first page of ten.
        refresh.setLoading(true);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 11);
        refresh.setRefreshing(true);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void withoutUserClosesWithMessage() throws Exception {
        TestSupport.setUp();
        BillManagerActivity activity = Robolectric.buildActivity(BillManagerActivity.class).setup().get();
        // setUp ran but no registerAndLogin, so there is no current user; the toast and finish
        // must happen during setup.
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, which would
     * end in a NullPointerException here.
     */
    private static TextView money(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvMoney);
    }
}
