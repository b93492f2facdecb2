/*
 * The main screen opens with a reminder dialog that names the customer level to contact today. One
 * test saves a level on the level screen first, then checks that the dialog names it and that its
 * left button opens the contact list for that level. The other stops the reminder with the right
 * button and checks that the server records it and the next start shows no dialog. Requests are
 * counted from the backend's log.
 */
package net.ixviza.cadillacsalesassist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.ixviza.cadillacsalesassist.AppHarness;
import net.ixviza.cadillacsalesassist.R;
import net.ixviza.cadillacsalesassist.ui.mycustomer.MyCustomerOfLevelActivity;
import net.ixviza.cadillacsalesassist.ui.mycustomer.ToContactCustomerActivity;

import org.junit.Before;
import org.junit.Test;

/** A10: the follow-up reminder at start names the level saved last; it leads to those customers or stops. */
public class CustomerReminderTest extends AppHarness {

    @Before
    public void login() {
        loginAs("zhangsan");
    }

    private long requests(String part) {
        // Counts the logged requests whose line contains part, with the stream run while the
        // server's monitor is held.
        synchronized (server) {
            return server.log.stream().filter(l -> l.contains(part)).count();
        }
    }

    private View reminder(MainActivity main) {
        // Waits until a showing dialog contains the reminder heading, then returns that dialog's
        // view.
        waitUntil("the reminder", () -> dialogText().contains("今日待联系"));
        return dialogView();
    }

    @Test
    public void reminderNamesTheSavedLevelAndOpensItsCustomers() {
        MyCustomerOfLevelActivity level = launch(MyCustomerOfLevelActivity.class);
        // The first child of the level control holds one view per level. Child 2 is selected once
        // the saved level has loaded, and clicking child 3 saves the level the reminder then names
        // as B.
        ViewGroup items = (ViewGroup) ((ViewGroup) level.findViewById(R.id.ssbh_remind_customer_level)).getChildAt(0);
        waitUntil("the saved level", () -> items.getChildAt(2).isSelected());
        items.getChildAt(3).performClick();
        // The main screen is opened only after the save's toast, so the reminder reads the new
        // level.
        waitUntil("the save", () -> "修改成功".equals(toast()));

        MainActivity main = launch(MainActivity.class);
        View dialog = reminder(main);
        assertEquals("今日待联系B级", ((TextView) dialog.findViewById(R.id.tv_contact_customer_1)).getText().toString());
        // The left button leads to the customers to contact, with the level passed as the extra
        // "level".
        dialog.findViewById(R.id.btn_contact_customer_left).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ToContactCustomerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("B", next.getStringExtra("level"));
    }

    @Test
    public void stoppingTheReminderKeepsItAwayNextTime() {
        MainActivity main = launch(MainActivity.class);
        // The right button sends the cancel request, and the server then holds hintStatus 0 for
        // this account.
        reminder(main).findViewById(R.id.btn_contact_customer_right).performClick();
        waitForRequest("api/customer/hint/cancel");
        assertEquals(0, server.find("customerHints", "accountId", 1001).get("hintStatus").getAsInt());

        launch(MainActivity.class);
        // Each main-screen start asks for the hint status once, so a count of 2 means the second
        // start has asked; the extra 500 ms gives a dialog time to appear if it were going to.
        waitUntil("the second status", () -> requests("hint/account?detail=1") == 2);
        later(500);
        assertFalse(dialogText().contains("今日待联系"));
    }
}
