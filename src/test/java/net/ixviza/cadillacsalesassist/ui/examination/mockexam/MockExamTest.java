/*
 * Drives the mock-exam screens from the exam tile: the paper list, taking a paper by tapping
 * option texts, handing it in, the result dialog, the record saved on the test server and the
 * review the paper switches to. Each screen is reached with follow() after the click that starts
 * it, and later steps read the screen that returns. The last test grades KSUnionSubject directly
 * with no screen.
 */
package net.ixviza.cadillacsalesassist.ui.examination.mockexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.KSUnionSubject;
import net.ixviza.cadillacsalesassist.ui.examination.ExamActivity;
import net.ixviza.cadillacsalesassist.ui.examination.ExamHarness;
import net.ixviza.cadillacsalesassist.ui.examination.SimpleAnswerOptionsItem1;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Mock exams: the papers with my results, taking one, the pass/fail dialog, the upload, the review. */
public class MockExamTest extends ExamHarness {

    /**
     * Exam screen, then its start tile, then the mock tile; the list's adapter is set only once
     * the papers are loaded.
     */
    private Activity openMockExams() {
        ExamActivity exam = launch(ExamActivity.class);
        click(exam, R.id.item_exam_initiate);
        Activity start = follow(exam);
        click(start, R.id.item_start_exam_simulation_test);
        Activity mock = follow(start);
        waitUntil("the papers", () -> ((RecyclerView) mock.findViewById(R.id.rv_mock_exam_list)).getAdapter() != null);
        return mock;
    }

    /** Opens the paper of the given row and waits for its questions. */
    private Activity takePaper(int rowIndex) {
        Activity mock = openMockExams();
        // The commit button turns visible only once the paper's questions have arrived.
        row(mock, R.id.rv_mock_exam_list, rowIndex).performClick();
        Activity start = follow(mock);
        waitUntil("the questions", () -> start.findViewById(R.id.btn_mock_exam_start_commit).getVisibility() == View.VISIBLE);
        return start;
    }

    /** Answers question i by tapping its options (shuffled on screen) with these texts. */
    private void answer(Activity start, int i, String... options) {
        // The row is looked up again for each option because tap() idles and the list may rebind;
        // options are shuffled on screen, so they are found by text, not position.
        for (String option : options) tap(row(start, R.id.rv_mock_exam_start, i), option);
    }

    /**
     * Walks up from the text to the enclosing option item to read its selection; it fails if the
     * text sits in no option item.
     */
    private static SimpleAnswerOptionsItem1 option(View row, String text) {
        View v = withText(row, text);
        while (!(v instanceof SimpleAnswerOptionsItem1)) v = (View) v.getParent();
        return (SimpleAnswerOptionsItem1) v;
    }

    @Test
    public void papersAreListedWithMyResultsFromTheExamTile() {
        // A stored result of 4 right on paper 1 reads as 80% on row 0; the pass rate there is 60%,
        // so the retry button is hidden.
        JsonObject passed = new JsonObject();
        passed.addProperty("id", 9);
        passed.addProperty("userId", 1001);
        passed.addProperty("paperId", 1);
        passed.addProperty("record", 4);
        server.table("ksResults").add(passed);
        loginAs("zhangsan");

        Activity mock = openMockExams();
        List<String> first = texts(row(mock, R.id.rv_mock_exam_list, 0));
        assertEquals(Arrays.asList("车型知识模拟卷", "正确率：80%", "通关正确率：60%"), first);
        assertEquals(View.GONE, row(mock, R.id.rv_mock_exam_list, 0).findViewById(R.id.ib_mock_exam_list_item).getVisibility());
        assertEquals(Arrays.asList("销售流程模拟卷", "正确率：60%", "通关正确率：80%"), texts(row(mock, R.id.rv_mock_exam_list, 1)));
        assertEquals("not passed yet", View.VISIBLE, row(mock, R.id.rv_mock_exam_list, 1).findViewById(R.id.ib_mock_exam_list_item).getVisibility());
    }

    @Test
    public void takingAPaperGradesItUploadsTheScoreAndShowsTheReview() {
        loginAs("zhangsan");
        Activity start = takePaper(0);
        later(100);
        assertTrue(screenText(start), screenText(start).contains("总题数5"));
        // The paper's questions come from the question select endpoint.
        assertTrue(served("api/ksquestion/select"));

        // Four of five questions answered, three right: 3/5 is 60%, which meets paper 0's pass
        // rate.
        answer(start, 0, "三厢轿车");
        answer(start, 1, "后驱", "四驱");
        answer(start, 2, "正确");
        answer(start, 3, "跑车");
        click(start, R.id.btn_mock_exam_start_commit);
        assertEquals("恭喜通过本场答题|答对：3/5|正确率：60%|查看试卷", dialogText());
        waitUntil("the upload", () -> "成绩已提交服务器".equals(toast()));
        // Index 1 because the server already holds one record for user 1001; the new one stores 3
        // right, passed, for paper 1.
        JsonObject saved = server.where("ksResults", "userId", 1001).get(1);
        assertEquals(3, saved.get("record").getAsInt());
        assertEquals(1, saved.get("isSuccess").getAsInt());
        assertEquals(1, saved.get("paperId").getAsInt());

        // The check button switches the paper to review: a fixed title in the countdown slot, no
        // commit, each row showing its right answer and explanation, and chosen options still
        // selected.
        dialogView().findViewById(R.id.btn_mock_exam_check).performClick();
        idle();
        assertEquals("试卷查看", ((android.widget.TextView) start.findViewById(R.id.tv_mock_exam_start_countdown)).getText().toString());
        assertEquals(View.GONE, start.findViewById(R.id.btn_mock_exam_start_commit).getVisibility());
        View single = row(start, R.id.rv_mock_exam_start, 0);
        assertTrue(texts(single).contains("正确答案：B"));
        assertTrue(texts(single).contains("题目解析：CT5为三厢豪华运动轿车。"));
        assertEquals(1, option(single, "三厢轿车").isSelect());
        assertTrue(texts(row(start, R.id.rv_mock_exam_start, 1)).contains("正确答案:AB"));
        assertTrue(texts(row(start, R.id.rv_mock_exam_start, 2)).contains("正确答案：对"));
        View wrong = row(start, R.id.rv_mock_exam_start, 3);
        assertTrue(texts(wrong).contains("正确答案：C"));
        assertEquals(1, option(wrong, "跑车").isSelect());
    }

