/*
 * Robolectric test of dispatching work orders from a group chat. The last registered user creates
 * a group of the two others and dispatches. Saving is refused without receivers; the add screen
 * then gets both members from the member picker, splits an amount between them, and pays. Each
 * picked member must get an order with their share, each order must be announced by a card in the
 * group, and the payer's single bill must equal the sum of the shares.
 */
package cn.beltevan.chat.app.work;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.beltevan.chat.TestSupport;
import cn.beltevan.chat.app.AppService;
import cn.wildfirechat.message.WorkOrderMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import com.beltevan.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkOrderGroupAddActivityTest {

    @Test
    public void groupDispatchMakesOneOrderAndMessagePerPickedMemberAndPaysTheShares() throws Exception {
        TestSupport.setUp();
        String first = TestSupport.registerAndLogin();
        String second = TestSupport.registerAndLogin();
        String me = TestSupport.registerAndLogin();
        // Only the other two users are passed as members, and the picker later lists exactly two.
        String group = ChatManager.Instance().createGroup("维修群", null, Arrays.asList(first, second), null);
        // As the 派单 entry of a group chat starts it.
        WorkOrderGroupAddActivity add = start(WorkOrderGroupAddActivity.class,
                new Intent().putExtra("toGroupId", group).putExtra("type", Conversation.ConversationType.Group.getValue()));
        type(add, R.id.etAddress, "海口市龙华区");
        type(add, R.id.etType, "网络布线");
        add.findViewById(R.id.btnSave).performClick();
        assertEquals("接单人不能为空", ShadowToast.getTextOfLatestToast());
        TestSupport.idle();

        add.findViewById(R.id.btnSelect).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        // The picker is started from the intent the add screen asked for, so it gets the group id
        // from there.
        SelectGroupMemberActivity select = start(SelectGroupMemberActivity.class, pick.intent);
        RecyclerView members = select.findViewById(R.id.usersRecyclerView);
        TestSupport.await(() -> members.getAdapter().getItemCount() == 2);
        row(members, 0).performClick();
        row(members, 1).performClick();
        shadowOf(select).clickMenuItem(R.id.pickConfirm);
        // Confirming sets the picker's result, which is handed back as if the picker had returned.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        ViewGroup receivors = add.findViewById(R.id.layoutUser);
        // One row per picked member.
        assertEquals(2, receivors.getChildCount());

        type(add, R.id.etMoneyNumber, "100");
        add.findViewById(R.id.btnAllocMean).performClick();
        // An even split of 100 between two members gives 50.00 each, with two decimals.
        assertEquals("50.00", share(receivors, 0).getText().toString());
        TestSupport.idle();
        add.findViewById(R.id.btnAllocAuto).performClick();
        // Automatic allocation leaves the share fields empty.
        assertEquals("", share(receivors, 1).getText().toString());
        // Emptied amounts count as 0, not as the shares shown before.
        TestSupport.idle();
        add.findViewById(R.id.btnSavePay).performClick();
        // With every share empty, the total is 0, so save-and-pay is refused.
        assertEquals("个人支付金额总额不能等于0！", ShadowToast.getTextOfLatestToast());
        share(receivors, 0).setText("30");
        share(receivors, 1).setText("45.5");
        TestSupport.idle();
        add.findViewById(R.id.btnSavePay).performClick();
        // Save-and-pay replaces the amount with the sum of the shares: 30 + 45.5 = 75.50.
        assertEquals("75.50", text(add, R.id.etMoneyNumber));
        choosePay("支付宝支付");
        TestSupport.await(() -> " 支付失败!".equals(ShadowToast.getTextOfLatestToast()));

        // Reads back the orders dispatched by me, page 1 with a page size of 10.
        List<ItemHis> orders = result(callback -> AppService.Instance().workOrderPage(false, me, "", "", "", 1, 10, callback));
        // Each order carries one member's share, written with two decimals.
        assertEquals(Set.of("30.00", "45.50"), orders.stream().map(ItemHis::getMoneySum).collect(Collectors.toSet()));
        // The card ids in the group match the order ids exactly, one card per order.
        assertEquals(orders.stream().map(ItemHis::getId).collect(Collectors.toSet()), messages(Conversation.ConversationType.Group, group)
                .stream().map(message -> ((WorkOrderMessageContent) message.content).getId()).collect(Collectors.toSet()));
        // A single bill covers the whole total, written without trailing zeros.
        assertEquals("-75.5", bills(me).get(0).getMonery());
    }

    private static EditText share(ViewGroup receivors, int index) {
        // The share field in the receiver row at the given index.
        return receivors.getChildAt(index).findViewById(R.id.etMoneyNumber);
    }
}
