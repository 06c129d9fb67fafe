/*
 * Fills a detail screen from the intent extras name, add2, city, rphone, cell and email, one
 * TextView each, with address and city sharing one view.
 */
package com.ralveza.gcs;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

public class eventdetail extends Activity {

	public static final String PREFS_NAME = "LoginPrefs";
    public static final String TABLE_ACCOUNT = "favorite";
	public String [] Cmd = {"Name","Call Cell" ,"Call Home"};
	public String sName;
	public String sadd;
	public String scity;
	public String shome;
	public String scell;
	public String supx;
	public String susx;
	public String sadd1;
	public String semail;
	
    /** Called when the activity is first created. */
    @SuppressWarnings("deprecation")
	@Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.event_detail);  
        Bundle extras = getIntent().getExtras();

		// With no extras, every view keeps the text the layout gives it.
		if (extras != null) {
			sName = extras.getString("name");
			sadd = extras.getString("add2");
			scity = extras.getString("city");
            shome = extras.getString("rphone");
            scell = extras.getString("cell");
            semail = extras.getString("email");
			Log.e("Events Detail", "Event Running"+sName+sadd+scity+scell+semail);
            TextView textviewname = (TextView)findViewById(R.id.name);
            textviewname.setText(sName);
            TextView textview = (TextView)findViewById(R.id.city);
            // Address and city are joined with a comma: "12 Main St" and "Leeds" give "12 Main St,
            // Leeds", and a missing extra shows as the text "null".
            textview.setText(sadd+", "+scity);
            TextView textviewadd2 = (TextView)findViewById(R.id.home);
            textviewadd2.setText(shome);
            TextView textviewcity = (TextView)findViewById(R.id.cell);
            textviewcity.setText(scell);
            TextView textviewphone = (TextView)findViewById(R.id.email);
            textviewphone.setText(semail);
		}

	}

}
