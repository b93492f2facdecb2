/*
 * Robolectric tests for the circle tab's question-and-answer segment, run against the harness's
 * backend tables: questions, questionFavs, answers, messages and accounts. Each test opens the
 * main screen on tab 2 as a given user, switches to the segment and waits for its list through
 * answers(). It then acts on rows, the detail screen, the ask screen or the expert list. Checks
 * read both the adapter's beans and the server's tables, so they cover what was shown and what was
 * stored. zhangsan is account 1001 and zhaoliu is expert 1004.
 */
package net.ixviza.cadillacsalesassist.ui.circleofcadillac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.ScaleImageActivity;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.MainActivity;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.AnswerDetailActivity;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.AnswerFragment;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.ExpertListActivity;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.adapter.AnswerAdapter;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean.ExpertSortModel;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean.QuestionData;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.publishQuestionActivity;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.view.SideBarView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The circle tab's Q&A: the recommended list, collecting, a question's detail, replying and asking. */
public class CircleAnswerTest extends CircleHarness {

    /**
     * Reads the adapter's own data list, so state such as isFav is checked without binding row
     * views. The cast fails if the list has another adapter.
     */
    static List<QuestionData.DataBean> rows(RecyclerView list) {
        return ((AnswerAdapter) list.getAdapter()).getData();
    }

    /**
     * Question ids in adapter order, compared against plain lists to check paging and ordering.
     */
    static List<Integer> ids(RecyclerView list) {
        List<Integer> out = new ArrayList<>();
        for (QuestionData.DataBean item : rows(list)) out.add(item.getQuestion().getId());
        return out;
    }

    /**
     * Switches to the segment first. loaded then waits only until the list has an adapter, not
     * until its rows arrive.
     */
    private RecyclerView answers(MainActivity main) {
        answerSegment(main);
        return loaded(main, R.id.rv_answer);
    }

    /**
     * True when any questionFavs row of that user names the question; false for a user with no
     * rows.
     */
    private boolean collected(int userId, int questionId) {
        for (JsonObject r : server.where("questionFavs", "userId", userId)) {
            if (r.get("questionId").getAsInt() == questionId) return true;
        }
        return false;
    }

