/*
 * SQLiteOpenHelper that replaces the app database with a file copied from external storage.
 * initializeDatabase first calls getWritableDatabase, which runs onCreate or onUpgrade, and those
 * only set flags. The flags then decide whether the file named DATABASE_NAME at the external
 * storage root is copied into the directory given by the caller. open keeps a readable handle in
 * mDb and CleanUp closes it, so open must run first.
 */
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

public class SDCopyDBase extends SQLiteOpenHelper{
	
	/**
	 * initializeDatabase replaces this value with its argument. The path is joined directly to
	 * DATABASE_NAME, so it must end with a separator.
	 */
	private String DATABASE_PATH="/data/data/com.ralveza.motaphone/databases/";

	private final Context mContext;
	public static final String DATABASE_NAME = "Motaphonelist";
	private boolean mCreateDatabase = false;
	private boolean mUpgradeDatabase = false;
	
	public static final String TABLE_QUESTIONS = "Questions";
	public static final String TABLE_ANSWERS = "Answers";
	public static final String QUESTIONS_COLUMN_ID = "_id";
	public static final String QUESTIONS_COLUMN_QUESTION = "Question";
	public static final String ANSWERS_COLUMN_ID = "_id";
	public static final String ANSWERS_COLUMN_ANSWER = "Answer";
	public static final String ANSWERS_COLUMN_QUESTION_ID = "QuestionId";
	public static final String ANSWERS_COLUMN_POINT = "Point";

	public static final String KEY_ROWID = "_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_REGION = "region";
    public static final String KEY_CODE = "code";
    public static final String KEY_CONTINENT = "continent";

	private SQLiteDatabase mDb;

	public SDCopyDBase(Context context) {
		super(context, DATABASE_NAME, null, 1);
		mContext = context;
	}

	public void initializeDatabase(String pPackageNameDirectory)
	{
		DATABASE_PATH = pPackageNameDirectory;
		getWritableDatabase();

		// On upgrade, the existing database file is deleted before the copy.
		if (mUpgradeDatabase)
			mContext.deleteDatabase(DATABASE_NAME);

		if (mCreateDatabase || mUpgradeDatabase) {
            try {
                copyDatabase();
            } catch (IOException e) {
                // An IOException, such as a missing source file, becomes an Error, which catch
                // blocks for Exception do not catch.
                throw new Error("Error copying database");
            }
        }
	}

	private void copyDatabase() throws IOException {
	    // The helper's open connection is closed before its file is overwritten.
	    close();
	    InputStream myInput = new FileInputStream(
	            Environment.getExternalStorageDirectory() + "/" + DATABASE_NAME);

	    // Path to the just created empty db
	    String outFileName = DATABASE_PATH + DATABASE_NAME;

	    // Open the empty db as the output stream
	    OutputStream myOutput = new FileOutputStream(outFileName);

	    // transfer bytes from the inputfile to the outputfile
	    byte[] buffer = new byte[1024];
	    int length;
	    // read returns -1 at end of stream, so the loop ends once the whole file has been copied
	    // in blocks of up to 1024 bytes.
	    while ((length = myInput.read(buffer)) > 0) {
	        myOutput.write(buffer, 0, length);
	    }

	    // Close the streams
	    myOutput.flush();
	    myOutput.close();
	    myInput.close();
	    // The copied file is opened once through the helper, which runs its version check on that
	    // file, and the handle is closed at once.
	    getWritableDatabase()
	            .close();
	}

    /**
     * The handle kept in mDb is the one CleanUp closes. Calling CleanUp before open leaves mDb
     * null.
     */
    public SDCopyDBase open() throws SQLException {
		mDb = this.getReadableDatabase();
        return this;
    }
	
	public void CleanUp(){
		
		mDb.close();
		
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// No tables are created here. The flag only marks the file as new, so that
		// initializeDatabase copies the external file over it.
		mCreateDatabase = true;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The flag makes initializeDatabase delete the stored database and copy the external file
		// again.
		mUpgradeDatabase = true;
	}
}
