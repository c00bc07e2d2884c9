/*
 * Drives the feedback screens under Robolectric against the server that MiscTestBase starts. Each
 * test first queues canned JSON replies per API path, so the requests the screens send on setup
 * find an answer. It then builds each activity from the intent the previous screen started and
 * checks both the UI and the form fields the screens posted. Replies arrive asynchronously, so
 * every check on loaded data polls through await or awaitToast instead of reading the view at
 * once.
 */
package com.pelrefen.adclub.misc;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrefen.adclub.R;
import com.pelrefen.adclub.activity.message.FeedBackActivity;
import com.pelrefen.adclub.activity.message.FeedBackDetailActivity;
import com.pelrefen.adclub.activity.message.FeedbackTypeActivity;
import com.pelrefen.adclub.activity.message.MyFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback: submitting one with a type and text, and my feedback with its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends MiscTestBase {

    @Test
    public void submitsFeedbackWithATypeAndText() throws Exception {
        // The type list holds one entry, id 5 named Payments; that id and name are what the submit
        // later posts as title_type_id and title_type.
        server.reply("api.php/home/index/info_type", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"data\":["
                + "{\"title_type_id\":\"5\",\"title_type\":\"Payments\"}]}}");
        // A reply of type 1 with an empty result is the success case: the screen shows the receipt
        // toast and finishes.
        server.reply("api.php/home/index/add_info", "{\"type\":\"1\",\"msg\":\"\",\"result\":\"\"}");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        click(feedback, R.id.choose_feedback_type);
        // next asserts that FeedbackTypeActivity was started and returns its intent, which is kept
        // so the result can be delivered against the same request below.
        Intent typeIntent = next(feedback, FeedbackTypeActivity.class);
        FeedbackTypeActivity types = Robolectric.buildActivity(FeedbackTypeActivity.class, typeIntent).setup().get();
        final ListView list = (ListView) types.findViewById(R.id.list_view);
        // The adapter is null until the screen has one, so it is checked before the count; the
        // count of 1 means the single entry from the reply has been bound.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The first load of the type list asks for page 1.
        assertEquals("1", server.last("api.php/home/index/info_type").fields.get("page"));
        row(list, 0).findViewById(R.id.feedback_type_name).performClick();
        // The two activities are built separately, so Robolectric does not pass the picker's
        // result back by itself; code 222 is checked here and then handed over with receiveResult.
        assertEquals(222, shadowOf(types).getResultCode());
        shadowOf(feedback).receiveResult(typeIntent, 222, shadowOf(types).getResultIntent());
        assertEquals("Payments", ((TextView) feedback.findViewById(R.id.choose_feedback_type)).getText().toString());

        // 'Too short' has 9 characters, under the 10 in the 10-200 range of the toast awaited
        // next, so this submit is stopped by the length check.
        type(feedback, R.id.feedback_content, "Too short");
        click(feedback, R.id.commit);
        awaitToast("请输入10-200字的反馈内容");

        // This text has 31 characters, inside the range, so this submit reaches add_info.
        type(feedback, R.id.feedback_content, "The payment page does not open.");
        click(feedback, R.id.commit);
        awaitToast("您的反馈我们已收到，将尽快处理，请耐心等待。");
        assertEquals("5", server.last("api.php/home/index/add_info").fields.get("title_type_id"));
        assertEquals("Payments", server.last("api.php/home/index/add_info").fields.get("title_type"));
        assertEquals("The payment page does not open.", server.last("api.php/home/index/add_info").fields.get("content"));
        // A successful submit also closes the feedback screen.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void showsMyFeedbackAndItsDetail() throws Exception {
        // One entry of mine, d_id 11 with status 2; the row shows status 2 as the feedback_status2
        // string.
        server.reply("api.php/home/index/my_info", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"data\":["
                + "{\"d_id\":\"11\",\"title_type\":\"Payments\",\"add_time\":\"2019-05-01\",\"status\":\"2\"}]}}");
        // The detail reply carries reply_info, which the detail screen puts into the reply view
        // and shows reply_lin for.
        server.reply("api.php/home/index/info_message", "{\"type\":\"1\",\"msg\":\"\",\"result\":{\"d_id\":\"11\","
                + "\"title_type\":\"Payments\",\"add_time\":\"2019-05-01\",\"status\":\"2\","
                + "\"content\":\"The payment page does not open.\",\"reply_info\":\"Fixed now.\"}}");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        click(feedback, R.id.my_feedback);
        MyFeedbackActivity mine = Robolectric.buildActivity(MyFeedbackActivity.class,
                next(feedback, MyFeedbackActivity.class)).setup().get();
        final ListView list = (ListView) mine.findViewById(R.id.list_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = row(list, 0);
        assertEquals(str(R.string.feedback_status2), ((TextView) row.findViewById(R.id.status)).getText().toString());
        // The detail opens from a click on the row's root view, so the click goes there and not
        // through the ListView's item listener.
        row.findViewById(R.id.root).performClick();

        Intent intent = next(mine, FeedBackDetailActivity.class);
        // The row's d_id travels as the id extra and is posted back to info_message as d_id.
        assertEquals("11", intent.getStringExtra("id"));
        FeedBackDetailActivity detail = Robolectric.buildActivity(FeedBackDetailActivity.class, intent).setup().get();
        final TextView reply = (TextView) detail.findViewById(R.id.reply);
        // The wait ends only once the asynchronous detail reply has been bound to the reply view.
        await(() -> reply.getText().toString().equals("Fixed now."));
        assertEquals("11", server.last("api.php/home/index/info_message").fields.get("d_id"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.reply_lin).getVisibility());
    }
}
