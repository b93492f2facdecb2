/*
 * Tests the organisation tree screen as lisi. It starts with one top node; expanding a node
 * inserts its children below it and adds the node to the breadcrumb bar, and expanding a MAC
 * fetches that MAC's accounts. Saving carries the picked people to the examinee list. The last
 * step only checks that the QR-code screen shows its heading.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.ui.examination.ExamHarness;
import net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam.CreateExamOfQrCodeActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The organisation tree and the exam QR-code screen, when started. */
public class PersonnelTreeTest extends ExamHarness {

    /**
     * Takes the first text of each row, so the list follows the order of the flattened tree.
     */
    private static List<String> names(RecyclerView tree) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tree.getAdapter().getItemCount(); i++) out.add(texts(row(tree, i)).get(0));
        return out;
    }

    @Test
    public void theTreeOpensDownToPeopleAndHandsThePickedOnToTheList() {
        loginAs("lisi");
        Activity screen = launch(PersonnelTreeActivity.class);
        // The tree RecyclerView is the first child of ll_personnel_tree.
        RecyclerView tree = (RecyclerView) ((ViewGroup) screen.findViewById(R.id.ll_personnel_tree)).getChildAt(0);
        waitUntil("the top", () -> tree.getAdapter().getItemCount() == 1);
        // Clicking row 0 opens the top node; row 1 is then 华东大区, and clicking it inserts its two
        // MACs before 华南大区.
        row(tree, 0).performClick();
        row(tree, 1).performClick();
        assertEquals(Arrays.asList("销售总部", "华东大区", "上海MAC", "杭州MAC", "华南大区", "港泓信息"), names(tree));
        assertEquals(Arrays.asList("销售总部>", "华东大区>"), texts(screen.findViewById(R.id.ll_personnel_tree_nav)));

        // Row 2, 上海MAC, requests the accounts of organization 11. Its one person, 周强, is inserted
        // under it, taking the count from 6 to 7.
        row(tree, 2).performClick();
        waitUntil("the people", () -> tree.getAdapter().getItemCount() == 7);
        assertTrue(served("api/organization/account?organizationId=11"));
        assertEquals(Arrays.asList("销售总部", "华东大区", "上海MAC", "周强", "杭州MAC", "华南大区", "港泓信息"), names(tree));
        assertEquals(Arrays.asList("销售总部>", "华东大区>", "上海MAC>"), texts(screen.findViewById(R.id.ll_personnel_tree_nav)));

        // Ticking 周强 and saving opens the people list with him as its only row, already checked.
        row(tree, 3).findViewById(R.id.checkBox).performClick();
        click(screen, R.id.tv_toolbar_save);
        Activity list = follow(screen);
        RecyclerView people = list.findViewById(R.id.rv_people_select_man);
        assertEquals(Arrays.asList("周强"), texts(row(people, 0)));
        assertTrue(((CheckBox) row(people, 0).findViewById(R.id.cb_people_select_man_item)).isChecked());

        Activity qr = launch(CreateExamOfQrCodeActivity.class);
        assertTrue(screenText(qr).contains("考试二维码"));
    }
}
