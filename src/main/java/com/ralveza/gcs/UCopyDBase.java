package com.ralveza.gcs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helper whose database file is written from the copy of gcs.sqlite shipped in the app's assets,
 * once, when the file is first created. A directory downloaded later is never overwritten.
 */
public class UCopyDBase extends SQLiteOpenHelper {

	private String DATABASE_PATH = "";

	public static final String DATABASE_NAME = "gcs.sqlite";

	private final Context mContext;
	private boolean mUpgradeDatabase = false;

	public UCopyDBase(Context context) {
		super(context, DATABASE_NAME, null, 1);
		mContext = context;
	}

	public void initializeDatabase(String path) {
		// The path must end with a separator, because the file name is appended directly to it.
		DATABASE_PATH = path;
		// onCreate also runs on a downloaded directory (its user_version is 0): only a file that is
		// not there yet gets the shipped copy.
		boolean created = !new File(path + DATABASE_NAME).exists();
		// Opening runs onUpgrade on an older file, which sets the flag checked below.
		getWritableDatabase();

		if (mUpgradeDatabase)
			mContext.deleteDatabase(DATABASE_NAME);

		if (created || mUpgradeDatabase) {
			try {
				copyDatabase();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	private void copyDatabase() throws IOException {
		close();
		InputStream myInput = mContext.getAssets().open(DATABASE_NAME);
		OutputStream myOutput = new FileOutputStream(DATABASE_PATH + DATABASE_NAME);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		myOutput.flush();
		myOutput.close();
		myInput.close();
		getWritableDatabase().close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		mUpgradeDatabase = true;
	}
}
