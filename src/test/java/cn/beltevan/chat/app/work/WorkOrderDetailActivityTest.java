/*
 * Robolectric test following one work order through its life. The receiver accepts it, the
 * dispatcher closes and rates it, the receiver rates back, and a third user then sees the finished
 * order with no actions. The order id is kept in a field so open can start the detail screen with
 * it. Each step switches the acting user and waits for the title to show the expected status.
 * Server state is checked through WorkOrders.detail and the league figures of both users.
 */
package cn.beltevan.chat.app.work;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import cn.beltevan.chat.TestSupport;
import cn.beltevan.chat.app.AppService;
import cn.beltevan.chat.app.imageviewpreview.ImageViewPreviewActivity;
import cn.wildfirechat.message.WorkOrderMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;

import com.beltevan.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static cn.beltevan.chat.TestSupport.type;
import static cn.beltevan.chat.app.work.WorkOrders.as;
import static cn.beltevan.chat.app.work.WorkOrders.detail;
import static cn.beltevan.chat.app.work.WorkOrders.messages;
import static cn.beltevan.chat.app.work.WorkOrders.start;
import static cn.beltevan.chat.app.work.WorkOrders.text;
import static cn.beltevan.chat.app.work.WorkOrders.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkOrderDetailActivityTest {
    /**
     * The order under test, set after saving and read by open.
     */
    private String id;

    @Test
    public void orderIsAcceptedClosedAndRatedByBothSidesThenShownToOthers() throws Exception {
        TestSupport.setUp();
        String dispatcher = TestSupport.registerAndLogin();
        String receivor = TestSupport.registerAndLogin();
        String other = TestSupport.registerAndLogin();
        id = WorkOrders.save(dispatcher, receivor, "空调维修");
        // One picture is uploaded so the image preview can be checked at the end.
        WorkOrders.upload(dispatcher, id, WorkOrders.picture());

        as(receivor);
        WorkOrderDetailActivity detail = open("待接单");
        // For the receiver of a pending order, the action button offers to accept it.
        assertEquals("接单", text(detail, R.id.btn2));
        detail.findViewById(R.id.btn2).performClick();
        TestSupport.await(() -> "工单详情-已接单".equals(title(detail)));
        // Accepting sends the dispatcher a card carrying this order's id.
        assertEquals(id, ((WorkOrderMessageContent) messages(Conversation.ConversationType.Single, dispatcher).get(0).content).getId());

        as(dispatcher);
        WorkOrderDetailActivity closing = open("已接单");
        // For the dispatcher, the same button now closes the order.
        assertEquals("办结", text(closing, R.id.btn2));
        closing.findViewById(R.id.btn2).performClick();
        TestSupport.await(() -> "工单详情-已结单".equals(title(closing)));
        rate(closing, 4, "师傅很专业");
        TestSupport.await(() -> detail(id).getScore() == 4);
        // The screen reloads the order after the rating and then allows no second one.
        TestSupport.await(() -> ((RatingBar) closing.findViewById(R.id.ratingBar)).isIndicator());
        // Even so, this second submission still adds an entry, bringing the evaluation list to
        // two.
        rate(closing, 4, "补充：很准时");
        TestSupport.await(() -> detail(id).getEvaluateList().size() == 2);

        as(receivor);
        // An empty comment is stored with a default text, checked below.
        rate(open("已结单"), 5, "");
        TestSupport.await(() -> detail(id).getReceivorScore() == 5);
        // Entry 2, the third one, is the receiver's rating.
        assertEquals("该用户没留下评论", detail(id).getEvaluateList().get(2).getEvaluate());
        UserInfo worker = AppService.Instance().leagueByUser(receivor);
        // The receiver counts one taken order and one good rating; the dispatcher's score becomes
        // the receiver's 5 stars.
        assertEquals(1, worker.receiptNum);
        assertEquals(1, worker.praiseEvaluation);
        assertEquals("5.0", AppService.Instance().leagueByUser(dispatcher).dispatchScore);

        as(other);
        WorkOrderDetailActivity shown = open("已结单");
        // An outsider sees all three evaluations but neither the send button nor the action
        // buttons.
        assertEquals(3, ((LinearLayout) shown.findViewById(R.id.layoutAppraiseContent)).getChildCount());
        assertEquals(View.GONE, shown.findViewById(R.id.btnSend).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.layoutButton).getVisibility());
        shown.findViewById(R.id.imageView1).performClick();
        Intent preview = shadowOf(shown).getNextStartedActivity();
        assertEquals(ImageViewPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Tapping the first image opens the preview at index 0 with all of the order's image URLs.
        assertEquals(0, preview.getIntExtra("index", -1));
        assertEquals(detail(id).getImgUrlList(), preview.getSerializableExtra("photos"));
    }

    /**
     * As a list row or a work-order message opens it.
     */
    private WorkOrderDetailActivity open(String status) {
        WorkOrderDetailActivity detail = start(WorkOrderDetailActivity.class, new Intent().putExtra("id", id));
        TestSupport.await(() -> ("工单详情-" + status).equals(title(detail)));
        return detail;
    }

    /**
     * Sets the stars and comment, lets the typing settle, then submits; waiting for the result is
     * left to the caller.
     */
    private static void rate(WorkOrderDetailActivity detail, int stars, String text) {
        ((RatingBar) detail.findViewById(R.id.ratingBar)).setRating(stars);
        type(detail, R.id.etAppraise, text);
        TestSupport.idle();
        detail.findViewById(R.id.btnSend).performClick();
    }
}
