/*
 * Lists stored notifications from the adapter's notification() cursor in a ListView. A tap on a
 * row reads the title, body, time, image blob and detail by column position and passes them to
 * NotifyDetail. A hidden filter box re-queries through fetchCountriesByName on every text change.
 * A voice recognition result writes its first phrase into that box, which runs the same filter.
 * The speak button is hidden, and it is disabled when no recognizer activity resolves.
 */
package com.ralveza.gcs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import java.util.ArrayList;
import java.util.List;

public class NotifyActivity extends Activity {

	private SimpleCursorAdapter dataAdapter;
	EditText myFilter ;
	/**
	 * The request code lets onActivityResult recognise the reply from the recognizer launched
	 * below.
	 */
	private static final int REQUEST_CODE = 1234;
	private UCountriesDbAdapter dbHelper ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("GCS Notifications");
		setContentView(R.layout.main);

		dbHelper = new UCountriesDbAdapter(this);
		dbHelper.open();

		// Generate ListView from SQLite Database
		Cursor cursor = dbHelper.notification();
		
		String[] columns = new String[] { "title", "timestamp", "body", "image", "detail"};
        // SimpleCursorAdapter binds each view id to the column at the same index, so only title
        // and timestamp reach the views name and cell. The remaining columns are not shown in the
        // row.
        int[] to = new int[] { R.id.name,R.id.cell};

        dataAdapter = new SimpleCursorAdapter(this, R.layout.usa_info, cursor, columns, to);
		final ListView listView = (ListView) findViewById(R.id.listView1);
		// Assign adapter to ListView
		DisplayView();
		
		Button speakButton = (Button) findViewById(R.id.speakButton);
		speakButton.setVisibility(View.INVISIBLE);
		// Disable button if no recognition service is present
		PackageManager pm = getPackageManager();
		List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
				RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		if (activities.size() == 0) {
			speakButton.setEnabled(false);
			speakButton.setText("Recognizer not present");
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listView, View view,
					int position, long id) {
				// Get the cursor, positioned to the corresponding row in the
				// result set
				Cursor cursor = (Cursor) listView.getItemAtPosition(position);

				// The column positions are fixed: 1 title, 2 body, 3 time, 4 image blob and 5
				// detail. After filtering, the cursor comes from fetchCountriesByName, so both
				// queries must return their columns in this order.
				String title = cursor.getString(1);
				String body = cursor.getString(2);
				String time=cursor.getString(3);
				String detail=cursor.getString(5);	 	
				
			  	byte[] b = cursor.getBlob(4);

				Log.e("NotifyActivity","Time: " + time);
				
				Log.e("NotifyActivity", "Image Length" + String.valueOf(b.length));
				Intent intent = new Intent(getApplicationContext(),
						NotifyDetail.class);
				intent.putExtra("title", title);
				intent.putExtra("body", body);
				intent.putExtra("timestamp", time);
				// The blob travels as a byte array extra, which NotifyDetail reads with
				// getByteArray("image").
				intent.putExtra("image", b);
				intent.putExtra("detail", detail);
				startActivity(intent);

			}
		});

		myFilter = (EditText) findViewById(R.id.myFilter);
		myFilter.setVisibility(View.INVISIBLE);
		myFilter.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each change runs the adapter's filter, which calls the FilterQueryProvider below
				// on a worker thread and swaps in the returned cursor.
				dataAdapter.getFilter().filter(s.toString());
			}
		});

		// The provider turns the typed or spoken text into a fresh cursor. It is never passed null
		// here, because filter receives s.toString().
		dataAdapter.setFilterQueryProvider(new FilterQueryProvider() {
			public Cursor runQuery(CharSequence constraint) {
				return dbHelper
						.fetchCountriesByName(constraint.toString());
			}
		});
		registerForContextMenu(listView);

	}

	private void DisplayView() {
		ListView listView = (ListView) findViewById(R.id.listView1);
		// Assign adapter to ListView
		listView.setAdapter(dataAdapter);

	}

	public void speakButtonClicked(View v) {
		startVoiceRecognitionActivity();
	}

	private void startVoiceRecognitionActivity() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice Search...");
		startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the reply to this activity's own recognizer request is handled, and only with
		// RESULT_OK. A cancelled recognition changes nothing.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			// Put the first recognized phrase into the filter box
			ArrayList<String> matches = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

			// setText fires onTextChanged above, so the spoken phrase filters the list exactly
			// like typed text.
			myFilter.setText(matches.get(0));
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

}
