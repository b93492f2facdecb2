/*
 * Sends feedback from the me tab and reads the reply through the message list, against the in-test
 * backend. The first test fills the form, checks the counter and the enable rule, then follows the
 * stored feedback record into the messages screen and its reply page. The second test checks that
 * empty or blank text sends nothing.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.utils.DateUtils;
import net.ixviza.cadillacsalesassist.ui.MainActivity;

import org.junit.Test;

import java.util.Date;

/** Feedback from the me tab, and its reply read from the message list. */
public class FeedbackTest extends MeHarness {

    private Activity openFeedback(MainActivity main) {
        click(main, R.id.item_feedback);
        return follow(main);
    }

    @Test
    public void feedbackIsSentWithItsPageAndTypeAndItsReplyReadFromTheMessages() {
        MainActivity main = openMeTab("zhangsan");
        Activity feedback = openFeedback(main);
        Button send = feedback.findViewById(R.id.button_feedback);
        // The send button tracks the text: it is disabled while the field is empty and enabled
        // once anything is typed.
        assertFalse("nothing typed yet", send.isEnabled());
        ((EditText) feedback.findViewById(R.id.edit_feedback)).setText("客户列表在小屏手机上显示不全");
        assertTrue(send.isEnabled());
        // The counter shows characters typed over 100; the sentence is 14 characters long.
        assertEquals("14/100", ((TextView) feedback.findViewById(R.id.tv_word_number)).getText().toString());
        feedback.findViewById(R.id.me_rb_page_sales).performClick();
        feedback.findViewById(R.id.me_rb_type_ui).performClick();
        click(feedback, R.id.button_feedback);
        waitUntil("the feedback saved", feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feed_back_ok), toast());
        // 1001 is the logged-in account's id in the server data. The chosen page and type are
        // stored as module and type.
        JsonObject saved = server.find("feedbacks", "userId", 1001);
        assertEquals("产品销售", saved.get("module").getAsString());
        assertEquals("the label is cut to its kind", "界面不适配", saved.get("type").getAsString());
        assertEquals("客户列表在小屏手机上显示不全", saved.get("content").getAsString());

        click(main, R.id.imageView_message);
        Activity messages = follow(main);
        RecyclerView list = messages.findViewById(R.id.recycler_view_message);
        // shown lays the screen out so the RecyclerView builds its rows before their text is read.
        waitUntil("the reply in the messages", () -> shown(messages).contains("反馈回复"));
        assertTrue(texts(list.getChildAt(0)).contains("反馈回复"));
        list.getChildAt(0).performClick();
        Activity reply = follow(messages);
        assertEquals("张三", ((TextView) reply.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("客户列表在小屏手机上显示不全", ((TextView) reply.findViewById(R.id.tv_content)).getText().toString());
        // The reply page shows the record's feedback text, which carries the module name. It also
        // shows the record's createTime formatted by DateUtils.parseDateYMDHM.
        assertEquals(saved.get("feedback").getAsString(), ((TextView) reply.findViewById(R.id.tv_feedback)).getText().toString());
        assertTrue(saved.get("feedback").getAsString().contains("产品销售"));
        assertEquals(DateUtils.parseDateYMDHM(new Date(saved.get("createTime").getAsLong())),
                ((TextView) reply.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void sendIsOnlyEnabledWithTextAndBlankTextIsRefused() {
        MainActivity main = openMeTab("zhangsan");
        Activity feedback = openFeedback(main);
        EditText text = feedback.findViewById(R.id.edit_feedback);
        text.setText("a");
        // Typing and then clearing must turn the button off again and reset the counter to 0/100.
        text.setText("");
        assertFalse(feedback.findViewById(R.id.button_feedback).isEnabled());
        assertEquals("0/100", ((TextView) feedback.findViewById(R.id.tv_word_number)).getText().toString());
        // Spaces count as text, so the button is enabled, but sending is refused and no type-3
        // message is stored.
        text.setText("   ");
        click(feedback, R.id.button_feedback);
        waitUntil("the refusal", () -> "反馈内容不能为空".equals(toast()));
        assertFalse(feedback.isFinishing());
        assertEquals(0, server.where("messages", "msgType", 3).size());
    }
}
