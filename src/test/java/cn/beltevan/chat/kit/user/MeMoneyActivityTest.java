/*
 * Opens the wallet screen through VipActivityTest.openFrom with index 1 and the wallet row, and
 * checks what it shows. The amount written into the user record appears as text, the withdraw
 * button shows a tip popup that its OK button closes, and the toolbar's save item starts the bill
 * list. With no amount set, the layout's own text stays.
 */
package cn.beltevan.chat.kit.user;

import android.widget.PopupWindow;
import android.widget.TextView;

import cn.beltevan.chat.TestSupport;

import com.beltevan.chat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static cn.beltevan.chat.TestSupport.modifyUser;
import static cn.beltevan.chat.app.main.VipActivityTest.openFrom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeMoneyActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void walletShowsAmountWithdrawTipAndBills() {
        // The amount is written as a string field on the user before the screen opens, so the
        // screen must read it when created.
        modifyUser(TestSupport.registerAndLogin(), "amount", "12.5");
        MeMoneyActivity money = openFrom(1, R.id.walletOptionItemView, MeMoneyActivity.class);
        assertEquals("12.5", ((TextView) money.findViewById(R.id.tvMoney)).getText().toString());

        money.findViewById(R.id.btnToBank).performClick();
        // The tip is taken as the application's latest popup, so no other popup may open between
        // the click and this lookup.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        tip.getContentView().findViewById(R.id.tvOk).performClick();
        assertFalse(tip.isShowing());

        // The next started activity is read from the activity's shadow, so the save item must
        // start exactly this screen.
        shadowOf(money).clickMenuItem(R.id.save);
        assertEquals(BillManagerActivity.class.getName(), shadowOf(money).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void zeroAmountKeepsLayoutText() {
        TestSupport.registerAndLogin();
        MeMoneyActivity money = openFrom(1, R.id.walletOptionItemView, MeMoneyActivity.class);
        // A fresh user has no amount set; "0.00" is expected to be the layout's text, left
        // unchanged.
        assertEquals("0.00", ((TextView) money.findViewById(R.id.tvMoney)).getText().toString());
    }
}
