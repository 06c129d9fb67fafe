/*
 * Shows the directory's cities first. The first tap stores the tapped city, retitles the screen
 * and swaps in an adapter over that city's members. Every later tap builds a detail intent through
 * memberIntent and opens gsmdetail. The field city serves as the mode flag, and EventsActivity
 * reuses memberIntent for its own detail screen.
 */
package com.ralveza.gcs;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * The cities of the directory; a city lists its members, a member opens gsmdetail.
 */
public class StateActivity extends Activity {

	private UCountriesDbAdapter dbHelper;
	private ListView listView;
	/**
	 * Null while the city list is shown; once set it is never cleared, so the screen never goes
	 * back to the cities.
	 */
	private String city;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("GCS Cities");
		setContentView(R.layout.list);

		dbHelper = new UCountriesDbAdapter(this);
		dbHelper.open();

		listView = (ListView) findViewById(R.id.listView1);
		// The built-in one-line row layout shows only the city column in its text1 view.
		listView.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1,
				dbHelper.fetchAllCity(), new String[] { "city" }, new int[] { android.R.id.text1 }));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				Cursor cursor = (Cursor) adapter.getItemAtPosition(position);
				// The same listener serves both lists, so this null check decides whether the
				// tapped row is a city or a member.
				if (city == null) {
					city = cursor.getString(cursor.getColumnIndexOrThrow("city"));
					setTitle(city);
					listView.setAdapter(new SimpleCursorAdapter(StateActivity.this, R.layout.usa_info,
							dbHelper.fetchAllCityRecords(city), new String[] { "name", "city", "cell" },
							new int[] { R.id.name, R.id.home, R.id.cell }));
				} else {
					// The cursor here is the member cursor swapped in above, positioned on the
					// tapped member.
					startActivity(memberIntent(StateActivity.this, gsmdetail.class, cursor));
				}
			}
		});
	}

	/**
	 * The extras a member's detail screen reads, from an address row (1 name, 2 add2, 3 city,
	 * 4 phone, 5 email, 6 cell).
	 */
	static Intent memberIntent(Activity activity, Class<?> detail, Cursor cursor) {
		// The application context builds the component name; the activity passed in is the one
		// that starts the intent.
		Intent intent = new Intent(activity.getApplicationContext(), detail);
		// Columns are read by index, not by name, so any cursor given here must keep this column
		// order. The phone travels under the key rphone, which the detail screens read.
		intent.putExtra("name", cursor.getString(1));
		intent.putExtra("add2", cursor.getString(2));
		intent.putExtra("city", cursor.getString(3));
		intent.putExtra("rphone", cursor.getString(4));
		intent.putExtra("email", cursor.getString(5));
		intent.putExtra("cell", cursor.getString(6));
		return intent;
	}
}
