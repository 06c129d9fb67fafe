/*
 * Robolectric tests of the data layer. They cover restoring the database from external storage
 * through SDCopyDBase and USDCopyDBase, adding and clearing members through UCountriesDbAdapter,
 * the word filter, and the mile radius used by getAllLabels and GeoSearch. Each test starts from
 * Members.install() before opening the directory.
 */
package com.ralveza.gcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/** Restore from external storage, the directory's data calls and the filter and radius rules */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    /**
     * Installs the shared member data before opening a fresh adapter over it.
     */
    private UCountriesDbAdapter directory() {
        Members.install();
        return new UCountriesDbAdapter(Members.app()).open();
    }

    /**
     * Joins the name column of every row with a trailing semicolon, so three rows give "A;B;C;"
     * and an empty cursor gives "".
     */
    private static String names(Cursor cursor) {
        StringBuilder names = new StringBuilder();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            names.append(cursor.getString(cursor.getColumnIndexOrThrow("name"))).append(';');
        }
        return names.toString();
    }

    @Test
    public void restoresTheCopyFromExternalStorage() {
        // Builds a small database with one Questions row at the external storage path that both
        // restore helpers read from.
        File saved = new File(Environment.getExternalStorageDirectory(), SDCopyDBase.DATABASE_NAME);
        saved.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(saved, null);
        db.execSQL("CREATE TABLE Questions(_id INTEGER PRIMARY KEY, Question)");
        db.execSQL("INSERT INTO Questions(Question) VALUES('Saved on the card')");
        db.close();
        // The app's database directory with a trailing slash, because the helpers append the file
        // name directly to it.
        String dir = Members.app().getDatabasePath("x").getParent() + "/";

        new SDCopyDBase(Members.app()).initializeDatabase(dir);
        Cursor restored = new SDCopyDBase(Members.app()).open().getReadableDatabase().rawQuery("SELECT Question FROM Questions", null);
        restored.moveToFirst();
        assertEquals("Saved on the card", restored.getString(0));

        // Deletes the copy made by the first helper so the second one must restore the file again
        // on its own.
        Members.app().deleteDatabase(USDCopyDBase.DATABASE_NAME);
        new USDCopyDBase(Members.app()).initializeDatabase(dir);
        assertEquals(1, new USDCopyDBase(Members.app()).open().getReadableDatabase().rawQuery("SELECT * FROM Questions", null).getCount());
    }

    @Test
    public void createCountryFillsItsColumnsAndDeleteAllEmpties() {
        UCountriesDbAdapter directory = directory();
        // The arguments go in as name, phone, city, cell, as the three column checks below
        // confirm.
        directory.createCountry("EKTA MEHTA", "4085550105", "Milpitas", "4085550155");
        Cursor added = directory.fetchCountriesByName("EKTA");
        assertEquals("4085550105", added.getString(added.getColumnIndexOrThrow("phone")));
        assertEquals("Milpitas", added.getString(added.getColumnIndexOrThrow("city")));
        assertEquals("4085550155", added.getString(added.getColumnIndexOrThrow("cell")));

        // deleteAllCountries reports whether any row went, so a second call on the empty table
        // gives false.
        assertTrue(directory.deleteAllCountries());
        assertEquals(0, directory.fetchAllCountries().getCount());
        assertFalse(directory.deleteAllCountries());
    }

    @Test
    public void everyWordMustMatchSomeColumn() {
        UCountriesDbAdapter directory = directory();
        // Empty input returns every member, ordered by name.
        assertEquals("AMIT BHAI PATEL;BINA BEN SHAH;CHIRAG DESAI;", names(directory.fetchCountriesByName("")));
        // city and email, any letter case
        assertEquals("BINA BEN SHAH;", names(directory.fetchCountriesByName("fremont BINA@")));
        // a word of the street address
        assertEquals("CHIRAG DESAI;", names(directory.fetchCountriesByName("Elm")));
        // Each word matches someone, but no one member holds both, so the result is empty.
        assertEquals("", names(directory.fetchCountriesByName("fremont PATEL")));
    }

    @Test
    public void radiusIsABoxOfMilesAroundTheCentre() {
        UCountriesDbAdapter directory = directory();
        // Fremont to San Jose is about 0.21 degrees of latitude: 14.6 miles at 69.2 a degree
        assertEquals(Arrays.asList("BINA BEN SHAH", "CHIRAG DESAI"), directory.getAllLabels("14", 37.5485, -121.9886));
        // Widening to 15 miles brings in the third member, who sits just beyond the 14-mile box.
        assertEquals(Arrays.asList("AMIT BHAI PATEL", "BINA BEN SHAH", "CHIRAG DESAI"),
                directory.getAllLabels("15", 37.5485, -121.9886));
        // GeoSearch applies the same box as getAllLabels but returns a cursor.
        assertEquals("BINA BEN SHAH;CHIRAG DESAI;", names(directory.GeoSearch("14", 37.5485, -121.9886)));
    }
}
