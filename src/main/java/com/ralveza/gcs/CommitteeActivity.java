/*
 * Lists the association's committee from the directory database in one ListView, binding the name,
 * title and cell columns of the committee cursor to the usa_info row layout.
 */
package com.ralveza.gcs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * The association's committee: name, title and cell of each member.
 */
public class CommitteeActivity extends Activity {

	private UCountriesDbAdapter dbHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("GCS Committee");
		setContentView(R.layout.list);

		dbHelper = new UCountriesDbAdapter(this);
		dbHelper.open();

		ListView listView = (ListView) findViewById(R.id.listView1);
		// The title column is shown in the view with id home, the slot other screens use for the
		// city. SimpleCursorAdapter also needs the cursor to carry an _id column.
		listView.setAdapter(new SimpleCursorAdapter(this, R.layout.usa_info, dbHelper.committee(),
				new String[] { "name", "title", "cell" }, new int[] { R.id.name, R.id.home, R.id.cell }));
	}
}
