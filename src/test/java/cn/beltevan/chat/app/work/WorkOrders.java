/*
 * Helpers shared by the work-order tests, which drive the app's server calls and screens from a
 * Robolectric test. Asynchronous server calls are turned into plain return values by `result`,
 * which blocks on `TestSupport.await` until a callback fills a shared box, and `detail`, `save`
 * and `upload` build on it or follow the same waiting pattern. Screens are started with `start`,
 * the acting IM user is changed with `as`, and a test picture is written with `picture`.
 * `choosePay`, `row`, `title` and `text` read from or tap widgets on screens that are already
 * shown.
 */
package cn.beltevan.chat.app.work;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.beltevan.chat.TestSupport;
import cn.beltevan.chat.app.AppService;
import cn.beltevan.chat.app.ObjectTypeFactory;
import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

import com.beltevan.chat.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the work-order tests: server calls waited for, the IM user switched, a picture,
 * the pay choice and list rows.
 */
final class WorkOrders {

    /** The value the call hands its callback; a failure fails the test. */
    @SuppressWarnings("unchecked")
    static <T> T result(Consumer<AppService.LeagueCallback<T>> call) {
        // Holds either the callback's value or an AssertionError built from a failure, so one
        // non-null check covers both outcomes. The wait only ends once something non-null is
        // stored.
        AtomicReference<Object> box = new AtomicReference<>();
        call.accept(new AppService.LeagueCallback<T>() {
            @Override
            public void onUiSuccess(T value) {
                box.set(value);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                box.set(new AssertionError(code + " " + msg));
            }
        });
        // Polls until a callback has filled the box. The callback interfaces are named onUi…, so
        // the callbacks presumably run on the main looper that TestSupport.await drives.
        TestSupport.await(() -> box.get() != null);
        // A failure is rethrown on the test thread, so the test fails there instead of inside the
        // callback.
        if (box.get() instanceof AssertionError) {
            throw (AssertionError) box.get();
        }
        return (T) box.get();
    }

    static WorkOrderVo detail(String id) {
        return result(callback -> AppService.Instance().workOrderDetail(id, callback));
    }

    /** An order of the given type, saved as the dispatch screen saves one. */
    static String save(String creatorId, String receivorId, String type) {
        WorkOrderVo order = new WorkOrderVo();
        order.setCreatorId(creatorId);
        order.setReceivorId(receivorId);
        order.setType(type);
        // The creation time is stored as a decimal string of epoch milliseconds, for example
        // "1700000000000".
        order.setStatus("待接单");
        order.setCreatTime(String.valueOf(System.currentTimeMillis()));
        return result(callback -> AppService.Instance().workOrderSave(order, callback));
    }

    static void upload(String userId, String id, File file) {
        AtomicReference<Integer> code = new AtomicReference<>();
        // The user id is passed for both of the first two arguments, and the upload goes under the
        // work-order object type with the given order id.
        AppService.Instance().uploadFile(userId, userId, id, ObjectTypeFactory.ID_WORKORDER, "", Collections.singletonList(file), new GeneralCallback() {
            @Override
            public void onSuccess() {
                code.set(0);
            }

            @Override
            public void onFail(int errorCode) {
                code.set(errorCode);
            }
        });
        // Returns once either callback has run, whether the upload succeeded or failed.
        TestSupport.await(() -> code.get() != null);
    }

    /** The screen started with these extras, as the app starts it. */
    static <T extends Activity> T start(Class<T> type, Intent extras) {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // when it is returned.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras)).setup().get();
    }

    static void as(String userId) {
        // Connects the IM client as the given user. The tests call this to change who acts in the
        // ChatManager calls that follow.
        ChatManager.Instance().connect(userId, "token");
    }

    static List<Message> messages(Conversation.ConversationType type, String target) {
        return ChatManager.Instance().getMessages(new Conversation(type, target), 0, 100);
    }

    static File picture() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // System.nanoTime in the name keeps repeated calls from overwriting one another's file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + System.nanoTime() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks the option in the pay choice window the screen shows. */
    @SuppressWarnings("unchecked")
    static void choosePay(String option) {
        // Takes the most recently shown popup window, so the pay choice must be the last popup the
        // screen opened.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = window.getContentView().findViewById(R.id.spinnerListView);
        // ArrayAdapter.getPosition gives -1 when the text is not an option, and that -1 is then
        // clicked.
        int position = ((ArrayAdapter<String>) list.getAdapter()).getPosition(option);
        list.performItemClick(null, position, position);
    }

    /** The list's row at position, laid out. */
    static View row(RecyclerView list, int position) {
        // Idles first so pending adapter changes are applied before layout.
        TestSupport.idle();
        // An exact 2000×2000 measure and layout makes the RecyclerView create holders for the rows
        // that fit. A row outside that area has no holder, and the lookup on the last line would
        // throw.
        int size = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 2000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String title(WfcBaseActivity activity) {
        // String.valueOf turns a missing title into the text "null" rather than throwing.
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

}
