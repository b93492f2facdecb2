/*
 * Exercises the player screen's audio guide and route saving against the fake server.
 * playerWithPicks opens the player, lets it redirect to the item list, picks guides there and
 * comes back, so the player reloads with those picks. row and step start a clip and wait out the
 * loading delay, and nameDialog fills the single name dialog used for both saving and renaming.
 * The guide lengths noted in the first test (3 s, 2 s and 4 s for guide ids 1, 2 and 3) are what
 * the end-time assertions depend on.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.ixviza.cadillacsalesassist.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** C2 (the route's audio guide), C3 (save as a named route), C4 (rename the loaded route) on TestDrivingActivity. */
public class RoutePlayerTest extends DriveHarness {

    /** The player opened from the home screen: it sends the user to the item list first, then plays the picks. */
    private TestDrivingActivity playerWithPicks(String... picked) {
        loginAs("zhangsan");
        ActivityController<TestDrivingActivity> c = start(TestDrivingActivity.class);
        // Opened from the home screen with nothing picked, the player first starts the item list.
        TestDriveActivity items = launch(nextStarted());
        assertEquals(TestDriveActivity.class, items.getClass());
        // Waits only for the first name's text, so at least one name must be passed or picked[0]
        // throws.
        waitUntil("the items", () -> withText(items.llContainer, picked[0]) != null);
        // The tap goes to the text's parent, the row view that takes the click.
        for (String item : picked) tap((View) withText(items.llContainer, item).getParent());
        click(items, R.id.btn_test_drive_save);
        // Cycling the controller through stop and restart makes the player pick up the items saved
        // on the list screen.
        c.pause().stop().restart().resume();
        idle();
        return c.get();
    }

    private static String endTime(TestDrivingActivity p) {
        return ((TextView) p.findViewById(R.id.tv_driving_end_time)).getText().toString();
    }

    private static int playIcon(TestDrivingActivity p) {
        // Gives the drawable resource the play button's background was built from: icon_play while
        // a clip plays, icon_pause while paused or waiting between clips.
        return shadowOf(p.findViewById(R.id.btn_driving_play).getBackground()).getCreatedFromResId();
    }

    private void row(TestDrivingActivity p, int position) {
        RecyclerView list = p.findViewById(R.id.rv_driving);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        later(LOADING);
    }

    /** A control that loads another clip, and the loading. */
    private void step(TestDrivingActivity p, int id) {
        click(p, id);
        later(LOADING);
    }

