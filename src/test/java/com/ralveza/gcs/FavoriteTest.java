/*
 * Robolectric tests of FavoriteActivity over two favorites inserted before each test. They cover
 * the list, the tap dialog and the typed filter, and the context menu's detail, call, SMS, map,
 * remove and contact export. A last test checks that a file served by a local FileServer makes the
 * screen offer an update. Menu items are picked directly through a RoboMenuItem whose menu info
 * carries the row position.
 */
package com.ralveza.gcs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.ContactsProvider;
import stubs.FileServer;

/** Favorites: list, filter, detail, the context menu's actions and the update check */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

    /**
     * A fresh folder for each test, used as the root that the local file server serves.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FavoriteActivity favorites;
    private ListView list;

    /**
     * Runs after Members.install() so the favorite rows go into the installed gcs.sqlite. Flag 0
     * opens it read-write.
     */
    @Before
    public void open() {
        Members.install();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Members.app().getDatabasePath("gcs.sqlite").getPath(), null, 0);
        favorite(db, "AMIT BHAI PATEL", "1 Main St", "San Jose", "4085550101", "A1");
        favorite(db, "BINA BEN SHAH", "2 Oak Ave", "Fremont", "5105550102", "B2");
        db.close();
    }

    private static void favorite(SQLiteDatabase db, String name, String add2, String city, String phone, String code) {
        ContentValues v = new ContentValues();
        v.put("name", name);
        v.put("add2", add2);
        v.put("city", city);
        v.put("phone", phone);
        v.put("email", code + "@mail.example");
        v.put("code", code);
        v.put("continent", name);
        v.put("region", phone);
        db.insert("favorite", null, v);
    }

    /**
     * Runs the activity through its create, start and resume, then keeps its list for the
     * assertions.
     */
    private void start() {
        favorites = Robolectric.setupActivity(FavoriteActivity.class);
        list = favorites.findViewById(R.id.listView1);
    }

    /** Picks a context menu item on a favorite, as a long press on that row does */
    private void pick(int position, int item) {
        // The activity reads the row from getMenuInfo, so the override supplies an
        // AdapterContextMenuInfo with no target view and the position as both position and id.
        RoboMenuItem picked = new RoboMenuItem(item) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, position, position);
            }
        };
        favorites.onContextItemSelected(picked);
    }

    @Test
    public void listsFiltersAndShowsTheDetail() throws InterruptedException {
        start();
        assertEquals(2, list.getAdapter().getCount());
        // A plain tap on the second row opens a dialog whose message lists the code, name and the
        // phone under three labels.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("MemberID : B2\nName : BINA BEN SHAH\nCell : 5105550102\nHome : 5105550102\nTel : 5105550102",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // the context menu's detail, as copyable text
        pick(1, 0);
        assertEquals("BINA BEN SHAH\n\nAdress : 2 Oak Ave\n\nCity   : Fremont\n\nHome   : 5105550102\n\nEmail  : B2@mail.example",
                ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.showText)).getText().toString());

        ((EditText) favorites.findViewById(R.id.myFilter)).setText("san 0101");
        // The filter runs asynchronously, so the test polls until one row is left. Here "san"
        // matches a city and "0101" matches a phone of the same favorite.
        Members.waitFor(() -> list.getAdapter().getCount() == 1);
        // Column 1 is the name, because _id comes first in the table.
        assertEquals("AMIT BHAI PATEL", ((Cursor) list.getAdapter().getItem(0)).getString(1));
    }

    @Test
    public void callDialsPrefixNumberSuffix() {
        start();
        // nothing chosen in Settings yet: the number alone
        pick(1, 1);
        // With no prefix or suffix saved, the dialled number is the phone alone.
        assertEquals("5105550102", shadowOf(favorites).getNextStartedActivity().getData().getSchemeSpecificPart());

        // commit writes synchronously, so the next pick already sees the prefix 1 and the suffix
        // comma.
        PreferenceManager.getDefaultSharedPreferences(Members.app()).edit()
                .putString("prefusaprefix", "1").putString("prefusasuffix", ",").commit();
        pick(1, 1);
        Intent call = shadowOf(favorites).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled text is prefix, number, then suffix: "1", the phone, ",".
        assertEquals("15105550102,", call.getData().getSchemeSpecificPart());
    }

    @Test
    public void smsMapAndRemove() {
        start();
        pick(1, 4);
        // The SMS intent carries the phone in its address extra.
        assertEquals("5105550102", shadowOf(favorites).getNextStartedActivity().getStringExtra("address"));
        pick(1, 5);
        // The map intent queries the street and city joined by a space, after a 0,0 position.
        assertEquals("geo:0,0?q=2 Oak Ave Fremont", shadowOf(favorites).getNextStartedActivity().getDataString());
        pick(1, 2);
        assertEquals("Removed", ShadowToast.getTextOfLatestToast());
        // One of the two favorites is left after the remove.
        assertEquals(1, new FavoriteDbAdapter(Members.app()).open().fetchAllCountries().getCount());
    }

    @Test
    public void exportToContactsReplacesTheContact() {
        // Registers the stub provider under the contacts authority so the export writes into it.
        ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        start();
        pick(0, 3);
        // Exporting the same favorite twice must still leave one contact, which the count below
        // checks.
        pick(0, 3);
        assertEquals("AMIT BHAI PATEL added to Contact Successfully..", ShadowToast.getTextOfLatestToast());
        Cursor found = contacts.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        assertEquals(1, found.getCount());
        found.moveToFirst();
        assertEquals("AMIT BHAI PATEL", found.getString(1));
        // The selection arguments are the contact id and the phone item type, which the stub
        // provider uses to find the phone row.
        Cursor phone = contacts.query(ContactsContract.Data.CONTENT_URI, null, null,
                new String[] { found.getString(0), ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE }, null);
        phone.moveToFirst();
        assertEquals("4085550101", phone.getString(phone.getColumnIndexOrThrow(ContactsContract.Data.DATA1)));
    }

    @Test
    public void newerServerFileIsAnnounced() throws Exception {
        // An empty file at android/gsm under the served root is enough to announce an update.
        File served = new File(folder.newFolder("android"), "gsm");
        served.createNewFile();
        FileServer server = Members.server(folder.getRoot());
        try {
            start();
            // The update check runs in the background, so the test waits for its dialog to appear.
            Members.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Update Available", shadowOf(update).getMessage().toString());
        } finally {
            // Stopping in finally frees the server even when an assertion fails.
            server.stop();
        }
    }
}
