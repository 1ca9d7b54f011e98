/*
 * Robolectric tests of the chat screen and the screens it leads to. Each test starts with a fresh
 * TestSupport environment and two newly registered users, and `me`, registered last, is the one
 * left logged in. The tests check the order and reward message cards, the extension panel's
 * dispatch entry for single and group chats, and a single chat's info screen. `openChat`,
 * `sendText` and `searchAndClear` are public static because GroupTest imports them and runs the
 * same chat, send, search and clear flow on a group.
 */
package cn.beltevan.chat.kit.conversation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;

import cn.beltevan.chat.TestSupport;
import cn.beltevan.chat.app.pay.PaymentVo;
import cn.beltevan.chat.app.pay.RewardMessageContentViewHolder;
import cn.beltevan.chat.app.work.WorkOrderAddActivity;
import cn.beltevan.chat.app.work.WorkOrderDetailActivity;
import cn.beltevan.chat.app.work.WorkOrderGroupAddActivity;
import cn.beltevan.chat.app.work.WorkOrderMessageContentViewHolder;
import cn.beltevan.chat.app.work.WorkOrderVo;
import cn.beltevan.chat.kit.user.BillManagerActivity;
import cn.beltevan.chat.kit.user.UserInfoActivity;
import cn.beltevan.chat.kit.viewmodel.MessageViewModel;
import cn.wildfirechat.message.WorkOrderMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import com.beltevan.chat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static cn.beltevan.chat.TestSupport.click;
import static cn.beltevan.chat.TestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    /**
     * The IM client singleton. Every test acts through whichever user was connected last.
     */
    private final ChatManager im = ChatManager.Instance();
    private String partner;
    private String me;

    @Before
    public void setUp() throws Exception {
        // Resets shared state before the two registrations so that each test starts from empty
        // users and conversations.
        TestSupport.setUp();
        partner = TestSupport.registerAndLogin();
        me = TestSupport.registerAndLogin();
    }

    /**
     * Opens the chat for the conversation the same way the app does, through the "conversation"
     * extra, and idles so its message list has loaded.
     */
    public static ConversationActivity openChat(Conversation conversation) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("conversation", conversation);
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    @Test
    public void cardsFromProfileChat() {
        // While connected as `me`, sends the friend request to the partner. The partner then
        // accepts it, and the client reconnects as `me` before sending the cards.
        im.sendFriendRequest(partner, "", null);
        im.connect(partner, "");
        im.handleFriendRequest(me, true, null);
        im.connect(me, "");
        // Sends through the view model rather than the UI, so both cards exist before the chat
        // screen is opened.
        MessageViewModel messages = new MessageViewModel();
        WorkOrderVo order = new WorkOrderVo();
        order.setId("order-7");
        order.setReceivorId(partner);
        order.setType("空调维修");
        order.setAddress("海口");
        messages.sendWorkOrderMessage(order);
        PaymentVo payment = new PaymentVo();
        payment.setReceivorId(partner);
        payment.setAmount("8");
        payment.setRemark("谢谢");
        messages.sendReWardrMessage(payment);
        TestSupport.idle();

        Intent profileIntent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra("userInfo", im.getUserInfo(partner, true));
        Activity profile = Robolectric.buildActivity(UserInfoActivity.class, profileIntent).setup().get();
        click(profile, R.id.chatButton);
        // The chat is reached from the profile's chat button, which checks that the profile passes
        // the right conversation.
        ConversationActivity chat = follow(profile, ConversationActivity.class);
        TestSupport.idle();
        RecyclerView list = chat.findViewById(R.id.msgRecyclerView);
        // Adapter positions follow send order: the work order at 0 and the reward at 1.
        WorkOrderMessageContentViewHolder orderCard = (WorkOrderMessageContentViewHolder) list.findViewHolderForAdapterPosition(0);
        RewardMessageContentViewHolder rewardCard = (RewardMessageContentViewHolder) list.findViewHolderForAdapterPosition(1);
        // The card title is the order type with a fixed dispatch prefix added.
        assertEquals("派单：空调维修", ((TextView) orderCard.itemView.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("谢谢", ((TextView) rewardCard.itemView.findViewById(R.id.tvDesc)).getText().toString());

        orderCard.itemView.findViewById(R.id.layout_container).performClick();
        // getNextStartedActivity removes the intent it returns, so the later check sees only the
        // intent started by the reward card.
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertEquals(WorkOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("order-7", detail.getStringExtra("id"));
        TestSupport.idle();
        rewardCard.itemView.findViewById(R.id.imageView).performClick();
        TestSupport.idle();
        assertEquals(BillManagerActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        // The first card's holder bound again, as when recycled, to a card with a picture and no description.
        WorkOrderMessageContent pictured = new WorkOrderMessageContent("order-8", "派单：水管", "");
        pictured.setThumbnail(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        im.sendMessage(new Conversation(Conversation.ConversationType.Single, partner), pictured, null);
        TestSupport.idle();
        // Binds the order card's holder to position 2, the pictured card just sent. The assertions
        // below show that binding clears the old description and shows the image.
        list.getAdapter().onBindViewHolder(orderCard, 2);
        assertEquals("", ((TextView) orderCard.itemView.findViewById(R.id.tvDesc)).getText().toString());
        assertEquals(View.VISIBLE, orderCard.itemView.findViewById(R.id.imageView).getVisibility());
    }

    @Test
    public void workOrderExtension() {
        // The same panel entry opens a different add screen with a different type extra, depending
        // on the conversation type.
        Intent single = pickWorkOrder(new Conversation(Conversation.ConversationType.Single, partner));
        assertEquals(WorkOrderAddActivity.class.getName(), single.getComponent().getClassName());
        assertEquals(partner, single.getStringExtra("toUserId"));
        // The -1 default tells a missing extra apart from the expected 0, and from 1 for groups.
        assertEquals(0, single.getIntExtra("type", -1));
        String group = im.createGroup("维修群", null, Collections.singletonList(partner), null);
        Intent grouped = pickWorkOrder(new Conversation(Conversation.ConversationType.Group, group));
        assertEquals(WorkOrderGroupAddActivity.class.getName(), grouped.getComponent().getClassName());
        assertEquals(group, grouped.getStringExtra("toGroupId"));
        assertEquals(1, grouped.getIntExtra("type", -1));
    }

    /**
     * Opens the extension panel and taps its first child, which must be the dispatch entry.
     * Returns the intent of the screen that the tap started.
     */
    private Intent pickWorkOrder(Conversation conversation) {
        ConversationActivity chat = openChat(conversation);
        click(chat, R.id.extButton);
        ViewGroup panel = chat.findViewById(R.id.extContainer);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("派单", ((TextView) panel.getChildAt(0).findViewById(R.id.extTitleTextView)).getText().toString());
        panel.getChildAt(0).performClick();
        return shadowOf(chat).getNextStartedActivity();
    }

    @Test
    public void singleChatInfo() {
        Conversation conversation = new Conversation(Conversation.ConversationType.Single, partner);
        ConversationActivity chat = openChat(conversation);
        // Sends a message before the info screen is opened, so the search in searchAndClear has
        // something to find.
        sendText(chat, "明天上门维修");
        shadowOf(chat).clickMenuItem(R.id.menu_conversation_info);
        ConversationInfoActivity info = follow(chat, ConversationInfoActivity.class);
        RecyclerView members = info.findViewById(R.id.memberRecyclerView);
        // A single chat's info screen lists only the partner.
        assertEquals(1, members.getAdapter().getItemCount());
        assertEquals(im.getUserDisplayName(partner),
                ((TextView) members.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nameTextView)).getText().toString());
        ((SwitchButton) info.findViewById(R.id.stickTopSwitchButton)).setChecked(true);
        ((SwitchButton) info.findViewById(R.id.silentSwitchButton)).setChecked(true);
        // Idles so the switch listeners' changes reach the stored conversation before its flags
        // are read.
        TestSupport.idle();
        assertTrue(im.getConversation(conversation).isTop);
        assertTrue(im.getConversation(conversation).isSilent);
        searchAndClear(chat, info, conversation, "上门");
    }

    /**
     * Sends the text from the chat's input; it shows last in the chat.
     */
    public static void sendText(ConversationActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.inputEditText)).setText(text);
        // The sent text must appear as the last adapter row. That row's itemView is itself the
        // TextView.
        click(chat, R.id.sendButton);
        RecyclerView list = chat.findViewById(R.id.msgRecyclerView);
        // The cast assumes a text message's row view is a TextView.
        assertEquals(text, ((TextView) list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView).getText().toString());
    }

    /**
     * The info screen's search finds the message by its text; clear empties the conversation and the
     * open chat.
     */
    public static void searchAndClear(ConversationActivity chat, Activity info, Conversation conversation, String keyword) {
        // Only entering text is needed: the results are checked right after setText, with no
        // button pressed.
        click(info, R.id.searchMessageOptionItemView);
        SearchMessageActivity search = follow(info, SearchMessageActivity.class);
        ((EditText) search.findViewById(R.id.searchEditText)).setText(keyword);
        ListView results = search.findViewById(R.id.resultListView);
        // Exactly one hit, so only one message in the conversation may contain the keyword.
        assertEquals(1, results.getAdapter().getCount());
        assertTrue(results.getAdapter().getItem(0).toString().contains(keyword));
        // Clearing runs from the info screen, but it must also empty the chat activity that is
        // still open.
        click(info, R.id.clearMessagesOptionItemView);
        assertTrue(ChatManager.Instance().getMessages(conversation, 0, 10).isEmpty());
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.msgRecyclerView)).getAdapter().getItemCount());
    }
}
