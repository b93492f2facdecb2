/*
 * Checks the two parsers the organising screens build on, against the test server's data.
 * QuestionBankParsing fetches the bank tree, keeps only the topmost of the ticked banks and
 * fetches question counts for them. PersonnelParsing fetches the flat organisation list, turns it
 * with Parsing2Tree into area roots with MAC and dealer children, and looks nodes up in that tree.
 * Fetches answer through callbacks, so results are parked in an AtomicReference and waited for.
 */
package net.ixviza.cadillacsalesassist.ui.examination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonNull;

import net.ixviza.cadillacsalesassist.data.bean.KsQuestionBank;
import net.ixviza.cadillacsalesassist.data.bean.KsQuestionBankDetail;
import net.ixviza.cadillacsalesassist.data.bean.Personnel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import me.texy.treeview.TreeNode;

/** The rules of the bank tree and of the organisation walk that the organising screens rest on. */
public class ParsingTest extends ExamHarness {

    /**
     * Each tree node carries its KsQuestionBank as its value.
     */
    private static KsQuestionBank bank(TreeNode node) {
        return (KsQuestionBank) node.getValue();
    }

    /**
     * Names in list order, so assertions on them check order as well.
     */
    private static List<String> names(List<Personnel> list) {
        List<String> out = new ArrayList<>();
        for (Personnel p : list) out.add(p.getName());
        return out;
    }

    @Test
    public void bankPathsFollowTheTreeAndATickedBankStandsForItsSubtree() {
        loginAs("lisi");
        QuestionBankParsing parsing = new QuestionBankParsing();
        AtomicReference<List<TreeNode>> tree = new AtomicReference<>();
        parsing.fetchQuestionDirectoryData(tree::set);
        waitUntil("the banks", () -> tree.get() != null);
        // The first top bank holds a car bank at index 0, whose first child is at level 2 with
        // levels counted from 0; the second top bank's first two children are the other ticked
        // banks.
        TreeNode product = tree.get().get(0);
        TreeNode car = product.getChildren().get(0);
        TreeNode ct5 = car.getChildren().get(0);
        TreeNode reception = tree.get().get(1).getChildren().get(0);
        TreeNode drive = tree.get().get(1).getChildren().get(1);
        // A top bank's path joins its children's names with commas, a nested bank's path joins its
        // ancestors below the top with "->".
        assertEquals("a top bank's path is its children's", "轿车,SUV", bank(product).getRelativePath());
        assertEquals("轿车", bank(car).getRelativePath());
        assertEquals("轿车->CT5", bank(ct5).getRelativePath());
        assertEquals(2, ct5.getLevel());

        // Passing a bank together with its ticked descendants keeps only the topmost, so the first
        // top bank stands for its car bank and that bank's child; the two others stay, as their
        // parent is not passed.
        List<KsQuestionBank> kept = parsing.filterSubNode(Arrays.asList(product, car, ct5, reception, drive));
        assertEquals(Arrays.asList("产品知识", "客户接待", "试乘试驾"), Arrays.asList(kept.get(0).getName(), kept.get(1).getName(), kept.get(2).getName()));
        assertEquals(3, kept.size());

        AtomicReference<List<KsQuestionBankDetail>> counts = new AtomicReference<>();
        parsing.fetchQuestionCountData0(-1, kept, counts::set);
        waitUntil("the counts", () -> counts.get() != null);
        List<String> rows = new ArrayList<>();
        for (KsQuestionBankDetail d : counts.get()) rows.add(d.getLevelItem() + "=" + d.getQuantity());
        // Counts come per level item with the fill-in questions left out of each quantity.
        assertEquals("fill-in questions are not offered", Arrays.asList("轿车=5", "SUV=3", "客户接待=3", "试乘试驾=2"), rows);
    }

    /**
     * roots is read right after Parsing2Tree returns without a wait, so this helper depends on
     * that call answering its callback before returning.
     */
    private List<Personnel> organisation(PersonnelParsing parsing, boolean filter) {
        AtomicReference<List<Personnel>> flat = new AtomicReference<>();
        parsing.fetchPersonnelData(flat::set);
        waitUntil("the organisation", () -> flat.get() != null);
        AtomicReference<List<Personnel>> roots = new AtomicReference<>();
        parsing.Parsing2Tree(flat.get(), roots::set, filter);
        return roots.get();
    }

    @Test
    public void theOrganisationIsWalkedByAreaMacAndDealer() {
        loginAs("lisi");
        PersonnelParsing parsing = new PersonnelParsing();
        // With the filter on, one top organisation is dropped, leaving two areas, each with its
        // MACs and their dealers below.
        List<Personnel> areas = organisation(parsing, true);
        assertEquals("港泓信息 is left out", Arrays.asList("华东大区", "华南大区"), names(areas));
        assertEquals(Arrays.asList("上海MAC", "杭州MAC"), names(areas.get(0).getChildList()));
        assertEquals(Arrays.asList("示例一店", "示例二店"), names(areas.get(0).getChildList().get(0).getChildList()));
        // A lookup by name and principal finds the node only when both match; a wrong principal
        // gives null, and a null principal matches a dealer by its name.
        assertEquals(12, parsing.getPersonnelTreeByBame("杭州MAC", "陈刚").getId());
        assertNull("a MAC is told by its principal too", parsing.getPersonnelTreeByBame("杭州MAC", "孙强"));
        assertEquals(22, parsing.getPersonnelTreeByBame("示例二店", null).getId());
        // The lookup by name alone finds a node below the dealers too.
        assertEquals(23, parsing.getPersonnelByBame("西湖店").getId());

        // Without the filter, all three roots are kept.
        assertEquals("a senior expert sees everyone", 3, organisation(new PersonnelParsing(), false).size());

        // a node without a principal is matched by its name alone
        server.find("organizations", "id", 3).add("principal", JsonNull.INSTANCE);
        PersonnelParsing again = new PersonnelParsing();
        organisation(again, true);
        assertEquals(4, again.getPersonnelTreeByBame("华南大区", null).getId());

        AtomicReference<List<Personnel>> managers = new AtomicReference<>();
        again.fetchHighLevelMan(true, true, managers::set);
        waitUntil("the managers", () -> managers.get() != null);
        // Four managers come back in this order.
        assertEquals(Arrays.asList("孙明", "黄涛", "周强", "陈刚"), names(managers.get()));
    }
}
