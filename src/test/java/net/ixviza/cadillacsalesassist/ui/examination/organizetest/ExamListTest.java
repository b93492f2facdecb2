/*
 * Tests the organiser's exam list, its paging, and the permission check on the organise entry. The
 * paging test seeds 20 older exams so the list needs a second page, walks the menus as lisi, reads
 * each row's title and status, and counts list requests in the server log. The permission test
 * switches accounts with loginAs on one already open screen, so each click is checked against
 * whoever is logged in at that moment.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.ui.examination.ExamActivity;
import net.ixviza.cadillacsalesassist.ui.examination.ExamHarness;
import net.ixviza.cadillacsalesassist.ui.examination.StartExamActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The exams I organised, page by page, and who may organise. */
public class ExamListTest extends ExamHarness {

    /**
     * Counts the rows bound so far; the count grows as pages load.
     */
    private static int count(Activity list) {
        return ((RecyclerView) list.findViewById(R.id.rv_exam_list)).getAdapter().getItemCount();
    }

    @Test
    public void theExamsIOrganisedAreListedPageByPage() {
        // Adds twenty copies of exam 2 with ids 100 to 119. createTime drops by one for each i, so
        // 往期考核19 is the oldest and is expected to be listed last.
        for (int i = 0; i < 20; i++) {
            JsonObject old = server.find("exams", "id", 2).deepCopy();
            old.addProperty("id", 100 + i);
            old.addProperty("title", "往期考核" + i);
            old.addProperty("createTime", 1700000000000L - i);
            server.table("exams").add(old);
        }
        loginAs("lisi");
        ExamActivity exam = launch(ExamActivity.class);
        click(exam, R.id.item_exam_initiate);
        Activity start = follow(exam);
        click(start, R.id.item_start_exam_organize);
        Activity list = follow(start);
        waitUntil("the first page", () -> count(list) >= 20);
        RecyclerView rv = list.findViewById(R.id.rv_exam_list);
        List<String> states = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            states.add(text(row(rv, i), R.id.tv_exam_list_item) + " " + text(row(rv, i), R.id.tv_exam_list_item_status));
        }
        assertEquals(Arrays.asList("口令快问快答 进行中", "十月产品知识考核 进行中", "年度综合考核 未开始", "九月销售流程考核 已结束"), states);

        // Asking for row 20 is what makes the list load page 2. The list then holds 24 rows, the
        // four seeded exams plus the 20 added, with 往期考核19 at index 23.
        row(rv, 20);
        waitUntil("the second page", () -> count(list) >= 24 && text(row(rv, 23), R.id.tv_exam_list_item).equals("往期考核19"));
        // Reaching the last row again must not request a third page, so the log must hold exactly
        // three selectEaxmlist calls.
        row(rv, count(list) - 1);
        idle();
        assertEquals("page 1 on create and on resume, then page 2 only", 3,
                server.log.stream().filter(l -> l.contains("selectEaxmlist")).count());
    }

    /**
     * Reads the text of the TextView with this id inside a row.
     */
    private static String text(android.view.View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void onlyPositionsThatMayStartExamsOrganise() {
        loginAs("zhangsan");
        StartExamActivity start = launch(StartExamActivity.class);
        click(start, R.id.item_start_exam_organize);
        // zhangsan is refused with a toast and nothing is started.
        assertEquals("您没有发起考试的权限", toast());
        assertNull(shadowOf(start).getNextStartedActivity());

        // zhaoliu is refused with no activity started, while admin is taken to ExamListActivity.
        loginAs("zhaoliu");
        click(start, R.id.item_start_exam_organize);
        assertNull("an expert teacher may not", shadowOf(start).getNextStartedActivity());

        loginAs("admin");
        click(start, R.id.item_start_exam_organize);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals("a head-office admin may", ExamListActivity.class.getName(), next.getComponent().getClassName());
    }
}
