/*
 * Tests MainActivity's two tabs for a user that setUp registers and logs in afresh for each test.
 * One test changes the user's fields on the server before MainActivity is built and checks that
 * the Me tab shows them. It then picks a new job status from the popup and waits until the
 * server's record holds it. The other test taps every entry row of both tabs and checks which
 * screen each one starts. The text and open helpers read a label and consume one started intent.
 */
package cn.beltevan.chat.app.main;

import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.beltevan.chat.TestSupport;
import cn.beltevan.chat.app.AppService;
import cn.beltevan.chat.app.citynews.CityNewsActivity;
import cn.beltevan.chat.app.setting.SettingActivity;
import cn.beltevan.chat.app.work.OrderHisActivity;
import cn.beltevan.chat.app.work.WorkLogActivity;
import cn.beltevan.chat.app.work.WorkOrderHisActivity;
import cn.beltevan.chat.kit.qrcode.QRCodeActivity;
import cn.beltevan.chat.kit.user.BusinessVerifyActivity;
import cn.beltevan.chat.kit.user.MeMoneyActivity;
import cn.beltevan.chat.kit.user.UserInfoActivity;
import cn.beltevan.chat.kit.widget.OptionItemView;

import com.beltevan.chat.R;
import com.cxh.smart.city.select.ArerSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static cn.beltevan.chat.TestSupport.modifyUser;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * The logged-in user's id, used both to edit the server record and to read it back.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        userId = TestSupport.registerAndLogin();
    }

    /**
     * Assumes the view for id is a TextView; any other view throws a ClassCastException.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabShowsTheUserAsTheServerHoldsItAndSavesTheJobStatus() {
        // The fields are changed on the server before MainActivity exists, so what the screen
        // shows must come from its own load.
        modifyUser(userId, "displayName", "王师傅");
        modifyUser(userId, "status", "求职中");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the loads posted during creation finish before the labels are read.
        TestSupport.idle();
        assertEquals("王师傅", text(main, R.id.nameTextView));
        assertEquals("求职中", text(main, R.id.jobStatus));
        // A fresh user starts with a count of "0".
        assertEquals("0", text(main, R.id.tvAppraiseDes1));
        // A user with no area set shows this placeholder, leading space included.
        assertEquals(" 未录入", ((OptionItemView) main.findViewById(R.id.areaOptionItemView)).getDesc());

        main.findViewById(R.id.jobStatusOptionItemView).performClick();
        TestSupport.idle();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = picker.getContentView().findViewById(R.id.spinnerListView);
        // The status set above is the one checked when the picker opens, at index 2 of its list.
        assertEquals(2, list.getCheckedItemPosition());
        // Picking index 0 changes the row's label at once; the server update comes later, so the
        // next lines wait for it.
        shadowOf(list).performItemClick(0);
        assertEquals("接单中", ((OptionItemView) main.findViewById(R.id.jobStatusOptionItemView)).getDesc());
        TestSupport.await(() -> "接单中".equals(AppService.Instance().leagueByUser(userId).status));
    }

    /**
     * Clicks a row and returns the screen it started.
     */
    private static String open(MainActivity main, int id) {
        // Clicks the row and lets the looper run whatever the click posted.
        main.findViewById(id).performClick();
        TestSupport.idle();
        // Consumes the intent, so each call sees only its own click; a click that starts nothing
        // throws a NullPointerException.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void everyEntryOfDiscoveryAndMeOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        // The Discovery tab is page 0, which is showing after setup, so its rows are tapped
        // without switching.
        assertEquals(CityNewsActivity.class.getName(), open(main, R.id.cityOptionItemView));
        assertEquals(WorkLogActivity.class.getName(), open(main, R.id.jobLogOptionItemView));
        assertEquals(OrderHisActivity.class.getName(), open(main, R.id.orderHisOptionItemView));
        assertEquals(WorkOrderHisActivity.class.getName(), open(main, R.id.dispatchHisOptionItemView));
        assertEquals(ShopActivity.class.getName(), open(main, R.id.shopUrlOptionItemView));

        ((ViewPager) main.findViewById(R.id.contentViewPager)).setCurrentItem(1);
        // After switching to the Me page, the pager is left to settle before its rows are tapped.
        TestSupport.idle();

        assertEquals(MeMoneyActivity.class.getName(), open(main, R.id.walletOptionItemView));
        assertEquals(ArerSelectActivity.class.getName(), open(main, R.id.areaOptionItemView));
        assertEquals(BusinessVerifyActivity.class.getName(), open(main, R.id.attestationOptionItemView));
        assertEquals(VipActivity.class.getName(), open(main, R.id.vipOptionItemView));
        // The settings row opens the user's info screen, while the settings image below opens
        // SettingActivity.
        assertEquals(UserInfoActivity.class.getName(), open(main, R.id.settingOptionItemView));
        assertEquals(SettingActivity.class.getName(), open(main, R.id.settingImageView));
        assertEquals(QRCodeActivity.class.getName(), open(main, R.id.ivQrCode));
    }
}
