/*
 * Robolectric tests of the city feed screens against the local app server; each test registers
 * fresh users and makes fresh posts. Helpers save posts and read them back directly from the
 * server, and they lay the page's RecyclerView out at a large fixed size so that every row gets a
 * view holder whose text can be read. settle is the synchronisation point: it makes one more page
 * request and waits for it, so requests made earlier have been answered when it returns. The tests
 * then drive clicks, dialogs and activity results and compare the screen text with what the server
 * holds.
 */
package cn.beltevan.chat.app.citynews;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.beltevan.chat.TestSupport;
import cn.beltevan.chat.app.AppService;
import cn.beltevan.chat.app.citynews.beans.CommentBean;
import cn.beltevan.chat.app.citynews.beans.FriendCircleBean;
import cn.beltevan.chat.app.citynews.beans.PraiseBean;
import cn.beltevan.chat.app.citynews.beans.ZoneVo;
import cn.beltevan.chat.app.citynews.span.TextClickSpan;
import cn.beltevan.chat.app.main.MainActivity;
import cn.beltevan.chat.app.picker.ItemPickerActivity;
import cn.beltevan.chat.kit.user.UserInfoActivity;
import cn.beltevan.chat.kit.widget.OptionItemView;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.beltevan.chat.R;
import com.google.android.material.tabs.TabLayout;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.zhangxq.refreshlayout.QRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static cn.beltevan.chat.app.main.VipActivityTest.mainOnTab;
import static cn.beltevan.chat.app.main.VipActivityTest.openFrom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CityNewsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts with the chat client disconnected and the app
        // pointed at the server.
        TestSupport.setUp();
    }

    private static <T> AppService.LeagueCallback<T> into(AtomicReference<T> result) {
        return new AppService.LeagueCallback<T>() {
            @Override
            public void onUiSuccess(T t) {
                result.set(t);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                throw new AssertionError(msg);
            }
        };
    }

    /**
     * Saves a post of the user's (no pictures); returns its id.
     */
    public static String post(String uid, String type, String title) {
        // Only the fields the feed shows are set; the content is the title plus a fixed suffix,
        // which authorOpensProfileAndTextOpensDetail expects to see on the detail screen.
        ZoneVo zone = new ZoneVo();
        zone.setCreatorId(uid);
        zone.setType(type);
        zone.setAreaName("海口市");
        zone.setTotal(title);
        zone.setContent(title + "的内容");
        AtomicReference<String> id = new AtomicReference<>();
        AppService.Instance().zoneSave(zone, into(id));
        TestSupport.await(() -> id.get() != null);
        return id.get();
    }

    /**
     * The user's posts as the server holds them, newest first. Its answer also comes after the
     * answers of every call made before it.
     */
    public static List<FriendCircleBean> serverPosts(String uid) {
        AtomicReference<List<FriendCircleBean>> posts = new AtomicReference<>();
        AppService.Instance().zonePage(uid, "", "", false, 1, 100, into(posts));
        TestSupport.await(() -> posts.get() != null);
        return posts.get();
    }

    public static void settle() {
        // The user id matches nobody, so the answer carries no posts; only the wait matters,
        // because screens finish the requests they made earlier.
        serverPosts("nobody");
    }

    public static Fragment page(Activity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.wiewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /**
     * The page's list, laid out tall enough to hold every row.
     */
    private static RecyclerView list(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // A 1000 by 40000 pixel exact size is far taller than any feed here, so every row is
        // bound; without it, findViewHolderForAdapterPosition returns null for rows off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 40000);
        return list;
    }

    public static View item(Fragment page, int position) {
        // Each call lays the list out again, so the row reflects the adapter's current data; a
        // position past the end has no holder and fails here.
        return list(page).findViewHolderForAdapterPosition(position).itemView;
    }

    public static List<String> titles(Fragment page) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list(page).getAdapter().getItemCount(); i++) {
            titles.add(text(item(page, i), R.id.tvTitle));
        }
        return titles;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static ViewGroup comments(Fragment page) {
        // Comments on the first row only; the tests that use this make sure their post is the
        // newest.
        return item(page, 0).findViewById(R.id.layoutComments);
    }

    /**
     * Types into the page's single input box and taps send, then settles so the server's answer
     * has been applied.
     */
    private static void send(Fragment page, String text) {
        ((EditText) page.getView().findViewById(R.id.edit_text)).setText(text);
        page.getView().findViewById(R.id.btnSend).performClick();
        settle();
    }

    /**
     * Like TestSupport.follow, but it settles afterwards, so the new screen's first requests have
     * been answered before any assertion.
     */
    public static Activity started(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    private static CityNewsActivity openFeed() {
        // Opens the feed from the main screen's city row, then settles so that its first page has
        // loaded.
        CityNewsActivity city = openFrom(0, R.id.cityOptionItemView, CityNewsActivity.class);
        settle();
        return city;
    }

    @Test
    public void tabsShowTheirTypeAndPageOnRefreshAndLoad() {
        // User b saves twelve posts of the second tab's type and then one of the third, which
        // becomes the newest overall; expected holds the twelve titles newest first, job12 down to
        // job1.
        String b = TestSupport.registerAndLogin();
        List<String> expected = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            post(b, "接单", "job" + i);
            expected.add(0, "job" + i);
        }
        post(b, "余材", "rest");
        // A second user does the viewing, so b's posts appear as someone else's.
        TestSupport.registerAndLogin();
        CityNewsActivity city = openFeed();

        TabLayout tabs = city.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals(Arrays.asList("全部", "接单", "余材", "推广"), Arrays.asList(tabs.getTabAt(0).getText(),
                tabs.getTabAt(1).getText(), tabs.getTabAt(2).getText(), tabs.getTabAt(3).getText()));
        // Thirteen posts were just saved, but the first page holds only ten.
        assertEquals(10, titles(page(city, 0)).size());
        assertEquals("rest", titles(page(city, 0)).get(0));
        Fragment rest = page(city, 2);
        // Every row on this tab shows the type and the area that post() sets, joined by a middle
        // dot.
        assertEquals("rest", titles(rest).get(0));
        for (int i = 0; i < titles(rest).size(); i++) {
            assertEquals("余材 · 海口市", text(item(rest, i), R.id.tvTypeArea));
        }

        Fragment jobs = page(city, 1);
        // Before any load the tab shows only job12 down to job3.
        assertEquals(expected.subList(0, 10), titles(jobs));
        QRefreshLayout refresh = jobs.getView().findViewById(R.id.swpie_refresh_layout);
        // A load that fails leaves the next one on the same page.
        TestSupport.offline(() -> refresh.setLoading(true));
        refresh.setLoading(true);
        settle();
        assertEquals(expected, titles(jobs).subList(0, 12));
        // Refreshing replaces the list with page one again, so it is back to ten rows.
        refresh.setRefreshing(true);
        settle();
        assertEquals(expected.subList(0, 10), titles(jobs));
    }

    @Test
    public void praiseTogglesOnlyOwnPraiseInTheLineAndOnTheServer() {
        String bPhone = TestSupport.register();
        String b = TestSupport.login(bPhone);
        PraiseBean praise = new PraiseBean();
        // b's praise of b's own post is created directly through the service, so the feed already
        // shows one name before a opens it.
        praise.setFriendCircleId(post(b, "推广", "liked"));
        praise.setPraiseUserId(b);
        praise.setPraiseUserName(bPhone);
        AtomicReference<String> id = new AtomicReference<>();
        AppService.Instance().upvoteAdd(praise, into(id));
        TestSupport.await(() -> id.get() != null);
        String aPhone = TestSupport.register();
        String a = TestSupport.login(aPhone);
        Fragment all = page(openFeed(), 0);
        // a has not praised yet, so the button still shows its praise label.
        assertEquals("赞", text(item(all, 0), R.id.tvPraise));

        item(all, 0).findViewById(R.id.tvPraise).performClick();
        settle();
        // The line lists praisers in order, b's phone and then a's, joined by a full-width comma;
        // user names here are the registered phones.
        assertEquals("♥ " + bPhone + "，" + aPhone, text(item(all, 0), R.id.tvPraiseLine));
        assertEquals("取消", text(item(all, 0), R.id.tvPraise));
        // a's praise is stored after b's, at index 1.
        assertEquals(a, serverPosts(b).get(0).getPraiseBeans().get(1).getPraiseUserId());

        item(all, 0).findViewById(R.id.tvPraise).performClick();
        settle();
        // Undoing removes only a's praise; b's stays both in the line and on the server.
        assertEquals("♥ " + bPhone, text(item(all, 0), R.id.tvPraiseLine));
        List<PraiseBean> held = serverPosts(b).get(0).getPraiseBeans();
        assertEquals(1, held.size());
        assertEquals(b, held.get(0).getPraiseUserId());
    }

    /**
     * Counts the window's global layout listeners by reading ViewTreeObserver's private listener
     * collection and calling its size method through reflection.
     */
    private static int layoutListeners(Fragment page) throws Exception {
        Field field = ViewTreeObserver.class.getDeclaredField("mOnGlobalLayoutListeners");
        field.setAccessible(true);
        Object listeners = field.get(page.getActivity().getWindow().getDecorView().getViewTreeObserver());
        Method size = listeners.getClass().getDeclaredMethod("size");
        size.setAccessible(true);
        return (int) size.invoke(listeners);
    }

    @Test
    public void commentReplyDeleteOwnAndCopy() throws Exception {
        String bPhone = TestSupport.register();
        String b = TestSupport.login(bPhone);
        CommentBean comment = new CommentBean();
        comment.setFriendCircleId(post(b, "推广", "talk"));
        comment.setCommentContent("first");
        comment.setChildUserId(b);
        comment.setChildUserName(bPhone);
        AtomicReference<String> id = new AtomicReference<>();
        AppService.Instance().commentAdd(comment, into(id));
        TestSupport.await(() -> id.get() != null);
        String aPhone = TestSupport.register();
        String a = TestSupport.login(aPhone);
        Fragment all = page(openFeed(), 0);

        // Opening the comment panel registers its layout listener, and the count taken just after
        // is the baseline.
        item(all, 0).findViewById(R.id.tvComment).performClick();
        int layoutListeners = layoutListeners(all);
        send(all, "mine");
        TextView bRow = (TextView) comments(all).getChildAt(0);
        Spanned bText = (Spanned) bRow.getText();
        // Tapping the clickable name span in b's row starts a reply to b, which shows up as the
        // input hint.
        bText.getSpans(0, bText.length(), TextClickSpan.class)[0].onClick(bRow);
        assertEquals("回复" + bPhone + ":", ((EditText) all.getView().findViewById(R.id.edit_text)).getHint().toString());
        // Starting the reply must not register a second layout listener.
        assertEquals("the panel listens once", layoutListeners, layoutListeners(all));
        send(all, "answer");
        // The reply is the third row: the replier, the reply label, the replied-to name, then a
        // colon and the text.
        assertEquals(aPhone + "回复" + bPhone + ": answer", ((TextView) comments(all).getChildAt(2)).getText().toString());
        List<CommentBean> held = serverPosts(b).get(0).getCommentBeans();
        assertEquals(3, held.size());
        // The server keeps a's plain comment second, and its span text is prefixed with a's name.
        assertEquals(aPhone + ": mine", held.get(1).getCommentContentSpan().toString());
        assertEquals(a, held.get(2).getParentUserId());
        assertEquals(b, held.get(2).getChildUserId());

        // Long-pressing a's own comment offers two items; item 1 deletes it, leaving b's first
        // comment and a's reply.
        comments(all).getChildAt(1).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, shadowOf(menu).getItems().length);
        shadowOf(menu).clickOnItem(1);
        settle();
        assertEquals(2, comments(all).getChildCount());
        held = serverPosts(b).get(0).getCommentBeans();
        assertEquals(Arrays.asList("first", "answer"), Arrays.asList(held.get(0).getCommentContent(), held.get(1).getCommentContent()));

        // b's comment is not a's, so its menu has a single item, and choosing it puts the comment
        // text on the clipboard.
        comments(all).getChildAt(0).performLongClick();
        menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Collections.singletonList("复制"), Arrays.asList(shadowOf(menu).getItems()));
        shadowOf(menu).clickOnItem(0);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("first", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void ownPostIsDeletedAfterConfirmOthersCannotBe() {
        String b = TestSupport.registerAndLogin();
        post(b, "推广", "theirs");
        // a posts last, so a's post is row 0 and b's post is row 1.
        String a = TestSupport.registerAndLogin();
        post(a, "推广", "gone");
        Fragment all = page(openFeed(), 0);
        // The delete control is hidden on b's post, which a is not allowed to delete.
        assertEquals(View.GONE, item(all, 1).findViewById(R.id.tvDelete).getVisibility());

        item(all, 0).findViewById(R.id.tvDelete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertTrue(serverPosts(a).isEmpty());
        // The deleted post also leaves the feed, so b's post moves to the top.
        assertEquals("theirs", titles(all).get(0));
    }

    @Test
    public void authorOpensProfileAndTextOpensDetail() {
        String b = TestSupport.registerAndLogin();
        post(b, "推广", "read me");
        TestSupport.registerAndLogin();
        CityNewsActivity city = openFeed();
        View item = item(page(city, 0), 0);

        // The avatar opens the author's profile and passes b's UserInfo under the "userInfo" key.
        item.findViewById(R.id.ivAvatar).performClick();
        Intent profile = shadowOf(city).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(b, ((UserInfo) profile.getParcelableExtra("userInfo")).uid);

        // The content text opens the detail screen, which shows the post's full content.
        item.findViewById(R.id.tvContent).performClick();
        Activity detail = started(city, CityNewsDetailActivity.class);
        assertEquals("read me的内容", text(detail.getWindow().getDecorView(), R.id.tvDetail));
    }

    @Test
    public void unreadBannerOpensUnreadPostsAndReadingClearsTheBadge() {
        // a is registered before b posts twice and logs in afterwards; the badge then counts those
        // two posts.
        String aPhone = TestSupport.register();
        String b = TestSupport.registerAndLogin();
        post(b, "接单", "new1");
        post(b, "余材", "new2");
        String a = TestSupport.login(aPhone);
        MainActivity main = mainOnTab(0);
        TextView badge = main.findViewById(R.id.cityOptionItemView).findViewById(R.id.badgeTextView);
        assertEquals("2", badge.getText().toString());
        main.findViewById(R.id.cityOptionItemView).performClick();
        Activity city = started(main, CityNewsActivity.class);
        assertEquals("2条新消息", text(city.getWindow().getDecorView(), R.id.tvUnRead));
        TabLayout tabs = city.findViewById(R.id.tabLayout);
        // On another tab the unread banner is hidden; the test returns to the first tab before
        // tapping the banner.
        tabs.getTabAt(1).select();
        assertEquals(View.GONE, city.findViewById(R.id.layoutUnRead).getVisibility());
        tabs.getTabAt(0).select();

        city.findViewById(R.id.layoutUnRead).performClick();
        Activity unread = started(city, CityNewsUnReadActivity.class);
        // Opening the unread list hides the feed's banner straight away.
        assertEquals(View.GONE, city.findViewById(R.id.layoutUnRead).getVisibility());
        // Unread posts are listed newest first.
        assertEquals(Arrays.asList("new2", "new1"), titles(page(unread, 0)));
        // Advancing the looper clock by 1.5 seconds lets delayed tasks run; the wait then polls
        // a's user info until its read count string is "0".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestSupport.await(() -> "0".equals(ChatManager.Instance().getUserInfo(a, false).isReadNum));
        // A fresh main screen is built so that the badge reflects the updated count.
        badge = mainOnTab(0).findViewById(R.id.cityOptionItemView).findViewById(R.id.badgeTextView);
        assertEquals(View.GONE, badge.getVisibility());
    }

    /**
     * A picture file the image picker could offer.
     */
    public static String picture() throws Exception {
        // nanoTime in the name keeps files from separate calls apart; the 64 by 48 image is filled
        // with one opaque colour and written as PNG.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pic" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3F7FE0);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Taps the send screen's first tile and answers as the picker does: the selection it was
     * handed, plus the path.
     */
    public static void pick(Activity send, String path) {
        RecyclerView grid = send.findViewById(R.id.recyclerView);
        // Laid out at 1000 pixels square so that the grid's first tile exists and can be tapped.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(0).performClick();
        Intent picker = shadowOf(send).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        // A copy is taken so that the new path is added without changing the list held by the
        // outgoing intent.
        ArrayList<String> selection = new ArrayList<>(picker.getStringArrayListExtra("selectItems"));
        selection.add(path);
        // receiveResult hands the selection to the send screen as if the picker had finished.
        shadowOf(send).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", selection));
    }

    public static void saveAndFinish(Activity send) {
        shadowOf(send).clickMenuItem(R.id.save);
        // Saving uploads and posts asynchronously; the screen finishing marks completion, and its
        // result must be OK.
        TestSupport.await(send::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
    }

    private static void toastOnSave(Activity send, String toast) {
        shadowOf(send).clickMenuItem(R.id.save);
        // A validation failure only shows a toast and leaves the screen open.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postNewsWithTypeAreaAndPicture() throws Exception {
        String a = TestSupport.registerAndLogin();
        CityNewsActivity city = openFeed();
        city.findViewById(R.id.img_camera).performClick();
        // Peeked rather than taken, so started can still consume it; it is kept so the send
        // screen's result can later be delivered back to the feed.
        Intent sendIntent = shadowOf(city).peekNextStartedActivity();
        Activity send = started(city, SendNewsActivity.class);

        // Validation runs in order: type, then title, then content, and each failing save names
        // the next missing field.
        toastOnSave(send, "类型不能为空");
        send.findViewById(R.id.typeOptionItemView).performClick();
        TestSupport.idle();
        // The type chooser is a popup window, read from the application's latest popup, and its
        // list holds three types.
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.spinnerListView);
        assertEquals(3, types.getCount());
        // Position 1 picks the second type, which then shows as the row's description.
        types.performItemClick(types, 1, 1);
        assertEquals("余材", ((OptionItemView) send.findViewById(R.id.typeOptionItemView)).getDesc());
        toastOnSave(send, "余材标题不能为空!");
        ((EditText) send.findViewById(R.id.titleEditText)).setText("steel");
        toastOnSave(send, "余材内容不能为空!");
        ((EditText) send.findViewById(R.id.newsEditText)).setText("spare steel");

        send.findViewById(R.id.areaOptionItemView).performClick();
        // Area picking is a separate activity, so its result code and intent are handed back to
        // the send screen by hand.
        Intent areaIntent = shadowOf(send).peekNextStartedActivity();
        Activity picker = started(send, ItemPickerActivity.class);
        ListView areas = picker.findViewById(R.id.itemListView);
        areas.performItemClick(areas, 1, 1);
        shadowOf(send).receiveResult(areaIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("三亚市", ((OptionItemView) send.findViewById(R.id.areaOptionItemView)).getDesc());

        pick(send, picture());
        // A save made while the server is unreachable fails, and afterwards the latest dialog must
        // no longer be showing.
        TestSupport.offline(() -> shadowOf(send).clickMenuItem(R.id.save));
        assertFalse("a failed send lets the user try again", ShadowDialog.getLatestDialog().isShowing());
        saveAndFinish(send);
        FriendCircleBean held = serverPosts(a).get(0);
        assertEquals(Arrays.asList("余材", "三亚市", "steel"), Arrays.asList(held.getType(), held.getAreaName(), held.getTotal()));
        assertEquals(1, held.getImageUrls().size());
        // The picture is fetched back from the URL the server stored, and its first byte is
        // checked.
        try (InputStream in = new URL(held.getImageUrls().get(0)).openStream()) {
            assertEquals(0xFF, in.read());
        }

        // Delivering the send screen's OK result to the feed makes it reload, which brings the new
        // post to the top.
        shadowOf(city).receiveResult(sendIntent, Activity.RESULT_OK, new Intent());
        settle();
        assertEquals("steel", titles(page(city, 0)).get(0));
    }

    @Test
    public void myNewsShowsOnlyOwnPostsAndEmptyTabsSayEmpty() {
        String b = TestSupport.registerAndLogin();
        post(b, "接单", "theirs");
        // The user logged in last is the viewer, so only that user's post may appear in this list.
        post(TestSupport.registerAndLogin(), "接单", "mine");
        CityNewsActivity city = openFeed();
        city.findViewById(R.id.portraitImageView).performClick();
        Activity my = started(city, MyCityNewsActivity.class);

        assertEquals(Collections.singletonList("mine"), titles(page(my, 0)));
        // Page 1 holds the viewer's post and hides its empty-state text; page 2 has nothing and
        // shows it.
        assertEquals(View.GONE, page(my, 1).getView().findViewById(R.id.tvContentNull).getVisibility());
        assertTrue(titles(page(my, 2)).isEmpty());
        assertEquals(View.VISIBLE, page(my, 2).getView().findViewById(R.id.tvContentNull).getVisibility());
        assertFalse(titles(page(my, 1)).contains("theirs"));
    }
}
