/*
 * On start, prepares the local gcs.sqlite database, subscribes the device to two Firebase
 * messaging topics, and opens Mainmenu at once if a "logged" marker is already stored in
 * LoginPrefs. It then fills the username, password and admin checkbox from the default shared
 * preferences. The login button compares the entered pair with one fixed pair in admin mode or
 * another in regular mode. On a match it writes the marker, saves the entered values and the mode,
 * and opens Mainmenu; otherwise it shows a mismatch dialog. LoginPrefs holds only the session
 * marker, while the default preferences hold the remembered fields.
 */
package com.ralveza.gcs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;

public class Login extends Activity
{
    
    public static final String PREFS_NAME = "LoginPrefs";	

	private UCountriesDbAdapter dbHelper;
    private SimpleCursorAdapter dataAdapter;
    private CheckBox admin;
	Cursor myData;	
    Cursor  cursor;
    Cursor Search;
    	
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Built once and reused by both failure branches; each show() creates a new dialog from
        // the same settings.
        final AlertDialog.Builder viewDetail = new AlertDialog.Builder(this);
		// Instance of UCopyDBase
		UCopyDBase localUCopyDBase = new UCopyDBase(this);
		// The helper receives the directory that holds gcs.sqlite, with a trailing slash, and is
		// closed before the adapter below opens the database.
		localUCopyDBase.initializeDatabase(getDatabasePath("gcs.sqlite").getParent() + "/");
		localUCopyDBase.close();

		 TextView tv = (TextView) findViewById(R.id.textView4);
	   	    String str="If you need your online credential, please visit email us @ info@mail.example"; 
	   	 tv.setText(str);
	   	 // Linkify.ALL turns the address in the text, and any web or phone patterns, into tappable
	   	 // links.
	   	 Linkify.addLinks(tv, Linkify.ALL);
   	     admin=(CheckBox)findViewById(R.id.checkBox1);
   	    
		
		
        setTitle("GCS Login");
        dbHelper = new UCountriesDbAdapter(this);
        dbHelper.open();
        FirebaseMessaging.getInstance().subscribeToTopic("global");
        FirebaseMessaging.getInstance().subscribeToTopic("message");
		final SharedPreferences sharedPrefs;
        sharedPrefs=PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences prefs=getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
        // Both branches do the same thing: the admin preference does not change whether Mainmenu
        // is opened. Login is not finished, so it stays in the back stack under Mainmenu, and the
        // rest of onCreate still runs.
        if(sharedPrefs.getBoolean("pref_admin",false))
          {
        	// The default "" means a missing marker never matches, so a first launch stays on this
        	// screen.
        	if(prefs.getString("logged","").equals("logged")) {
        		startActivity(new Intent(this,Mainmenu.class));
        	
        	}
     
          }
          else
          {
        	  if(prefs.getString("logged","").equals("logged")) {
        		  startActivity(new Intent(this,Mainmenu.class));
        	  }
        	  
        	  
          }//end of else
          
      
        
        
        // The defaults ("" and false) give empty fields and an unchecked box until a successful
        // login has saved values.
        String prefuser=sharedPrefs.getString("prefuser","");
		String prefpassword=sharedPrefs.getString("prefpassword","");
		boolean prefckadmin=sharedPrefs.getBoolean("pref_admin",false);
    	
	  final EditText     username=(EditText)findViewById(R.id.login);
      final EditText password = (EditText) findViewById(R.id.password);
 			
    username.setText(prefuser);
    password.setText(prefpassword);
    admin.setChecked(prefckadmin);
	
     final Button loginbutton=(Button)findViewById(R.id.loginbutton);
      loginbutton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
			
			String user=username.getText().toString();
			String pass=password.getText().toString();
			
			// The checkbox chooses which fixed pair the input must match; regular credentials are
			// rejected while the box is checked.
			if(admin.isChecked())
			{
			    if(pass.equals("9876") && user.equals("admin"))
				 {
         			// commit() writes synchronously, so the marker is on disk before Mainmenu
         			// starts and is found by the next launch's onCreate.
         			SharedPreferences prefs=getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
        			SharedPreferences.Editor editor =prefs.edit();
        			editor.putString("logged","logged");
        			editor.commit();	
        		
        			// Saving pref_admin as true makes the checkbox come up checked next time and
        			// the fields refill with these values.
        			SharedPreferences.Editor edt1=sharedPrefs.edit();
		        	 edt1.putString("prefuser",user); 
		             edt1.putString("prefpassword",pass);
		             edt1.putBoolean("pref_admin",true); 		             
		             edt1.commit();
        		
        			Intent intent = new Intent(Login.this, Mainmenu.class);
                 	startActivity(intent); 
		  		 	
				 }
				 else {
				 	viewDetail.setIcon(android.R.drawable.btn_star_big_on);
					viewDetail.setTitle("Login Information");
					viewDetail.setMessage("User Name or Password does not match.");
					viewDetail.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					}
			        
					});
					viewDetail.show();	
					 
				 }
				 			
			}
			else 
			{            	
			   	  // Regular mode: on a match the same marker is written, but pref_admin is saved
			   	  // as false.
			   	  if(pass.equals("gujarati1") && user.equals("gcs"))
		        	{
		        		SharedPreferences prefs=getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
		    			SharedPreferences.Editor editor =prefs.edit();
		    			editor.putString("logged","logged");
		    			editor.commit();	
		    			
		        		SharedPreferences.Editor edt1=sharedPrefs.edit();
		             	
		             	edt1.putString("prefuser",user); 
		             	edt1.putString("prefpassword",pass);
		             	edt1.putBoolean("pref_admin",false); 		             
		             	edt1.commit();
		             	
		          		Intent intent = new Intent(Login.this, Mainmenu.class);
		               	startActivity(intent); 
		        				 		             	
					}
			   	  else
				   	  if(pass.equals("gujarati1") && user.equals("gcs"))
				   	  {
				   		    SharedPreferences.Editor edt1=sharedPrefs.edit();		             	
			             	edt1.putString("prefuser",user); 
			             	edt1.putString("prefpassword",pass);
			             	edt1.commit();
				   		  
				   		 Intent intent = new Intent(Login.this, Mainmenu.class);
			          	 startActivity(intent);
				   	  }
			   	  else
		        	{
			   		// Same mismatch dialog as in admin mode, built from the shared builder.
			   		viewDetail.setIcon(android.R.drawable.btn_star_big_on);
					viewDetail.setTitle("Login Information");
					viewDetail.setMessage("User Name or Password does not match.");
					viewDetail.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					}
			        
					});
					viewDetail.show();	
					
		        	}
			 	}//end of else
	
            
	
				} 
        });// end of login button view click listener
        
    }    
}
