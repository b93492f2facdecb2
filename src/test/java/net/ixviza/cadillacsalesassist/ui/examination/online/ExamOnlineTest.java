/*
 * Drives the assigned-exam screens through Robolectric against the harness's fake server, whose
 * tables the tests read and edit directly. Helpers open the list, start an exam by its title, tap
 * answers by option text and seed extra exams. Each test then follows the activities that were
 * started and checks rows, dialogs, toasts and the records the server stored. Edits made to server
 * tables after a screen loads show up only on that screen's next request, and the refresh and
 * used-up cases depend on this. The timed cases call later(1000) inside each waitUntil check until
 * the hand-in request appears.
 */
package net.ixviza.cadillacsalesassist.ui.examination.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.utils.DateUtils;
import net.ixviza.cadillacsalesassist.data.bean.MyExam;
import net.ixviza.cadillacsalesassist.ui.MainActivity;
import net.ixviza.cadillacsalesassist.ui.examination.ExamHarness;
import net.ixviza.cadillacsalesassist.ui.examination.organizetest.ScoresRankingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Assigned exams: the list with its states, taking one within its time and handing it in. */
public class ExamOnlineTest extends ExamHarness {

    /**
     * Launches the list directly and waits for at least three bound rows, because the tests read
     * rows 0 to 2.
     */
    private Activity openList() {
        Activity list = launch(ExamOnlineActivity.class);
        waitUntil("the exams", () -> ((RecyclerView) list.findViewById(R.id.rv_exam_list)).getAdapter().getItemCount() >= 3);
        return list;
    }

    /** Taps the button of the list's row with this title and waits for the questions. */
    private Activity start(Activity list, String title) {
        RecyclerView rv = list.findViewById(R.id.rv_exam_list);
        // The loop has no upper bound: it scans rows from the top until one shows the title, so
        // the title must be present in the list.
        for (int i = 0; ; i++) {
            View row = row(rv, i);
            if (texts(row).contains(title)) {
                row.findViewById(R.id.btn_exam_online_list_item).performClick();
                break;
            }
        }
        // follow returns the activity that the click started. The wait then holds until the commit
        // button is visible, which the tests take to mean the questions have loaded.
        Activity exam = follow(list);
        waitUntil("the questions", () -> exam.findViewById(R.id.btn_mock_exam_start_commit).getVisibility() == View.VISIBLE);
        return exam;
    }

    /**
     * Each option is tapped by its visible text on question row i, in the order given, so a
     * multi-choice answer passes several texts.
     */
    private void answer(Activity exam, int i, String... options) {
        for (String option : options) tap(row(exam, R.id.rv_mock_exam_start, i), option);
    }

    /** An exam for zhangsan (1001) that ends after the given time, published now. */
    private JsonObject addExam(String title, long endsIn, String... questions) {
        // Starts from a deep copy of exam 1 so the seeded exam stays unchanged, then overrides the
        // id, title and times. The new exam began one second ago and ends endsIn ms from now; for
        // example, 19_000 puts the end 19 s ahead.
        JsonObject exam = server.find("exams", "id", 1).deepCopy();
        exam.addProperty("id", server.nextId("exams"));
        exam.addProperty("title", title);
        exam.addProperty("startTime", System.currentTimeMillis() - 1000);
        exam.addProperty("endTime", System.currentTimeMillis() + endsIn);
        exam.addProperty("createTime", System.currentTimeMillis());
        JsonArray codes = new JsonArray();
        for (String q : questions) codes.add(q);
        exam.add("questions", codes);
        // Only account 1001 is assigned, so the exam appears only in zhangsan's list.
        exam.add("accountCollect", new JsonArray());
        exam.getAsJsonArray("accountCollect").add(1001);
        server.table("exams").add(exam);
        return exam;
    }

