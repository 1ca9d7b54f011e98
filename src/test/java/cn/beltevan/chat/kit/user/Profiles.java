/*
 * Shared steps for the profile tests: building UserInfoActivity with the user record the IM client
 * returns, checking which screen was started, pressing the toolbar save item, reading texts, and
 * answering camera or picture-picker requests. Each step reads Robolectric's record of started
 * activities, where a read removes the entry it returns. Tests must therefore consume started
 * intents in the order the screen started them. Plain starts and starts for a result are read
 * separately.
 */
package cn.beltevan.chat.kit.user;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.beltevan.chat.TestSupport;
import cn.beltevan.chat.app.utils.Utils;
import cn.beltevan.chat.kit.widget.OptionItemView;
import cn.wildfirechat.remote.ChatManager;

import com.beltevan.chat.R;
import com.gamerole.orcameralib.CameraActivity;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the profile tests share. */
public final class Profiles {
    /** The profile screen as the app opens it ("operationType" 0 views, 1 edits, 2 verifies). */
    public static UserInfoActivity open(String uid, int operationType) {
        // The cast selects the Parcelable overload of putExtra; the screen gets the user record
        // under "userInfo" and the mode under "operationType".
        Intent intent = new Intent().putExtra("userInfo", (android.os.Parcelable) ChatManager.Instance().getUserInfo(uid, true))
                .putExtra("operationType", operationType);
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    /** The intent the activity started last, after checking which screen it starts. */
    public static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity removes what it returns and gives null when nothing was started,
        // so a missing start fails here with a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static MenuItem saveItem(Activity activity) {
        // Gives the item itself so a test can check isEnabled before typing anything.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.save);
    }

    /** Taps the toolbar's save item as a user does; a disabled item does nothing. */
    public static void save(Activity activity) {
        // The save goes through the toolbar's menu with performIdentifierAction, as a tap does,
        // with TestSupport.idle called both before and after it.
        TestSupport.idle();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);
        TestSupport.idle();
    }

    public static String text(Activity activity, int id) {
        // Works for any TextView, EditText included, since EditText extends TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String desc(Activity activity, int id) {
        return ((OptionItemView) activity.findViewById(id)).getDesc();
    }

    /** Runs the camera the screen asked for and hands the screen its answer. */
    public static void takePicture(Activity from) {
        // Reads the starts-for-result record, which is separate from the one started() reads.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        // CameraActivity is created with the screen's own intent, not only checked, before the
        // screen gets RESULT_OK with a null data intent.
        Robolectric.buildActivity(CameraActivity.class, intent).create();
        shadowOf(from).receiveResult(intent, Activity.RESULT_OK, null);
    }

    /** Hands the screen's picture picker a picture the camera took. */
    public static void pickPicture(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), intent.getComponent().getClassName());
        // One path from genTakePhotoOutputPath goes both to the camera, as outputFilePath, and
        // into the picker's "selectItems" result. The screen therefore receives the path the
        // camera was given.
        String path = Utils.genTakePhotoOutputPath();
        Robolectric.buildActivity(CameraActivity.class, new Intent().putExtra("outputFilePath", path)).create();
        shadowOf(from).receiveResult(intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(Collections.singletonList(path))));
    }
}
