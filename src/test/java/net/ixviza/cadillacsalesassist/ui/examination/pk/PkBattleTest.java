/*
 * Tests the PK feature under Robolectric: the record, choosing an opponent, setting up and
 * cancelling a challenge, the invitation list and its states, the live game, and the result with
 * its points. Account 1001 is the app's user; account 1002 is played through real HTTP calls to
 * the harness's backend on localhost and, during a game, through an OkHttp WebSocket whose
 * received messages collect in heard. Backend tables are read under the server's lock and
 * deep-copied, and rows and pushes leave out the seeded rows, so only what a test itself makes is
 * counted. Exceptions thrown by EventBus subscribers are collected in failures, and each screen
 * started through launch(Intent) is taken off the bus after each test.
 */
package net.ixviza.cadillacsalesassist.ui.examination.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.ixviza.cadillacsalesassist.AppHarness;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.NoScrollViewPager;
import net.ixviza.cadillacsalesassist.common.jpush.MyReceiver;
import net.ixviza.cadillacsalesassist.common.view.SimpleInputItem;
import net.ixviza.cadillacsalesassist.data.bean.KsPk;
import net.ixviza.cadillacsalesassist.data.bean.Personnel;
import net.ixviza.cadillacsalesassist.server.BackendServer;
import net.ixviza.cadillacsalesassist.ui.examination.ExamActivity;
import net.ixviza.cadillacsalesassist.ui.examination.StartExamActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * PK battles: the record, the opponent, the challenge, the invitations, the game and its result.
 * The app plays one side (zhangsan, 1001, receiving its pushes); the other player (lisi, 1002) is
 * driven through the backend, as its own app would: HTTP calls and the game socket.
 */
public class PkBattleTest extends AppHarness {
    /**
     * Filled by the opponent socket's listener on OkHttp's thread and read by heardText on the
     * test thread, hence a copy-on-write list.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * Screens started through launch(Intent), which leave unregisters from the bus.
     */
    private final List<Activity> launched = new ArrayList<>();
    private final Failures failures = new Failures();
    /**
     * The opponent's game socket; it stays null until startBattle opens it and is cancelled in
     * leave.
     */
    private WebSocket opponent;

    /** What a screen's push handler threw (the bus only logs it). */
    public static class Failures {
        /**
         * EventBus posts a SubscriberExceptionEvent when a subscriber throws; on stores the
         * throwable here from whichever thread posted it, so tests can assert that the list is
         * still empty.
         */
        final List<Throwable> thrown = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(SubscriberExceptionEvent event) {
            thrown.add(event.throwable);
        }
    }

    @Before
    public void watchPushHandlers() {
        // Registered before each test so that a throwing push handler shows up as a failure
        // instead of only a log line.
        EventBus.getDefault().register(failures);
    }

    /** The screens a test opened leave the bus (as destroyed ones would), the opponent its socket. */
    @After
    public void leave() {
        // EventBus.getDefault is shared by the whole process, so screens left registered would
        // still receive the events of later tests.
        for (Activity activity : launched) {
            if (EventBus.getDefault().isRegistered(activity)) EventBus.getDefault().unregister(activity);
        }
        EventBus.getDefault().unregister(failures);
        // null when the test never started a game.
        if (opponent != null) opponent.cancel();
    }

    @Override
    protected <T extends Activity> T launch(Intent intent) {
        // Records each screen started this way so that leave can take it off the bus.
        T activity = super.launch(intent);
        launched.add(activity);
        return activity;
    }

    // ---- J13 ----

