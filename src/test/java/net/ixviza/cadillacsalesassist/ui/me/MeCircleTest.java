/*
 * Checks the circle's lists reached from the me tab: the collection screen with its news and
 * question lists, that screen's state after it is rebuilt, and the unanswered-question list shown
 * only to experts. Tests open screens by clicking, then launch the intent the click started.
 * loaded waits for a RecyclerView's data, and server tables such as newsFavs and questionFavs
 * confirm each change. When the news detail closes, its result is handed back by hand, because
 * Robolectric does not deliver activity results between activities.
 */
package net.ixviza.cadillacsalesassist.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.ui.MainActivity;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.CircleHarness;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.AnswerDetailActivity;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.AnswerFragment;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.adapter.AnswerAdapter;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.answer.bean.QuestionData;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.NewsDetailActivity;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.adapter.NewsAdapter;
import net.ixviza.cadillacsalesassist.ui.circleofcadillac.information.bean.NewsData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The circle's lists reached from the me tab: my collected news and questions, unanswered questions. */
public class MeCircleTest extends CircleHarness {

    /**
     * Lists the question ids in a RecyclerView's order. The list must be backed by an
     * AnswerAdapter; the cast fails for any other adapter.
     */
    private static List<Integer> questionIds(RecyclerView list) {
        List<Integer> out = new ArrayList<>();
        for (QuestionData.DataBean item : ((AnswerAdapter) list.getAdapter()).getData()) out.add(item.getQuestion().getId());
        return out;
    }

    @Test
    public void collectedNewsAndQuestionsLeaveTheListWhenUncollected() {
        // Opens the main screen logged in on tab 3, the same tab index MeHarness selects for the
        // me area.
        MainActivity main = mainTab("zhangsan", 3);
        click(main, R.id.textView_my_collection);
        MyCollectActivity collect = (MyCollectActivity) launch(started(main, MyCollectActivity.class));

        RecyclerView news = loaded(collect, R.id.rv_news_recommend);
        List<NewsData.DataBean> rows = ((NewsAdapter) news.getAdapter()).getData();
        // The seed gives this account one collected news item, id 2, flagged as collected.
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).getId());
        assertEquals(1, rows.get(0).getIsFav());
        row(news, 0).performClick();
        NewsDetailActivity detail = (NewsDetailActivity) launch(started(collect, NewsDetailActivity.class));
        click(detail, R.id.tv_news_detail_collect);
        // Tapping collect on the detail toggles it off, so the account's newsFavs rows empty out.
        waitUntil("uncollected", () -> server.where("newsFavs", "userId", 1001).isEmpty());
        // Back closes the detail with a result. receiveResult passes that result into the
        // collection screen, which then reloads and drops the item.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(collect).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitUntil("the collected news reloaded", () -> ((NewsAdapter) news.getAdapter()).getData().isEmpty());
        assertEquals(View.VISIBLE, collect.findViewById(R.id.iv_news_empty).getVisibility());

        RecyclerView questions = loaded(collect, R.id.rv_answer);
        // There is one collected question, id 2, and the entry to unanswered questions is hidden
        // inside the collection.
        assertEquals(Arrays.asList(2), questionIds(questions));
        assertEquals(View.GONE, collect.findViewById(R.id.iv_answer_questions).getVisibility());
        // The row's own collect toggle removes the question in place, with no detail screen, and
        // the list reloads empty.
        row(questions, 0).findViewById(R.id.tv_answer_collect).performClick();
        waitUntil("the collected questions reloaded", () -> questionIds(questions).isEmpty());
        assertTrue(server.where("questionFavs", "userId", 1001).isEmpty());
        assertEquals(View.VISIBLE, collect.findViewById(R.id.iv_answer_empty).getVisibility());
    }

    @Test
    public void collectedListsStayCollectedWhenTheScreenIsRebuilt() {
        loginAs("zhangsan");
        ActivityController<MyCollectActivity> collect = Robolectric.buildActivity(MyCollectActivity.class).setup();
        loaded(collect.get(), R.id.rv_news_recommend);
        // recreate builds a new activity, so every read after it goes through collect.get() again.
        // The rebuilt screen must still list only the one collected item, not all news.
        collect.recreate();
        RecyclerView news = loaded(collect.get(), R.id.rv_news_recommend);
        assertEquals("the collected news only", 1, ((NewsAdapter) news.getAdapter()).getData().size());
        loaded(collect.get(), R.id.rv_answer);
        assertEquals(View.GONE, collect.get().findViewById(R.id.iv_answer_questions).getVisibility());
    }

    @Test
    public void unansweredQuestionsForExpertsLoseTheAnsweredOne() {
        MainActivity seller = mainTab("zhangsan", 3);
        // The seller account sees no unanswered-question entry; the expert account does.
        assertEquals(View.GONE, seller.findViewById(R.id.cl_me_noanswer).getVisibility());

        MainActivity main = mainTab("zhaoliu", 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.cl_me_noanswer).getVisibility());
        click(main, R.id.cl_me_noanswer);
        NoAnswerActivity noAnswer = (NoAnswerActivity) launch(started(main, NoAnswerActivity.class));
        RecyclerView list = loaded(noAnswer, R.id.rv_answer);
        // Page 1 of size 5 returns three questions, 3, 4 and 6. Three is fewer than five, so the
        // end footer shows.
        assertEquals(Arrays.asList(3, 4, 6), questionIds(list));
        assertTrue(served("api/qa/question/noanswer/?page=1&size=5"));
        // This list hides the collect toggle and the lecturer block on its rows.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_answer_collect).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ll_answer_Lecturer).getVisibility());
        assertTrue("fewer than 5", endFooterShown(list));

        row(list, 0).performClick();
        AnswerDetailActivity detail = (AnswerDetailActivity) launch(started(noAnswer, AnswerDetailActivity.class));
        // Row 0 is question 3, so its detail request is awaited before replying.
        waitForRequest("api/qa/detail/3");
        click(detail, R.id.tv_answer_detail_comment);
        // The comment button opens a dialog that is the latest shown, and it closes once the reply
        // is sent.
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.et_circle_comment)).setText("可以同时享受。");
        reply.findViewById(R.id.btn_circle_comment_send).performClick();
        waitUntil("the reply sent", () -> !reply.isShowing());
        detail.finish();

        // Refreshing asks for the list again. Question 3 now has an answer and drops out, leaving
        // 4 and 6.
        fragment(noAnswer, AnswerFragment.class).onRefresh();
        waitUntil("the answered question gone", () -> questionIds(list).equals(Arrays.asList(4, 6)));
    }
}