    @Test
    public void recommendedQuestionsPageWithTheirAnswers() {
        // Gives question 2 one picture, the second entry of question 1's comma-separated imgList.
        // The first row then shows two pictures and the second row one.
        server.find("questions", "id", 2).addProperty("imgList", server.find("questions", "id", 1).get("imgList").getAsString().split(",")[1]);
        MainActivity main = mainTab("zhangsan", 2);
        RecyclerView list = answers(main);
        // The first page holds questions 1 to 5, and the ask button is shown on this segment.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), ids(list));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_answer_questions).getVisibility());
        View first = row(list, 0);
        List<String> shown = texts(first);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("张三", "示例一店", "专家老师: ", "两个孩子建议先看XT5，后排和后备厢空间更从容。", "查看全部3条讲解>>")));
        // Index 2 of the row's texts is the relative time, which for this data is counted in days.
        assertTrue(shown.toString(), shown.get(2).endsWith("天之前"));
        assertEquals(2, ((RecyclerView) first.findViewById(R.id.rv_answer_title)).getAdapter().getItemCount());
        // The reply link is hidden for zhangsan; the expert test finds it on zhaoliu's list.
        assertEquals("only experts reply", View.GONE, first.findViewById(R.id.tv_answer_comments).getVisibility());
        View second = row(list, 1);
        assertEquals(1, ((RecyclerView) second.findViewById(R.id.rv_answer_title)).getAdapter().getItemCount());
        // Rechecked after the second row is bound: a picture list shared between rows would now
        // show one item here.
        assertEquals("each row keeps its own pictures", 2, ((RecyclerView) first.findViewById(R.id.rv_answer_title)).getAdapter().getItemCount());
        // Question 2 shows one lecturer block and no look-all link. Question 3, with no answers,
        // shows none.
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_answer_Lecturer).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.ll_answer_Lecturer2).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.tv_answer_look_all).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.ll_answer_Lecturer).getVisibility());

        // Scrolling to the end loads page 2, which adds question 6 for six ids in all.
        waitUntil("page 2", () -> scrolledToEnd(list) && ids(list).size() == 6);
        // The list must show its end footer, and page 3 must have been asked for.
        waitUntil("the end of the list", () -> endFooterShown(list) && served("recommend/1001?page=3"));

        // a refresh starts over, and the next page after it is page 2, not page 1 again
        JsonObject asked = server.find("questions", "id", 3).deepCopy();
        asked.addProperty("id", 7);
        asked.addProperty("createTime", System.currentTimeMillis());
        server.table("questions").add(asked);
        fragment(main, AnswerFragment.class).onRefresh();
        // Expect 7, then 1 to 5, then 6. If the page after a refresh were page 1 again, its
        // questions would show twice.
        waitUntil("the refreshed first page, then page 2", () -> scrolledToEnd(list) && ids(list).equals(Arrays.asList(7, 1, 2, 3, 4, 5, 6)));
    }

    @Test
    public void eachRowKeepsItsOwnCollectState() {
        MainActivity main = mainTab("zhangsan", 2);
        RecyclerView list = answers(main);
        // Starting state: question 1 is not collected, and question 2 is collected.
        assertEquals(0, rows(list).get(0).getQuestion().getIsFav());
        assertEquals(1, rows(list).get(1).getQuestion().getIsFav());

        row(list, 0).findViewById(R.id.tv_answer_collect).performClick();
        // Each click is confirmed on the server, through collected, before the next.
        waitUntil("question 1 collected", () -> collected(1001, 1));
        row(list, 1).findViewById(R.id.tv_answer_collect).performClick();
        waitUntil("question 2 no longer collected", () -> !collected(1001, 2));
        // Un-collecting row 1 must not touch row 0's state, on the server or in the beans.
        assertTrue("the first row stays collected", collected(1001, 1));
        assertEquals(1, rows(list).get(0).getQuestion().getIsFav());
        assertEquals(0, rows(list).get(1).getQuestion().getIsFav());

        row(list, 0).findViewById(R.id.tv_answer_collect).performClick();
        waitUntil("question 1 taken back", () -> !collected(1001, 1));
        // Taking question 1 back leaves user 1001 with no favourites at all.
        assertTrue(server.where("questionFavs", "userId", 1001).isEmpty());
    }

    @Test
    public void questionDetailShowsItsPicturesAndAnswers() {
        MainActivity main = mainTab("zhangsan", 2);
        RecyclerView list = answers(main);
        // The look-all link passes question id 1 as an int extra; the -1 default shows whether it
        // was present.
        row(list, 0).findViewById(R.id.tv_answer_look_all).performClick();
        Intent all = started(main, AnswerDetailActivity.class);
        assertEquals(1, all.getIntExtra("answeractivity_anserdata_databean", -1));
        // A click on the row itself also opens the detail. started returns the last such intent,
        // and that one is launched.
        row(list, 0).performClick();
        AnswerDetailActivity detail = (AnswerDetailActivity) launch(started(main, AnswerDetailActivity.class));
        waitForRequest("api/qa/detail/1");
        RecyclerView answers = detail.findViewById(R.id.rv_answer_detail_comment);
        waitUntil("the answers", () -> answers.getAdapter() != null && answers.getAdapter().getItemCount() == 3);
        // The content is shown with two ideographic spaces in front.
        assertEquals("　　客户预算三十万左右，家里两个孩子，XT4和XT5应该重点推荐哪一款？",
                ((TextView) detail.findViewById(R.id.tv_answer_contente_detail)).getText().toString());
        assertEquals("张三", ((TextView) detail.findViewById(R.id.tv_answer_name_detail)).getText().toString());
        assertTrue(texts(row(answers, 2)).contains("可以安排两款车的对比试驾，让客户自己感受。"));
        // The reply button is hidden for zhangsan; zhaoliu gets it in the next test.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_answer_detail_comment).getVisibility());

        RecyclerView pictures = detail.findViewById(R.id.rv_answer_detail_pic);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // The second picture opens the zoom screen with its full URL, BASE plus the image path and
        // file name.
        row(pictures, 1).performClick();
        Intent scale = started(detail, ScaleImageActivity.class);
        assertEquals(BASE + "api/information/img/q1b-480x320.png", scale.getStringExtra("scaleimageactivity_image_url"));
        launch(scale);

        // A detail screen given no question id gets the format-error toast.
        launch(new Intent(app, AnswerDetailActivity.class));
        waitUntil("the refusal of an unknown question", () -> "服务器返回的数据格式有误！".equals(toast()));
    }

    @Test
    public void expertRepliesAndTheAskerIsTold() {
        // zhaoliu, account 1004, can reply. Row 2 is question 3, which has no answers yet.
        MainActivity main = mainTab("zhaoliu", 2);
        RecyclerView list = answers(main);
        View unanswered = row(list, 2);
        assertEquals(3, rows(list).get(2).getQuestion().getId());
        unanswered.findViewById(R.id.tv_answer_comments).performClick();
        AnswerDetailActivity detail = (AnswerDetailActivity) launch(started(main, AnswerDetailActivity.class));
        waitForRequest("api/qa/detail/3");
        click(detail, R.id.tv_answer_detail_comment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // An empty reply is refused with a toast, and the dialog stays open for another try.
        dialog.findViewById(R.id.btn_circle_comment_send).performClick();
        waitUntil("the refusal of an empty reply", () -> "评论失败！".equals(toast()));
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_circle_comment)).setText("可以同时享受，以当月政策为准。");
        dialog.findViewById(R.id.btn_circle_comment_send).performClick();
        // A sent reply closes the dialog. The server row holds zhaoliu's id and position.
        waitUntil("the reply sent", () -> !dialog.isShowing());
        JsonObject answer = server.find("answers", "questionId", 3);
        assertEquals(1004, answer.get("userId").getAsInt());
        assertEquals("专家老师", answer.get("position").getAsString());
        RecyclerView answers = detail.findViewById(R.id.rv_answer_detail_comment);
        waitUntil("the reply shown", () -> answers.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(answers, 0)).contains("可以同时享受，以当月政策为准。"));

        // The asker of question 3, account 1002, gets a type 5 message whose JSON content names
        // the question.
        JsonObject told = server.find("messages", "msgType", 5);
        assertEquals(1002, told.get("accountId").getAsInt());
        assertEquals(3, new JsonParser().parse(told.get("msgContent").getAsString()).getAsJsonObject().get("questionId").getAsInt());
    }

    @Test
    public void askAQuestionWithAPictureAndInvitedExperts() throws IOException {
        MainActivity main = mainTab("zhangsan", 2);
        RecyclerView list = answers(main);
        click(main, R.id.iv_answer_questions);
        publishQuestionActivity ask = (publishQuestionActivity) launch(started(main, publishQuestionActivity.class));
        // Publishing with no title is refused at once, with no wait, so the check runs before any
        // request.
        click(ask, R.id.btn_publish_question);
        assertEquals("请输入问题标题", toast());
        ((EditText) ask.findViewById(R.id.et_publish_question_title)).setText("CT5四驱版油耗");
        ((EditText) ask.findViewById(R.id.et_publish_question_content)).setText("客户问CT5四驱版城市油耗大概多少？");
        RadioGroup types = ask.findViewById(R.id.rg_publish_question_type);
        // The second radio button maps to type 2 in the stored question.
        types.getChildAt(1).performClick();
        // Adds ct5.jpg through the picture grid's add item and the album picker's result.
        pickPictures(ask, ask.findViewById(R.id.rv_publish_question_pic), "ct5.jpg");

        click(ask, R.id.ll_publish_question_invite);
        // The expert list opens for a result; the default data offers one expert, zhaoliu.
        Intent choose = shadowOf(ask).getNextStartedActivityForResult().intent;
        ExpertListActivity experts = (ExpertListActivity) launch(choose);
        ListView rows = experts.findViewById(R.id.lv_expert_list);
        waitUntil("the experts", () -> rows.getAdapter().getCount() == 1);
        shadowOf(rows).performItemClick(0);
        click(experts, R.id.tv_expert_list_confim);
        // The expert list's result is handed back to the ask screen by hand, after which the
        // chosen name is shown.
        shadowOf(ask).receiveResult(choose, shadowOf(experts).getResultCode(), shadowOf(experts).getResultIntent());
        idle();
        assertEquals("赵六", ((TextView) ask.findViewById(R.id.tv_publish_question_experts)).getText().toString());

        click(ask, R.id.btn_publish_question);
        waitUntil("asked", ask::isFinishing);
        assertEquals("提问成功", toast());
        // The stored question must hold type 2, the invited id as the string 1004, and asker 1001.
        JsonObject question = server.find("questions", "title", "CT5四驱版油耗");
        assertEquals(2, question.get("type").getAsInt());
        assertEquals("1004", question.get("inviteUsers").getAsString());
        assertEquals(1001, question.get("userId").getAsInt());
        String picture = question.get("imgList").getAsString();
        // The picture URL is SEVEN_CATTLE_ADDRESS plus a key found in the backend's files, so the
        // upload reached the server.
        assertTrue(picture, picture.startsWith(Api.SEVEN_CATTLE_ADDRESS) && server.files.containsKey(picture.substring(Api.SEVEN_CATTLE_ADDRESS.length())));
        // The invited expert gets a type 4 message whose JSON content carries the new question's
        // id.
        JsonObject invite = server.find("messages", "msgType", 4);
        assertEquals(1004, invite.get("accountId").getAsInt());
        assertEquals(question.get("id").getAsInt(), new JsonParser().parse(invite.get("msgContent").getAsString()).getAsJsonObject().get("id").getAsInt());

        fragment(main, AnswerFragment.class).onRefresh();
        // After a refresh the new question is listed first.
        waitUntil("the question listed first", () -> ids(list).get(0) == question.get("id").getAsInt());
    }

    /**
     * A minimal account: id, username made of u plus the id, name and position. No other fields
     * are set.
     */
    private static JsonObject account(int id, String name, String position) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("username", "u" + id);
        a.addProperty("name", name);
        a.addProperty("position", position);
        return a;
    }

    @Test
    public void expertsAreSortedByLetterWithTheSideBar() {
        // Four experts and one sales advisor are added. With zhaoliu that makes the five rows
        // waited for, so the advisor is not listed.
        server.table("accounts").add(account(1011, "周七", "高级专家"));
        server.table("accounts").add(account(1012, "Bob", "区域老师,专家老师"));
        server.table("accounts").add(account(1013, "艾伦", "专家老师"));
        server.table("accounts").add(account(1014, "陈明", "高级专家"));
        server.table("accounts").add(account(1015, "钱多多", "展厅销售顾问"));
        loginAs("zhangsan");
        publishQuestionActivity ask = launch(publishQuestionActivity.class);
        click(ask, R.id.ll_publish_question_invite);
        ExpertListActivity experts = (ExpertListActivity) launch(shadowOf(ask).getNextStartedActivityForResult().intent);
        ListView rows = experts.findViewById(R.id.lv_expert_list);
        waitUntil("the experts", () -> rows.getAdapter().getCount() == 5);
        later(50);
        List<String> names = new ArrayList<>();
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // getView is given no view to reuse, so it builds each row fresh and every row is
            // read, not just those on screen.
            View item = rows.getAdapter().getView(i, null, rows);
            names.add(((TextView) item.findViewById(R.id.tv_name_expert)).getText().toString());
            TextView header = item.findViewById(R.id.tv_expert_catalog);
            headers.add(header.getVisibility() == View.VISIBLE ? header.getText().toString() : "");
        }
        // Rows sort by the letter of the name, so 艾伦 under A comes before Bob under B. Each row
        // reads the name, an ideographic space, then the position in brackets.
        assertEquals(Arrays.asList("艾伦　(专家老师)", "Bob　(区域老师,专家老师)", "陈明　(高级专家)", "赵六　(专家老师)", "周七　(高级专家)"), names);
        // A letter header shows only on the first row of its letter, so 周七 after 赵六 under Z has
        // none.
        assertEquals(Arrays.asList("A", "B", "C", "Z", ""), headers);

        SideBarView side = experts.findViewById(R.id.sidebarview_expert_list);
        // Each letter gets an equal slice of the bar's height, and y at 25.5 slices is the middle
        // of slot 25, which the overlay reads as Z. For example, a 520-pixel bar with 26 letters
        // gives 20-pixel slices and y = 510.
        float letterHeight = side.getHeight() / (float) SideBarView.LETTERS.length;
        long now = SystemClock.uptimeMillis();
        side.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, side.getWidth() / 2f, letterHeight * 25.5f, 0));
        TextView overlay = experts.findViewById(R.id.lv_expert_list_dialog);
        assertEquals("Z", overlay.getText().toString());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Touching Z selects position 3, the first Z row, 赵六.
        assertEquals(3, rows.getSelectedItemPosition());
        side.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, side.getWidth() / 2f, letterHeight * 25.5f, 0));
        // Lifting the finger hides the overlay as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, overlay.getVisibility());

        // The clicks pick Bob, pick then unpick 周七, and pick 赵六. The result holds only 1012 then
        // 1004, which is both list order and click order here.
        shadowOf(rows).performItemClick(1);
        shadowOf(rows).performItemClick(4);
        shadowOf(rows).performItemClick(4);
        shadowOf(rows).performItemClick(3);
        click(experts, R.id.tv_expert_list_confim);
        @SuppressWarnings("unchecked")
        List<ExpertSortModel> chosen = (List<ExpertSortModel>) shadowOf(experts).getResultIntent()
                .getSerializableExtra("publishquestionactivity_chose_expertlist");
        List<Integer> ids = new ArrayList<>();
        for (ExpertSortModel m : chosen) ids.add(m.getId());
        assertEquals(Arrays.asList(1012, 1004), ids);
    }
}
