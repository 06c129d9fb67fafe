/*
 * Keeps one SQLite file with an address table. open() stores the helper and a writable connection
 * in static fields, so every instance and the static getRecord share them. The query methods run
 * on that connection. Searches either match words against several columns with LIKE parameters, or
 * write numeric bounds for a box around a point into the SQL text, and most return a Cursor
 * already moved to its first row. add() writes a notification row and then closes the shared
 * connection, so open() must run again before further calls.
 */
package com.ralveza.gcs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Database access helper for the address table, with reads of the
 * notification and committee tables. Queries return a Cursor.
 */
public class UCountriesDbAdapter {

    public static final String KEY_NAME = "name";				//name
    /**
     * The constant names differ from the columns they hold: KEY_REGION names the phone column,
     * KEY_CODE the email column, and KEY_CONTINENT the same city column as KEY_CITY.
     */
    public static final String KEY_REGION = "phone";
    public static final String KEY_CELL = "cell";
    public static final String KEY_CODE = "email";
    public static final String KEY_CITY="city";
    public static final String KEY_ROWID = "_Id"; 
    public static final String KEY_CONTINENT = "city";

    private static final String TAG = "UCountriesDbAdapter";
    private static final String DATABASE_NAME = "gcs.sqlite"; 
    private static final String SQLITE_TABLE = "address";

    private static final int DATABASE_VERSION = 1;

    /**
     * SQLite ignores the length in TEXT(100), so longer values are kept whole; "if not exists"
     * leaves an existing address table as it is.
     */
    private static final String DATABASE_CREATE =
            "CREATE TABLE if not exists " + SQLITE_TABLE + " (" +
                    KEY_ROWID + " integer PRIMARY KEY autoincrement," +
                    KEY_NAME + " TEXT(100)," +
                    KEY_REGION + " TEXT(100)," +
                    KEY_CODE + " TEXT(100)," +
                    KEY_CELL + " TEXT(100)," +
                    KEY_CITY + " TEXT(100)" +
                    ");";

    private final Context mCtx;

