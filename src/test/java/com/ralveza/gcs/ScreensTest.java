/*
 * Opens the remaining screens over the installed database: cities, members with a cell phone, the
 * map launcher, the committee, help and settings. Lists are read through their adapters, building
 * a row view with row() where its text is needed, and taps use performItemClick with position and
 * id equal. The map test starts the screen three times to cover a denied permission, a granted one
 * with no known position, and a permission allowed on request with a position set by
 * Members.fixAt.
 */
package com.ralveza.gcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.preference.ListPreference;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Cities, events, map, committee, help, settings */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void install() {
        Members.install();
    }

    /**
     * Builds a fresh row with no view to reuse and reads one TextView from it, so the list need
     * not be laid out.
     */
    private static String row(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void citiesListTheirMembers() {
        StateActivity cities = Robolectric.setupActivity(StateActivity.class);
        ListView list = cities.findViewById(R.id.listView1);
        // The three members live in two cities, San-Jose and Fremont, and Fremont is listed first.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Fremont", row(list, 0, android.R.id.text1));

        // Tapping a city swaps the same list to that city's members; Fremont has two.
        list.performItemClick(null, 0, 0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("BINA BEN SHAH", row(list, 0, R.id.name));
        list.performItemClick(null, 1, 1);
        // Row 1 of Fremont opens gsmdetail, with the member's name and street passed as extras.
        Intent detail = shadowOf(cities).getNextStartedActivity();
        assertEquals(gsmdetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("CHIRAG DESAI", detail.getStringExtra("name"));
        assertEquals("3 Elm Rd", detail.getStringExtra("add2"));
    }

    @Test
    public void eventsListMembersWithACellAndOpenOne() {
        EventsActivity events = Robolectric.setupActivity(EventsActivity.class);
        ListView list = events.findViewById(R.id.listView1);
        // CHIRAG DESAI's cell is empty, so only two of the three members are listed.
        assertEquals(2, list.getAdapter().getCount());

        // Row 1 is BINA BEN SHAH.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(events).getNextStartedActivity();
        assertEquals(eventdetail.class.getName(), detail.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(eventdetail.class, detail).setup().get();
        assertEquals("BINA BEN SHAH", Members.text(shown, R.id.name));
        assertEquals("2 Oak Ave, Fremont", Members.text(shown, R.id.city));
        assertEquals("5105550102", Members.text(shown, R.id.home));
        assertEquals("5105550122", Members.text(shown, R.id.cell));
        assertEquals("bina@mail.example", Members.text(shown, R.id.email));
    }

    @Test
    public void mapShowsTheLastFix() {
        GeoMapActivity refused = Robolectric.setupActivity(GeoMapActivity.class);
        // No permission is granted, so the screen asks; answering denied finishes it without
        // starting anything.
        Members.answer(refused, PackageManager.PERMISSION_DENIED);
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());

        shadowOf(Members.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GeoMapActivity none = Robolectric.setupActivity(GeoMapActivity.class);
        // With the permission granted but no last known position, the screen shows this toast and
        // starts nothing.
        assertEquals("Location not available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(none).getNextStartedActivity());

        // the first start asks for the permission; once it is allowed, the map app is asked
        shadowOf(Members.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The same fix is set on every provider, so it is found whichever provider the screen
        // reads.
        Members.fixAt(37.5, -121.25);
        GeoMapActivity map = Robolectric.setupActivity(GeoMapActivity.class);
        // The permission is granted in the app before the answer is delivered, as it would be once
        // the user allows it.
        shadowOf(Members.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Members.answer(map, PackageManager.PERMISSION_GRANTED);
        Intent shown = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        // Both the position and the query carry the fix set above, 37.5 and -121.25.
        assertEquals("geo:37.5,-121.25?q=37.5,-121.25", shown.getDataString());
    }

    @Test
    public void committeeShowsNameTitleAndCell() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Members.app().getDatabasePath("gcs.sqlite").getPath(), null, 0);
        ContentValues member = new ContentValues();
        member.put("name", "DEV JOSHI");
        member.put("title", "President");
        member.put("cell", "4085550177");
        // Committee rows have name, title and cell; the list shows the title in the view with id
        // home.
        db.insert("committee", null, member);
        db.close();
        ListView list = Robolectric.setupActivity(CommitteeActivity.class).findViewById(R.id.listView1);
        assertEquals("DEV JOSHI", row(list, 0, R.id.name));
        assertEquals("President", row(list, 0, R.id.home));
        assertEquals("4085550177", row(list, 0, R.id.cell));
    }

    @Test
    public void helpShowsTheHelpText() {
        HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
        // The help text is expected as the first child of the content view.
        TextView text = (TextView) ((android.view.ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(help.getString(R.string.help_text), text.getText().toString());
    }

    @Test
    public void settingsShowTheChosenPrefixAndSuffix() {
        MyPreferenceActivity settings = Robolectric.setupActivity(MyPreferenceActivity.class);
        ListPreference prefix = (ListPreference) settings.findPreference("prefusaprefix");
        // Each summary is expected to show the chosen value's entry label, e.g. the value 1 shows
        // as "1 (long distance)".
        prefix.setValue("1");
        assertEquals("1 (long distance)", prefix.getSummary().toString());
        ListPreference suffix = (ListPreference) settings.findPreference("prefusasuffix");
        suffix.setValue(",");
        assertEquals("Pause (,)", suffix.getSummary().toString());
    }
}
