/*
 * Robolectric tests of a group's info and management screens and of what a plain member is
 * refused. Each test registers a partner and then `me`, and `me` creates the group, so `me` acts
 * as its creator. The small helpers tap a view and act on whatever dialog or switch it opens, then
 * idle so changes reach ChatManager before the assertions read them. Chat, send, search and clear
 * come from ConversationTest and run on the group conversation.
 */
package cn.beltevan.chat.kit.group;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.kyleduo.switchbutton.SwitchButton;

import cn.beltevan.chat.TestSupport;
import cn.beltevan.chat.app.main.MainActivity;
import cn.beltevan.chat.kit.conversation.ConversationActivity;
import cn.beltevan.chat.kit.conversation.ConversationInfoActivity;
import cn.beltevan.chat.kit.group.manage.GroupManageActivity;
import cn.beltevan.chat.kit.qrcode.QRCodeActivity;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.ModifyGroupInfoType;
import cn.wildfirechat.remote.ChatManager;

import com.beltevan.chat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static cn.beltevan.chat.TestSupport.click;
import static cn.beltevan.chat.TestSupport.follow;
import static cn.beltevan.chat.kit.conversation.ConversationTest.openChat;
import static cn.beltevan.chat.kit.conversation.ConversationTest.searchAndClear;
import static cn.beltevan.chat.kit.conversation.ConversationTest.sendText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    private final ChatManager im = ChatManager.Instance();
    private String partner;
    private String me;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        partner = TestSupport.registerAndLogin();
        me = TestSupport.registerAndLogin();
    }

    /**
     * Opens the info screen from the chat's menu item and returns the screen that was started.
     */
    private ConversationInfoActivity openInfo(ConversationActivity chat) {
        shadowOf(chat).clickMenuItem(R.id.menu_conversation_info);
        return follow(chat, ConversationInfoActivity.class);
    }

    /**
     * Returns the last dialog shown, so the tap on `id` must be what opened it.
     */
    private static MaterialDialog dialogOf(Activity activity, int id) {
        click(activity, id);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void input(Activity activity, int id, String text) {
        MaterialDialog dialog = dialogOf(activity, id);
        dialog.getInputEditText().setText(text);
        // Confirms with the positive button, then idles so the change is saved before the caller
        // reads it.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        TestSupport.idle();
    }

    /**
     * Taps the item of the choice dialog the view opens.
     */
    private static AlertDialog choose(Activity activity, int id, int position) {
        click(activity, id);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks by position. Each position is tied to a stored value that the tests assert
        // afterwards.
        dialog.getListView().performItemClick(null, position, position);
        return dialog;
    }

    private static void turnOn(Activity activity, int id) {
        ((SwitchButton) activity.findViewById(id)).setChecked(true);
        TestSupport.idle();
    }

    /**
     * Reads the shown name of a row. The row must already be laid out, or the holder lookup
     * returns null.
     */
    private static String nameAt(RecyclerView members, int position) {
        return ((TextView) members.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.nameTextView)).getText().toString();
    }

    @Test
    public void groupInfo() {
        // The partner plus 15 new users gives 16 invitees, or 17 members once the creator is
        // counted.
        List<String> ids = new ArrayList<>(Collections.singletonList(partner));
        for (int i = 0; i < 15; i++) {
            ids.add(TestSupport.registerAndLogin());
        }
        // Each registerAndLogin in the loop logs in as the new user, so the client reconnects as
        // `me` before creating the group.
        im.connect(me, "");
        String group = im.createGroup("维修群", null, ids, null);
        Conversation conversation = new Conversation(Conversation.ConversationType.Group, group);
        ConversationActivity chat = openChat(conversation);
        sendText(chat, "空调漏水了");
        ConversationInfoActivity info = openInfo(chat);
        RecyclerView members = info.findViewById(R.id.memberRecyclerView);
        // The collapsed list shows 15 entries. After "show all" the count is 17, which equals the
        // full group size.
        assertEquals(15, members.getAdapter().getItemCount());
        click(info, R.id.showAllMemberButton);
        assertEquals(17, members.getAdapter().getItemCount());

        input(info, R.id.groupNameOptionItemView, "售后群");
        assertEquals("售后群", im.getGroupInfo(group).name);
        input(info, R.id.groupNoticeLinearLayout, "周末值班");
        assertEquals("周末值班", im.getGroupInfo(group).notice);
        assertEquals("周末值班", ((TextView) info.findViewById(R.id.groupNoticeTextView)).getText().toString());
        input(info, R.id.myGroupNickNameOptionItemView, "老王");
        assertEquals("老王", im.getGroupMember(group, me).alias);
        turnOn(info, R.id.showGroupMemberAliasSwitchButton);
        assertTrue(im.isShowGroupMemberAlias(group));
        TestSupport.idle();
        // Once aliases are shown, row 0 must be `me` showing the nickname just set.
        assertEquals("老王", nameAt(members, 0));
        turnOn(info, R.id.stickTopSwitchButton);
        turnOn(info, R.id.silentSwitchButton);
        turnOn(info, R.id.markGroupSwitchButton);
        assertTrue(im.getConversation(conversation).isTop);
        assertTrue(im.getConversation(conversation).isSilent);
        assertTrue(im.isFavGroup(group));

        click(info, R.id.groupQRCodeOptionItemView);
        Intent qrCode = shadowOf(info).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), qrCode.getComponent().getClassName());
        // The group QR value is the group id with a fixed scheme-and-path prefix.
        assertEquals("wildfirechat://group/" + group, qrCode.getStringExtra("qrCodeValue"));
        searchAndClear(chat, info, conversation, "漏水");

        // Quitting removes `me` from the group and returns to the main screen.
        click(info, R.id.quitButton);
        assertNull(im.getGroupMember(group, me));
        assertEquals(MainActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void groupManage() {
        String group = im.createGroup("维修群", null, Collections.singletonList(partner), null);
        ConversationInfoActivity info = openInfo(openChat(new Conversation(Conversation.ConversationType.Group, group)));
        click(info, R.id.groupManageOptionItemView);
        GroupManageActivity manage = follow(info, GroupManageActivity.class);

        // Join option 2 is stored as joinType 2, and search option 1 as searchable 1.
        choose(manage, R.id.joinOptionItemView, 2);
        choose(manage, R.id.searchOptionItemView, 1);
        // Item 0 in the manager picker is the partner, the only other member. The positive button
        // confirms the choice.
        AlertDialog managers = choose(manage, R.id.managerOptionItemView, 0);
        managers.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals(2, im.getGroupInfo(group).joinType);
        assertEquals(1, im.getGroupInfo(group).searchable);
        assertEquals(GroupMember.GroupMemberType.Manager, im.getGroupMember(group, partner).type);

        click(manage, R.id.muteOptionItemView);
        // Each of these options opens another GroupManageActivity, and the switch is turned on in
        // that new screen.
        turnOn(follow(manage, GroupManageActivity.class), R.id.muteSwitchButton);
        assertEquals(1, im.getGroupInfo(group).mute);
        click(manage, R.id.permissionOptionItemView);
        turnOn(follow(manage, GroupManageActivity.class), R.id.privateChatSwitchButton);
        assertEquals(1, im.getGroupInfo(group).privateChat);
    }

    /**
     * A plain member of a muted group without private chat: no manage entry, no other member's
     * profile, no notice change, no message sent.
     */
    @Test
    public void plainMemberRules() {
        // Mute and the private-chat flag are set to "1" while `me`, the creator, is connected. The
        // client then switches to the partner, who is a plain member.
        String group = im.createGroup("维修群", null, Collections.singletonList(partner), null);
        im.modifyGroupInfo(group, ModifyGroupInfoType.Modify_Group_Mute, "1", null);
        im.modifyGroupInfo(group, ModifyGroupInfoType.Modify_Group_PrivateChat, "1", null);
        im.connect(partner, "");
        ConversationActivity chat = openChat(new Conversation(Conversation.ConversationType.Group, group));
        ConversationInfoActivity info = openInfo(chat);
        // A plain member gets no manage entry at all.
        assertEquals(View.GONE, info.findViewById(R.id.groupManageOptionItemView).getVisibility());
        RecyclerView members = info.findViewById(R.id.memberRecyclerView);
        members.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a member starts no screen and shows the refusal toast instead, because private
        // chat is off for this group.
        assertNull(shadowOf(info).getNextStartedActivity());
        assertEquals("群主已禁止群成员私聊", ShadowToast.getTextOfLatestToast());

        // The notice edit goes through the dialog, but the server must leave the notice unset and
        // the screen must toast.
        input(info, R.id.groupNoticeLinearLayout, "改公告");
        assertNull(im.getGroupInfo(group).notice);
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());

        ((EditText) chat.findViewById(R.id.inputEditText)).setText("有人吗");
        click(chat, R.id.sendButton);
        // In a muted group the send fails with a toast, and nothing is added to the message list.
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.msgRecyclerView)).getAdapter().getItemCount());
    }
}
