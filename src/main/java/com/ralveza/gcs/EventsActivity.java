/*
 * Lists the members returned by the cell query, with name, city and cell on each row. A tap hands
 * the tapped cursor row to StateActivity.memberIntent, so eventdetail opens with the same extras
 * the city screen passes to gsmdetail.
 */
package com.ralveza.gcs;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * The contacts list: the members with a cell number; a member opens eventdetail.
 */
public class EventsActivity extends Activity {

	private UCountriesDbAdapter dbHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("GCS Events");
		setContentView(R.layout.list);

		dbHelper = new UCountriesDbAdapter(this);
		dbHelper.open();

		ListView listView = (ListView) findViewById(R.id.listView1);
		listView.setAdapter(new SimpleCursorAdapter(this, R.layout.usa_info, dbHelper.fetchAllCell(),
				new String[] { "name", "city", "cell" }, new int[] { R.id.name, R.id.home, R.id.cell }));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				// On a cursor adapter, getItemAtPosition returns the shared cursor already moved
				// to the tapped row, so memberIntent must read it before anything moves the cursor
				// again.
				Cursor cursor = (Cursor) adapter.getItemAtPosition(position);
				startActivity(StateActivity.memberIntent(EventsActivity.this, eventdetail.class, cursor));
			}
		});
	}
}
