/*
 * Robolectric tests of dispatching a work order from a single chat. The receiver is registered
 * first and the dispatcher last, and the dispatcher's bills show the payments. open starts the add
 * screen aimed at the receiver with address and type filled in. The first test checks the
 * prefilled names, the refusal for each required field and adding a picture. Saving must then
 * create a pending order carrying the picture and send the receiver a work-order card with the
 * order's id and a thumbnail. The second test checks the amount rules and that both pay channels
 * leave an unpaid bill for the dispatcher.
 */
package cn.beltevan.chat.app.work;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.beltevan.chat.TestSupport;
import cn.beltevan.chat.app.AppService;
import cn.beltevan.chat.app.MyApp;
import cn.wildfirechat.message.WorkOrderMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import com.beltevan.chat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static cn.beltevan.chat.TestSupport.type;
import static cn.beltevan.chat.app.main.VipActivityTest.bills;
import static cn.beltevan.chat.app.work.WorkOrders.choosePay;
import static cn.beltevan.chat.app.work.WorkOrders.messages;
import static cn.beltevan.chat.app.work.WorkOrders.result;
import static cn.beltevan.chat.app.work.WorkOrders.row;
import static cn.beltevan.chat.app.work.WorkOrders.start;
import static cn.beltevan.chat.app.work.WorkOrders.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkOrderAddActivityTest {
    private String receivor;
    private String dispatcher;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        receivor = TestSupport.registerAndLogin();
        dispatcher = TestSupport.registerAndLogin();
    }

    /** As the 派单 entry of a single chat starts it, with service address and type filled in. */
    private WorkOrderAddActivity open() {
        WorkOrderAddActivity add = start(WorkOrderAddActivity.class,
                new Intent().putExtra("toUserId", receivor).putExtra("type", Conversation.ConversationType.Single.getValue()));
        type(add, R.id.etAddress, "海口市美兰区");
        type(add, R.id.etType, "空调维修");
        return add;
    }

    /** Under native graphics, as the start command runs, so that decoding the picture stays possible. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dispatchSavesOrderWithPictureAndMessagesReceiver() throws Exception {
        WorkOrderAddActivity add = open();
        // The contact person defaults to the dispatcher's display name and the accepting person to
        // the receiver's.
        assertEquals(ChatManager.Instance().getUserInfo(dispatcher, false).displayName, text(add, R.id.etJoinPerson));
        assertEquals(ChatManager.Instance().getUserInfo(receivor, false).displayName, text(add, R.id.tvAcceptPerson));
        // required and refusals are parallel arrays: the toast at index i belongs to field i.
        int[] required = {R.id.etJoinPerson, R.id.etJoinPhone, R.id.etAddress, R.id.etType};
        String[] refusals = {"对接人姓名不能为空!", "对接人联系电话不能为空!", "服务地址不能为空!", "类型不能为空!"};
        for (int i = 0; i < required.length; i++) {
            EditText field = add.findViewById(required[i]);
            String value = field.getText().toString();
            // A lone space is refused too, so blank text counts as empty.
            field.setText(" ");
            add.findViewById(R.id.btnSave).performClick();
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            // Restoring the value keeps only one field blank at a time, so each toast is the one
            // expected for that field.
            field.setText(value);
            TestSupport.idle();
        }

        // The first grid cell opens the picture picker for a result.
        row(add.findViewById(R.id.recyclerView), 0).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(List.of(WorkOrders.picture().getPath()))));
        // One picked picture brings the grid to two items.
        assertEquals(2, ((RecyclerView) add.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        add.findViewById(R.id.btnSave).performClick();
        // The screen finishes only after the order has been saved.
        TestSupport.await(add::isFinishing);
        assertEquals("派发成功", ShadowToast.getTextOfLatestToast());
        // The order is read back through the service for the receiver, page 1 with a page size of
        // 10.
        List<ItemHis> received = result(callback -> AppService.Instance().workOrderPage(true, "", receivor, "", "", 1, 10, callback));
        assertEquals(1, received.size());
        assertEquals("待接单", received.get(0).getType());
        assertEquals(1, received.get(0).getImageUrls().size());
        // The first message in the single chat with the receiver is the work-order card.
        WorkOrderMessageContent card = (WorkOrderMessageContent) messages(Conversation.ConversationType.Single, receivor).get(0).content;
        assertEquals(received.get(0).getId(), card.getId());
        assertNotNull(card.getThumbnail());
    }

    @Test
    public void saveAndPayRecordsUnpaidPaymentThroughEitherChannel() {
        WorkOrderAddActivity add = open();
        add.findViewById(R.id.btnSavePay).performClick();
        // Save-and-pay refuses when no amount is given at all.
        assertEquals("支付金额不能为空！", ShadowToast.getTextOfLatestToast());
        TestSupport.idle();
        // A lone point is no amount: plain save refuses it.
        type(add, R.id.etMoneyNumber, ".");
        add.findViewById(R.id.btnSave).performClick();
        assertEquals("支付金额格式不正确!", ShadowToast.getTextOfLatestToast());
        TestSupport.idle();

        type(add, R.id.etMoneyNumber, "88");
        add.findViewById(R.id.btnSavePay).performClick();
        // The trade number before paying lets the wait spot the new WeChat order.
        String lastTradeNo = MyApp.getOutTradeNo();
        // choosePay picks the channel in the choice that save-and-pay brings up.
        choosePay("微信支付");
        TestSupport.await(() -> MyApp.getOutTradeNo() != null && !MyApp.getOutTradeNo().equals(lastTradeNo));

        // A second order from a fresh screen goes through the other channel.
        WorkOrderAddActivity again = open();
        type(again, R.id.etMoneyNumber, "66");
        again.findViewById(R.id.btnSavePay).performClick();
        choosePay("支付宝支付");
        TestSupport.await(() -> " 支付失败!".equals(ShadowToast.getTextOfLatestToast()));

        // Bills come newest first, as debits with one decimal: the amount 66 shows as -66.0.
        assertEquals(List.of("工单支付 未支付 -66.0", "工单支付 未支付 -88.0"),
                bills(dispatcher).stream().map(bill -> bill.getName() + " " + bill.getMonery()).collect(Collectors.toList()));
    }
}
