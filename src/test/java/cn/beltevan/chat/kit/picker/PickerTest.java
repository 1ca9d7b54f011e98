/*
 * Robolectric tests of the profile picker screens, which save the tapped items as one user
 * attribute. Each screen shows its choices in a MultiLineChooseLayout. Tapping a child toggles it,
 * and the shared Profiles helpers `save` and `saveItem` press and inspect the save menu item.
 * After saving, a test waits for the screen to finish and then reads the attribute back from the
 * server's user info for the logged-in user.
 */
package cn.beltevan.chat.kit.picker;

import android.content.Intent;
import android.widget.TextView;

import cn.beltevan.chat.TestSupport;
import cn.beltevan.chat.kit.widget.MultiLineChooseLayout;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.beltevan.chat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static cn.beltevan.chat.TestSupport.click;
import static cn.beltevan.chat.kit.user.Profiles.save;
import static cn.beltevan.chat.kit.user.Profiles.saveItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    private String me;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        me = TestSupport.registerAndLogin();
    }

    /**
     * Every picker screen lays out its choices in the same view id, so one lookup serves all of
     * them.
     */
    private static MultiLineChooseLayout items(android.app.Activity picker) {
        return picker.findViewById(R.id.multiChoose);
    }

    private static String item(MultiLineChooseLayout items, int index) {
        return ((TextView) items.getChildAt(index)).getText().toString();
    }

    @Test
    public void addressPreselectsTheSavedPlacesAndSavesAfterATap() {
        Intent intent = new Intent().putExtra("attributeName", "service_area").putExtra("title", "服务区域编辑");
        MultiLineChooseLayout cities = items(Robolectric.buildActivity(AddressActivity.class, intent).setup().get());
        // Builds a saved value from items 0 and 2 joined by " , ", which the second screen must
        // parse back into those two selections.
        String saved = item(cities, 0) + " , " + item(cities, 2);
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, intent.putExtra("datas", saved)).setup().get();
        assertEquals(Arrays.asList(item(cities, 0), item(cities, 2)), items(address).getAllItemSelectedTextWithListArray());
        // Save stays disabled until the user changes the selection.
        assertFalse(saveItem(address).isEnabled());

        // Tapping item 0 deselects it, so only item 2 is left to save.
        items(address).getChildAt(0).performClick();
        save(address);
        // Waits for the screen to finish, so the saved value can be read back afterwards.
        TestSupport.await(address::isFinishing);
        assertEquals(item(cities, 2), ChatManager.Instance().getUserInfo(me, true).serviceArea);
    }

    @Test
    public void jobStatusSavesTheTappedStatus() {
        SetJobStatusActivity status = Robolectric.buildActivity(SetJobStatusActivity.class).setup().get();
        assertFalse(saveItem(status).isEnabled());
        items(status).getChildAt(0).performClick();
        assertTrue(saveItem(status).isEnabled());
        save(status);
        TestSupport.await(status::isFinishing);
        // The first status choice's text is what gets stored.
        assertEquals("接单中", ChatManager.Instance().getUserInfo(me, true).status);
    }

    @Test
    public void picksClearedAgainSaveAnEmptyValue() {
        Intent intent = new Intent().putExtra("attributeName", "service_area");
        // The address, industry and job-status pickers all follow the same toggle-then-save rule.
        android.app.Activity[] pickers = {Robolectric.buildActivity(AddressActivity.class, intent).setup().get(),
                Robolectric.buildActivity(IndustryActivity.class).setup().get(), Robolectric.buildActivity(SetJobStatusActivity.class).setup().get()};
        for (android.app.Activity picker : pickers) {
            // Two taps select and then deselect the first item. Saving with nothing selected must
            // store an empty string, not leave the old value.
            items(picker).getChildAt(0).performClick();
            items(picker).getChildAt(0).performClick();
            save(picker);
            TestSupport.await(picker::isFinishing);
        }
        UserInfo user = ChatManager.Instance().getUserInfo(me, true);
        assertEquals(Arrays.asList("", "", ""), Arrays.asList(user.serviceArea, user.industry, user.status));
    }

    @Test
    public void chooseListsTheSavedItemsAndSavesWhatIsLeft() {
        // "datas" is split on commas into two items, and "desc" is shown as the example suffix on
        // tvDesc.
        Intent intent = new Intent().putExtra("attributeName", "skill").putExtra("datas", "布线,调试").putExtra("desc", "布线");
        SetChooseActivity choose = Robolectric.buildActivity(SetChooseActivity.class, intent).setup().get();
        assertEquals(2, items(choose).getChildCount());
        assertTrue(((TextView) choose.findViewById(R.id.tvDesc)).getText().toString().endsWith("（如布线）"));
        // Selects the second item and removes it, leaving only the first.
        items(choose).getChildAt(1).performClick();
        click(choose, R.id.btnRemove);
        ((TextView) choose.findViewById(R.id.etInputValue)).setText(" ");
        // Input of only a space is refused with a toast, so nothing is added.
        click(choose, R.id.btnAdd);
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
        save(choose);
        TestSupport.await(choose::isFinishing);
        assertEquals("布线", ChatManager.Instance().getUserInfo(me, true).skill);
    }
}
