/*
 * Tests the ranking screen: scores, the average and one's own rank, the review of one's paper, and
 * sharing the score sheet. rankingFromMyList reaches the ranking from the third row of zhangsan's
 * list. Other cases launch the screen directly, with a MyExam under "OrganizPager" or with no
 * extra. Column visibility follows the exam's organiser position, and the buttons differ between
 * an examinee and the organiser. The share case also reads the shared URL and checks the table on
 * that page.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.MyExam;
import net.ixviza.cadillacsalesassist.data.remote.Api;
import net.ixviza.cadillacsalesassist.ui.examination.ExamHarness;
import net.ixviza.cadillacsalesassist.ui.examination.SimpleAnswerOptionsItem1;
import net.ixviza.cadillacsalesassist.ui.examination.online.ExamOnlineActivity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

/** An exam's ranking (my rank, the average), the review of my paper, sharing the score sheet. */
public class ScoresRankingTest extends ExamHarness {

    /** zhangsan's ranking of the ended exam, opened from his list's "查看排名". */
    private Activity rankingFromMyList() {
        // Needs rows 0 to 2; row 2 is the ended exam, whose button opens the ranking.
        Activity list = launch(ExamOnlineActivity.class);
        waitUntil("the exams", () -> ((RecyclerView) list.findViewById(R.id.rv_exam_list)).getAdapter().getItemCount() >= 3);
        row(list, R.id.rv_exam_list, 2).findViewById(R.id.btn_exam_online_list_item).performClick();
        return follow(list);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theRankingShowsScoresTheAverageAndMyRank() {
        loginAs("zhangsan");
        Activity ranking = rankingFromMyList();
        // Rank 2 and the average follow from the two scores listed, 100 and 66: (100 + 66) / 2 =
        // 83.0.
        waitUntil("my rank", () -> text(ranking, R.id.tv_scores_ranking_myself).equals("我的排名：2"));
        waitUntil("the average", () -> text(ranking, R.id.tv_scores_ranking).equals("本场考试平均分：83.0"));
        waitUntil("the rows", () -> ((RecyclerView) ranking.findViewById(R.id.rv_scores_ranking)).getAdapter() != null);
        // the organiser is a dealer's staff (position 3): no area and MAC columns
        assertEquals(Arrays.asList("王五", "示例一店", "100", "1"), texts(row(ranking, R.id.rv_scores_ranking, 0)));
        assertEquals(Arrays.asList("张三", "示例一店", "66", "2"), texts(row(ranking, R.id.rv_scores_ranking, 1)));
        assertEquals(View.GONE, ranking.findViewById(R.id.tv_scores_head_1).getVisibility());
        assertEquals(View.GONE, ranking.findViewById(R.id.tv_scores_head_2).getVisibility());
        assertEquals(View.VISIBLE, ranking.findViewById(R.id.btn_scores_ranking).getVisibility());
        assertEquals(View.GONE, ranking.findViewById(R.id.btn_scores_download).getVisibility());
    }

    @Test
    public void myAnsweredPaperIsReviewedWithMyAnswersAndTheRightOnes() {
        loginAs("zhangsan");
        Activity ranking = rankingFromMyList();
        waitUntil("the rows", () -> ((RecyclerView) ranking.findViewById(R.id.rv_scores_ranking)).getAdapter() != null);
        click(ranking, R.id.btn_scores_ranking);
        Activity review = follow(ranking);
        // In review, the countdown view holds the number of right answers, here 2, and the commit
        // button is hidden.
        waitUntil("the paper", () -> text(review, R.id.tv_mock_exam_start_countdown).equals("正确数：2"));
        assertEquals(View.GONE, review.findViewById(R.id.btn_mock_exam_start_commit).getVisibility());
        View first = row(review, R.id.rv_mock_exam_start, 0);
        assertTrue(texts(first).contains("正确答案：A"));
        // An isSelect value of 1 marks the chosen option. On the third row, the pick 身份证 stays
        // marked next to right answer B, while 驾驶证 is not marked.
        assertEquals(1, option(first, "30秒").isSelect());
        assertTrue(texts(row(review, R.id.rv_mock_exam_start, 1)).contains("正确答案：错"));
        View third = row(review, R.id.rv_mock_exam_start, 2);
        assertTrue(texts(third).contains("正确答案：B"));
        assertEquals("my wrong answer is shown", 1, option(third, "身份证").isSelect());
        assertEquals(0, option(third, "驾驶证").isSelect());
    }

    /**
     * Climbs from the view showing this text through its parents until it reaches the option item
     * that holds it.
     */
    private static SimpleAnswerOptionsItem1 option(View row, String text) {
        View v = withText(row, text);
        while (!(v instanceof SimpleAnswerOptionsItem1)) v = (View) v.getParent();
        return (SimpleAnswerOptionsItem1) v;
    }

    @Test
    public void theOrganiserSharesTheScoreSheetLink() throws Exception {
        loginAs("lisi");
        Activity exams = launch(ExamListActivity.class);
        waitUntil("the exams", () -> ((RecyclerView) exams.findViewById(R.id.rv_exam_list)).getAdapter().getItemCount() >= 4);
        // Row 3 is the ended exam, and its ranking link opens the screen for the organiser. The
        // organiser has no rank, hence the toast, and sees download instead of review.
        row(exams, R.id.rv_exam_list, 3).findViewById(R.id.tv_exam_list_item_ranking).performClick();
        Activity ranking = follow(exams);
        waitUntil("no rank of the organiser", () -> "未查询到考试排名".equals(toast()));
        assertEquals(View.VISIBLE, ranking.findViewById(R.id.btn_scores_download).getVisibility());
        assertEquals(View.GONE, ranking.findViewById(R.id.btn_scores_ranking).getVisibility());

        // With WeChat installed, tapping the first item on the share board shares a web link. Its
        // URL is the ranking page plus exam id 2 and its title carries the exam title, and a
        // userpoint save request follows.
        installWeChat();
        click(ranking, R.id.btn_scores_download);
        ListView board = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        board.performItemClick(null, 0, 0);
        idle();
        UMWeb shared = (UMWeb) ShareAction.getLastShared().getMedia();
        assertEquals(Api.PAGE_SCORES_RANKING + 2, shared.toUrl());
        assertEquals("考试成绩单（九月销售流程考核）", shared.getTitle());
        waitForRequest("api/userpoint/save");

        // Opens the shared URL as a plain stream; the \\A delimiter reads the whole page as one
        // token, whose table must list rank, name and score in each row.
        try (InputStream in = new URL(shared.toUrl()).openStream()) {
            String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(page, page.contains("<td>1</td><td>王五</td><td>100</td>"));
            assertTrue(page, page.contains("<td>2</td><td>张三</td><td>66</td>"));
        }
    }

    @Test
    public void columnsFollowTheOrganisersLevelAndAnEmptyRankingHasNoReview() {
        loginAs("zhangsan");
        // With organiser position 2, the MAC column shows and only the area column is hidden.
        server.find("exams", "id", 2).addProperty("position", 2);
        Activity ranking = rankingFromMyList();
        waitUntil("the rows", () -> ((RecyclerView) ranking.findViewById(R.id.rv_scores_ranking)).getAdapter() != null);
        assertEquals("a MAC manager's exam hides only the area",
                Arrays.asList("王五", "孙强", "示例一店", "100", "1"), texts(row(ranking, R.id.rv_scores_ranking, 0)));
        assertEquals(View.GONE, ranking.findViewById(R.id.tv_scores_head_1).getVisibility());
        assertEquals(View.VISIBLE, ranking.findViewById(R.id.tv_scores_head_2).getVisibility());

        // Nobody took exam 3, which has position "1": the rank-not-found toast appears, review is
        // hidden, and the area column is shown.
        MyExam fresh = new MyExam();
        fresh.setId(3);
        fresh.setPosition("1");
        Activity empty = launch(new Intent(app, ScoresRankingActivity.class).putExtra("OrganizPager", fresh));
        waitUntil("my missing rank", () -> "未查询到考试排名".equals(toast()));
        waitForRequest("exam/rank?organizPaperId=3");
        waitUntil("no review of an exam nobody took", () -> empty.findViewById(R.id.btn_scores_ranking).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_scores_head_1).getVisibility());

        // Exam 99 is unknown to the server: the screen toasts 考试不存在 and hides the own-rank line.
        MyExam gone = new MyExam();
        gone.setId(99);
        gone.setPosition("-1");
        Activity lost = launch(new Intent(app, ScoresRankingActivity.class).putExtra("OrganizPager", gone));
        waitUntil("the refusal", () -> "考试不存在".equals(toast()));
        assertEquals(View.GONE, lost.findViewById(R.id.tv_scores_ranking_myself).getVisibility());

        // With no extra at all, the screen reports that no paper data was received.
        launch(new Intent(app, ScoresRankingActivity.class));
        assertEquals("未接收到试卷数据", toast());
    }
}
