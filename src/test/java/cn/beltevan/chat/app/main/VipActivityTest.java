/*
 * Tests VipActivity. Choosing a number of years sets the price, and each of the two pay buttons
 * records an unpaid bill on the server. A user who is already a member is told so and is not let
 * in. The helpers are public static because ShopActivityTest reuses openFrom. mainOnTab and
 * openFrom take the user from MainActivity to a screen just as a tap would. bills turns the
 * server's callback reply into a return value by waiting on it.
 */
package cn.beltevan.chat.app.main;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.beltevan.chat.TestSupport;
import cn.beltevan.chat.app.AppService;
import cn.beltevan.chat.app.MyApp;
import cn.beltevan.chat.kit.user.BillManager;
import cn.beltevan.chat.kit.widget.OptionItemView;

import com.beltevan.chat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static cn.beltevan.chat.TestSupport.modifyUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /**
     * MainActivity on the given tab (0 发现, 1 我).
     */
    public static MainActivity mainOnTab(int tab) {
        // Builds a new MainActivity on every call, so earlier clicks or started intents don't
        // carry over.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.contentViewPager)).setCurrentItem(tab);
        // Lets the page switch and the loads posted with it finish before rows are used.
        TestSupport.idle();
        return main;
    }

    /**
     * Taps a row of MainActivity's tab and starts the screen it asks for.
     */
    public static <T extends Activity> T openFrom(int tab, int row, Class<T> type) {
        MainActivity main = mainOnTab(tab);
        main.findViewById(row).performClick();
        TestSupport.idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails here if the row asks for a different screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The target is built from the very intent the row sent, so any extras it carries reach
        // the screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The user's first page of bills from the server.
     */
    public static List<BillManager> bills(String uid) {
        // Stays null until the success callback sets it; the wait below polls it.
        AtomicReference<List<BillManager>> bills = new AtomicReference<>();
        AppService.Instance().payMentLot(uid, 1, 20, new AppService.LeagueCallback<List<BillManager>>() {
            @Override
            public void onUiSuccess(List<BillManager> list) {
                bills.set(list);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // A failure reply raises an AssertionError carrying the server's message.
                throw new AssertionError(msg);
            }
        });
        // An empty list is still non-null, so a user with no bills also ends the wait.
        TestSupport.await(() -> bills.get() != null);
        return bills.get();
    }

    @Test
    public void yearsSetPriceAndBothChannelsRecordUnpaidOrders() {
        String uid = TestSupport.registerAndLogin();
        VipActivity vip = openFrom(1, R.id.vipOptionItemView, VipActivity.class);
        TextView money = vip.findViewById(R.id.tvMoney);
        ((Spinner) vip.findViewById(R.id.spinner2)).setSelection(2);
        // Picking position 2 of the year spinner sets the price to 1197.
        TestSupport.idle();
        assertEquals("1197", money.getText().toString());

        // The trade number is read before the click, so only a new one ends the wait; a null value
        // also keeps the wait going.
        String lastTradeNo = MyApp.getOutTradeNo();
        vip.findViewById(R.id.btnWinXinPay).performClick();
        TestSupport.await(() -> MyApp.getOutTradeNo() != null && !MyApp.getOutTradeNo().equals(lastTradeNo));
        // Handed to WeChat, which pays nothing and reports nothing.
        assertNull(ShadowToast.getLatestToast());

        vip.findViewById(R.id.btnAli).performClick();
        // The Alipay path fails in this test and reports it with a toast.
        TestSupport.await(() -> " 支付失败!".equals(ShadowToast.getTextOfLatestToast()));
        List<BillManager> bills = bills(uid);
        // Two bills, one for each channel, both unpaid and both for the chosen price with a minus
        // sign: 1197 becomes "-1197".
        assertEquals(2, bills.size());
        for (BillManager bill : bills) {
            assertEquals("年费 未支付", bill.getName());
            assertEquals("-1197", bill.getMonery());
        }
    }

    @Test
    public void vipUserIsToldSoOnMeTab() {
        String uid = TestSupport.registerAndLogin();
        // Marks the user as a VIP on the server before MainActivity loads it.
        modifyUser(uid, "orgIsVip", "1");
        MainActivity main = mainOnTab(1);
        OptionItemView row = main.findViewById(R.id.vipOptionItemView);
        assertEquals("VIP会员", row.getDesc());
        row.performClick();
        assertEquals("已购买VIP企业会员!", ShadowToast.getTextOfLatestToast());
        // For a VIP the row only toasts and starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
