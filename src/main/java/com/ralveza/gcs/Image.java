/*
 * Shows a picture passed as bytes under the "picture" extra and titles the screen with the "name"
 * extra.
 */
package com.ralveza.gcs;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

public class Image extends Activity {
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image);
		setTitle("GCS Notifications");
		Bundle extras = getIntent().getExtras();
		
		byte bitmapdata[] = extras.getByteArray("picture");
		String sname = extras.getString("name");
		final ImageView imageView = (ImageView) findViewById(R.id.imageView1);
		
		// Without picture bytes the ImageView keeps its layout content; the name still replaces
		// the fixed title set above.
		if (bitmapdata!= null) {
		
			Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length);
		
			imageView.setImageBitmap(bitmap);
		}
		setTitle(sname);
	}
}
