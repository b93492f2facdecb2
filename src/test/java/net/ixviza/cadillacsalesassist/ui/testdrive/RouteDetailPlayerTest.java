/*
 * Follows one saved route through its detail screen. A long press on the route list opens the
 * detail player for a result; the test plays a clip, reorders and renames the route on the server,
 * then backs out so the list can take the returned route into its row. The list activity stays
 * open the whole time, and the result is handed back to it by hand with receiveResult.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.ui.testdrive.adapter.DriveHistoryAdapter;
import net.ixviza.cadillacsalesassist.ui.testdrive.bean.DriveHistory;

import org.junit.Test;

/** C11: opened by a long press on the route history, the route detail player plays a saved route, renames and reorders it, and hands it back to the route list. */
public class RouteDetailPlayerTest extends DriveHarness {

    @Test
    public void playsRenamesReordersAndReturnsTheRoute() throws Exception {
        loginAs("zhangsan");
        TestDriveHistoryActivity saved = launch(TestDriveHistoryActivity.class);
        RecyclerView rows = saved.findViewById(R.id.rv_history_record);
        waitUntil("the saved routes", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list creates its row views, which getChildAt needs before a
        // row can be pressed.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1200);
        assertTrue(rows.getChildAt(0).performLongClick());
        assertFalse("a long press keeps the list open", saved.isFinishing());
        // The detail screen is started for a result; the test takes that intent and launches the
        // screen itself.
        Intent opened = shadowOf(saved).getNextStartedActivityForResult().intent;
        TestDrivingHistoryActivity d = (TestDrivingHistoryActivity) launch(opened);
        assertEquals("展厅标准线路|CT5", String.join("|", texts(d.findViewById(R.id.cl_history_drive_route))));
        RecyclerView list = d.findViewById(R.id.rv_history_driveing);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1200);
        assertEquals("起步加速|减速带通过", String.join("|", texts(list)));

        // The second row is the 4-second guide, so once it has loaded its end time shows 00:04.
        list.getChildAt(1).performClick();
        later(LOADING);
        assertEquals("00:04", ((TextView) d.findViewById(R.id.tv_driving_end_time)).getText().toString());

        // Moving row 0 onto row 1 swaps the route's guide ids from [1,3] to [3,1], the order the
        // PATCH request stores.
        d.callback.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        waitForRequest("PATCH /CadiSaleServer/api/sale/drive/route");
        waitUntil("the new order", () -> "[3,1]".equals(server.find("carDriveRoutes", "id", 1).get("carDriveIds").toString()));

        click(d, R.id.cl_history_drive_route);
        ((EditText) dialogView().findViewById(R.id.edit_dialog_rename)).setText("周末线路");
        dialogView().findViewById(R.id.btn_dialog_confirm).performClick();
        TextView name = d.findViewById(R.id.tv_history_drive_route);
        waitUntil("the rename", () -> "周末线路".equals(name.getText().toString()));
        assertEquals("周末线路", server.find("carDriveRoutes", "id", 1).get("routeName").getAsString());

        d.onBackPressed();
        assertTrue(d.isFinishing());
        // Backing out returns RESULT_OK with the edited route in the result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());

        // the route list takes the route back into its row
        shadowOf(saved).receiveResult(opened, Activity.RESULT_OK, shadowOf(d).getResultIntent());
        // The row now holds the returned route: the new name and guide id 3 first.
        DriveHistory row = ((DriveHistoryAdapter) rows.getAdapter()).getItem(0);
        assertEquals("周末线路", row.getCarDriveRoute().getRouteName());
        assertEquals(3, row.getCarDrives().get(0).getId());
    }
}
