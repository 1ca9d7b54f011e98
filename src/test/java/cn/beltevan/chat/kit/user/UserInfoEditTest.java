/*
 * Edits the logged-in user's profile through UserInfoActivity in edit mode (1) and verify mode
 * (2), and through the Me tab of MainActivity. Each step clicks a row, follows the started editor,
 * types or chooses a value, saves, waits for the editor to finish, then waits for the profile to
 * show the value. The steps within a test must run in order, because every editor is read as the
 * next started activity. The tests also check refusals: save disabled until input, a toast for a
 * short phone number, one for a missing ID back image, and one for each empty business field.
 */
package cn.beltevan.chat.kit.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import cn.beltevan.chat.TestSupport;
import cn.beltevan.chat.app.main.MainActivity;
import cn.beltevan.chat.app.main.MeFragment;
import cn.beltevan.chat.kit.picker.AddressActivity;
import cn.beltevan.chat.kit.picker.IndustryActivity;
import cn.beltevan.chat.kit.picker.SetChooseActivity;
import cn.beltevan.chat.kit.widget.MultiLineChooseLayout;
import cn.beltevan.chat.kit.widget.OptionItemView;
import cn.wildfirechat.remote.ChatManager;

import com.beltevan.chat.R;
import com.cxh.smart.city.select.ArerSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static cn.beltevan.chat.TestSupport.click;
import static cn.beltevan.chat.TestSupport.follow;
import static cn.beltevan.chat.TestSupport.type;
import static cn.beltevan.chat.kit.user.Profiles.desc;
import static cn.beltevan.chat.kit.user.Profiles.open;
import static cn.beltevan.chat.kit.user.Profiles.save;
import static cn.beltevan.chat.kit.user.Profiles.saveItem;
import static cn.beltevan.chat.kit.user.Profiles.started;
import static cn.beltevan.chat.kit.user.Profiles.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoEditTest {
    /**
     * Uid of the user registered and logged in before each test; every open(me, …) edits this
     * user.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        me = TestSupport.registerAndLogin();
    }

    /**
     * A finishing editor is the sign that the save was accepted; a refused save leaves the editor
     * open, so the wait does not succeed.
     */
    private static void saveAndWait(Activity editor) {
        save(editor);
        TestSupport.await(editor::isFinishing);
    }

    /**
     * Picks option index from the picker's MultiLineChooseLayout by clicking its child view, as a
     * tap would.
     */
    private static void tapItem(Activity picker, int index) {
        ((MultiLineChooseLayout) picker.findViewById(R.id.multiChoose)).getChildAt(index).performClick();
    }

    @Test
    public void textRowsOpenTheirEditorsAndShowTheSavedValue() {
        UserInfoActivity edit = open(me, 1);
        click(edit, R.id.btnAlias);
        ChangeMyNameActivity name = follow(edit, ChangeMyNameActivity.class);
        // Save starts disabled while the name box is empty.
        assertFalse(saveItem(name).isEnabled());
        type(name, R.id.nameEditText, "张工");
        saveAndWait(name);
        TestSupport.await(() -> "张工".equals(text(edit, R.id.nickyName)));

        // All three rows open SetUserActivity. Value i goes to row i, so "值0" is expected in the
        // address text and "值1" and "值2" in the company and describe rows.
        int[] rows = {R.id.layoutAddress, R.id.companyOptionItemView, R.id.describeOptionItemView};
        for (int i = 0; i < rows.length; i++) {
            click(edit, rows[i]);
            SetUserActivity editor = follow(edit, SetUserActivity.class);
            type(editor, R.id.valueEditText, "值" + i);
            saveAndWait(editor);
        }
        // Only the first value is waited for; the other two are asserted at once after it.
        TestSupport.await(() -> "值0".equals(text(edit, R.id.tvAddress)));
        assertEquals("值1", desc(edit, R.id.companyOptionItemView));
        assertEquals("值2", desc(edit, R.id.describeOptionItemView));

        click(edit, R.id.layoutMobile);
        SetUserMobileActivity mobile = follow(edit, SetUserMobileActivity.class);
        type(mobile, R.id.valueEditText, "12345");
        // Plain save, not saveAndWait: the five-digit number is refused with a toast, so the
        // editor stays open for the second entry.
        save(mobile);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(mobile, R.id.valueEditText, "13800001111");
        saveAndWait(mobile);
        TestSupport.await(() -> "13800001111".equals(text(edit, R.id.tvMobile)));
    }

    @Test
    public void choiceRowsIdCheckPositionAndCameraPortrait() {
        UserInfoActivity edit = open(me, 1);
        // The six choice rows share SetChooseActivity. Each value is built from its own row's
        // resource id, so a value shown on the wrong row would not match.
        int[] rows = {R.id.industryOptionItemView, R.id.majorOptionItemView, R.id.needsOptionItemView, R.id.proOptionItemView, R.id.brandOptionItemView, R.id.skillOptionItemView};
        for (int row : rows) {
            click(edit, row);
            SetChooseActivity chooser = follow(edit, SetChooseActivity.class);
            // The typed value becomes a choice only through btnAdd; the row is then expected to
            // show exactly that one value.
            type(chooser, R.id.etInputValue, "项" + row);
            click(chooser, R.id.btnAdd);
            saveAndWait(chooser);
            // row is the enhanced-for variable, effectively final in each pass, so the lambda may
            // use it.
            TestSupport.await(() -> ("项" + row).equals(desc(edit, row)));
        }

        click(edit, R.id.idCheckOptionItemView);
        SetIdcardActivity idcard = follow(edit, SetIdcardActivity.class);
        // Only the front image is taken. The profile row is expected to read as verified already,
        // while saving the ID screen is refused for the missing back image.
        click(idcard, R.id.idcardImageView1);
        Profiles.takePicture(idcard);
        TestSupport.await(() -> "已验证".equals(desc(edit, R.id.idCheckOptionItemView)));
        save(idcard);
        assertEquals("请上传身份证反面", ShadowToast.getTextOfLatestToast());

        click(edit, R.id.layouSign);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content is a view group whose second child is the positions list; the item
        // at position 1 is expected in the row text and in the user record's remark.
        ListView positions = (ListView) ((android.view.ViewGroup) window.getContentView()).getChildAt(1);
        positions.performItemClick(positions, 1, 1);
        TestSupport.await(() -> "工程师".equals(text(edit, R.id.tvSign)));
        assertEquals("工程师", ChatManager.Instance().getUserInfo(me, true).remark);

        // In edit mode the portrait goes straight to the camera; verify mode in the next test goes
        // through the picture picker.
        click(edit, R.id.portraitImageView);
        Profiles.takePicture(edit);
        TestSupport.await(() -> "更新头像成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void engineerVerificationSavesEachField() {
        // Mode 2 sends the industry and area rows to their own pickers, IndustryActivity and
        // AddressActivity, instead of the SetChooseActivity used in mode 1.
        UserInfoActivity verify = open(me, 2);
        click(verify, R.id.industryOptionItemView);
        IndustryActivity industry = follow(verify, IndustryActivity.class);
        assertFalse(saveItem(industry).isEnabled());
        // Index 1 in the industry list and index 0 in the area list are expected to give the
        // values awaited below.
        tapItem(industry, 1);
        saveAndWait(industry);
        TestSupport.await(() -> "通信".equals(desc(verify, R.id.industryOptionItemView)));

        click(verify, R.id.areaOptionItemView);
        AddressActivity area = follow(verify, AddressActivity.class);
        tapItem(area, 0);
        saveAndWait(area);
        TestSupport.await(() -> "海口市".equals(desc(verify, R.id.areaOptionItemView)));

        click(verify, R.id.portraitImageView);
        Profiles.pickPicture(verify);
        TestSupport.await(() -> "更新头像成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Finds the Me tab by type among MainActivity's fragments after setup; a missing tab fails the
     * test with this error.
     */
    private static MeFragment meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                return (MeFragment) fragment;
            }
        }
        throw new AssertionError("no Me tab");
    }

    @Test
    public void meTabVerifiesTheBusinessAndSavesTheServiceArea() {
        MeFragment meTab = meTab();
        Activity main = meTab.getActivity();
        meTab.getView().findViewById(R.id.attestationOptionItemView).performClick();
        BusinessVerifyActivity verify = follow(main, BusinessVerifyActivity.class);
        String[] fields = {"贝特电气", "0898-66668888", "配电工程"};
        int[] ids = {R.id.nameEditText, R.id.phoneEditText, R.id.remarkEditText};
        // Each pass presses save with the next field still empty and expects that field's refusal
        // toast, then fills the field. The refusals must therefore come in name, phone, remark
        // order.
        int[] refusals = {R.string.verify_b_name_empty, R.string.verify_b_phone_empty, R.string.verify_b_remark_empty};
        for (int i = 0; i < 3; i++) {
            save(verify);
            assertEquals(verify.getString(refusals[i]), ShadowToast.getTextOfLatestToast());
            type(verify, ids[i], fields[i]);
        }
        save(verify);
        // A successful save starts SetIdcardActivity with type 1. The test first waits for any
        // start, then checks which one it was.
        TestSupport.await(() -> shadowOf(verify).peekNextStartedActivity() != null);
        Intent idcard = started(verify, SetIdcardActivity.class);
        assertEquals(1, idcard.getIntExtra("type", 0));
        // A new BusinessDetailActivity is expected to show the saved values in fields with the
        // same ids as the verify screen.
        BusinessDetailActivity detail = Robolectric.buildActivity(BusinessDetailActivity.class).setup().get();
        for (int i = 0; i < 3; i++) {
            assertEquals(fields[i], text(detail, ids[i]));
        }
        type(detail, R.id.nameEditText, "贝特电力");
        save(detail);
        TestSupport.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        started(detail, SetIdcardActivity.class);
        // The changed name is expected in the company field of the user record.
        assertEquals("贝特电力", ChatManager.Instance().getUserInfo(me, true).company);

        TestSupport.idle();
        meTab.getView().findViewById(R.id.areaOptionItemView).performClick();
        // The area row asks ArerSelectActivity for a result; the city comes back under
        // "action_select_city_STR" and the row is expected to show it.
        Intent select = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ArerSelectActivity.class.getName(), select.getComponent().getClassName());
        shadowOf(main).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("action_select_city_STR", "三亚市"));
        TestSupport.await(() -> "三亚市".equals(((OptionItemView) meTab.getView().findViewById(R.id.areaOptionItemView)).getDesc()));
    }
}
