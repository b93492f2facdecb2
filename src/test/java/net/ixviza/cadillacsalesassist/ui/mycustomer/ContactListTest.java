/*
 * Tests the list of customers to contact for one level: rows grouped under initial-letter headers,
 * a letter side bar that shows the touched letter, and a tap on a row's head that opens the
 * dialler. touch() turns a letter into a y position on the side bar and sends a single down event
 * there, as a finger would.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import net.ixviza.cadillacsalesassist.AppHarness;
import net.ixviza.cadillacsalesassist.R;

import org.junit.Test;

/** The contact list of the customers to call: letter headers, the letter side bar, dialling. */
public class ContactListTest extends AppHarness {

    /** Touches the side bar on a letter, as a finger does. */
    private void touch(ToContactCustomerActivity screen, String letter) {
        SideBar bar = screen.findViewById(R.id.sb_contact_list);
        // A letter missing from SideBar.LETTERS gives -1, which puts y above the bar.
        int index = java.util.Arrays.asList(SideBar.LETTERS).indexOf(letter);
        // Aims at the middle of the letter's slot. With 27 letters on a 540-pixel bar each slot is
        // 20 pixels, so index 2 gives y = 2.5 × 540 / 27 = 50.
        float y = (index + 0.5f) * bar.getHeight() / SideBar.LETTERS.length;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        idle();
    }

    @Test
    public void contactsHaveLetterHeadersAndTheirHeadDials() {
        loginAs("zhangsan");
        ToContactCustomerActivity screen = launch(new Intent(app, ToContactCustomerActivity.class).putExtra("level", "A"));
        RecyclerView list = screen.findViewById(R.id.rv_contact_list);
        waitUntil("the contacts", () -> list.getAdapter().getItemCount() == 2);
        // The short wait lets the list lay out, so view holders exist for positions 0 and 1.
        later(50);
        View wang = list.findViewHolderForAdapterPosition(0).itemView;
        View zhang = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("W", ((TextView) wang.findViewById(R.id.contact_catalog)).getText().toString());
        assertEquals("Z", ((TextView) zhang.findViewById(R.id.contact_catalog)).getText().toString());
        // The two rows have different letters, so the second row keeps its own header visible.
        assertEquals(View.VISIBLE, zhang.findViewById(R.id.contact_catalog).getVisibility());

        touch(screen, "Z");
        assertEquals("Z", ((TextView) screen.findViewById(R.id.tv_contact_list)).getText().toString());
        zhang.findViewById(R.id.contact_head).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000011", dial.getDataString());
    }

    @Test
    public void touchingTheSideBarOfAnEmptyListDoesNothing() {
        loginAs("zhangsan");
        // Removing the only level-C customer makes the level-C list come back empty.
        server.table("customers").remove(server.find("customers", "level", "C"));
        ToContactCustomerActivity empty = launch(new Intent(app, ToContactCustomerActivity.class).putExtra("level", "C"));
        waitForRequest("api/customer/select/1001");
        later(100);
        touch(empty, "B");
        // On an empty list the bar still shows the touched letter, and touching it throws nothing.
        assertEquals("B", ((TextView) empty.findViewById(R.id.tv_contact_list)).getText().toString());
    }
}
