/*
 * Shows one saved notification. The title, body, timestamp and image bytes come from the extras
 * that NotifyActivity sets. The bytes are decoded into the ImageView, and a tap on the image
 * starts Image with the same bytes under the name "noti". The "detail" extra is read but not
 * displayed. Without extras, only the layout is set.
 */
package com.ralveza.gcs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class NotifyDetail extends Activity {

	public static final String PREFS_NAME = "LoginPrefs";	
	public static final String TABLE_ACCOUNT = "favorite";
	public String[] Cmd = { "Name","Call Cell","Call Home"};

	TextView txttitle, txtmsg, txttime;
	ImageView img,bmImage;
	String message ,title2,timestamp,detail;
	byte[] sImage;
	private byte[] imageInByte; 
	private final String TAG = "Notification";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notify_detail);
		Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
		
            title2=bundle.getString("title");
            message=bundle.getString("body");
            timestamp=bundle.getString("timestamp");
            detail=bundle.getString("detail");
            // getByteArray returns the blob that NotifyActivity read from column 4 of the cursor.
            sImage= bundle.getByteArray("image");
            Log.e("NotifyDetail", "Image Length" + String.valueOf(sImage.length));
		
		txtmsg = (TextView) findViewById(R.id.message);
		txttitle =(TextView) findViewById(R.id.title);
		txttime =(TextView) findViewById(R.id.time);
		
		bmImage = (ImageView) findViewById(R.id.image2);
		
		txtmsg.setMovementMethod(new ScrollingMovementMethod());
		txtmsg.setText(message);
		txttitle.setText(title2);
		txttime.setText(timestamp);
		// decodeByteArray returns null for bytes that do not form a decodable image, which leaves
		// the ImageView empty.
		bmImage.setImageBitmap(BitmapFactory.decodeByteArray(sImage, 0, sImage.length));
		
		bmImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The byte array is forwarded unchanged, so Image receives exactly the bytes this
				// screen decoded.
				if(sImage!=null){
    				 Intent intent = new Intent(getApplicationContext(), Image.class);
    				 intent.putExtra("name", "noti");
    				intent.putExtra("picture",  sImage);
    				 startActivity(intent);
    				
    			 }
			}
		});
		
		if(sImage!=null){
			Bitmap bitmap=BitmapFactory.decodeByteArray(sImage, 0, sImage.length);
			bmImage.setImageBitmap(bitmap);
		}
			
	}
}
}