    @Test
    public void passingNeedsTheWinRateOfTheQuestionsRoundedDown() {
        loginAs("zhangsan");
        // 销售流程模拟卷: 5 questions, 80% → 4 right pass
        Activity start = takePaper(1);
        answer(start, 0, "30秒");
        answer(start, 1, "微笑问候", "递上名片");
        answer(start, 2, "错误");
        answer(start, 3, "驾驶证");
        answer(start, 4, "正确");
        click(start, R.id.btn_mock_exam_start_commit);
        assertTrue(dialogText(), dialogText().startsWith("恭喜通过本场答题|答对：4/5|正确率：80%"));
        waitUntil("the upload", () -> "成绩已提交服务器".equals(toast()));

        // Retaking the same paper with the last answer wrong leaves 3 of 5, 60%, below 80%, so it
        // fails.
        start = takePaper(1);
        answer(start, 0, "30秒");
        answer(start, 1, "微笑问候", "递上名片");
        answer(start, 2, "错误");
        answer(start, 3, "驾驶证");
        answer(start, 4, "错误");
        click(start, R.id.btn_mock_exam_start_commit);
        assertTrue(dialogText(), dialogText().startsWith("通关失败，再接再厉|答对：3/5|正确率：60%"));
        // The third record, after the existing one and the first pass of this test.
        waitUntil("the second upload", () -> server.where("ksResults", "userId", 1001).size() == 3);
        assertEquals(0, server.where("ksResults", "userId", 1001).get(2).get("isSuccess").getAsInt());
    }

    @Test
    public void eachQuestionTypeIsGradedByItsOwnRule() {
        // Types are 1 single, 2 multiple, 3 judge, 4 fill-in; the right answer is a string of
        // option numbers, and three options are given.
        KSUnionSubject single = subject(1, "2");
        assertFalse("unanswered", single.checkAnswer());
        assertNull(single.getMyAnswer());
        // A single choice given as the string "2" grades right and reads back as the number 2.
        single.setMyAnswerObjedt("2");
        assertTrue(single.checkAnswer());
        assertEquals(2, single.getMyAnswerObject());
        single.setMyAnswerObjedt(3);
        assertFalse(single.checkAnswer());

        // A multiple choice is right only for exactly the set of numbers in the answer, whatever
        // their order; the stored answer joins them in ascending order, as "1,3".
        KSUnionSubject multi = subject(2, "3,1");
        multi.setMyAnswerObjedt(new HashSet<Integer>());
        assertNull("an empty choice is no answer", multi.getMyAnswer());
        multi.setMyAnswerObjedt(new HashSet<>(Arrays.asList(1, 3)));
        assertTrue("order does not count", multi.checkAnswer());
        assertEquals("1,3", multi.getMyAnswer());
        multi.setMyAnswerObjedt(new HashSet<>(Arrays.asList(1)));
        assertFalse("a part is wrong", multi.checkAnswer());
        multi.setMyAnswerObjedt(new HashSet<>(Arrays.asList(1, 2, 3)));
        assertFalse("more is wrong", multi.checkAnswer());

        // For a judge question "0" stands for false.
        KSUnionSubject judge = subject(3, "0");
        judge.setMyAnswerObjedt(false);
        assertTrue(judge.checkAnswer());
        assertEquals(Boolean.FALSE, judge.getMyAnswerObject());
        judge.setMyAnswerObjedt(true);
        assertFalse(judge.checkAnswer());

        // An answer set as a string is parsed back into the same set, so review grades as the
        // hand-in did.
        KSUnionSubject review = subject(2, "1,2");
        review.setMyAnswer("2,1");
        assertTrue("an answer read back from the hand-in grades the same", review.checkAnswer());
        assertEquals(new HashSet<>(Arrays.asList(1, 2)), review.getMyAnswerObject());

        KSUnionSubject fill = subject(4, "");
        fill.setMyAnswer("直线");
        assertFalse("fill-in is never right", fill.checkAnswer());
    }

    private static KSUnionSubject subject(int type, String answer) {
        KSUnionSubject s = new KSUnionSubject();
        s.setType(type);
        s.setAnswer(answer);
        s.setItems("甲|乙|丙");
        return s;
    }
}
