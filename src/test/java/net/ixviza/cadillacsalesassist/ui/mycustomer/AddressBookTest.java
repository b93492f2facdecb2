/*
 * Robolectric tests for the address book screen, which lists the device's phone contacts and adds
 * any of them as a customer. Before every test a test content provider, Contacts, is registered
 * under the contacts authority and answers phone queries from the static PHONES list. Each test
 * fills PHONES before opening the screen. The tests then check the rows, the add button's effect
 * on the fake server's customer and point tables, and the messages for an empty book and for
 * refused permissions.
 */
package net.ixviza.cadillacsalesassist.ui.mycustomer;

import static net.ixviza.cadillacsalesassist.ui.mycustomer.CustomerFilesTest.pointsToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.ixviza.cadillacsalesassist.AppHarness;
import net.ixviza.cadillacsalesassist.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A6: the phone's contacts (from the contacts provider), each one added as a customer. */
public class AddressBookTest extends AppHarness {

    /** The device's contacts: one row per phone number. */
    public static class Contacts extends ContentProvider {
        /**
         * Each entry holds a name at index 0 and a number at index 1. The list is static so the
         * test and the provider instance built by Robolectric share it; deviceContacts clears it
         * so entries never carry over between tests.
         */
        static final List<String[]> PHONES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns follow the caller's projection, so whatever columns the screen
            // asks for are present.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the phone content URI, or one starting with it, yields rows; any other URI gets
            // an empty cursor with the requested columns.
            if (!uri.toString().startsWith(Phone.CONTENT_URI.toString())) return cursor;
            for (String[] phone : PHONES) {
                Object[] row = new Object[projection.length];
                // Every column except the number gets the name. A projection of display name and
                // number yields rows of name and number; an id column would also hold the name.
                for (int i = 0; i < projection.length; i++) row[i] = projection[i].equals(Phone.NUMBER) ? phone[1] : phone[0];
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The screen only reads contacts, so type, insert, delete and update return null or
            // zero and change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void deviceContacts() {
        loginAs("zhangsan");
        Contacts.PHONES.clear();
        // Registered under ContactsContract.AUTHORITY, the provider receives the app's resolver
        // queries on contacts.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
    }

    private AddressBookActivity open() {
        AddressBookActivity book = launch(AddressBookActivity.class);
        // The wait lets the permission toast show and the contacts read finish before the test
        // inspects the list.
        later(500);
        return book;
    }

    @Test
    public void contactIsAddedAsALevelCCustomerOnce() {
        Contacts.PHONES.add(new String[]{"周杰", "13700000001"});
        // Two numbers under one name make two rows, so three entries give three rows.
        Contacts.PHONES.add(new String[]{"周杰", "13700000002"});
        Contacts.PHONES.add(new String[]{"蔡琳", "13700000003"});
        AddressBookActivity book = open();
        assertTrue(ShadowToast.showedToast("权限已打开，准备读取通讯录"));
        ListView lv = book.findViewById(R.id.listView_address_phone);
        assertEquals(View.VISIBLE, lv.getVisibility());
        assertEquals(View.GONE, book.findViewById(R.id.tv_loading).getVisibility());
        assertEquals(3, lv.getAdapter().getCount());
        View first = lv.getAdapter().getView(0, null, lv);
        // The first row holds the third entry, so rows are not in insertion order. The row reads
        // the level, the name and the number once the add button's text is stripped.
        assertEquals("C 蔡琳 13700000003", String.join(" ", texts(first)).replace(" 添加", ""));

        first.findViewById(R.id.btn_add_phone).performClick();
        waitUntil("the customer added", () -> ShadowToast.showedToast("添加用户成功"));
        assertEquals("添加客户，恭喜您获得积分\n+2", pointsToast());
        JsonObject added = server.find("customers", "phone", "13700000003");
        assertEquals("蔡琳", added.get("name").getAsString());
        assertEquals("C", added.get("level").getAsString());
        assertEquals(1001, added.get("userId").getAsInt());

        // A second tap on the same row is refused as an existing customer, and the table still has
        // one row for that number.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_add_phone).performClick();
        waitUntil("the refusal", () -> "该客户已存在".equals(toast()));
        assertEquals(1, server.where("customers", "phone", "13700000003").size());
    }

    @Test
    public void emptyAddressBookAndRefusedPermissionAreSaid() {
        // With PHONES empty, the list is hidden and the loading text shows the empty-book string.
        AddressBookActivity book = open();
        assertEquals(View.GONE, book.findViewById(R.id.listView_address_phone).getVisibility());
        assertEquals(app.getString(R.string.no_address_book), ((TextView) book.findViewById(R.id.tv_loading)).getText().toString());

        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        AddressBookActivity refused = launch(AddressBookActivity.class);
        String[] asked = shadowOf(refused).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
        // The denial is delivered by hand with request code 10001 and every asked permission
        // denied; the screen answers with a toast asking for contacts access.
        refused.onRequestPermissionsResult(10001, asked, denied);
        idle();
        assertEquals("请开启通讯录访问权限", toast());
    }
}