    @Test
    public void recordShowsTotalsWinsAndRate() {
        loginAs("zhangsan");
        StartExamActivity start = launch(StartExamActivity.class);
        // The ring item opens the record screen; waiting for its request and for the user's name
        // means the totals have arrived.
        click(start, R.id.item_start_exam_ring);
        ChallengeActivity record = (ChallengeActivity) follow(start);
        waitForRequest("api/ks/pk/challenge/detail?accountId=1001");
        waitUntil("the record", () -> "张三".equals(text(record, R.id.tv_challenge_name)));
        // seeded: won against 李四 and 王五, lost to 李四; the refused one doesn't count
        assertEquals("3", text(record, R.id.tv_challenge_total));
        // Of the seeded history, 3 games count and 2 were won: 2 / 3 is shown as 66%, with the
        // fraction cut off rather than rounded.
        assertEquals("2", text(record, R.id.tv_challenge_win));
        assertEquals("66%", text(record, R.id.tv_challenge_win_rate));
        click(record, R.id.btn_challenge);
        // The challenge button starts the opponent-choice screen.
        assertEquals(PkTargetSelectActivity.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- J14 ----

    @Test
    public void opponentIsFoundByNameAndPassesThePointCheck() {
        loginAs("zhangsan");
        PkTargetSelectActivity select = launch(PkTargetSelectActivity.class);
        // Searching "李" lists 1002 first, as name, job title and dealer.
        RecyclerView hits = search(select, "李");
        assertEquals("李四|销售经理|示例一店", String.join("|", texts(row(hits, 0))));
        // Taking a hit shows the name in a toast, clears the search box and preselects the person
        // through the area-to-person spinner cascade, which waitFrames lets settle over layout
        // passes.
        row(hits, 0).performClick();
        idle();
        assertEquals("李四", toast());
        assertEquals("", ((TextView) select.findViewById(R.id.cet_pk_target_search_input)).getText().toString());
        Spinner person = select.findViewById(R.id.spinner_pk_target_select_4);
        waitFrames("the cascade to preselect 李四", () -> "李四".equals(person.getSelectedItem()));
        assertEquals("华东大区", ((Spinner) select.findViewById(R.id.spinner_pk_target_select_1)).getSelectedItem());

        // Choosing first checks the points on the backend and only then starts the setup screen,
        // carrying the target 1002.
        click(select, R.id.btn_pk_target_select);
        waitUntil("the setup screen", () -> shadowOf(select).peekNextStartedActivity() != null);
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(PkTargetSelect2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(1002, ((Personnel) next.getSerializableExtra("target")).getId());
        assertTrue(served("POST /CadiSaleServer/api/ks/pk/point/check"));
    }

    @Test
    public void opponentRulesRefuseSelfTooFewPointsAndNobody() {
        loginAs("zhangsan");
        PkTargetSelectActivity select = launch(PkTargetSelectActivity.class);
        // Choosing oneself is refused at once with a toast.
        pick(select, "张三");
        click(select, R.id.btn_pk_target_select);
        assertEquals("请邀请其他人作为PK对象", toast());

        // The server's thread reads these rows too, so writes take the same lock.
        synchronized (server) {
            server.find("accounts", "id", 1003).addProperty("points", 19);
        }
        // With account 1003 at 19 points, that target is refused; the dialog's OK then closes the
        // selection screen.
        pick(select, "王五");
        click(select, R.id.btn_pk_target_select);
        waitUntil("the target's shortage", () -> dialogText().contains("对方当前积分不够，暂时无法和您PK。"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(select.isFinishing());

        // With the initiator at 19 points the app refuses to start, and no new pending PK is
        // created.
        synchronized (server) {
            server.find("accounts", "id", 1001).addProperty("points", 19);
        }
        PkTargetSelectActivity again = launch(PkTargetSelectActivity.class);
        pick(again, "李四");
        click(again, R.id.btn_pk_target_select);
        waitUntil("the initiator's shortage", () -> dialogText().contains("您当前积分不够，请赚取积分后，再发起PK。"));
        assertEquals(0, rows("pks", "pkStatus", 0).size());

        synchronized (server) {
            // add replaces the organisations table with an empty array, so the spinners have
            // nobody to offer, and choosing asks for a person.
            server.db.add("organizations", new com.google.gson.JsonArray()); // nobody to choose from
        }
        PkTargetSelectActivity empty = launch(PkTargetSelectActivity.class);
        Spinner areas = empty.findViewById(R.id.spinner_pk_target_select_1);
        waitFrames("the empty organisation", () -> areas.getAdapter() != null);
        click(empty, R.id.btn_pk_target_select);
        assertEquals("请选择人员后，再PK", toast());
    }

    // ---- J15 ----

    @Test
    public void challengeIsSetUpSentWaitedForAndCancelled() {
        loginAs("zhangsan");
        // The setup screen takes its target as a Personnel extra.
        PkTargetSelect2Activity setup = launch(new Intent(app, PkTargetSelect2Activity.class).putExtra("target", lisi()));
        // Sending checks title, description, question types and count in that order, with one
        // toast for each.
        click(setup, R.id.btn_pk_target_2);
        assertEquals("标题不能为空", toast());
        input(setup, R.id.sii_created_exam_title, "车型知识");
        click(setup, R.id.btn_pk_target_2);
        assertEquals("描述不能为空", toast());
        input(setup, R.id.sii_created_exam_describe, "看谁答得又快又准");
        click(setup, R.id.btn_pk_target_2);
        assertEquals("题目类型不能为空", toast());
        // Items 0 and 2 of the type dialog are single choice and true/false; the field shows their
        // names and keeps their type codes, 1 and 3, as its tag.
        pickTypes(setup, 0, 2);
        SimpleInputItem type = setup.findViewById(R.id.sii_created_exam_topic_type);
        assertEquals("单选,判断", type.getText());
        assertEquals("1,3", type.getTag());
        click(setup, R.id.btn_pk_target_2);
        assertEquals("题目数量不能为空", toast());
        pickCount(setup);
        click(setup, R.id.btn_pk_target_2);

        // The sent challenge starts the game screen as initiator, role 0.
        Intent sent = shadowOf(setup).peekNextStartedActivity();
        assertEquals(0, sent.getIntExtra("role", -1));
        BigChallengeActivity challenge = (BigChallengeActivity) follow(setup);
        // The backend now holds one new pending PK (status 0) aimed at 1002.
        JsonObject pk = waitForPk(0);
        assertEquals(1002, pk.get("targetId").getAsInt());
        JsonObject paper = row("pkPapers", "id", pk.get("pkPaperId").getAsInt());
        assertEquals("车型知识", paper.get("title").getAsString());
        // The paper asks for 20 questions; the bank holds fewer of types 1 and 3, so the paper
        // takes all of them and no other type.
        assertEquals(bankSize(1, 3), questions(pk).size()); // fewer than 20 of these types: all of them
        for (JsonObject q : questions(pk)) assertTrue(q.get("type").getAsInt() == 1 || q.get("type").getAsInt() == 3);
        // The opponent's first push is the invitation, type 2.
        assertEquals(2, pushes(1002).get(0).get("msgType").getAsInt());
        // While waiting, the screen shows a countdown between 110 and 119 seconds.
        waitUntil("the countdown", () -> screenText(challenge).matches(".*等待对手加入\\.\\.\\.\\(11\\d\\).*"));

        // Backing out asks first; confirming cancels the PK (status 2) and pushes type 6 to the
        // opponent.
        challenge.onBackPressed();
        idle();
        assertTrue(dialogText().contains("确认要退出PK吗？退出后对方不能参加PK。"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the cancel", challenge::isFinishing);
        assertEquals(2, row("pks", "id", pk.get("id").getAsInt()).get("pkStatus").getAsInt());
        assertEquals(6, pushes(1002).get(1).get("msgType").getAsInt());
    }

    // ---- J16 ----

    @Test
    public void receivedInvitationsAreListedRefreshedAndOpened() throws IOException {
        loginAs("zhangsan");
        ExamActivity exam = launch(ExamActivity.class);
        // The accept-challenge item opens the list of invitations received; three are seeded,
        // newest first.
        click(exam, R.id.item_exam_accept_challenge);
        PKListActivity list = (PKListActivity) follow(exam);
        RecyclerView rows = list.findViewById(R.id.rv_pk_list);
        waitUntil("the invitations", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        assertEquals("王五| 邀请你PK", String.join("|", texts(row(rows, 0))));
        assertEquals("李四| 邀请你PK", String.join("|", texts(row(rows, 2))));

        // A new invitation from 1002 appears, at the top, only after a refresh.
        int id = sponsor(1002, 1001, "3").get("id").getAsInt();
        pullToRefresh(list);
        waitUntil("the refreshed list", () -> rows.getAdapter().getItemCount() == 4);
        assertEquals("李四| 邀请你PK", String.join("|", texts(row(rows, 0))));

        // Opening a row starts the request screen with from "pklist" and the PK itself.
        row(rows, 0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(PKRequestActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("pklist", open.getStringExtra("from"));
        assertEquals(id, ((KsPk) open.getSerializableExtra("KsPk")).getId());
    }

    // ---- J17 ----

    @Test
    public void pushedInvitationIsAcceptedAndTheGameStarts() throws IOException {
        loginAs("zhangsan");
        // The alias lets the backend's pushes for 1001 reach the app; the receiver then starts the
        // request screen from the application, with from "jpush".
        receivePushesAs(1001);
        int id = sponsor(1002, 1001, "3").get("id").getAsInt();
        waitUntil("the invitation push", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent pushed = shadowOf(app).getNextStartedActivity();
        assertEquals("jpush", pushed.getStringExtra("from"));
        PKRequestActivity request = (PKRequestActivity) launch(pushed);
        assertEquals("李四邀请你PK", text(request, R.id.tv_pk_desc));
        assertEquals("张三", text(request, R.id.tv_name_right));
        // The countdown is shown between 110 and 119 seconds.
        assertTrue(text(request, R.id.tv_time).matches("剩余11\\d秒"));

        // Accepting closes the request and opens the game as the invited side, role 1.
        click(request, R.id.button_accept);
        assertTrue(request.isFinishing());
        BigChallengeActivity game = (BigChallengeActivity) follow(request);
        assertEquals(1, game.role);
        // The game has loaded once its pager has an adapter; the backend has marked the PK
        // accepted (1) and pushed type 7 to 1002.
        waitUntil("the game", () -> pager(game) != null && pager(game).getAdapter() != null);
        assertEquals("PK开始", toast());
        assertEquals(1, row("pks", "id", id).get("pkStatus").getAsInt());
        // The paper asked only for type 3, so each true/false question in the bank, up to 20, is a
        // page.
        assertEquals(bankSize(3), pager(game).getAdapter().getCount());
        assertEquals("李四", text(game, R.id.tv_big_challenge_left));
        assertEquals(7, pushes(1002).get(0).get("msgType").getAsInt());
    }

    @Test
    public void invitationStatesRefusalExpiryCancelAndTimeout() throws IOException {
        loginAs("zhangsan");
        receivePushesAs(1001);
        // expired: sent more than 120 s ago
        JsonObject old = sponsor(1002, 1001, "3");
        synchronized (server) {
            // Moving createDate 130 s back puts the invitation past its 120-second life, so the
            // screen shows it as expired and hides the accept and refuse buttons.
            server.find("pks", "id", old.get("id").getAsInt()).addProperty("createDate", System.currentTimeMillis() - 130_000);
        }
        PKRequestActivity expired = open(old);
        assertEquals("邀请已过期", text(expired, R.id.button_over));
        assertEquals(View.GONE, expired.findViewById(R.id.layout_goon).getVisibility());

        // refused by the user, from the message list's entry
        JsonObject refused = sponsor(1002, 1001, "3");
        // The message list passes a Message of type 2 whose content is the PK as JSON.
        net.ixviza.cadillacsalesassist.data.bean.Message message = new net.ixviza.cadillacsalesassist.data.bean.Message();
        message.setMsgType(2);
        message.setMsgContent(refused.toString());
        PKRequestActivity request = (PKRequestActivity) launch(new Intent(app, PKRequestActivity.class)
                .putExtra("from", "message").putExtra("message", message));
        waitUntil("the invitation", () -> text(request, R.id.tv_pk_desc).contains("邀请你PK"));
        // Refusing sets the PK to -1 and pushes type 9 to the initiator.
        click(request, R.id.button_refuse);
        waitUntil("the refusal", () -> "邀请已拒绝".equals(text(request, R.id.button_over)));
        assertEquals(-1, row("pks", "id", refused.get("id").getAsInt()).get("pkStatus").getAsInt());
        assertEquals(9, pushes(1002).get(0).get("msgType").getAsInt());

        // cancelled by the initiator while open: its push re-renders the screen; a result push doesn't
        JsonObject cancelled = sponsor(1002, 1001, "3");
        PKRequestActivity live = open(cancelled);
        // A result push (type 8) for an open invitation must leave the screen alone and throw
        // nothing in its handler.
        push(8, "{\"win\":{\"accountId\":1002,\"name\":\"李四\",\"quantity\":1},\"fail\":{\"accountId\":1001,\"name\":\"张三\",\"quantity\":0}}");
        assertEquals(View.VISIBLE, live.findViewById(R.id.layout_goon).getVisibility());
        assertEquals(new ArrayList<Throwable>(), failures.thrown);
        // The initiator's cancel goes through the backend, which pushes to 1001, and the open
        // screen then shows the invitation as cancelled.
        call("POST", "api/ks/pk/cancel?pkId=" + cancelled.get("id").getAsInt(), null);
        waitUntil("the cancel push", () -> "邀请已经被取消".equals(text(live, R.id.button_over)));

        // left unanswered: refused when the countdown runs out
        JsonObject unanswered = sponsor(1002, 1001, "3");
        open(unanswered);
        // later moves the clock past the 120-second countdown; the screen then refuses on its own,
        // and the backend records -1.
        later(121_000);
        waitUntil("the automatic refusal", () -> row("pks", "id", unanswered.get("id").getAsInt()).get("pkStatus").getAsInt() == -1);
    }

    // ---- J18 ----

    @Test
    public void gameRelaysPagesBothWaysAndGradesTheAnswers() throws Exception {
        // Dialog items 1 and 2 are multiple choice and true/false, stored as "2,3".
        BigChallengeActivity challenge = startBattle("2,3", 1, 2);
        JsonObject pk = waitForPk(1);
        List<JsonObject> questions = questions(pk);
        assertEquals(bankSize(2, 3), questions.size());
        NoScrollViewPager pager = pager(challenge);
        assertEquals(questions.size(), pager.getAdapter().getCount());

        // The opponent's page number, sent on its socket, appears on the app's right-hand counter.
        opponentSays("{\"from\":1002,\"to\":1001,\"text\":\"3\"}");
        waitUntil("the opponent's page", () -> "3".equals(text(challenge, R.id.tv_big_challenge_right2)));

        // wrong: the first multiple choice (only part of it) and the first true/false
        int expected = 0;
        // Each flag turns true after the first question of its type, so only that question is
        // answered wrong; with both types present, expected ends at size - 2.
        boolean multiMissed = false;
        boolean judgeMissed = false;
        for (int i = 0; i < questions.size(); i++) {
            JsonObject q = questions.get(i);
            // For the first type-2 question multiMissed is still false, so right is false; every
            // later type-2 question is answered right.
            boolean right = q.get("type").getAsInt() == 2 ? multiMissed : judgeMissed;
            if (q.get("type").getAsInt() == 2) multiMissed = true;
            else judgeMissed = true;
            answer(page(pager, i), q, right);
            if (right) expected++;
            // Each press moves to the next page, shown on the left counter as i + 2 (the next page
            // counted from 1), and sends that number to the opponent; the second-to-last press
            // turns the button into 提交.
            click(challenge, R.id.btn_big_challenge);
            if (i < questions.size() - 1) {
                String moved = String.valueOf(i + 2);
                assertEquals(moved, text(challenge, R.id.tv_big_challenge_left2));
                waitUntil("page " + moved + " at the opponent", () -> heardText(moved));
            }
            if (i == questions.size() - 2) assertEquals("提交", text(challenge, R.id.btn_big_challenge));
        }
        assertEquals(questions.size() - 2, expected);
        // The last press shows a toast, starts the result screen with the right count and role 0,
        // and finishes the game.
        assertEquals("题目已答完", toast());
        Intent result = shadowOf(challenge).getNextStartedActivity();
        assertEquals(PKResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(expected, result.getIntExtra("rightCount", -1));
        assertEquals(0, result.getIntExtra("role", -1));
        assertTrue(challenge.isFinishing());
    }

    // ---- J19 ----

    @Test
    public void resultIsSubmittedDecidedAndRematched() throws Exception {
        BigChallengeActivity challenge = startBattle("3", 2);
        JsonObject pk = waitForPk(1);
        NoScrollViewPager pager = pager(challenge);
        // Pressing through every page without answering submits 0 right.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) click(challenge, R.id.btn_big_challenge); // nothing answered
        PKResultActivity result = (PKResultActivity) follow(challenge);
        // The result screen submits on its own and then waits for the opponent.
        waitUntil("the submit", () -> "提交成功，等待对手交卷".equals(toast()));
        assertEquals(0, row("pkResults", "pkId", pk.get("id").getAsInt()).get("quantity").getAsInt());

        // 1002 submits 2 right through the backend, and the result screen then shows the app's
        // loss, 2 to 0.
        call("POST", "api/ks/pk/submitPk", "{\"accountId\":1002,\"quantity\":2,\"pkPaperId\":" + pk.get("pkPaperId") + ",\"pkId\":" + pk.get("id") + "}");
        waitUntil("the outcome", () -> "挑战失败".equals(text(result, R.id.tv_pk_result)));
        assertEquals("差一点就能击败对手了", text(result, R.id.tv_pk_desc));
        assertEquals("李四|2", text(result, R.id.tv_name_left) + "|" + text(result, R.id.tv_score_left));
        assertEquals("张三|0", text(result, R.id.tv_name_right) + "|" + text(result, R.id.tv_score_right));
        // The loser is docked 20 points and the winner gains 20.
        assertEquals("PK失败，您扣除积分\n-20", customToast());
        assertEquals(480, points(1001));
        assertEquals(320, points(1002));

        // The initiator's result screen offers a rematch, which sends a new pending challenge with
        // the same title to the same opponent.
        click(result, R.id.button_result);
        BigChallengeActivity rematch = (BigChallengeActivity) follow(result);
        assertEquals(0, rematch.role);
        waitUntil("the rematch", () -> rows("pks", "pkStatus", 0).size() == 1);
        JsonObject again = rows("pks", "pkStatus", 0).get(0);
        assertEquals(1002, again.get("targetId").getAsInt());
        assertEquals("销售流程", row("pkPapers", "id", again.get("pkPaperId").getAsInt()).get("title").getAsString());
    }

    @Test
    public void winnerRulesAndThePushesEachScreenActsOn() throws Exception {
        loginAs("zhangsan");
        receivePushesAs(1001);
        // as the invited player: a tie goes to the one who handed in first; no rematch offered
        JsonObject pk = sponsor(1002, 1001, "3");
        // The PK sponsored by 1002 is accepted through the backend, and the result screen is
        // opened as the invited side (role 1) with 2 right; that role gets no rematch button.
        call("POST", "api/ks/pk/accept?pkId=" + pk.get("id").getAsInt(), null);
        KsPk ksPk = com.alibaba.fastjson.JSONObject.parseObject(row("pks", "id", pk.get("id").getAsInt()).toString(), KsPk.class);
        PKResultActivity result = (PKResultActivity) launch(new Intent(app, PKResultActivity.class)
                .putExtra("KsPk", ksPk).putExtra("role", 1).putExtra("rightCount", 2));
        assertEquals(View.INVISIBLE, result.findViewById(R.id.button_result).getVisibility());
        // The screen submits as it opens, and the wait ends when its pkResults row appears.
        waitUntil("the submit", () -> row("pkResults", "pkId", ksPk.getId()) != null);
        // Once a PK is accepted, a cancel is answered with code 400.
        assertEquals(400, call("POST", "api/ks/pk/cancel?pkId=" + ksPk.getId(), null).get("code").getAsInt()); // accepted already
        // A type-6 push carries no result, so the screen keeps waiting.
        push(6, row("pks", "id", ksPk.getId()).toString()); // not a result: ignored
        assertEquals("等待结果", text(result, R.id.tv_pk_result));
        assertEquals(new ArrayList<Throwable>(), failures.thrown);
        // 1002 also submits 2, and the tie goes to 1001, who handed in first: +20 points and 1001
        // as winnerId.
        call("POST", "api/ks/pk/submitPk", "{\"accountId\":1002,\"quantity\":2,\"pkPaperId\":" + ksPk.getPkPaperId() + ",\"pkId\":" + ksPk.getId() + "}");
        waitUntil("the outcome", () -> "挑战成功".equals(text(result, R.id.tv_pk_result)));
        assertEquals("压倒性胜利", text(result, R.id.tv_pk_desc));
        assertEquals("张三|2", text(result, R.id.tv_name_left) + "|" + text(result, R.id.tv_score_left));
        assertEquals("李四|2", text(result, R.id.tv_name_right) + "|" + text(result, R.id.tv_score_right));
        assertEquals("PK获得胜利，恭喜您获得积分\n+20", customToast());
        assertEquals(520, points(1001));
        assertEquals(1001, row("pks", "id", ksPk.getId()).get("winnerId").getAsInt());

        // the waiting initiator: a result push isn't for this screen; the refusal is shown with the way back
        BigChallengeActivity waiting = (BigChallengeActivity) follow(setUp("判断题"));
        JsonObject refused = waitForPk(0);
        waitUntil("the waiting screen", () -> waiting.ksPk != null);
        // A result push reaching the waiting screen leaves its PK as it was and throws nothing.
        push(8, "{\"win\":{\"accountId\":1002},\"fail\":{\"accountId\":1001}}");
        assertEquals(refused.get("id").getAsInt(), waiting.ksPk.getId());
        assertEquals(new ArrayList<Throwable>(), failures.thrown);
        // The refusal goes through the backend; the screen then shows it along with the finish
        // button.
        call("POST", "api/ks/pk/refuse?pkId=" + refused.get("id").getAsInt(), null);
        waitUntil("the refusal", () -> waiting.findViewById(R.id.button_finish).getVisibility() == View.VISIBLE);
        assertTrue(screenText(waiting).contains("对方已拒绝邀请"));
        // leaving the app and coming back keeps the refusal: no new wait starts
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(waiting);
        ShadowInstrumentation.getInstrumentation().callActivityOnStart(waiting);
        later(1_000);
        assertTrue(screenText(waiting).contains("对方已拒绝邀请"));
        click(waiting, R.id.button_finish);
        assertTrue(waiting.isFinishing());
        assertEquals(new ArrayList<Throwable>(), failures.thrown);
    }

    // ---- the other player, through the backend ----

    private JsonObject call(String method, String path, String json) throws IOException {
        // The URL joins the backend's port and context path with the endpoint; a body, when given,
        // is sent as UTF-8 JSON. The whole reply is read at once (the \A delimiter matches only at
        // the start of the input) and parsed as one JSON object.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendServer.DEFAULT_PORT + BackendServer.CONTEXT + path).openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JsonParser().parse(s.next()).getAsJsonObject();
        }
    }

    private JsonObject sponsor(int initiator, int target, String types) throws IOException {
        // The paper asks for 20 questions of the given type codes, titled 对战; any reply code other
        // than 200 fails the test with the whole reply as its message, and data is the created PK.
        JsonObject reply = call("POST", "api/ks/pk/sponsor", "{\"ksPk\":{\"initiatorId\":" + initiator + ",\"targetId\":" + target
                + "},\"ksPkPaper\":{\"title\":\"对战\",\"content\":\"\",\"questionType\":\"" + types + "\",\"count\":20}}");
        assertEquals(reply.toString(), 200, reply.get("code").getAsInt());
        return reply.getAsJsonObject("data");
    }

    private void opponentSays(String message) {
        // opponent is set only by startBattle.
        opponent.send(message);
    }

    private boolean heardText(String page) {
        // Each heard message must be a JSON object with a text field; the first whose text equals
        // the page number ends the search.
        for (String m : heard) {
            if (new JsonParser().parse(m).getAsJsonObject().get("text").getAsString().equals(page)) return true;
        }
        return false;
    }

    /** The app sends a challenge to 李四, who accepts and joins the game's socket; the game has loaded. */
    private BigChallengeActivity startBattle(String types, int... typeItems) throws Exception {
        loginAs("zhangsan");
        receivePushesAs(1001);
        PkTargetSelect2Activity setup = launch(new Intent(app, PkTargetSelect2Activity.class).putExtra("target", lisi()));
        input(setup, R.id.sii_created_exam_title, "销售流程");
        input(setup, R.id.sii_created_exam_describe, "看谁答得又快又准");
        // typeItems are indexes in the type dialog, and types is the code string the paper must
        // store: items 1 and 2 give "2,3".
        pickTypes(setup, typeItems);
        pickCount(setup);
        click(setup, R.id.btn_pk_target_2);
        BigChallengeActivity challenge = (BigChallengeActivity) follow(setup);
        JsonObject pk = waitForPk(0);
        assertEquals(types, row("pkPapers", "id", pk.get("pkPaperId").getAsInt()).get("questionType").getAsString());
        // The latch opens when the socket's handshake succeeds; the test waits up to 5 seconds for
        // it before 1002 accepts, so the opponent is connected when the game starts.
        CountDownLatch open = new CountDownLatch(1);
        opponent = new OkHttpClient().newWebSocket(new Request.Builder()
                .url("ws://127.0.0.1:" + BackendServer.DEFAULT_PORT + BackendServer.CONTEXT + "ws/pk?accountId=1002").build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, okhttp3.Response response) {
                open.countDown();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                heard.add(text);
            }
        });
        assertTrue("the opponent's socket", open.await(5, TimeUnit.SECONDS));
        // Accepting through the backend is what starts the app's game.
        call("POST", "api/ks/pk/accept?pkId=" + pk.get("id").getAsInt(), null);
        waitUntil("the game", () -> pager(challenge) != null && pager(challenge).getAdapter() != null);
        // mWebSocket is read by reflection; waiting for it to be set means the app's own game
        // socket exists before a test sends or expects page numbers.
        Field socket = BigChallengeActivityFragment.class.getDeclaredField("mWebSocket");
        socket.setAccessible(true);
        Object game = challenge.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        waitUntil("the app's game socket", () -> get(socket, game) != null);
        return challenge;
    }

    // ---- the app's side ----

    private void receivePushesAs(int accountId) {
        // as MainActivity does once the login is confirmed
        JPushInterface.setAlias(app, 1, String.valueOf(accountId));
    }

    /** A message as the push service hands it to the app's receiver (the backend's pushes come the same way). */
    private void push(int type, String content) {
        // The JSON carries the fields the app's receiver reads from a message; onReceive is called
        // directly with the message-received action, as the push SDK would deliver it, and idle
        // runs whatever the handlers post.
        JsonObject m = new JsonObject();
        m.addProperty("msgType", type);
        m.addProperty("msgTitle", "");
        m.addProperty("msgContent", content);
        m.addProperty("createTime", System.currentTimeMillis());
        new MyReceiver().onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, m.toString()));
        idle();
    }

    private PKRequestActivity open(JsonObject pk) {
        // fastjson turns the backend's JSON into the app's KsPk bean; the screen is opened as if
        // from the list, and the wait ends once the invitation text is shown.
        KsPk ksPk = com.alibaba.fastjson.JSONObject.parseObject(pk.toString(), KsPk.class);
        PKRequestActivity request = (PKRequestActivity) launch(new Intent(app, PKRequestActivity.class)
                .putExtra("from", "pklist").putExtra("KsPk", ksPk));
        waitUntil("the invitation", () -> text(request, R.id.tv_pk_desc).contains("邀请你PK"));
        return request;
    }

    private static Personnel lisi() {
        // Only the id and the name are set.
        Personnel target = new Personnel();
        target.setId(1002);
        target.setName("李四");
        return target;
    }

    private PkTargetSelect2Activity setUp(String typeName) {
        // Like startBattle's setup, but with only type item 2 (true/false) and the given title;
        // the caller follows the game screen it starts.
        PkTargetSelect2Activity setup = launch(new Intent(app, PkTargetSelect2Activity.class).putExtra("target", lisi()));
        input(setup, R.id.sii_created_exam_title, typeName);
        input(setup, R.id.sii_created_exam_describe, "看谁答得又快又准");
        pickTypes(setup, 2);
        pickCount(setup);
        click(setup, R.id.btn_pk_target_2);
        return setup;
    }

    /**
     * Writes straight into the EditText inside the input item, without the key events of typing.
     */
    private static void input(Activity activity, int id, String text) {
        ((SimpleInputItem) activity.findViewById(id)).getmEditText().setText(text);
    }

    private AlertDialog choices(Activity activity, int id) {
        // Each input item opens its choices through its inner button; the dialog returned is the
        // latest one shown.
        activity.findViewById(id).findViewById(R.id.ib_simple_input_item).performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void pickTypes(Activity activity, int... items) {
        // Each index is clicked in the multi-choice list before the positive button confirms.
        AlertDialog dialog = choices(activity, R.id.sii_created_exam_topic_type);
        for (int item : items) choose(dialog, item);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The count dialog, its last choice: 20 questions. */
    private void pickCount(Activity activity) {
        // Clicking item 3, the last, sets the field to 20 straight away, without a confirm button.
        AlertDialog dialog = choices(activity, R.id.sii_created_exam_topic_count);
        assertTrue(dialogText().contains("请选择题目数量"));
        choose(dialog, 3);
        assertEquals("20", ((SimpleInputItem) activity.findViewById(R.id.sii_created_exam_topic_count)).getText());
    }

    private void choose(AlertDialog dialog, int item) {
        // performItemClick needs the row's view, so getView builds a fresh one; the position and
        // the id are both the index.
        ListView list = dialog.getListView();
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        idle();
    }

    private RecyclerView search(PkTargetSelectActivity select, String word) {
        // The input is focused before its text is set, as when a user types; a search counts as
        // done once both the adapter's count and its data list are non-empty.
        TextView input = select.findViewById(R.id.cet_pk_target_search_input);
        input.requestFocus();
        input.setText(word);
        RecyclerView hits = select.findViewById(R.id.rv_pk_target_search);
        waitUntil("the search hits for " + word, () -> hits.getAdapter().getItemCount() > 0
                && ((PKSearchResultAdapter) hits.getAdapter()).getData().size() > 0);
        return hits;
    }

    /** Picks a person through the search box; the cascade then preselects them. */
    private void pick(PkTargetSelectActivity select, String name) {
        // The first hit is taken.
        RecyclerView hits = search(select, name);
        row(hits, 0).performClick();
        idle();
        Spinner person = select.findViewById(R.id.spinner_pk_target_select_4);
        waitFrames("the cascade to preselect " + name, () -> name.equals(person.getSelectedItem()));
    }

    private void pullToRefresh(PKListActivity list) {
        android.support.v4.widget.SwipeRefreshLayout layout = list.findViewById(R.id.srl_pk_list);
        try {
            // The refresh listener is read from the layout's mListener field and called as a pull
            // would call it; a missing field fails the test.
            Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static NoScrollViewPager pager(BigChallengeActivity challenge) {
        // Returns null until the game fragment exists and has its view, so callers can poll
        // through waitUntil.
        Object fragment = challenge.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (!(fragment instanceof BigChallengeActivityFragment) || ((BigChallengeActivityFragment) fragment).getView() == null) return null;
        return ((BigChallengeActivityFragment) fragment).getView().findViewById(R.id.vp_big_challenge);
    }

    private static View page(NoScrollViewPager pager, int index) {
        // The pager holds only some pages as children, and not in order, so each is found by its
        // title number: 第1题 for index 0.
        for (int c = 0; c < pager.getChildCount(); c++) {
            TextView num = pager.getChildAt(c).findViewById(R.id.tv_subject_title_num_item);
            if (num != null && num.getText().toString().startsWith("第" + (index + 1) + "题")) return pager.getChildAt(c);
        }
        throw new AssertionError("no page " + (index + 1));
    }

    /** Answers a question right, or wrong (the other true/false, another option, part of a multiple choice). */
    private void answer(View page, JsonObject q, boolean right) {
        // For true/false, answer "1" means option 0 is right: answered right it clicks 0, wrong it
        // clicks 1, and any other answer flips that. Otherwise the answer lists option numbers
        // from 1: for "1,3", right clicks options 0 and 2, wrong clicks only option 0.
        LinearLayout options = page.findViewById(R.id.ll_subject_item_options);
        String answer = q.get("answer").getAsString();
        if (q.get("type").getAsInt() == 3) {
            options.getChildAt("1".equals(answer) == right ? 0 : 1).performClick();
        } else {
            String[] picks = answer.split(",");
            for (int j = 0; j < (right ? picks.length : 1); j++) options.getChildAt(Integer.parseInt(picks[j]) - 1).performClick();
        }
        idle();
    }

    // ---- reading ----

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View row(RecyclerView list, int position) {
        // The list is measured 1080 wide and up to 4000 high and then laid out so its holders
        // bind; a position beyond what fits gets no holder and fails the test.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static String customToast() {
        // The latest toast must have a custom view with tv_toast_custom, as the point toasts do.
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.tv_toast_custom)).getText().toString();
    }

    /**
     * Wraps Field.get so it can be used inside waitUntil's lambda, which can't throw checked
     * exceptions.
     */
    private static Object get(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** Like waitUntil, letting the clock move on for the layout passes (spinners report their choice there). */
    private void waitFrames(String what, java.util.function.BooleanSupplier condition) {
        waitUntil(what, () -> {
            // Each check first moves the clock 50 ms, so posted layout work and spinner callbacks
            // run.
            later(50);
            return condition.getAsBoolean();
        });
    }

    private JsonObject waitForPk(int status) {
        // Exactly one non-seeded PK of that status must exist; a second one keeps the wait going.
        waitUntil("a PK of status " + status, () -> rows("pks", "pkStatus", status).size() == 1);
        return rows("pks", "pkStatus", status).get(0);
    }

    private JsonObject row(String table, String field, Object value) {
        synchronized (server) {
            // The deep copy is taken under the lock, so later server writes don't change what the
            // test holds; null when no row matches.
            JsonObject row = server.find(table, field, value);
            return row == null ? null : row.deepCopy();
        }
    }

    private List<JsonObject> rows(String table, String field, Object value) {
        synchronized (server) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : server.where(table, field, value)) {
                // In pks, ids up to 4 are the seeded history and are skipped; other tables are
                // returned whole.
                if (o.get("id").getAsInt() > 4 || !"pks".equals(table)) out.add(o.deepCopy()); // not the seeded history
            }
            return out;
        }
    }

    private List<JsonObject> questions(JsonObject pk) {
        List<JsonObject> out = new ArrayList<>();
        // The paper lists question codes, and each is replaced by its row in the paper's order.
        for (JsonElement code : row("pkPapers", "id", pk.get("pkPaperId").getAsInt()).getAsJsonArray("questions")) {
            out.add(row("ksQuestions", "code", code.getAsString()));
        }
        return out;
    }

    /** How many questions of these types the bank holds. */
    private int bankSize(int... types) {
        int n = 0;
        synchronized (server) {
            for (JsonElement q : server.table("ksQuestions")) {
                // A question counts once for each listed type it matches, so listing a type twice
                // counts it twice.
                for (int type : types) if (q.getAsJsonObject().get("type").getAsInt() == type) n++;
            }
        }
        return n;
    }

    /** The messages sent to an account (its pushes), oldest first. */
    private List<JsonObject> pushes(int accountId) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (server) {
            for (JsonObject m : server.where("messages", "accountId", accountId)) {
                // Messages with ids up to 2 are seeded; what is left is what the tests caused, in
                // the table's order.
                if (m.get("id").getAsInt() > 2) out.add(m.deepCopy()); // not the seeded ones
            }
        }
        return out;
    }

    private int points(int accountId) {
        return row("accounts", "id", accountId).get("points").getAsInt();
    }
}
