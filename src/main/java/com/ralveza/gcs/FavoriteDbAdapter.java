/*
 * Opens gcs.sqlite through its own nested SQLiteOpenHelper and reads or deletes rows of the
 * favorite table. open() must run before any query, because every query uses the database handle
 * it stores. The helper runs the CREATE statement only when SQLiteOpenHelper finds the file at
 * user_version 0. Both fetch methods return a cursor already moved to its first row, so a caller
 * can read row 0 at once.
 */
package com.ralveza.gcs;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Database access helper for the favorite table of gcs.sqlite. Queries return a Cursor.
 */
public class FavoriteDbAdapter {

    /**
     * These four columns are the ones the word filter searches; name also sets the sort order of
     * every fetch.
     */
    private static final String KEY_NAME = "name";
    private static final String KEY_CITY = "city";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_EMAIL = "email";

    private static final String TAG = "FavoriteDbAdapter";
    private static final String DATABASE_NAME = "gcs.sqlite";
    private static final String SQLITE_TABLE = "favorite";

    private static final int DATABASE_VERSION = 1;

    /**
     * The columns carry no types, which SQLite accepts. The if-not-exists clause keeps onCreate
     * from failing when the file already holds a favorite table.
     */
    private static final String DATABASE_CREATE =
            "CREATE TABLE if not exists " + SQLITE_TABLE + " (" +
                    "_id integer PRIMARY KEY autoincrement, " +
                    KEY_NAME + ", add2, " + KEY_CITY + ", " + KEY_PHONE + ", " + KEY_EMAIL +
                    ", code, continent, region);";

    private final Context mCtx;
    /**
     * Null until open() runs; every query and the delete use it.
     */
    private SQLiteDatabase mDb;

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.w(TAG, DATABASE_CREATE);
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public FavoriteDbAdapter(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * Returns this so a caller can chain, as in new
     * FavoriteDbAdapter(ctx).open().fetchAllCountries().
     */
    public FavoriteDbAdapter open() throws SQLException {
        mDb = new DatabaseHelper(mCtx).getWritableDatabase();
        return this;
    }

    /**
     * Return a Cursor over all favorites, by name
     */
    public Cursor fetchAllCountries() {
        // Null columns select every column, and KEY_NAME is the ORDER BY clause.
        Cursor mCursor = mDb.query(SQLITE_TABLE, null, null, null, null, null, KEY_NAME);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Return a Cursor over the favorites whose name, city, phone or email hold every word of
     * the input, or over all favorites when the input is empty
     */
    public Cursor fetchCountriesByName(String inputText) throws SQLException {
        if (inputText == null || inputText.length() == 0) {
            return fetchAllCountries();
        }
        // Splits on single spaces only: two spaces in a row give an empty word, whose pattern "%%"
        // matches any non-null value.
        String[] splitstr = inputText.split(" ");
        // Four placeholders per word, one for each searched column, filled in the order they
        // appear in the clause.
        String[] args = new String[splitstr.length * 4];
        String s = "";
        for (int i = 0; i < splitstr.length; i++) {
            s += "(" + KEY_NAME + " LIKE ? OR " + KEY_CITY + " LIKE ? OR " + KEY_PHONE + " LIKE ? OR "
                    + KEY_EMAIL + " LIKE ?)";
            for (int j = 0; j < 4; j++) {
                // For "san 0101", entries 0 to 3 hold %san% and entries 4 to 7 hold %0101%. A row
                // matches when san appears in any column and 0101 appears in any column.
                args[i * 4 + j] = "%" + splitstr[i] + "%";
            }
            // The AND goes only between groups, so the last group ends the clause with no trailing
            // operator.
            if (i != splitstr.length - 1)
                s += " AND ";
        }
        Cursor mCursor = mDb.query(SQLITE_TABLE, null, s, args, null, null, KEY_NAME);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Deletes the favorites of that name; true when one was deleted
     */
    public boolean deleteCountry(String name) {
        // The name must match exactly, with the argument bound rather than pasted into the SQL.
        // Every row with that name is removed, so duplicates all go together.
        int doneDelete = mDb.delete(SQLITE_TABLE, KEY_NAME + " = ?", new String[]{name});
        return doneDelete > 0;
    }
}
