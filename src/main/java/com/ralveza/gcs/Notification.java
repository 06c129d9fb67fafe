/*
 * Shows one pushed notification. It reads the body, title and image URL from the launching intent,
 * puts the text into the layout, and downloads the picture on a background task when a URL is
 * present. When the download gives a bitmap, the task shows it and stores the text, the PNG bytes
 * and the URL through the database adapter opened in onCreate. It then makes a tap on the picture
 * start Image with those bytes. The task reads the fields message, title2 and image, so onCreate
 * must fill them before it starts the task.
 */
package com.ralveza.gcs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class Notification extends Activity {
	
	
	TextView txttitle, txtmsg, txttitle2;
	ImageView img,bmImage;
	String message,title2 ,image;
	private byte[] imageInByte;
	private final String TAG = "Notification";
	private UCountriesDbAdapter dbHelper ;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitle("GCS Notifications");
		setContentView(R.layout.notification);
		
		dbHelper = new UCountriesDbAdapter(this);
		dbHelper.open();
		// Every extra is read as a string, and only the keys "body", "title" and "image" are kept.
		// Other keys are only logged.
		if (getIntent().getExtras() != null) {
			for (String key : getIntent().getExtras().keySet()) {
				String value = getIntent().getExtras().getString(key);
				Log.d("Notificaton", "Key: " + key + " Value: " + value);
				 if(key.equals("body")) message=value;
				 if(key.equals("title")) title2=value;
				 if(key.equals("image")) image=value;
			}
		} else {
			// Without extras, getStringExtra returns null for each key, so all three fields stay
			// null and the download below is skipped.
			Intent i=getIntent();
			message=i.getStringExtra("body");
			title2=i.getStringExtra("title");
			image=i.getStringExtra("image");
			
		}
		Log.e(TAG,"Title2: " + title2);
		Log.e(TAG,"Body2: " + message);
		Log.e(TAG,"Image: " + image);

	
		// A missing or empty URL skips the download, so the task below adds no database record for
		// this notification.
		if(image != null && !image.equals("")){
			new DownloadImageTask((ImageView) findViewById(R.id.image2)).execute(image);
		}else{
			BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
			Log.e(TAG,"Image: " +"iclauncher ");
		}
		
		txtmsg = (TextView) findViewById(R.id.message);
		txttitle = (TextView) findViewById(R.id.title);
		// ScrollingMovementMethod lets a long body scroll inside its TextView.
		txtmsg.setMovementMethod(new ScrollingMovementMethod());
		txtmsg.setText(message);
		txttitle.setText(title2);
	}
	
	 /**
	  * Opens the URL's content twice: one decoded bitmap is set on image2 and the other is
	  * returned. Any exception gives null. The network work runs on the calling thread.
	  */
	 public Bitmap getBitmapfromUrl(String imageurl){
    	Log.e("Notification", "Imageurl : "+imageurl);
    	try {
             URL url = new URL(imageurl);
             Bitmap myBitmap = BitmapFactory.decodeStream((InputStream) url.getContent());
             ImageView myImage = (ImageView)findViewById(R.id.image2);
             myImage.setImageBitmap(BitmapFactory.decodeStream((InputStream) url.getContent()));	 
             return myBitmap;
     } 
     catch (Exception e) {
             return null;
     }
	 }
	 private void SaveRecords()
	 {
		 
		 Log.e("Notify Save Record", "Image Length" + String.valueOf(imageInByte.length));
		 dbHelper.add(message, title2, imageInByte, image);
}
	 /**
	  * doInBackground fetches the bitmap off the UI thread, and onPostExecute runs on the UI
	  * thread, so the view updates and the click listener are set there.
	  */
	 private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
	     ImageView bmImage;

	     public DownloadImageTask(ImageView bmImage) {
	         this.bmImage = bmImage;
	     }

	     /**
	      * Only the first URL is used. A failure is logged and leaves bitmap null, which
	      * onPostExecute treats as no picture.
	      */
	     protected Bitmap doInBackground(String... urls) {
	         String urldisplay = urls[0];
	         Bitmap bitmap = null;
	         try {
	        	
	           InputStream in = new java.net.URL(urldisplay).openStream();
	           bitmap = BitmapFactory.decodeStream(in);
	           in.close();
	         } catch (Exception e) {
	        	 Log.e("Error", e.getMessage());
	             e.printStackTrace();
	         }
	         return bitmap;
	     }

	     protected void onPostExecute(final Bitmap sImage) {
	         bmImage.setImageBitmap(sImage);
	         // No picture came (a failed download or no image): there is nothing to store or open.
	         if (sImage == null) return;
	         // Store the shown image as PNG bytes together with the notification
	         Bitmap imageBmapDrawable = ((BitmapDrawable) bmImage.getDrawable()).getBitmap ();
	         // The bitmap is read back from the drawable that setImageBitmap has just installed.
	         // PNG is lossless, so the quality argument of 100 has no effect.
	         ByteArrayOutputStream stream = new ByteArrayOutputStream();
	         imageBmapDrawable.compress(Bitmap.CompressFormat.PNG, 100, stream);
	         // The bytes are kept in the field so that the tap handler below sends the same bytes
	         // that were stored.
	         imageInByte = stream.toByteArray();
	         Log.e("Notification", "Image Length" + String.valueOf(imageInByte.length));
	       
	         // Each successful download adds one row holding the body, the title, the PNG bytes
	         // and the source URL.
	         dbHelper.add(message, title2, imageInByte, image);
	         // The tap handler is only installed after a bitmap has arrived, so the picture is
	         // clickable only when it has content.
	         bmImage.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if(sImage!=null){
		    				 Intent intent = new Intent(getApplicationContext(), Image.class);
		    				 intent.putExtra("name", "Notification");
		    				 intent.putExtra("picture",  imageInByte);
		    				 startActivity(intent);
		    				
		    			 }
					}
				});
	     } 
	 }
}
