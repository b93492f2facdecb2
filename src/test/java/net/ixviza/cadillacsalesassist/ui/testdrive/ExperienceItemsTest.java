/*
 * Checks the screen where experience items are ticked per car type, and the hub that opens it.
 * Items come from the backend's drive list for the spinner's car type and are drawn into a
 * container as named groups of rows. Ticking rows and saving stores the chosen items in
 * TestDriveManager's static list, which the harness clears before each test. Saving with nothing
 * ticked is refused with a toast, including when a type has no items and only an empty view is
 * shown.
 */
package net.ixviza.cadillacsalesassist.ui.testdrive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.common.view.EmptyView;
import net.ixviza.cadillacsalesassist.data.bean.CarDrive;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** C1 (experience items by car type) and C12 (the hub that leads to them). */
public class ExperienceItemsTest extends DriveHarness {

    /**
     * Waits for an item of the default car type, so the list is drawn before a test taps it.
     */
    private TestDriveActivity openItems() {
        loginAs("zhangsan");
        TestDriveActivity screen = launch(TestDriveActivity.class);
        waitUntil("the CT5 items", () -> withText(screen.llContainer, "起步加速") != null);
        return screen;
    }

    /**
     * Selects the entry whose text matches; the wait then needs the default type's items to be
     * gone, which shows the list was redrawn.
     */
    private void choose(TestDriveActivity screen, String carName) {
        Spinner spinner = screen.findViewById(R.id.spinner_test_drive_car_type);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (carName.equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
        }
        waitForRequest("api/sale/drive/list/" + carName);
        waitUntil("the " + carName + " list", () -> screen.llContainer.getChildCount() > 0
                && (withText(screen.llContainer, "起步加速") == null));
    }

    private static List<Integer> ids(List<CarDrive> items) {
        List<Integer> out = new ArrayList<>();
        for (CarDrive d : items) out.add(d.getId());
        return out;
    }

    @Test
    public void ticksItemsOfACarTypeForThePlayer() {
        TestDriveActivity screen = openItems();
        String shown = String.join("|", texts(screen.llContainer));
        // The joined texts begin with the first group's two headings.
        assertTrue(shown, shown.startsWith("动态体验|加速与制动"));
        assertTrue(shown, shown.contains("舒适体验|静谧与悬挂"));

        // The tap goes to the text's parent, the row that holds the click listener.
        tap((View) withText(screen.llContainer, "起步加速").getParent());
        tap((View) withText(screen.llContainer, "减速带通过").getParent());
        click(screen, R.id.btn_test_drive_save);

        // The ticked rows are stored by id, 1 and 3, and no drive history is set.
        assertEquals(java.util.Arrays.asList(1, 3), ids(TestDriveManager.tiyanItemList));
        assertNull(TestDriveManager.driveHistory);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void savingNeedsATickedItemAlsoWhenTheTypeHasNone() {
        TestDriveActivity screen = openItems();
        click(screen, R.id.btn_test_drive_save);
        assertEquals("未选择体验项目！", toast());
        assertFalse(screen.isFinishing());

        choose(screen, "XT4");                       // no items for this type
        assertEquals("暂无数据", toast());
        LinearLayout list = screen.llContainer;
        assertTrue(list.getChildAt(0) instanceof EmptyView);
        click(screen, R.id.btn_test_drive_save);     // the empty view is no item group
        assertEquals("未选择体验项目！", toast());

        choose(screen, "XT5");                       // another type replaces the list
        // The new type's item must appear before it can be ticked.
        waitUntil("XT5 items", () -> withText(list, "自动泊车") != null);
        tap((View) withText(list, "自动泊车").getParent());
        click(screen, R.id.btn_test_drive_save);
        assertEquals(java.util.Collections.singletonList(7), ids(TestDriveManager.tiyanItemList));
    }

    @Test
    public void itemsOfAGroupWithoutANameAreListedToo() {
        // Blanking the group name of items 1 and 2 checks that a nameless group still lists its
        // items.
        server.find("carDrives", "id", 1).addProperty("carObject", "");
        server.find("carDrives", "id", 2).addProperty("carObject", "");
        TestDriveActivity screen = openItems();
        tap((View) withText(screen.llContainer, "紧急制动").getParent());
        click(screen, R.id.btn_test_drive_save);
        assertEquals(java.util.Collections.singletonList(2), ids(TestDriveManager.tiyanItemList));
    }

    @Test
    public void hubOpensTheItemsAndTellsTheOtherIsComing() {
        loginAs("zhangsan");
        DriveTestHubActivity hub = launch(DriveTestHubActivity.class);
        // The second switch only shows a toast; the first starts the items screen.
        click(hub, R.id.cl_switch_2);
        assertEquals("开发中", toast());
        click(hub, R.id.cl_switch_1);
        assertEquals(TestDriveActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
