/*
 * Takes one contact's name, address, city, home and cell numbers and email from the launching
 * intent's extras and shows them in the text views of the gsm_detail layout.
 */
package com.ralveza.gcs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class gsmdetail extends Activity{
	public static final String PREFS_NAME = "LoginPrefs";
	public static final String TABLE_ACCOUNT = "favorite";
	public String sName,sadd,sadd1,scity,scell,shome,semail,supx,susx;
	   public String Cmd[]=new String[] {
			   "Name",
			   "Call Cell",
			   "Call Home"

			};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The layout must be set before the findViewById lookups below, or they find no views.
		setContentView(R.layout.gsm_detail);

		Bundle extras = getIntent().getExtras();

		// If the activity starts without extras, nothing is filled and the layout shows its
		// defaults.
		if(extras != null) {
			sName = extras.getString("name");
			sadd1 = extras.getString("add2");
			scity = extras.getString("city");
			shome = extras.getString("rphone");
			scell = extras.getString("cell");
			semail = extras.getString("email");
			// Every hyphen becomes a space, so "New-York" shows as "New York"; a member without a
			// city shows none.
			if (scity == null) scity = "";
			scity = scity.replaceAll("-", " ");

			// For example, add2 "12 Main St" and city "New-York" give "12 Main St, New York".
			sadd = sadd1+", "+scity;

			((TextView)findViewById(R.id.name)).setText(sName);
			((TextView)findViewById(R.id.city)).setText(sadd);
			((TextView)findViewById(R.id.home)).setText(shome);
			((TextView)findViewById(R.id.cell)).setText(scell);
			((TextView)findViewById(R.id.email)).setText(semail);
		}


	}

};