    @Test
    public void myExamsAreListedWithTheirStatesFromTheHomeTile() {
        loginAs("zhangsan");
        server.find("customerHints", "accountId", 1001).addProperty("hintStatus", 0);
        MainActivity main = launch(MainActivity.class);
        // Reaches the list through the home tile and the exam menu instead of through openList, so
        // this navigation path is covered.
        click(main, R.id.home_mid_icon_4);
        Activity exam = follow(main);
        click(exam, R.id.item_exam_online);
        Activity list = follow(exam);
        waitUntil("the exams", () -> ((RecyclerView) list.findViewById(R.id.rv_exam_list)).getAdapter().getItemCount() >= 3);

        RecyclerView rv = list.findViewById(R.id.rv_exam_list);
        // Row 0 must show the title, both dates formatted by DateUtils, "4", and a button label
        // with an attempt count of 0/2.
        assertTrue(texts(row(rv, 0)).toString(), texts(row(rv, 0)).containsAll(Arrays.asList("十月产品知识考核",
                DateUtils.timeStamp2Date(1730000000000L, null), DateUtils.timeStamp2Date(4102444800000L, null), "4", "开始考试（0/2）")));
        assertTrue(texts(row(rv, 1)).contains("考试未开始"));
        assertTrue(texts(row(rv, 2)).contains("查看排名"));

        // Row 1 has not started yet, so its button starts no activity. Row 2 has ended, so its
        // button opens the ranking in review mode, with the exam passed under "OrganizPager".
        row(rv, 1).findViewById(R.id.btn_exam_online_list_item).performClick();
        assertNull("a closed exam opens nothing", shadowOf(list).getNextStartedActivity());
        row(rv, 2).findViewById(R.id.btn_exam_online_list_item).performClick();
        Intent ranking = shadowOf(list).getNextStartedActivity();
        assertEquals(ScoresRankingActivity.class.getName(), ranking.getComponent().getClassName());
        assertTrue(ranking.getBooleanExtra("isReview", false));
        assertEquals("九月销售流程考核", ((MyExam) ranking.getSerializableExtra("OrganizPager")).getTitle());

        // moved to a later start: the refreshed row's button no longer starts it
        server.find("exams", "id", 1).addProperty("startTime", 4000000000000L);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
        waitForRequest("exam/list?page=1&size=5");
        waitUntil("the refreshed row", () -> texts(row(rv, 0)).contains("考试未开始"));
        row(rv, 0).findViewById(R.id.btn_exam_online_list_item).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void anExamIsAnsweredAndHandedInOnceAllIsAnswered() {
        loginAs("zhangsan");
        Activity list = openList();
        Activity exam = start(list, "十月产品知识考核");
        answer(exam, 0, "三厢轿车");
        answer(exam, 1, "后驱", "四驱");
        answer(exam, 2, "正确");
        // With three of the four questions answered, commit shows the unanswered warning and sends
        // no submitPaper request.
        click(exam, R.id.btn_mock_exam_start_commit);
        assertTrue(dialogText(), dialogText().contains("有未作答的题目，请检查！"));
        assertFalse(served("exam/submitPaper"));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the dialog is confirmed, the fourth question is answered and commit is pressed
        // again; this time the screen finishes after the hand-in.
        answer(exam, 3, "正确");
        click(exam, R.id.btn_mock_exam_start_commit);
        waitUntil("the hand-in", exam::isFinishing);
        assertEquals("交卷成功,此次成绩75分", toast());
        // get(1) takes the second examRecords entry for 1001, which the test expects to be this
        // hand-in. testDetail maps each question code to the picked option numbers, with multiple
        // picks joined by commas, as in Q102's "1,2".
        JsonObject record = server.where("examRecords", "accountId", 1001).get(1);
        assertEquals(75, record.get("score").getAsInt());
        assertEquals("{\"Q101\":\"2\",\"Q102\":\"1,2\",\"Q105\":\"1\",\"Q203\":\"1\"}", record.get("testDetail").getAsString());
        // Area, MAC and dealer are joined with "|" so that one assertion covers all three stored
        // fields.
        assertEquals("华东大区|孙强|示例一店", record.get("area").getAsString() + "|" + record.get("mac").getAsString() + "|" + record.get("dealer").getAsString());
        // Takes the last message stored for organiser 1002; its msgType must be 12.
        JsonObject told = server.where("messages", "accountId", 1002).get(server.where("messages", "accountId", 1002).size() - 1);
        assertEquals("the organiser hears everyone has handed in", 12, told.get("msgType").getAsInt());

        // A freshly opened list shows the attempt count moved from 0/2 to 1/2.
        list = openList();
        assertTrue(texts(row(list, R.id.rv_exam_list, 0)).contains("开始考试（1/2）"));
    }

    @Test
    public void theTimerHandsTheExamInWhenTimeRunsOut() {
        loginAs("zhangsan");
        // the timer stops 15 s before the end: 4 s from now
        addExam("限时小测", 19_000, "Q101", "Q103");
        Activity exam = start(openList(), "限时小测");
        answer(exam, 0, "三厢轿车");
        // Each check advances the clock by 1000 ms before looking for submitPaper, so the timer's
        // stop about four seconds out is reached within a few checks.
        waitUntil("the hand-in at the end", () -> {
            later(1000);
            return served("exam/submitPaper");
        });
        waitUntil("the result", exam::isFinishing);
        // Once time runs out, the countdown view shows the time-up text instead of a count.
        assertEquals("考试时间到了哦", ((android.widget.TextView) exam.findViewById(R.id.tv_mock_exam_start_countdown)).getText().toString());
        // Only the answered Q101 is sent and the unanswered Q103 is left out; with one of two
        // questions answered, the stored score is 50.
        JsonObject record = server.where("examRecords", "accountId", 1001).get(1);
        assertEquals("{\"Q101\":\"2\"}", record.get("testDetail").getAsString());
        assertEquals(50, record.get("score").getAsInt());
        assertEquals("交卷成功,此次成绩50分", toast());
    }

    @Test
    public void anExamOpenedInItsLastSecondsIsHandedInOnceItsQuestionsArrive() {
        loginAs("zhangsan");
        // the timer's stop, 15 s before the end, has passed already
        addExam("最后时刻", 10_000, "Q101", "Q103");
        Activity exam = start(openList(), "最后时刻");
        waitUntil("the hand-in", () -> {
            later(1000);
            return served("exam/submitPaper");
        });
        waitUntil("the result", exam::isFinishing);
        assertEquals("交卷成功,此次成绩0分", toast());
    }

    @Test
    public void endedOrUsedUpExamsAreNotTaken() {
        loginAs("zhangsan");
        // This MyExam is built in the test with an end one second in the past. The start screen
        // refuses it with the deadline dialog, and no examV2 request is sent for its questions.
        MyExam ended = new MyExam();
        ended.setId(2);
        ended.setEndTime(System.currentTimeMillis() - 1000);
        Activity exam = launch(new Intent(app, ExamOnlineStartActivity.class).putExtra("OrganizPager", ended));
        assertTrue(dialogText().contains("该考试已截止！"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(exam.isFinishing());
        assertFalse(served("examV2"));

        // the list was loaded before the last attempt was used elsewhere
        Activity list = openList();
        // Two records for exam 1 and account 1001 are added after the list has loaded, using up
        // the two attempts shown as 0/2. The second record is a deep copy so the two are separate
        // objects.
        JsonObject used = new JsonObject();
        used.addProperty("id", 9);
        used.addProperty("examId", 1);
        used.addProperty("accountId", 1001);
        used.addProperty("score", 50);
        server.table("examRecords").add(used);
        server.table("examRecords").add(used.deepCopy());
        // The stale row still offers its button; the refusal toast appears only after the start
        // screen opens, so follow comes before the wait.
        row(list, R.id.rv_exam_list, 0).findViewById(R.id.btn_exam_online_list_item).performClick();
        follow(list);
        waitUntil("the refusal", () -> "考试次数已用完".equals(toast()));
    }
}
