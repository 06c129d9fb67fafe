/*
 * Posts a local status-bar notification built from three text fields when the button is tapped.
 * The first field becomes the title, the third the content text and the second the sub text. Every
 * tap posts with id 0, so each new notification replaces the previous one instead of stacking.
 */
package com.ralveza.gcs;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class PushActivity extends AppCompatActivity {
	
	EditText ed1,ed2,ed3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push);
        
        ed1 =(EditText) findViewById(R.id.editText);
        ed2 =(EditText) findViewById(R.id.editText2);
        ed3 =(EditText) findViewById(R.id.editText3);
        
        Button b =(Button) findViewById(R.id.button);
        
        b.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				String title= ed1.getText().toString().trim();
				String detail= ed2.getText().toString().trim();
				String subject= ed3.getText().toString().trim();
				
				NotificationManager mNotificationManager =
				            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				        // The class is named in full because this package's own Notification
				        // activity would otherwise take the simple name.
				        android.app.Notification notif = new android.app.Notification.Builder(getApplicationContext()).setContentTitle(title).setContentText(subject).setSubText(detail).setSmallIcon(R.drawable.gsm).build();
				        // FLAG_AUTO_CANCEL removes the notification from the status bar once the
				        // user taps it.
				        notif.flags |= android.app.Notification.FLAG_AUTO_CANCEL;
				        mNotificationManager.notify(0, notif);
			
			}});
  
    }
}
