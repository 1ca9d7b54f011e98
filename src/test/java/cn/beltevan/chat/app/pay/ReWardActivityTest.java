/*
 * Robolectric tests of the reward screen, opened for one user and paid by another. The checks
 * cover three things: the amount field accepts only a money-shaped value and mirrors it in a
 * label, an empty amount is refused before any order is made, and both pay buttons record an
 * unpaid order for the receiver and a debit for the payer. The payment itself need not go through
 * for these orders to be recorded.
 */
package cn.beltevan.chat.app.pay;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.beltevan.chat.TestSupport;
import cn.beltevan.chat.app.MyApp;
import cn.beltevan.chat.kit.user.BillManager;

import com.beltevan.chat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static cn.beltevan.chat.app.main.VipActivityTest.bills;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReWardActivityTest {
    /**
     * Receiver of the reward, passed to the screen as searchUserId.
     */
    private String receivor;
    /**
     * Registered after receivor, and it is this account's bills that show the debit, so the screen
     * pays from it.
     */
    private String me;
    private ReWardActivity reward;
    private EditText amount;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        receivor = TestSupport.registerAndLogin();
        me = TestSupport.registerAndLogin();
        // As a profile's reward row starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReWardActivity.class).putExtra("searchUserId", receivor);
        reward = Robolectric.buildActivity(ReWardActivity.class, intent).setup().get();
        // etMoneyNumber is the editable amount; tvMoneyNumber is the label that repeats it after
        // the ￥ sign.
        amount = reward.findViewById(R.id.etMoneyNumber);
    }

    @Test
    public void amountMirrorsAndTakesOnlyMoney() {
        TextView shown = reward.findViewById(R.id.tvMoneyNumber);
        amount.setText("12.5");
        assertEquals("￥12.5", shown.getText().toString());
        // "67" would make three decimals and "x" is no digit, so both appends are dropped and the
        // field stays 12.5.
        amount.append("67");
        amount.append("x");
        assertEquals("12.5", amount.getText().toString());
        // One more digit fits within two decimals, giving 12.56 and a label of ￥12.56.
        amount.append("6");
        assertEquals("￥12.56", shown.getText().toString());
        // A point needs a digit before it: a lone "." never reaches the pay buttons.
        amount.setText("");
        amount.append(".");
        assertEquals("", amount.getText().toString());
        // "0." is kept as an amount still being typed, since a digit comes before the point.
        amount.append("0.");
        assertEquals("0.", amount.getText().toString());
    }

    @Test
    public void emptyAmountIsRefused() {
        reward.findViewById(R.id.btnWinXinPay).performClick();
        assertEquals("打赏金额不能为空!", ShadowToast.getTextOfLatestToast());
        // Running queued work first makes the empty bill list mean nothing was posted, not merely
        // not yet posted.
        TestSupport.idle();
        assertTrue(bills(me).isEmpty());
    }

    @Test
    public void bothChannelsCreateUnpaidOrderToUser() {
        amount.setText("12.56");
        // MyApp's trade number changes when the WeChat channel starts a payment; keeping the old
        // one lets the wait tell a new order from a leftover.
        String lastTradeNo = MyApp.getOutTradeNo();
        reward.findViewById(R.id.btnWinXinPay).performClick();
        TestSupport.await(() -> MyApp.getOutTradeNo() != null && !MyApp.getOutTradeNo().equals(lastTradeNo));
        reward.findViewById(R.id.btnAli).performClick();
        // The Alipay channel fails here, and its failure toast marks that its order request has
        // finished.
        TestSupport.await(() -> " 支付失败!".equals(ShadowToast.getTextOfLatestToast()));

        List<BillManager> bills = bills(receivor);
        // One bill per channel, both unpaid and credited to the receiver.
        assertEquals(2, bills.size());
        for (BillManager bill : bills) {
            assertEquals("感谢您的帮助 未支付", bill.getName());
            assertEquals("+12.56", bill.getMonery());
        }
        // The payer's first bill carries the same amount as a debit.
        assertEquals("-12.56", bills(me).get(0).getMonery());
    }
}
