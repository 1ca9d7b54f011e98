/*
 * Checks what UserInfoActivity in view mode (0) shows for one's own profile, a stranger and a
 * friend, using data seeded through AppService and the IM client. Scores and counts come from two
 * work orders. A friendship is built by switching the IM client's current user with connect
 * between the request and the accept. For the friend, the test follows each link the profile
 * offers and checks which screen starts and with which extras. NATIVE graphics mode gives the QR
 * code bitmap real pixels for ZXing to decode.
 */
package cn.beltevan.chat.kit.user;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import cn.beltevan.chat.TestSupport;
import cn.beltevan.chat.app.AppService;
import cn.beltevan.chat.app.pay.ReWardActivity;
import cn.beltevan.chat.app.work.OrderHisActivity;
import cn.beltevan.chat.app.work.WorkOrderHisActivity;
import cn.beltevan.chat.app.work.WorkOrderVo;
import cn.beltevan.chat.kit.contact.newfriend.InviteFriendActivity;
import cn.beltevan.chat.kit.conversation.ConversationActivity;
import cn.beltevan.chat.kit.qrcode.QRCodeActivity;
import cn.wildfirechat.avenginekit.AVEngineKit;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

import com.beltevan.chat.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;


import static cn.beltevan.chat.TestSupport.click;
import static cn.beltevan.chat.TestSupport.follow;
import static cn.beltevan.chat.TestSupport.modifyUser;
import static cn.beltevan.chat.kit.user.Profiles.open;
import static cn.beltevan.chat.kit.user.Profiles.save;
import static cn.beltevan.chat.kit.user.Profiles.started;
import static cn.beltevan.chat.kit.user.Profiles.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /**
     * Saves an accepted work order from creator to receivor with both scores. The callbacks do
     * nothing, so callers must wait on a field that the save changes.
     */
    private static void order(String creator, String receivor, float score, float receivorScore) {
        WorkOrderVo order = new WorkOrderVo();
        order.setCreatorId(creator);
        order.setReceivorId(receivor);
        order.setStatus("已接单");
        order.setScore(score);
        order.setReceivorScore(receivorScore);
        AppService.Instance().workOrderSave(order, new AppService.LeagueCallback<String>() {
            @Override
            public void onUiSuccess(String id) {
            }

            @Override
            public void onUiFailure(int code, String msg) {
            }
        });
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void ownProfileShowsFilledRowsScoresAndChangesPortraitFromAPickedPicture() {
        String me = TestSupport.registerAndLogin();
        modifyUser(me, "industry", "电力");
        // One order the user received, scored 5, and one the user created, with receivor score 3.
        // The profile opens only once the user record reports dispatchNum 1.
        order("someone", me, 5, 0);
        order(me, "someone", 0, 3);
        TestSupport.await(() -> ChatManager.Instance().getUserInfo(me, true).dispatchNum == 1);
        UserInfoActivity profile = open(me, 0);

        assertEquals(ChatManager.Instance().getUserInfo(me, false).loginName, text(profile, R.id.nameTextView));
        assertEquals("暂不接单", text(profile, R.id.jobStatus));
        // The received order's score 5 fills ratingBar and the created order's receivor score 3
        // fills ratingBarDispatch, and each count reads "1".
        assertEquals(5f, ((RatingBar) profile.findViewById(R.id.ratingBar)).getRating(), 0.01);
        assertEquals(3f, ((RatingBar) profile.findViewById(R.id.ratingBarDispatch)).getRating(), 0.01);
        assertEquals("1", text(profile, R.id.tvAppraiseDes2));
        assertEquals("1", text(profile, R.id.tvDispatchDes3));
        assertEquals("电力", text(profile, R.id.tvIndustry));
        // No major was set, so its layout is hidden. On one's own profile the chat, call, invite
        // and alias controls are hidden too.
        assertEquals(View.GONE, visibility(profile, R.id.layoutMajor));
        for (int id : new int[]{R.id.chatButton, R.id.voipChatButton, R.id.inviteButton, R.id.aliasOptionItemView}) {
            assertEquals(View.GONE, visibility(profile, id));
        }

        click(profile, R.id.portraitImageView);
        Profiles.pickPicture(profile);
        TestSupport.await(() -> "更新头像成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new portrait is expected to be a file URL on the server named by the league.server
        // system property.
        assertTrue(ChatManager.Instance().getUserInfo(me, false).portrait.startsWith(System.getProperty("league.server") + "/file/"));
    }

    @Test
    public void strangerIsInvitedThroughTheImClient() {
        // Two registrations in a row leave the second user logged in, so me views the stranger's
        // profile.
        String stranger = TestSupport.registerAndLogin();
        String me = TestSupport.registerAndLogin();
        UserInfoActivity profile = open(stranger, 0);
        assertEquals(View.GONE, visibility(profile, R.id.chatButton));
        assertEquals(View.GONE, visibility(profile, R.id.aliasOptionItemView));

        click(profile, R.id.inviteButton);
        InviteFriendActivity invite = follow(profile, InviteFriendActivity.class);
        // Following the invite closes the profile.
        assertTrue(profile.isFinishing());
        save(invite);
        TestSupport.await(invite::isFinishing);
        // Switching the IM client to the stranger is expected to show an incoming request from me.
        ChatManager.Instance().connect(stranger, "token");
        assertTrue(ChatManager.Instance().getIncomingFriendRequests().containsKey(me));
    }

    @Test
    public void friendProfileChatsCallsSetsAliasAndOpensItsLinks() throws Exception {
        String friend = TestSupport.registerAndLogin();
        String me = TestSupport.registerAndLogin();
        // me sends the request, the client connects as the friend to accept it, then connects as
        // me again to view the profile.
        ChatManager.Instance().sendFriendRequest(friend, "", null);
        ChatManager.Instance().connect(friend, "token");
        ChatManager.Instance().handleFriendRequest(me, true, null);
        ChatManager.Instance().connect(me, "token");
        // With orgIsVip set, the VIP row is expected to start BusinessDetailActivity below.
        modifyUser(friend, "orgIsVip", "1");
        UserInfoActivity profile = open(friend, 0);
        assertEquals(View.GONE, visibility(profile, R.id.inviteButton));

        click(profile, R.id.aliasOptionItemView);
        SetAliasActivity alias = follow(profile, SetAliasActivity.class);
        ((EditText) alias.findViewById(R.id.valueEditText)).setText("老王");
        save(alias);
        // The alias is expected to replace the shown name.
        TestSupport.await(() -> "老王".equals(text(profile, R.id.nameTextView)));

        click(profile, R.id.voipChatButton);
        // AVEngineKit here only records the session, so the call is checked by its target id.
        assertEquals(friend, AVEngineKit.Instance().getCurrentSession().getTargetId());

        click(profile, R.id.shopsOptionItemView);
        // Without a shop URL the row only shows a toast. After the field is set,
        // getUserInfo(friend, true) and idle run before the second click, which is expected to
        // open the URL as the intent's data.
        assertEquals("商铺链接未设置!", ShadowToast.getTextOfLatestToast());
        modifyUser(friend, "shopUrl", "http://shop.test/1");
        ChatManager.Instance().getUserInfo(friend, true);
        TestSupport.idle();
        click(profile, R.id.shopsOptionItemView);
        assertEquals("http://shop.test/1", shadowOf(profile).getNextStartedActivity().getDataString());

        click(profile, R.id.vipOptionItemView);
        started(profile, BusinessDetailActivity.class);
        click(profile, R.id.tv_detail1);
        // Each history and reward screen gets the friend's id as "searchUserId".
        assertEquals(friend, started(profile, OrderHisActivity.class).getStringExtra("searchUserId"));
        click(profile, R.id.layoutDispatch);
        assertEquals(friend, started(profile, WorkOrderHisActivity.class).getStringExtra("searchUserId"));
        click(profile, R.id.rewardButton);
        assertEquals(friend, started(profile, ReWardActivity.class).getStringExtra("searchUserId"));

        click(profile, R.id.ivQrCode);
        QRCodeActivity qrCode = follow(profile, QRCodeActivity.class);
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qrCode.findViewById(R.id.qrCodeImageView)).getDrawable()).getBitmap();
        // The bitmap's ARGB pixels are copied out for RGBLuminanceSource; QRCodeReader must decode
        // them to the user link.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        assertEquals("wildfirechat://user/" + friend, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());

        click(profile, R.id.chatButton);
        Conversation conversation = started(profile, ConversationActivity.class).getParcelableExtra("conversation");
        assertEquals(friend, conversation.target);
        // Starting the chat closes the profile, and the conversation targets the friend.
        assertTrue(profile.isFinishing());
    }
}
