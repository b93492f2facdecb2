/*
 * Exercises search. Typing into the box requests the combined search for the logged-in account and
 * fills one multi-type list. The list is grouped as customers, car models, news and questions,
 * with a header on each group's first row. Clearing the box brings back the search history kept on
 * disk, which a later screen offers again. The per-category screen asks a separate endpoint for
 * each type. The helpers read the list's adapter data and its rows, scrolling a row into view
 * before reading it.
 */
package net.ixviza.cadillacsalesassist.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.CacheDiskUtils;

import net.ixviza.cadillacsalesassist.AppHarness;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.data.bean.Customer;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.AnswerDetailActivity;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.NewsDetailActivity;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.bean.NewsData;
import net.ixviza.cadillacsalesassist.ui.mycustomer.CustomerFilesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The combined search as you type, its history, and the search within one category. */
public class SearchTest extends AppHarness {

    private static void type(android.app.Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.cet_search_input)).setText(text);
    }

    /**
     * The list's adapter is the multi-item one, whose data holds every result row.
     */
    private static SearchMultipleItemAdapter results(android.app.Activity screen) {
        return (SearchMultipleItemAdapter) ((RecyclerView) screen.findViewById(R.id.rv_search_list)).getAdapter();
    }

    private static List<Integer> kinds(android.app.Activity screen) {
        List<Integer> out = new ArrayList<>();
        // Item types 1 to 4 are the customer, car, news and question rows, which are also the four
        // category types used below.
        for (SearchItem item : results(screen).getData()) out.add(item.getItemType());
        return out;
    }

    /** The row at a position, scrolled into view. */
    private View row(android.app.Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.rv_search_list);
        // Rows off screen have no view holder, so the list scrolls to the row and waits a moment
        // for layout first.
        list.scrollToPosition(position);
        later(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The history (the list's empty view) sits in the list's only row. */
    private static SearchHistoryView historyView(android.app.Activity screen) {
        // While the list is empty, its first child holds the history view as that child's own
        // first child.
        return (SearchHistoryView) ((android.view.ViewGroup) ((RecyclerView) screen.findViewById(R.id.rv_search_list)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void typingSearchesCustomersCarsNewsAndQuestionsAndEachRowOpensItsItem() {
        loginAs("zhangsan");
        SearchActivity search = launch(SearchActivity.class);
        type(search, "XT5");
        waitUntil("the results", () -> results(search).getData().size() > 0);
        // The keyword travels in the query, after a path carrying the account id 1001.
        assertTrue(served("GET /CadiSaleServer/api/search/1001?keyword=XT5"));
        // the customer who wants an XT5, the three XT5 models, one news item, one question
        assertEquals(Arrays.asList(1, 2, 2, 2, 3, 4), kinds(search));
        List<String> first = texts(row(search, 0));
        assertTrue(first.toString(), first.contains("客户列表") && first.contains("李娜"));
        assertTrue(texts(row(search, 1)).contains("25T技术型"));
        // Row 2 is the second car model, so it carries no group header.
        assertFalse("a group's header shows on its first row only", texts(row(search, 2)).contains("车型"));

        row(search, 0).findViewById(R.id.cl_search_item_customer).performClick();
        Intent customer = shadowOf(search).getNextStartedActivity();
        assertEquals(CustomerFilesActivity.class.getName(), customer.getComponent().getClassName());
        assertEquals("李娜", ((Customer) customer.getSerializableExtra("Customer")).getName());
        row(search, 4).findViewById(R.id.cl_search_item_information).performClick();
        Intent news = shadowOf(search).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("示例一店XT5交车仪式", ((NewsData.DataBean) news.getSerializableExtra("newsrecomdfragment_newsdata_databean")).getTitle());
        row(search, 5).findViewById(R.id.cl_search_item_question).performClick();
        Intent question = shadowOf(search).getNextStartedActivity();
        assertEquals(AnswerDetailActivity.class.getName(), question.getComponent().getClassName());
        // The question row passes an int under this key rather than a bean.
        assertEquals(1, question.getIntExtra("answeractivity_anserdata_databean", 0));

        // "more" on a group's header opens the search within that group
        row(search, 1).findViewById(R.id.tv_search_item_head_more).performClick();
        idle();
        Intent more = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchDetailsActivity.class.getName(), more.getComponent().getClassName());
        // Type 2 is the car group, and it is passed along with the typed keyword.
        assertEquals(2, more.getIntExtra("type", 0));
        assertEquals("XT5", more.getStringExtra("content"));

        // clearing the text empties the list without a request and shows the history again
        int requests = server.log.size();
        type(search, "");
        idle();
        assertTrue(results(search).getData().isEmpty());
        assertEquals(requests, server.log.size());
        assertTrue(texts(search.findViewById(R.id.rv_search_list)).contains("历史搜索"));
    }

    @Test
    public void theKeywordLeftInTheBoxIsKeptAndOfferedNextTime() {
        loginAs("zhangsan");
        // Built through a controller so the first screen can be paused, which is when the text in
        // its box is kept.
        ActivityController<SearchActivity> first = Robolectric.buildActivity(SearchActivity.class).setup();
        type(first.get(), "张伟");
        first.pause();
        SearchActivity next = launch(SearchActivity.class);
        later(50);
        // Child 1 of the history view is its keyword list, and its first row is the kept keyword.
        RecyclerView history = (RecyclerView) historyView(next).getChildAt(1);
        assertEquals("张伟", texts(history.getChildAt(0)).get(0));
        history.getChildAt(0).performClick();
        idle();
        assertEquals("张伟", ((EditText) next.findViewById(R.id.cet_search_input)).getText().toString());
        // Tapping a keyword fills the box and searches it. 张伟 matches a single customer row.
        waitUntil("the search", () -> kinds(next).equals(Arrays.asList(1)));
    }

    @Test
    public void historyKeepsTheTenNewestWithoutRepeatsAndSkipsEmptyInput() {
        loginAs("zhangsan");
        SearchHistoryView history = new SearchHistoryView(launch(SearchActivity.class));
        // Twelve keys, then k5 again. The repeat moves to the front instead of being added twice,
        // the empty key is ignored, and only the ten newest survive, so k1 and k2 fall off.
        for (int i = 1; i <= 12; i++) history.saveSearchKey("k" + i);
        history.saveSearchKey("k5");
        history.saveSearchKey("");
        assertEquals(Arrays.asList("k5", "k12", "k11", "k10", "k9", "k8", "k7", "k6", "k4", "k3"),
                CacheDiskUtils.getInstance().getSerializable("search"));
        // A second view built on the app context reads the same stored list.
        assertEquals(10, new SearchHistoryView(app).getSearchKey().size());
    }

    @Test
    public void searchWithinOneCategoryAsksThatCategorysEndpoint() {
        loginAs("zhangsan");
        // Paths are indexed by type − 1. The customer, information and question paths carry the
        // account id, and the car path does not.
        String[] paths = {"api/search//customer/1001?keyword=", "api/search//car?keyword=",
                "api/search//information/1001?keyword=", "api/search//infoQuestion/1001?keyword="};
        String[] words = {"李", "XT4", "保养", "XT6"};
        int[] found = {1, 3, 1, 1};
        for (int type = 1; type <= 4; type++) {
            Intent intent = new Intent(app, SearchDetailsActivity.class).putExtra("type", type).putExtra("content", words[type - 1]);
            SearchDetailsActivity details = launch(intent);
            // A copy of the loop counter, because the lambda needs an effectively final value.
            int kind = type;
            waitUntil("the results of " + type, () -> results(details).getData().size() == found[kind - 1]);
            // The keyword is URI-encoded, so the Chinese words match the logged request.
            assertTrue(served(paths[type - 1] + android.net.Uri.encode(words[type - 1])));
            // Every row on a category screen has that category's type.
            for (int k : kinds(details)) assertEquals(type, k);
        }
    }
}