    /**
     * Static, so open() on any instance replaces the connection that every other instance and
     * getRecord use.
     */
    private static SQLiteDatabase mDb;
    private static SQLiteOpenHelper mDbHelper;
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.w(TAG, DATABASE_CREATE);
            db.execSQL(DATABASE_CREATE);
        }

        /**
         * Runs only when DATABASE_VERSION rises above the stored version; all address rows are
         * lost because the table is dropped before onCreate makes it again.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS " + SQLITE_TABLE);
            onCreate(db);
        }
    }


    /**
     * Inserts one notification row and stores the current time as the text of Date.toString.
     * b_image must not be null, because its length is logged, and the shared connection is closed
     * afterwards.
     */
    public void add(String body, String title, byte[] b_image, String Detail){
        String query = " body='"+body+"',title='"+title+"'";
        Log.d("query", query);
        Log.d("query", title+","+body);
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("body", body);
        values.put("timestamp", String.valueOf(Calendar.getInstance().getTime()));
        values.put("image", b_image);
        Log.d("UContry Image Byte", String.valueOf(b_image.length));
        values.put("detail", Detail);
        mDb.insert("notification", null, values);
        mDb.close();

    }
    /**
     * Constructor - takes the context to allow the database to be
     * opened/created
     *
     * @param ctx the Context within which to work
     */
    public UCountriesDbAdapter(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * Open the countries database. If it cannot be opened, try to create a new
     * instance of the database. If it cannot be created, throw an exception to
     * signal the failure
     *
     * @return this (self reference, allowing this to be chained in an
     *         initialisation call)
     * @throws SQLException if the database could be neither opened or created
     */
    public UCountriesDbAdapter open() throws SQLException {
        // Each call builds a new helper and overwrites both static fields for all instances.
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();

        return this;
    }

    public void close() {
        // Does nothing when open() never ran, since the helper is then null.
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

    /**
     * Insert a new address row. Returns the new rowId, or -1 to
     * indicate failure.
     * @return rowId
     */
    public long createCountry(String name, String phone,String city,String cell) {
        // The email column is not set, so new rows hold NULL there.
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_NAME, name);
        initialValues.put(KEY_REGION, phone);
        initialValues.put(KEY_CITY, city);
        initialValues.put(KEY_CELL, cell);

        return mDb.insert(SQLITE_TABLE, null, initialValues);
    }


    /**
     * Return a Cursor over the address rows that match every word of the
     * input, or over all rows when the input is empty
     */
    public Cursor fetchCountriesByName(String inputText) throws SQLException {
        Log.w(TAG, inputText);
        Cursor mCursor = null;
        if (inputText == null  ||  inputText.length () == 0)  {
            mCursor = mDb.query(SQLITE_TABLE, null, null, null, null, null, KEY_NAME);
        }
        else {
            String[] splitstr;
            String s = "";
            // Splitting on single spaces keeps empty words between doubled spaces, so "ann  lee"
            // gives "ann", "", "lee". The empty word becomes "%%", which matches any non-null
            // value in the six columns. Trailing spaces add no word, since split drops trailing
            // empty strings.
            splitstr = inputText.split(" ");
            // each word is bound as a parameter, six per word
            String[] args = new String[splitstr.length * 6];
            // Each word adds one parenthesised OR group over six columns, and the groups are
            // joined with AND, so a row must match every word in some column. For "ann lee" there
            // are two groups and twelve arguments: "%ann%" fills slots 0 to 5 and "%lee%" fills
            // slots 6 to 11.
            for (int i=0;i<splitstr.length;i++){
                String word = "%"+splitstr[i]+"%";
                s += "(";
                s += "name LIKE ? OR "; // company name
                s += "city LIKE ? OR ";
                s += "phone LIKE ? OR ";
                s += "email LIKE ? OR "; //email
                s += "cell LIKE ? OR "; //cell
                s += "ADDRESS LIKE ?) ";
                args[i * 6] = word;
                args[i * 6 + 1] = word;
                args[i * 6 + 2] = word;
                args[i * 6 + 3] = word;
                args[i * 6 + 4] = word;
                args[i * 6 + 5] = word;
                if(i!=splitstr.length-1)
                    s += " AND ";
            }
            // With distinct set to true, rows equal in every column come back once, in name order.
            mCursor = mDb.query(true, SQLITE_TABLE,null,s,args,null,null,KEY_NAME,null);

        }
        // Callers get the cursor already on row 0; on an empty result moveToFirst returns false
        // and the cursor holds no row.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Return a Cursor over all address rows that have a name
     */
    public Cursor fetchAllCountries() {

        Cursor mCursor = mDb.query(SQLITE_TABLE, null, null, null, null, null, KEY_NAME);
        mCursor.close();
        // Keeps only rows whose name is not an empty string; rows with a NULL name drop out too,
        // since NULL != '' is not true in SQL.
        mCursor = mDb.query(true, SQLITE_TABLE, null,
                KEY_NAME + " != ''" , null,  null, null, KEY_NAME, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    public Cursor notification() {

        Cursor mCursor = mDb.rawQuery("select * from "+"notification"+" order by _id Desc", null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }    public Cursor committee() {

        // Committee rows come in rising _id order, while notification() returns the newest _id
        // first.
        Cursor mCursor = mDb.rawQuery("select * from "+"committee"+" order by _id", null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    public Cursor fetchAllCell() {

        Cursor mCursor = mDb.query(SQLITE_TABLE, null, null, null, null, null, KEY_NAME);
        mCursor.close();
        // Same filter as fetchAllCountries but on the cell column, still ordered by name.
        mCursor = mDb.query(true, SQLITE_TABLE, null,
                KEY_CELL + " != ''" , null,  null, null, KEY_NAME, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }


    public boolean deleteAllCountries() {

        // A null WHERE clause deletes every row; the result is false for an already empty table
        // because zero rows were removed.
        int doneDelete = mDb.delete(SQLITE_TABLE, null, null);

        return doneDelete > 0;

    }



    /* Get a record by row id
     */
    public static Cursor getRecord(int num) {
        String userId;
        String query;
        // Needs open() to have run on some instance first, because it closes the shared mDb and
        // takes a new writable connection from the static helper, which then serves all instances.
        mDb.close();
        mDb = mDbHelper.getWritableDatabase();
        userId = Integer.toString(num);

        Log.w(TAG, "userid before error:" + userId);
        // num is an int, so only digits and an optional minus sign reach the query text; 7 gives
        // "_id = '7'".
        query="select * from address WHERE _id = '"+ userId + "' order by name";
        Cursor mCursor = mDb.rawQuery(query, null);
        Log.w(TAG, "userid after error:" +userId);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    public Cursor fetchAllCityRecords(String City) {
        String query = "SELECT * from address  ";
        Log.w(TAG, "State" + City);
        Log.w(TAG, "SQL:" + query+ " order by name");

        String whereClause = "city like ?";
        // The city is matched anywhere in the column, so "York" also returns "New York" rows, in
        // name order and not made distinct.
        Cursor mCursor = mDb.query(false, SQLITE_TABLE, null, whereClause, new String[]{"%" + City + "%"}, null, null, KEY_NAME, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }



    public Cursor fetchAllCity()  {

        String[] fields = new String[1];
        fields[0] ="city";

        // Grouping by city returns each non-empty city once, sorted by city; rows with a NULL city
        // fail the != '' test.
        Cursor mCursor = mDb.query(true,SQLITE_TABLE, null,
                "city" + " != ''",null,  KEY_CITY, null,KEY_CITY,null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public Cursor GeoSearch(String inputText,double lat, double lng) throws SQLException {

        Log.w(TAG, inputText);
        Cursor mCursor = null;
        double mile;
        double delta;
        if (inputText == null  ||  inputText.length () == 0)  {
            mCursor = mDb.query(SQLITE_TABLE, null, null, null, null, null, KEY_NAME);
        }
        else {

            // The input must parse as a number or Double.parseDouble throws NumberFormatException.
            // For "10", delta is 10/69.2 ≈ 0.1445, so the box spans lat−0.1445 to lat+0.1445 and
            // the same width around lng. Unlike the other searches, this cursor is not moved to
            // its first row.
            mile = Double.parseDouble(inputText);
            delta = mile/69.2;
            mCursor = mDb.rawQuery("select * from "+SQLITE_TABLE +" WHERE " +
                    "((latitude >= "+(lat-delta)+" AND latitude <= "+(lat+delta)+") AND " +
                    "(longitude >= "+(lng-delta)+" AND longitude <= "+(lng+delta)+"))" +
                    " order by name", null);

        }
        return mCursor;
    }
    public ArrayList<String> getAllLabels(String inputText,double lat, double lng) {

        double mile;
        double delta;
        // Builds the same box as GeoSearch but copies only the names into a list and closes the
        // cursor, so an empty box gives an empty list. Null or empty input is not handled here and
        // goes straight to parseDouble.
        mile = Double.parseDouble(inputText);
        delta = mile/69.2;
        Cursor mCursor = mDb.rawQuery("select * from "+SQLITE_TABLE +" WHERE " +
                "((latitude >= "+(lat-delta)+" AND latitude <= "+(lat+delta)+") AND " +
                "(longitude >= "+(lng-delta)+" AND longitude <= "+(lng+delta)+"))" +
                " order by name", null);

        ArrayList<String> labels = new ArrayList<String>();
        if (mCursor.moveToFirst()) {
            do{

                labels.add(mCursor.getString(mCursor.getColumnIndex(KEY_NAME)));
            }while (mCursor.moveToNext());
        }
        mCursor.close();

        return labels;
    }

    public Cursor autoCity(String inputText) {
        Cursor mCursor = null;
        String query = "";
        if (inputText == null  ||  inputText.length () == 0)  {
            mCursor = mDb.query(SQLITE_TABLE, null, null, null, null, null, KEY_NAME);
        }
        else {
            // Prefix match: "San" becomes "San%", and GROUP BY returns one row per distinct city
            // together with its _id. SQLite LIKE ignores ASCII case by default, so "san" matches
            // too.
            query = "select  _id,city from "+SQLITE_TABLE +" WHERE CITY LIKE ? GROUP BY CITY";
            mCursor =  mDb.rawQuery(query, new String[]{inputText + "%"});
        }
        return mCursor;
    }


}