    /** Types into the name dialog shown last and presses 确定. */
    private void nameDialog(String title, String name) {
        View dialog = dialogView();
        // The same dialog serves saving and renaming, so its title shows which flow opened it.
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_dialog_rename_title)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edit_dialog_rename)).setText(name);
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        idle();
    }

    @Test
    public void playsTheGuideWithNextPreviousAndPause() {
        // guides: 起步加速 3 s, 紧急制动 2 s, 减速带通过 4 s
        TestDrivingActivity p = playerWithPicks("起步加速", "紧急制动", "减速带通过");
        assertEquals("起步加速|紧急制动|减速带通过", String.join("|", texts(p.findViewById(R.id.rv_driving))));
        assertEquals(View.VISIBLE, p.findViewById(R.id.iv_driving_save).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.cl_history_drive_route).getVisibility());

        RecyclerView list = p.findViewById(R.id.rv_driving);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1200);
        list.getChildAt(0).performClick();
        click(p, R.id.btn_driving_play);            // still loading
        assertEquals("音频加载中，请稍后点击", toast());
        later(LOADING);
        assertEquals("00:03", endTime(p));
        assertEquals(R.drawable.icon_play, playIcon(p));
        click(p, R.id.btn_driving_play);            // pause
        assertEquals(R.drawable.icon_pause, playIcon(p));
        later(5000);
        // While paused, five seconds pass without the clip moving on.
        assertEquals("00:03", endTime(p));
        click(p, R.id.btn_driving_play);            // go on from where it stopped, then the next clip at once
        // 3100 ms covers the 3-second first clip; the 2-second second guide's 00:02 then shows
        // with no gap between clips.
        later(3100);
        assertEquals("00:02", endTime(p));

        step(p, R.id.iv_driving_next);
        assertEquals("00:04", endTime(p));
        step(p, R.id.iv_driving_next);              // after the last comes the first
        assertEquals("00:03", endTime(p));
        step(p, R.id.iv_driving_previous);          // before the first comes the last
        assertEquals("00:04", endTime(p));
    }

    @Test
    public void theChosenIntervalPassesBeforeTheNextClip() {
        TestDrivingActivity p = playerWithPicks("起步加速", "紧急制动");
        click(p, R.id.iv_driving_setting);
        ((RadioButton) withText(dialogView(), "30s")).setChecked(true);
        later(200);                                  // the dialog closes itself
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        row(p, 0);
        // After 3 s the first clip ends and the chosen 30-second interval begins.
        later(3000);                                 // the clip ends
        assertEquals(R.drawable.icon_pause, playIcon(p));
        later(29_000);
        // 29 s into the interval the first clip is still the current one.
        assertEquals("00:03", endTime(p));
        later(1500);
        // At 30.5 s the interval is over and the 2-second second guide plays.
        assertEquals("00:02", endTime(p));
        assertEquals(R.drawable.icon_play, playIcon(p));
    }

    @Test
    public void savesThePicksInTheirOrderAsANamedRoute() {
        TestDrivingActivity p = playerWithPicks("起步加速", "紧急制动", "减速带通过");
        RecyclerView list = p.findViewById(R.id.rv_driving);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1200);
        // Swapping rows 0 and 1 turns the picked ids [1,2,3] into [2,1,3], the order the saved
        // route must keep.
        p.callback.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));

        click(p, R.id.iv_driving_save);
        nameDialog("保存路线", "   ");
        // A name of spaces only is refused at once, before any request.
        assertEquals("输入的内容不能为空", toast());
        nameDialog("保存路线", "展厅标准线路");        // the account has a route of this name
        waitUntil("the refusal", () -> "线路名称已存在".equals(toast()));
        // A refused name keeps the dialog open for another try.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        nameDialog("保存路线", "晨间线路");
        waitUntil("the save", () -> "线路保存成功".equals(toast()));
        JsonObject route = server.find("carDriveRoutes", "routeName", "晨间线路");
        assertEquals("[2,1,3]", route.get("carDriveIds").toString());
        assertEquals("CT5", route.get("carType").getAsString());
        assertEquals(1001, route.get("accountId").getAsInt());
        // After a save the player no longer offers saving the same picks.
        assertEquals(View.GONE, p.findViewById(R.id.iv_driving_save).getVisibility());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void renamesTheRoutePickedFromTheSavedOnes() {
        loginAs("zhangsan");
        // deepCopy leaves route 1 untouched while the copy becomes route 3 in the same account
        // under another name, so renaming route 1 to that name collides.
        JsonObject other = server.find("carDriveRoutes", "id", 1).deepCopy();
        other.addProperty("id", 3);
        other.addProperty("routeName", "备用线路");
        server.table("carDriveRoutes").add(other);
        TestDriveHistoryActivity saved = launch(TestDriveHistoryActivity.class);
        RecyclerView rows = saved.findViewById(R.id.rv_history_record);
        waitUntil("the saved routes", () -> rows.getAdapter() != null && rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        TestDrivingActivity p = launch(TestDrivingActivity.class);
        assertEquals("展厅标准线路|CT5", String.join("|", texts(p.findViewById(R.id.cl_history_drive_route))));
        assertEquals("起步加速|减速带通过", String.join("|", texts(p.findViewById(R.id.rv_driving))));
        assertEquals(View.GONE, p.findViewById(R.id.iv_driving_save).getVisibility());

        click(p, R.id.cl_history_drive_route);
        nameDialog("重新命名", "备用线路");
        waitUntil("the refusal", () -> "线路名称已存在".equals(toast()));
        nameDialog("重新命名", "周末线路");
        waitUntil("the rename", () -> "线路重命名成功".equals(toast()));
        assertEquals("周末线路", server.find("carDriveRoutes", "id", 1).get("routeName").getAsString());
        assertEquals("周末线路", ((TextView) p.findViewById(R.id.tv_history_drive_route)).getText().toString());
        // The rename also reaches the route held in TestDriveManager, which the player reads when
        // it is launched.
        assertEquals("周末线路", TestDriveManager.driveHistory.getCarDriveRoute().getRouteName());
    }
}
