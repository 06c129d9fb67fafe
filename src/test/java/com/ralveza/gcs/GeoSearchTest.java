/*
 * Robolectric tests of GeoSearchActivity and the geosearch nearby list, with a fixed location fix
 * and a shadowed Geocoder. They cover the default one-mile search around the fix, a wider radius,
 * a typed city, the empty-miles toast and the clear button. They also cover how the screens answer
 * a location permission request, and the extras each member tap passes to gsmdetail.
 */
package com.ralveza.gcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

/** Geo search and the nearby list: members around the current fix or a typed city */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderShadow.class)
public class GeoSearchTest {

    private ListView list;

    /**
     * Each test starts with both location permissions granted and the fix placed in Fremont.
     */
    @Before
    public void atFremont() {
        Members.install();
        shadowOf(Members.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Members.fixAt(37.5485, -121.9886);
    }

    private SearchResults result(int position) {
        // The adapter's items are SearchResults, so this cast follows the geo search adapter.
        return (SearchResults) list.getAdapter().getItem(position);
    }

    @Test
    public void findsMembersNearTheFixAndOpensOne() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(Members.app().getDatabasePath("gcs.sqlite").getPath(), null, 0);
        // Adds a member far to the east, well outside the default radius, with coordinates for the
        // distance.
        Members.add(db, "DEV", "4 Pine Ln", "New-York", "2125550104", "dev@mail.example", "", 40.7128, -74.0060);
        db.close();
        GeoSearchActivity search = Robolectric.setupActivity(GeoSearchActivity.class);
        list = search.findViewById(R.id.listView1);
        // one mile around the fix at start
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("BINA BEN SHAH", result(0).getName());
        // Distances show one decimal and a " Mi" suffix; the nearest member sits at the fix
        // itself.
        assertEquals("0.0 Mi", result(0).getDistance());
        assertEquals("CHIRAG DESAI", result(1).getName());
        assertEquals("0.4 Mi", result(1).getDistance());

        // Taps position 1 with no row view, which is enough for the click listener.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(gsmdetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("3 Elm Rd", detail.getStringExtra("add2"));
        assertEquals("5105550103", detail.getStringExtra("rphone"));

        // far across the longitudes, a one-word name
        ((EditText) search.findViewById(R.id.myFilter)).setText("3400");
        search.findViewById(R.id.button1).performClick();
        // At 3400 miles all four members appear, and the far member comes last at about 2547
        // miles.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("DEV", result(3).getName());
        assertEquals("2547.1 Mi", result(3).getDistance());
    }

    /** Opens the screen without location, then answers its request as the user does */
    private static <T extends Activity> ActivityController<T> answered(Class<T> screen, int answer) {
        shadowOf(Members.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<T> opened = Robolectric.buildActivity(screen).setup();
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(Members.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        Members.answer(opened.get(), answer);
        // Runs work the screens post on the main thread after the answer, before the test looks at
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    @Test
    public void locationAllowedAtTheRequestStartsTheScreens() {
        list = answered(GeoSearchActivity.class, PackageManager.PERMISSION_GRANTED).get().findViewById(R.id.listView1);
        assertEquals("BINA BEN SHAH", result(0).getName());
        // The nearby list shows all three installed members once location is allowed.
        ListView nearby = answered(geosearch.class, PackageManager.PERMISSION_GRANTED).get().findViewById(R.id.listView1);
        assertEquals(3, nearby.getAdapter().getCount());
        // A refused request finishes the search screen.
        assertTrue(answered(GeoSearchActivity.class, PackageManager.PERMISSION_DENIED).get().isFinishing());
    }

    @Test
    public void searchesAroundATypedCity() {
        Address sanJose = new Address(Locale.US);
        sanJose.setLatitude(37.3382);
        sanJose.setLongitude(-121.8863);
        // The shadowed Geocoder returns this one address for the typed city name.
        GeocoderShadow.found = Collections.singletonList(sanJose);
        GeoSearchActivity search = Robolectric.setupActivity(GeoSearchActivity.class);
        list = search.findViewById(R.id.listView1);
        ((EditText) search.findViewById(R.id.description)).setText("San Jose");
        ((EditText) search.findViewById(R.id.myFilter)).setText("5");
        search.findViewById(R.id.button1).performClick();
        // A 5-mile radius around San Jose holds only the member whose city is San Jose.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("AMIT BHAI PATEL", result(0).getName());
    }

    @Test
    public void milesAreNeededAndClearResets() {
        GeoSearchActivity search = Robolectric.setupActivity(GeoSearchActivity.class);
        list = search.findViewById(R.id.listView1);
        ((EditText) search.findViewById(R.id.myFilter)).setText("");
        search.findViewById(R.id.button1).performClick();
        // Searching with the miles field empty shows this toast.
        assertEquals("Please enter miles", ShadowToast.getTextOfLatestToast());

        search.findViewById(R.id.clear).performClick();
        // Clear puts back one mile and the Current Location label, yet the list then holds all
        // three members.
        assertEquals("1", Members.text(search, R.id.myFilter));
        assertEquals("Current Location", Members.text(search, R.id.description));
        assertEquals(3, list.getAdapter().getCount());

        // a member of the full list opens its detail
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(gsmdetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("BINA BEN SHAH", detail.getStringExtra("name"));
        assertEquals("2 Oak Ave", detail.getStringExtra("add2"));
        assertEquals("Fremont", detail.getStringExtra("city"));
        assertEquals("5105550102", detail.getStringExtra("rphone"));
        // The cell extra differs from rphone, so the detail screen gets both numbers.
        assertEquals("5105550122", detail.getStringExtra("cell"));
        assertEquals("bina@mail.example", detail.getStringExtra("email"));
    }

    @Test
    public void nearbyListShowsThePositionAndOpensAMember() {
        geosearch nearby = Robolectric.setupActivity(geosearch.class);
        // The toast shows the fix as whole degrees, 37 and -121, with no space between the two
        // parts.
        assertEquals("Latitude:37Longitude:-121", ShadowToast.getTextOfLatestToast());
        ListView members = nearby.findViewById(R.id.listView1);
        assertEquals(3, members.getAdapter().getCount());

        // Position 0 of the nearby list opens gsmdetail for the first member, with that member's
        // street and phone as extras.
        members.performItemClick(null, 0, 0);
        Intent detail = shadowOf(nearby).getNextStartedActivity();
        assertEquals(gsmdetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("1 Main St", detail.getStringExtra("add2"));
        assertEquals("4085550101", detail.getStringExtra("rphone"));
    }
}
