/*
 * Drives the exam-organising screens under Robolectric against the harness's backend: choosing
 * question banks and single questions, drawing random ones, picking examinees through the
 * organisation, publishing to people or as a command, and the form's checks. The private helpers
 * each walk one multi-screen step: a click starts a screen, follow takes it, and returnResult
 * hands a finishing screen's result back to the screen that opened it, so the helpers only work in
 * the order the screens appear. After each step the tests read back toasts, dialog texts, row
 * texts and the backend's tables through server.
 */
package net.ixviza.cadillacsalesassist.ui.examination.organizetest.createexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.view.SimpleInputItem;
import net.ixviza.cadillacsalesassist.data.bean.MyExam;
import net.ixviza.cadillacsalesassist.data.bean.Personnel;
import net.ixviza.cadillacsalesassist.ui.MainActivity;
import net.ixviza.cadillacsalesassist.ui.examination.ExamHarness;
import net.ixviza.cadillacsalesassist.ui.examination.online.ExamOnlineActivity;
import net.ixviza.cadillacsalesassist.ui.examination.online.ExamOnlineStartActivity;
import net.ixviza.cadillacsalesassist.ui.examination.organizetest.ExamListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.WheelPicker;

/** Organising an exam: questions from the banks, the examinees, publishing it or its command. */
public class CreateExamTest extends ExamHarness {
    /**
     * Worked out once when the class loads, so the end time picked falls in the coming year; the
     * publish test rebuilds the stored endTime and compares its year with this value.
     */
    private static final int NEXT_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

    /**
     * The end-time field is set through its inner button, which opens a date-time picker;
     * getLastShown returns that picker, and pick sets 30 June of NEXT_YEAR at 18:00, which the
     * publish test reads back as month 6. idle lets the choice reach the form.
     */
    private void pickEndTime(Activity form) {
        form.findViewById(R.id.sii_created_exam_end_time).findViewById(R.id.ib_simple_input_item).performClick();
        ((DateTimePicker) WheelPicker.getLastShown()).pick(NEXT_YEAR, 6, 30, 18, 0);
        idle();
    }

    /** Fills the form: 30 minutes, 2 attempts, ending next June, the count of questions. */
    private void fillForm(Activity form, String title, String count) {
        type(form, R.id.sii_created_exam_title, title);
        type(form, R.id.sii_created_exam_describe, "请按时参加");
        type(form, R.id.sii_created_exam_duration, "30");
        pickEndTime(form);
        type(form, R.id.sii_created_exam_limited_number, "2");
        type(form, R.id.sii_created_exam_topic_count, count);
    }

    /** Ticks these top banks in the bank tree and confirms; the box then lists their banks. */
    private void addBanks(Activity form, String... banks) {
        // The add-banks area opens the bank-choice screen, which follow takes from the form's
        // started activities.
        click(form, R.id.ll_create_exam_add_type);
        Activity choice = follow(form);
        // The bank tree is the first child that the choice screen puts in its container.
        RecyclerView tree = (RecyclerView) ((ViewGroup) choice.findViewById(R.id.ll_container)).getChildAt(0);
        // Two top-level rows are expected, and the loop below looks only at these two, so a name
        // matching neither row ticks nothing and the method carries on.
        waitUntil("the banks", () -> tree.getAdapter().getItemCount() == 2);
        for (String bank : banks) {
            for (int i = 0; i < 2; i++) {
                if (texts(row(tree, i)).contains(bank)) row(tree, i).findViewById(R.id.checkBox).performClick();
            }
        }
        // Confirming asks once more in a dialog, and only its OK button closes the screen.
        click(choice, R.id.btn_question_bank_ok);
        assertTrue(dialogText().contains("您确定选好题库了吗？"));
        dialogView().findViewById(R.id.btn_simple_dialog_ok).performClick();
        // The screen finishes once the choice is confirmed; by then the form's box lists the
        // chosen banks with their question counts, as the first test checks.
        waitUntil("the counts", choice::isFinishing);
    }

