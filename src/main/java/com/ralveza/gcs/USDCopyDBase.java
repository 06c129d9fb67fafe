package com.ralveza.gcs;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helper whose database file is overwritten with the file of the same name at the root of external
 * storage.
 */
public class USDCopyDBase extends SQLiteOpenHelper {

    //Directory the database file is copied into.
    private String DATABASE_PATH = "/data/data/com.ralveza.motaphone/databases/";

    public static final String DATABASE_NAME = "Motaphonelist";

    public static final String KEY_ROWID = "_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_REGION = "region";
    public static final String KEY_CODE = "code";
    public static final String KEY_CONTINENT = "continent";

    //defined database tables;
    public static final String TABLE_QUESTIONS = "Questions";
    public static final String QUESTIONS_COLUMN_ID = "_id";
    public static final String QUESTIONS_COLUMN_QUESTION = "Question";


    public static final String TABLE_ANSWERS = "Answers";
    public static final String ANSWERS_COLUMN_ID = "_id";
    public static final String ANSWERS_COLUMN_ANSWER = "Answer";
    public static final String ANSWERS_COLUMN_QUESTION_ID = "QuestionId";
    public static final String ANSWERS_COLUMN_POINT = "Point";

    private SQLiteDatabase mDb;

    /**
     * Context used to delete the database
     */
    private final Context mContext;
    /**
     * Boolean variable to store whether the "create" or "upgrade" happens
     */
    private boolean mCreateDatabase = false;
    /**
     * Set by onUpgrade; only a created or upgraded database is copied again.
     */
    private boolean mUpgradeDatabase = false;
    /**
     * Constructor Saves the context to obtain a instance of database
     */
    public USDCopyDBase(Context context) {

        super(context, DATABASE_NAME, null, 1);
        this.mContext = context;
    }


    /**
     * Creates a empty database on the system and rewrites it with the
     * database file from external storage.
     */
    public void initializeDatabase(String path) {
        // The path must end with a separator, because the file name is appended directly to it.
        DATABASE_PATH = path;
        // Opening first runs onCreate or onUpgrade, which set the flags checked below.
        getWritableDatabase();
        if (mUpgradeDatabase) {
            // deleteDatabase removes the file from the app's default database directory, which may
            // differ from DATABASE_PATH.
            mContext.deleteDatabase(DATABASE_NAME);
        }
        if (mCreateDatabase || mUpgradeDatabase) {
            try {
                this.copyDatabase();
            } catch (IOException mIOException) {
                // The checked IOException is rethrown as an unchecked Error.
                throw new Error("Error copying database");
            }
        }
    }
    private void copyDatabase() throws IOException {
        // Closes the helper before the file underneath it is overwritten.
        this.close();
        //Open the external storage db as the input stream
        InputStream myInput = new FileInputStream(
                Environment.getExternalStorageDirectory()
                        + "/"
                        + DATABASE_NAME);
        String outFileName = DATABASE_PATH + DATABASE_NAME;
        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
        // Reopens the database on the copied file, then closes it again.
        getWritableDatabase().close();
    }

    /**
     * open the database to read from it
     */
    public USDCopyDBase open() throws SQLException {
        mDb = getReadableDatabase();
        return this;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        mCreateDatabase = true;
    }

    public void CleanUp() {

        // open() must have run first, or mDb is null.
        mDb.close();
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        mUpgradeDatabase = true;

    }


}
