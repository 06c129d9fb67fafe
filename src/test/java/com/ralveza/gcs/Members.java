package com.ralveza.gcs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubs.FileServer;

/** Test data: the database the app ships, with three members; and the ways to wait and read. */
final class Members {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's database as the first start leaves it, with the members added */
    static void install() {
        new UCopyDBase(app()).initializeDatabase(app().getDatabasePath("gcs.sqlite").getParent() + "/");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("gcs.sqlite").getPath(), null, 0);
        add(db, "AMIT BHAI PATEL", "1 Main St", "San-Jose", "4085550101", "amit@mail.example", "4085550111", 37.3382, -121.8863);
        add(db, "BINA BEN SHAH", "2 Oak Ave", "Fremont", "5105550102", "bina@mail.example", "5105550122", 37.5485, -121.9886);
        add(db, "CHIRAG DESAI", "3 Elm Rd", "Fremont", "5105550103", "chirag@mail.example", "", 37.5500, -121.9800);
        db.close();
    }

    static void add(SQLiteDatabase db, String name, String add2, String city, String phone, String email, String cell,
            double lat, double lng) {
        ContentValues v = new ContentValues();
        v.put("name", name);
        v.put("add2", add2);
        v.put("city", city);
        v.put("phone", phone);
        v.put("email", email);
        v.put("cell", cell);
        v.put("latitude", lat);
        v.put("longitude", lng);
        v.put("address", add2 + " " + city);
        db.insert("address", null, v);
    }

    /** The host's last known position, from every provider */
    static void fixAt(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : locations.getAllProviders()) {
            shadowOf(locations).setLastKnownLocation(provider, fix);
        }
    }

    /** The association's server stand-in on folder, reached as the JVM's HTTP proxy */
    static FileServer server(File folder) throws IOException {
        FileServer server = new FileServer(folder, 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Runs the main thread's tasks until the condition holds (work on other threads posts there) */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Answers the screen's request for permissions as the user does, the same for each */
    static void answer(Activity asking, int result) {
        PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
        shadowOf(asking).getNextStartedActivity(); // the system's request screen
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