    /** The box's row of this bank. */
    private static View bankRow(Activity form, String bank) {
        // The rows are the children of the box's level-1 container, and the first whose texts
        // include the bank's name as a whole text is returned; the error lists every text, so a
        // failing test shows which rows were there.
        ViewGroup rows = form.findViewById(R.id.ll_item_question_bank_type_content_1);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(bank)) return rows.getChildAt(i);
        }
        throw new AssertionError("no row " + bank + " in " + texts(rows));
    }

    /**
     * The row's level-2 button opens an option picker whose options start at one question, so
     * option count - 1 draws count questions: randomly(form, "SUV", 3) picks index 2, and the row
     * then reads "共3题随机抽取3道题".
     */
    private void randomly(Activity form, String bank, int count) {
        bankRow(form, bank).findViewById(R.id.btn_item_question_bank_type_level_2).performClick();
        ((OptionPicker) WheelPicker.getLastShown()).pick(count - 1);
        idle();
    }

    /** Lays the screen out so spinners report their selection, as after a frame. */
    private void settle(Activity a) {
        // The decor view is measured and laid out at a fixed 720 by 1280; as the method's comment
        // says, spinners report their selection only after such a pass, so the lists that depend
        // on them (dealers, people) load after it. idle then runs what the selection posted.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        idle();
    }

    /**
     * setSelection only records the position; settle is what makes the spinner report it.
     */
    private void choose(Activity a, int spinnerId, int position) {
        ((Spinner) a.findViewById(spinnerId)).setSelection(position);
        settle(a);
    }

    private void tick(Activity a, String name) {
        // Every row the adapter holds is searched for the name; only the first match is ticked,
        // and a name with no row fails the test.
        RecyclerView people = a.findViewById(R.id.rv_people_select_man);
        for (int i = 0; i < people.getAdapter().getItemCount(); i++) {
            if (texts(row(people, i)).contains(name)) {
                row(people, i).findViewById(R.id.cb_people_select_man_item).performClick();
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    /** Next → add people → the people list → the picker (a dealer's staff: his dealer is fixed). */
    private Activity openPeopleList(Activity form) {
        // Next opens the fork screen; its add-people button finishes it, and handing that result
        // to the form makes the form start the people list, which follow returns.
        click(form, R.id.btn_create_exam_next);
        Activity fork = follow(form);
        click(fork, R.id.btn_create_exam_fork_add_people);
        returnResult(form, fork);
        return follow(form);
    }

    private void pickPeople(Activity form, String... names) {
        Activity list = openPeopleList(form);
        click(list, R.id.btn_personnel_list);
        Activity selects = follow(list);
        // The picker opens on the logged-in user's own dealer staff; the wait ends once the list
        // has an adapter, so tick can find rows.
        waitUntil("the dealer's people", () -> ((RecyclerView) selects.findViewById(R.id.rv_people_select_man)).getAdapter() != null);
        for (String name : names) tick(selects, name);
        // Saving the picker hands the chosen people to the list, and the list's save hands them on
        // to the form; each returnResult follows the click that finished that screen.
        click(selects, R.id.tv_toolbar_save);
        returnResult(list, selects);
        click(list, R.id.btn_people_select_man_save);
        returnResult(form, list);
    }

    @Test
    public void banksAndQuestionsArePickedForANewExam() {
        loginAs("lisi");
        Activity exams = launch(ExamListActivity.class);
        click(exams, R.id.toolbar_exam_list_icon);
        Activity form = follow(exams);
        // The count is set to 6 before any bank is chosen, so the totals below can be checked
        // against it.
        type(form, R.id.sii_created_exam_topic_count, "6");
        addBanks(form, "产品知识");
        // Confirming the banks asks the backend for each bank's question counts.
        assertTrue(served("question/quantity?levelConditions="));
        // 轿车 holds 5 questions and SUV 3, none chosen or drawn yet.
        assertTrue(texts(bankRow(form, "轿车")).containsAll(Arrays.asList("共5题已选0道题", "共5题随机抽取0道题")));
        assertTrue(texts(bankRow(form, "SUV")).contains("共3题已选0道题"));

        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        bankRow(form, "轿车").findViewById(R.id.btn_item_question_bank_type_level_1).performClick();
        Activity topics = follow(form);
        // The question list has loaded once its header reads 0 of 5 chosen.
        waitUntil("the questions", () -> ((TextView) topics.findViewById(R.id.tv_topic_choice_all)).getText().toString().equals("已选0个，共5个"));
        RecyclerView list = topics.findViewById(R.id.rv_topic_choice);
        // Row 1 shows a question's options, its right answer and its explanation; row 2 shows a
        // true/false answer.
        assertTrue(texts(row(list, 1)).containsAll(Arrays.asList("A、后驱", "正确答案：A，B", "题目解析：CT5有后驱与四驱版本。")));
        assertTrue(texts(row(list, 2)).contains("正确答案：对"));
        // Row 0's header box ticks one question; the select-all box then ticks all 5, and
        // unticking row 4 leaves 4 ticked rather than none.
        row(list, 0).findViewById(R.id.cb_item_topic_choice_header).performClick();
        assertEquals("已选1个，共5个", ((TextView) topics.findViewById(R.id.tv_topic_choice_all)).getText().toString());
        click(topics, R.id.cb_topic_choice_all);
        assertEquals("已选5个，共5个", ((TextView) topics.findViewById(R.id.tv_topic_choice_all)).getText().toString());
        row(list, 4).findViewById(R.id.cb_item_topic_choice_header).performClick();
        assertEquals("unticking one keeps the others", "已选4个，共5个", ((TextView) topics.findViewById(R.id.tv_topic_choice_all)).getText().toString());
        // OK closes the question list, and the form's 轿车 row records 4 chosen.
        click(topics, R.id.btn_topic_choice_ok);
        assertTrue(topics.isFinishing());
        assertTrue(texts(bankRow(form, "轿车")).contains("共5题已选4道题"));

        // Drawing 3 from SUV on top of the 4 chosen makes 7, more than the 6 set, so the form
        // warns with a toast yet still shows 7 as the head total.
        randomly(form, "SUV", 3);
        assertTrue(texts(bankRow(form, "SUV")).contains("共3题随机抽取3道题"));
        assertEquals("题目数量超出", toast());
        assertEquals("7", ((TextView) form.findViewById(R.id.tv_item_question_bank_type_head_2)).getText().toString());
        // Drawing 2 instead brings the total to 4 + 2 = 6; closing the 轿车 row then takes away its
        // 4, leaving 2.
        randomly(form, "SUV", 2);
        assertEquals("6", ((TextView) form.findViewById(R.id.tv_item_question_bank_type_head_2)).getText().toString());
        bankRow(form, "轿车").findViewById(R.id.tv_item_question_bank_type_close).performClick();
        assertEquals("a closed bank's questions leave the total", "2", ((TextView) form.findViewById(R.id.tv_item_question_bank_type_head_2)).getText().toString());
    }

    @Test
    public void examineesArePickedFromTheOrganisation() {
        // The admin account organises here, so the picker starts from the organisation's areas
        // instead of a fixed dealer.
        loginAs("admin");
        Activity form = launch(CreateExamActivity.class);
        fillForm(form, "十一月考核", "3");
        addBanks(form, "销售流程");
        randomly(form, "客户接待", 3);
        Activity list = openPeopleList(form);
        // A first opening of the list carries no earlier selection.
        assertNull(list.getIntent().getSerializableExtra("selectList"));
        click(list, R.id.btn_personnel_list);
        Activity selects = follow(list);
        // The wait ends once the area spinner has its adapter; settle then makes it report its
        // first area, so the MAC buttons load.
        waitUntil("the areas", () -> ((Spinner) selects.findViewById(R.id.spinner_people_selects_head)).getAdapter() != null);
        settle(selects);
        Spinner areas = selects.findViewById(R.id.spinner_people_selects_head);
        // Two areas are offered, 华东大区 first.
        assertEquals("港泓信息 is left out", 2, areas.getAdapter().getCount());
        assertEquals("华东大区", areas.getAdapter().getItem(0));
        RadioGroup macs = selects.findViewById(R.id.rg_people_select_mac);
        // Each MAC button reads its name and its person on two lines; tapping the first one loads
        // the people of its first dealer.
        assertEquals(Arrays.asList("上海MAC\n孙强", "杭州MAC\n陈刚"), texts(macs));
        tap(macs, "上海MAC\n孙强");
        settle(selects);
        waitUntil("示例一店's people", () -> texts(selects.findViewById(R.id.rv_people_select_man)).contains("王五"));
        tick(selects, "王五");
        // Choosing the second dealer replaces the list with that dealer's people; the person
        // ticked before stays chosen, as the two rows after saving show.
        choose(selects, R.id.spinner_people_selects_dealers, 1);
        waitUntil("示例二店's people", () -> texts(selects.findViewById(R.id.rv_people_select_man)).contains("钱晓"));
        tick(selects, "钱晓");
        click(selects, R.id.tv_toolbar_save);
        returnResult(list, selects);

        RecyclerView rows = list.findViewById(R.id.rv_people_select_man);
        // Two people came back. The holder for 钱晓 is found in whichever of the two rows holds him,
        // and the drag-and-swipe adapter's swipe callback removes him as a swipe would.
        assertEquals(2, rows.getAdapter().getItemCount());
        // swiped away: not examined
        RecyclerView.ViewHolder qian = rows.findViewHolderForAdapterPosition(texts(row(rows, 0)).contains("钱晓") ? 0 : 1);
        ((com.chad.library.adapter.base.BaseItemDraggableAdapter) rows.getAdapter()).onItemSwiped(qian);
        // the picker opened again and left without a choice: the people stay
        click(list, R.id.tv_toolbar_save);
        // Reopening the picker and finishing it without a result must leave the list as it was.
        Activity none = follow(list);
        none.finish();
        returnResult(list, none);
        click(list, R.id.btn_people_select_man_save);
        // The list's save returns the people left: just one, id 1003.
        List<Personnel> chosen = (List<Personnel>) shadowOf(list).getResultIntent().getSerializableExtra("selectList");
        assertEquals(1, chosen.size());
        assertEquals(1003, chosen.get(0).getId());
        returnResult(form, list);
        // Once people are chosen, the form swaps its Next button for its button group.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_create_exam_btn_group).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.btn_create_exam_next).getVisibility());
    }

    @Test
    public void theExamIsPublishedToThePickedPeople() {
        loginAs("lisi");
        Activity form = launch(CreateExamActivity.class);
        fillForm(form, "", "3");
        addBanks(form, "销售流程");
        // Drawing 2 + 1 questions matches the count of 3 set in the form.
        randomly(form, "客户接待", 2);
        randomly(form, "试乘试驾", 1);
        type(form, R.id.sii_created_exam_title, "十一月流程考核");
        pickPeople(form, "张三", "王五");

        // Publishing is tried twice: with an empty title while the title field holds the focus,
        // which is refused with a toast, and then with the title filled and nothing focused, which
        // succeeds.
        type(form, R.id.sii_created_exam_title, "");
        // the title field has the focus, as after typing in it
        shadowOf(form).setCurrentFocus(((SimpleInputItem) form.findViewById(R.id.sii_created_exam_title)).getmEditText());
        click(form, R.id.btn_create_exam_public);
        assertEquals("标题不能为空", toast());
        type(form, R.id.sii_created_exam_title, "十一月流程考核");
        // no view holds the focus now
        shadowOf(form).setCurrentFocus(null);
        click(form, R.id.btn_create_exam_public);
        // The form finishes once the backend has stored the exam.
        waitUntil("the publish", form::isFinishing);
        assertEquals("考卷发布成功！", toast());

        JsonObject exam = server.find("exams", "title", "十一月流程考核");
        // The examinees stored are 1001 and 1003, the two people picked; the organiser is 1002,
        // the questions are the 3 drawn, and 30 is the number of minutes typed.
        assertEquals("[1001,1003]", exam.get("accountCollect").toString());
        assertEquals(3, exam.getAsJsonArray("questions").size());
        assertEquals(1002, exam.get("accountId").getAsInt());
        assertEquals(30, exam.get("duration").getAsInt());
        // endTime is in milliseconds; read in the device's time zone it gives the picked 30 June
        // of next year at 18:00 (Calendar counts months from 0, hence the + 1).
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(exam.get("endTime").getAsLong());
        assertEquals(NEXT_YEAR + "-6-30 18", end.get(Calendar.YEAR) + "-" + (end.get(Calendar.MONTH) + 1) + "-" + end.get(Calendar.DAY_OF_MONTH) + " " + end.get(Calendar.HOUR_OF_DAY));
        // Exactly one message of type 1 goes to account 1003.
        assertEquals(1, server.where("messages", "accountId", 1003).stream().filter(m -> m.get("msgType").getAsInt() == 1).count());

        // The organiser's own list puts the new exam first and marks it as running.
        Activity mine = launch(ExamListActivity.class);
        waitUntil("the new exam first", () -> texts(row(mine, R.id.rv_exam_list, 0)).contains("十一月流程考核"));
        assertTrue(texts(row(mine, R.id.rv_exam_list, 0)).contains("进行中"));
        loginAs("zhangsan");
        Activity assigned = launch(ExamOnlineActivity.class);
        waitUntil("the exam among his", () -> texts(row(assigned, R.id.rv_exam_list, 0)).contains("十一月流程考核"));
        // The examinee's list shows the exam with 0 of the 2 attempts set in the form used.
        assertTrue(texts(row(assigned, R.id.rv_exam_list, 0)).contains("开始考试（0/2）"));
    }

    @Test
    public void aCommandExamIsCopiedSharedAndOpensFromTheClipboard() {
        loginAs("lisi");
        Activity form = launch(CreateExamActivity.class);
        fillForm(form, "口令抽查", "2");
        addBanks(form, "产品知识");
        randomly(form, "SUV", 2);
        click(form, R.id.btn_create_exam_next);
        Activity fork = follow(form);
        // The fork's command button publishes at once with nobody named, so accountCollect stays
        // empty.
        click(fork, R.id.btn_create_exam_fork_command);
        returnResult(form, fork);
        waitUntil("the publish", form::isFinishing);
        assertEquals("考卷发布成功！", toast());
        JsonObject exam = server.find("exams", "title", "口令抽查");
        assertEquals("[]", exam.get("accountCollect").toString());
        // The command screen shows the title, a fixed greeting and the command the backend made,
        // all as one string.
        String text = "口令抽查。凯迪小助手祝你：考的都会，写的都对！快来答题吧！" + exam.get("command").getAsString();

        // The command screen is started by the form as it publishes.
        Activity command = follow(form);
        assertEquals(text, ((TextView) command.findViewById(R.id.tv_create_exam_of_command)).getText().toString());
        click(command, R.id.btn_create_exam_of_command_copy_clipboard);
        assertEquals("成功复制到粘贴板！", toast());
        // Sharing before WeChat is installed only shows a toast; once it is installed, the share
        // board's first item shares the same text.
        click(command, R.id.btn_create_exam_of_command_share_wx);
        assertEquals("请先安装微信或新浪微博", toast());
        installWeChat();
        click(command, R.id.btn_create_exam_of_command_share_wx);
        ListView board = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        board.performItemClick(null, 0, 0);
        idle();
        assertEquals(text, ShareAction.getLastShared().getText());
        // After the share, the app calls the user-point save endpoint, and the test waits for that
        // request.
        waitForRequest("api/userpoint/save");

        // As another user, the main screen reads the command from the clipboard and offers the
        // exam in a dialog.
        loginAs("zhangsan");
        MainActivity main = launch(MainActivity.class);
        waitUntil("the command's exam", () -> shownDialog("收到考试口令：口令抽查，是否立即参加？") != null);
        shownDialog("收到考试口令").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The main screen may start other screens first; the loop skips them until it reaches the
        // exam start screen, and would stop on null if that screen was never started.
        while (open != null && !open.getComponent().getClassName().equals(ExamOnlineStartActivity.class.getName())) {
            open = shadowOf(main).getNextStartedActivity();
        }
        // The exam passed on is the published one, and joining it adds 1001 to its examinees.
        assertEquals(exam.get("id").getAsInt(), ((MyExam) open.getSerializableExtra("OrganizPager")).getId());
        assertEquals("[1001]", exam.get("accountCollect").toString());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is emptied once the command is read, so the same command isn't offered
        // twice.
        assertEquals("the command is used once", "", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Goes through every dialog shown so far and looks for a showing support AlertDialog whose
     * texts, joined with "|", contain the text. It returns the first match or null, so waitUntil
     * can poll for it.
     */
    private static AlertDialog shownDialog(String text) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && String.join("|", texts(d.getWindow().getDecorView())).contains(text)) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void theFormNamesEachMissingFieldInTurn() {
        loginAs("lisi");
        Activity form = launch(CreateExamActivity.class);
        List<String> told = new ArrayList<>();
        // Each run presses Next and records the toast it leaves.
        Runnable next = () -> {
            click(form, R.id.btn_create_exam_next);
            told.add(toast());
        };
        next.run();
        type(form, R.id.sii_created_exam_title, "考核");
        next.run();
        // 501 minutes is refused and 500 passes; the number of attempts likewise fails at 11 and
        // passes at 10.
        type(form, R.id.sii_created_exam_duration, "501");
        next.run();
        type(form, R.id.sii_created_exam_duration, "500");
        next.run();
        pickEndTime(form);
        next.run();
        type(form, R.id.sii_created_exam_limited_number, "11");
        next.run();
        type(form, R.id.sii_created_exam_limited_number, "10");
        next.run();
        // The add-banks click made with no count set is recorded too, and its entry is empty.
        click(form, R.id.ll_create_exam_add_type);
        told.add(toast());
        // With a count of 2 but no banks, Next reports that too few questions are chosen.
        type(form, R.id.sii_created_exam_topic_count, "2");
        next.run();
        assertEquals(Arrays.asList("标题不能为空", "考试时长不能为空", "考试时长不能大于500分钟", "考试结束时间不能为空",
                "考试次数不能为空", "考试次数不能大于10次", "题目数量不能为空", "", "已选题目数量不足"), told);
        // None of these presses started a screen.
        assertNull("nothing opens while a field is missing", shadowOf(form).getNextStartedActivity());
    }
}
