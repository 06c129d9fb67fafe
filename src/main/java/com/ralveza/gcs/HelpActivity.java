/*
 * Shows the static help layout under the title GCS Help; it reads no data and keeps no state.
 */
package com.ralveza.gcs;

import android.app.Activity;
import android.os.Bundle;

/**
 * One screen of help text.
 */
public class HelpActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("GCS Help");
		setContentView(R.layout.help);
	}
}
