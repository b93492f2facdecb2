/*
 * Covers the saved-route list: picking a route hands it, through activity results, to the item
 * list and then the player, and edit mode ticks rows and deletes them with one batch request. rows
 * waits until the adapter holds the expected number of routes and lays the list out so its row
 * views exist. addRoute clones route 1 under a new id and name, keeping its account so the extra
 * routes show for the same login.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;

import net.ixviza.cadillacsalesassist.R;

import org.junit.Test;

/** C5 (pick a saved route) and C6 (delete saved routes) on TestDriveHistoryActivity. */
public class SavedRoutesTest extends DriveHarness {

    private RecyclerView rows(TestDriveHistoryActivity screen, int count) {
        RecyclerView rows = screen.findViewById(R.id.rv_history_record);
        // Counts adapter items rather than child views, so the wait also works for an empty list.
        waitUntil(count + " rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1200);
        return rows;
    }

    private void addRoute(int id, String name) {
        // deepCopy leaves the original route 1 unchanged in the server table.
        JsonObject route = server.find("carDriveRoutes", "id", 1).deepCopy();
        route.addProperty("id", id);
        route.addProperty("routeName", name);
        server.table("carDriveRoutes").add(route);
    }

    @Test
    public void picksASavedRouteForThePlayer() {
        loginAs("zhangsan");
        TestDriveManager.tiyanItemList.addAll(items(server, 2));
        TestDriveActivity items = launch(TestDriveActivity.class);
        click(items, R.id.btn_test_drive_record);
        Intent asked = nextStarted();
        TestDriveHistoryActivity saved = launch(asked);
        RecyclerView rows = rows(saved, 1);                  // only this account's routes
        assertEquals("展厅标准线路|CT5", String.join("|", texts(rows)));
        assertEquals(View.GONE, saved.findViewById(R.id.iv_drive_hostory_empty).getVisibility());

        rows.getChildAt(0).performClick();
        assertTrue(saved.isFinishing());
        // Picking a row closes the list with the TEST_DRIVE_HISTORY result code.
        assertEquals(TestDriveActivity.TEST_DRIVE_HISTORY, shadowOf(saved).getResultCode());
        // The result is handed to the item list by hand; on it the item list closes and drops its
        // picked items in favour of the chosen route.
        shadowOf(items).receiveResult(asked, shadowOf(saved).getResultCode(), null);
        assertTrue(items.isFinishing());
        assertTrue(TestDriveManager.tiyanItemList.isEmpty());
        assertEquals(1, TestDriveManager.driveHistory.getCarDriveRoute().getId());

        TestDrivingActivity player = launch(TestDrivingActivity.class);
        assertEquals("展厅标准线路|CT5", String.join("|", texts(player.findViewById(R.id.cl_history_drive_route))));
        assertEquals("起步加速|减速带通过", String.join("|", texts(player.findViewById(R.id.rv_driving))));
    }

    @Test
    public void deletesTheTickedRoutes() {
        loginAs("zhangsan");
        addRoute(3, "备用线路");
        addRoute(4, "夜间线路");
        TestDriveHistoryActivity saved = launch(TestDriveHistoryActivity.class);
        RecyclerView rows = rows(saved, 3);
        click(saved, R.id.toolbar_history_edit);
        assertEquals(View.VISIBLE, saved.findViewById(R.id.ll_drive_hostory_bottom).getVisibility());
        click(saved, R.id.btn_drive_hostory_delete);
        assertEquals("未选择需要删除的选项！", toast());

        rows.getChildAt(0).performClick();                  // tick, then leave edit mode: ticks are dropped
        click(saved, R.id.btn_drive_hostory_cancel);
        assertEquals(View.GONE, saved.findViewById(R.id.ll_drive_hostory_bottom).getVisibility());
        click(saved, R.id.toolbar_history_edit);
        click(saved, R.id.btn_drive_hostory_delete);
        assertEquals("未选择需要删除的选项！", toast());

        rows.getChildAt(1).performClick();
        rows.getChildAt(2).performClick();
        idle();
        // After the ticks the list is laid out again so the rebound row shows its ticked box.
        rows.layout(0, 0, 480, 1200);
        assertTrue(((CheckBox) rows.getChildAt(2).findViewById(R.id.cb_item_drive_item)).isChecked());
        click(saved, R.id.btn_drive_hostory_delete);
        waitUntil("the delete", () -> saved.findViewById(R.id.ll_drive_hostory_bottom).getVisibility() == View.GONE);
        // Rows 1 and 2 of the three are deleted, leaving one route for the account both on the
        // server and in the adapter.
        assertEquals(1, server.where("carDriveRoutes", "accountId", 1001).size());
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(served("DELETE /CadiSaleServer/api/sale/drive/route/batch"));
    }

    @Test
    public void anAccountWithoutRoutesHasNothingToEdit() {
        loginAs("wangwu");
        TestDriveHistoryActivity saved = launch(TestDriveHistoryActivity.class);
        rows(saved, 0);
        assertEquals(View.VISIBLE, saved.findViewById(R.id.iv_drive_hostory_empty).getVisibility());
        click(saved, R.id.toolbar_history_edit);
        assertEquals("没有可编辑的选项", toast());
        // With no routes, edit mode is refused and the delete bar stays hidden.
        assertFalse(saved.findViewById(R.id.ll_drive_hostory_bottom).getVisibility() == View.VISIBLE);
    }
}
