/*
 * Shows the saved favorite entries from a local SQLite database in a list that can be filtered by
 * typing or by voice, and offers per-entry actions through a long-press context menu. Actions
 * include calling, texting, mapping, exporting to the device contacts and removing from favorites.
 * On start, and again from the update menu item, a background thread compares the server file's
 * Last-Modified time with the local database file. It reports the result to the UI thread through
 * activityHandler, which shows dialogs and re-attaches the list adapter. The static flags
 * mModified and upd are shared between that thread and the UI code.
 */
package com.ralveza.gcs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Runnable so that new Thread(this, ...) runs the server freshness check in run() off
 * the UI thread.
 */
public class FavoriteActivity extends Activity implements Runnable {

	private static final String TAG = null;
	private FavoriteDbAdapter dbHelper,dbHelper1;
	private SimpleCursorAdapter dataAdapter;
	public static final String PREFS_NAME = "LoginPrefs";
	
	public static final int MESSAGE_DOWNLOAD_STARTED = 1000;

	public static final int MESSAGE_DOWNLOAD_COMPLETE = 1001;

	public static final int MESSAGE_UPDATE_PROGRESS_BAR = 1002;

	public static final int MESSAGE_DOWNLOAD_CANCELED = 1003;

	public static final int MESSAGE_CONNECTING_STARTED = 1004;

	public static final int MESSAGE_ENCOUNTERED_ERROR = 1005;
	public static final int MESSAGE_UPDATED = 1006;
	public static final int MESSAGE_NOTUPDATED =1007;

	private ProgressDialog progressDialog;

	/**
	 * Kept so anonymous listeners and the handler can use the activity as a Context without
	 * qualifying this.
	 */
	private FavoriteActivity thisActivity;

	private Thread downloaderThread;
	private Thread WebCopyDBase;
	Cursor cursor;
	Cursor Search;
	Cursor myData;
	String supx;
	String susx;

		private long mdate1;
		private long date;
		/**
		 * Written by run() on the background thread: true when the server copy was newer, false
		 * otherwise. onCreate resets it to true.
		 */
		private static boolean mModified;
		/**
		 * Set to true only by the update menu item and reset to false only in onCreate. Once set,
		 * every later check also reports the up-to-date case.
		 */
		private static boolean upd;
	/**
	 * Order must match menuItems in onCreateContextMenu. Item ids are array indexes, and
	 * onContextItemSelected maps an id back to a command string here. This is why the displayed
	 * titles, such as "Call : 555...", can differ from the compared strings.
	 */
	String[] Cmd = { "Detail...!", "Call Cell Phone", "Remove from Favorite",
			"Export to Contacts", "Send SMS", "Map Address", "Get Direction",
			"Navigate to Address" };

		@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.utitle);
		setContentView(R.layout.favorite_layout);
		thisActivity = this;

		this.downloaderThread = null;
		this.progressDialog = null;
    // Reset on every creation, so the startup check starts with upd false and shows no "up to
    // date" dialog.
    mModified = true;
    upd = false;

    // Receives the directory that holds gcs.sqlite, with a trailing slash. It is closed before the
    // list adapters open their own connections.
    UCopyDBase dbSetup = new UCopyDBase(thisActivity);      
    dbSetup.initializeDatabase(getDatabasePath("gcs.sqlite").getParent() + "/");
    dbSetup.close();

    final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
      final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      // The check only starts when a network is connected. Without one, nothing is sent to the
      // handler.
      if (networkInfo != null && networkInfo.isConnected()) {
          // there is connection
         	  Thread t = new Thread(this, "http://www.directory-server.example/android/gsm");
        // The second constructor argument only names the thread. run() builds its own URL and does
        // not read this string.
        t.start();
      }

    
	 // Two separate helpers are opened. dbHelper serves the list and filter queries, and dbHelper1
	 // is used only to delete a favorite.
	 dbHelper = new FavoriteDbAdapter(this);
	dbHelper.open();
	 dbHelper1 = new FavoriteDbAdapter(this);
	dbHelper1.open();

	// This local cursor, not the field of the same name, becomes the adapter's initial data.
	Cursor cursor = dbHelper.fetchAllCountries();

	String[] from = new String[] { "name", "city", "phone", "email" };

	int[] to = new int[] { R.id.name, R.id.cell, R.id.home };

	// SimpleCursorAdapter pairs the from columns with the to view ids by position for each row of
	// favorite_info.
	dataAdapter = new SimpleCursorAdapter(this, R.layout.favorite_info,
			cursor, from, to);

	// Assign adapter to ListView
final ListView lsv=(ListView) findViewById(R.id.listView1);
	lsv.requestFocus();			
	// Attaches dataAdapter to the list. The same call is repeated after each update check.
	DisplayView();


	// One builder is shared by every item click. Each click overwrites its message and button
	// before creating a new dialog.
	final Builder viewDetail = new AlertDialog.Builder(this);

	final Button myButton = (Button) findViewById(R.id.speakButton);

	// Check to see if a recognition activity is present
	PackageManager pm = getPackageManager();
	// With no activity able to handle the speech intent, the voice button is disabled and
	// relabelled, so startVoiceRecognitionActivity cannot be reached from it.
	List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
			RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
	if (activities.size() == 0) {
		myButton.setEnabled(false);
		myButton.setText("Recognizer not present");
	}

	
	// The list item returned by the adapter is the cursor itself, moved to the clicked row, so
	// column values are read straight from it.
	lsv.setOnItemClickListener(new OnItemClickListener() {
		public void onItemClick(AdapterView<?> listView,
				View view, int position, long id) {
			// Get the cursor, positioned to the corresponding row in the result set
			Cursor cursor = (Cursor) listView.getItemAtPosition(position);

			// Get the name from this row in the database.
			String countryCode = cursor.getString(cursor
					.getColumnIndexOrThrow("name"));
			Toast.makeText(getApplicationContext(), countryCode,
					Toast.LENGTH_SHORT).show();

			String countryName = ((TextView) view.findViewById(R.id.ColName))
					.getText().toString();

			System.out.println("Choosen Country = : " + countryName);

			// getColumnIndex returns -1 for a column the query did not select, and getString on -1
			// fails. These columns must exist in the result of fetchAllCountries and
			// fetchCountriesByName.
			String memberID = cursor.getString(cursor.getColumnIndex("code"));

			String Name = cursor.getString(cursor.getColumnIndex("continent"));

			String Cell =cursor.getString(cursor.getColumnIndex("region"));
			String Home =cursor.getString(cursor.getColumnIndex("region"));
			String Address =cursor.getString(cursor.getColumnIndex("region"));
	

			viewDetail.setIcon(android.R.drawable.btn_star_big_on);

			viewDetail.setTitle("Member Detail");
			viewDetail.setMessage("MemberID : " + memberID + "\n" + "Name : "
					+ Name +"\nCell : "+ Cell + "\nHome : "+ Home +"\nTel : "+Address);

			viewDetail.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});

			AlertDialog alert = viewDetail.create();
			alert.show();
		}
	});

	// Typing here and voice results from onActivityResult both flow through this watcher into the
	// adapter's filter.
	myFilter = (EditText) findViewById(R.id.myFilter);
	myFilter.addTextChangedListener(new TextWatcher() {

		public void afterTextChanged(Editable s) {
			}

		public void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start,
				int before, int count) {
			// Each text change starts an asynchronous filter run. The adapter swaps in the cursor
			// returned by the FilterQueryProvider below.
			dataAdapter.getFilter().filter(s.toString());
		}
	});

	// Called by the adapter's filter with the current text. An empty string is passed on as-is to
	// fetchCountriesByName.
	dataAdapter.setFilterQueryProvider(new FilterQueryProvider() {
		public Cursor runQuery(CharSequence constraint) {
			return dbHelper.fetchCountriesByName(constraint.toString());
		}
	});

	// Long-pressing a row now builds the menu in onCreateContextMenu, and the selection arrives in
	// onContextItemSelected.
	registerForContextMenu(lsv);

}

	
   /**
    * Re-reads the list view and sets dataAdapter on it again. The handler calls this after each
    * update check to redraw the rows.
    */
   private void DisplayView() {

		
	ListView listView = (ListView) findViewById(R.id.listView1);
	listView.requestFocus();	
	listView.setAdapter(dataAdapter);
	
}




/**
 * Runs on a worker thread and touches no views. Its only outputs are the static mModified flag and
 * messages posted to activityHandler.
 */
public void run() {
 try {
      URL url = new URL("http://www.directory-server.example/android/gsm");
    URLConnection conn = url.openConnection();
    conn.setUseCaches(false);

    // getLastModified returns 0 when the server sends no Last-Modified header. File.lastModified
    // also returns 0 for a missing file. With no header, 0 > t is false for any t, so the else
    // branch runs.
    long mdate = conn.getLastModified();

    // Compare the server file's modification time with the local database file
    if (mdate > getDatabasePath("gsm").lastModified()) {
      System.out.println("Last-Modified: " + new Date(mdate));

 // Message.obtain reuses a pooled Message. sendMessage queues it for the handler's thread, where
 // the update dialog is built.
 Message msgUpdate = Message.obtain(activityHandler,MESSAGE_UPDATED);
 activityHandler.sendMessage(msgUpdate);
      mModified =true;
    } else {
        mModified= false;
      System.out.println("No last-modified information.");
    // Only a check started from the update menu reports "up to date". The startup check stays
    // silent in that case.
    if (upd) {
      Message msgNotUpdate = Message.obtain(activityHandler,MESSAGE_NOTUPDATED);
      activityHandler.sendMessage(msgNotUpdate);
    }      
    }


  } catch (MalformedURLException e) {
    // Errors are only printed. No message reaches the handler, so the user sees no dialog.
    e.printStackTrace();
  } catch (IOException e) {
    e.printStackTrace();
  }
}



/**
 * Builds the long-press menu for the row at acMenuInfo.position. Each item's id equals its index,
 * so Cmd[id] identifies the action later.
 */
@Override
public void onCreateContextMenu(ContextMenu menu, View v,
		ContextMenuInfo menuInfo) {
	super.onCreateContextMenu(menu, v, menuInfo);

	AdapterContextMenuInfo acMenuInfo = (AdapterContextMenuInfo) menuInfo;

	// Moves the adapter's current cursor, which may be a filtered one, to the pressed row. Column
	// 1 is used as the header name and column 4 as the phone.
	Cursor cursor = dataAdapter.getCursor();
	cursor.moveToPosition(acMenuInfo.position);

	String name = cursor.getString(1);
	String cell =cursor.getString(4);
	
	menu.setHeaderTitle(name);

	// Adding context menu items using menu.add()
	String[] menuItems = { "Detail...!", "Call : "+cell ,
			"Remove from Favorite", "Export to Contacts", "Send SMS",
			"Map Address: "+" ", "Get Direction", "Navigate to Address" };
	menu.setHeaderIcon(R.drawable.info);

	// Item id and order are both i, from 0 to 7, matching Cmd indexes one to one.
	for (int i = 0; i < menuItems.length; i++) {
		menu.add(Menu.NONE, i, i, menuItems[i]);
	}

}
/**
 * Resolves the chosen action from Cmd by item id. It then re-reads the same row from the adapter
 * cursor and runs one branch per command string.
 */
@Override
public boolean onContextItemSelected(MenuItem item) {

	int menuItemIndex = item.getItemId();
	// Cmd has eight entries and ids run from 0 to 7. An id from any other menu would be out of
	// range here.
	String command = Cmd[menuItemIndex];
	

			// Context menu
	AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();

	SharedPreferences settings = PreferenceManager
			.getDefaultSharedPreferences(FavoriteActivity.this);
	Builder viewDetail = new AlertDialog.Builder(FavoriteActivity.this);
		// Columns used below, by their labels: 1 name, 2 address, 3 city, 4 phone, 5 email. The
		// address string joins columns 2 and 3 with a space.
		Cursor cursor = dataAdapter.getCursor();
	cursor.moveToPosition(info.position);

	String name = cursor.getString(1);
	String cellphone = cursor.getString(4);
	String address = cursor.getString(2) + " " + cursor.getString(3);
	viewDetail.setIcon(android.R.drawable.btn_star_big_on);

	viewDetail.setTitle("Member Detail");
	viewDetail.setMessage("Name   : " + name + "\n\n"+ "Adress : " + cursor.getString(2)
			+ "\n\nCity   : " + cursor.getString(3) + "\n\nHome   : " + cellphone +  "\n\nEmail  : "+ cursor.getString(5));

	viewDetail.setPositiveButton("OK",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
	// Inflates the detail layout whose showText field displays the entry. The dialog is prepared
	// for every command but shown only for the Detail command.
	LayoutInflater factory2 = (LayoutInflater) FavoriteActivity.this
			.getSystemService(LAYOUT_INFLATER_SERVICE);

	final View textEntryView2 = factory2.inflate(
			R.layout.ddialog,
			(ViewGroup) this.findViewById(R.id.showText));

	EditText tm2 = (EditText) textEntryView2.findViewById(R.id.showText);
	
	String string22 = name + "\n\nAdress : " + cursor.getString(2) + "\n\nCity   : " + cursor.getString(3) + "\n\nHome   : " +cellphone +  "\n\nEmail  : "+ cursor.getString(5);
	SpannableString spannableString = new SpannableString(string22);
Linkify.addLinks(spannableString, Linkify.ALL);
		tm2.setText(string22);
		
	// The later setPositiveButton call replaces the first, so the OK button has no listener. An
	// AlertDialog still closes itself when that button is tapped.
	Builder viewDetail1 = new AlertDialog.Builder(FavoriteActivity.this);
	viewDetail1.setPositiveButton("OK",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

	

	viewDetail1.setView(textEntryView2);
	viewDetail1.setPositiveButton(android.R.string.ok, null);
	AlertDialog alert = viewDetail1.create();
	alert.setTitle("Member Detail");
	alert.setIcon(R.drawable.about);
	alert.setCancelable(true);
	// Branches compare fixed strings against command. Because command comes from Cmd, the literals
	// must match the Cmd entries exactly.
	if (Cmd[0].equals(command)) {

		alert.show();

	} else if ("Call Cell Phone".equals(command)) {

		// An empty phone column only shows a toast and starts no intent.
		if (cellphone.equals("")) {
			Toast.makeText(FavoriteActivity.this,"(No Home Phone Number...!)", Toast.LENGTH_LONG).show();
		} else {

			// A missing or empty stored prefix or suffix becomes an empty string; any other stored
			// value is used as it is.
			if (settings.getString("prefusaprefix", "").equals("")) {
				supx = "";
			} else {
				supx = settings.getString("prefusaprefix", "NULL");
			}
			if (settings.getString("prefusasuffix", "").equals("")) {
				susx = "";
			} else {
				susx = settings.getString("prefusasuffix", "NULL");
			}

			// Example: prefix "1", phone "5550100" and suffix "" give "15550100". Unset
			// preferences read back as "", so the phone stands alone.
			String number = supx+cellphone+susx;
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			// ACTION_CALL places the call directly rather than opening the dialer. The platform
			// requires the CALL_PHONE permission for it.
			callIntent.setData(Uri.fromParts("tel",number, "#"));
			startActivity(callIntent);

		}

	} else if ("Export to Contacts".equals(command)) {
		// Before inserting, every existing contact whose display name equals the entry name,
		// ignoring case, is deleted through its lookup URI. Exceptions inside the loop are printed
		// and the scan continues.
		ContentResolver cr = getContentResolver();
		Cursor curs=cr.query(ContactsContract.Contacts.CONTENT_URI, null, 
				null, null, null);
		while (curs.moveToNext())
		{
			try{
				String lookupKey=curs.getString(curs.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				if(name.equalsIgnoreCase(lookupKey))
				{
					String lookupKey1 = curs.getString(curs.getColumnIndex
							(ContactsContract.Contacts.LOOKUP_KEY));
					Uri uri1 = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI,
							lookupKey1);
					System.out.println("The uri is " + uri1.toString());
					cr.delete(uri1, null, null);
					Log.v(name, "deleted");
					} 
					}
			catch(Exception e)
			{
				System.out.println(e.getStackTrace());
			}
			}
		curs.close();

		// Example: at 1700000000000 ms the token becomes "APP_TOKEN_1700000000000".
		String token = String.format("APP_TOKEN_%d", 
				System.currentTimeMillis());

		ArrayList <ContentProviderOperation> ops = new
				ArrayList<ContentProviderOperation>();
		
		// Index 0 in ops is the raw contact insert. withValueBackReference makes each later data
		// row take the id produced by that first operation.
		int rawContactInsertIndex = ops.size();
		// A null account type and name create a contact not tied to any sync account.
		ops.add(ContentProviderOperation
				.newInsert(RawContacts.CONTENT_URI).withValue(RawContacts.ACCOUNT_TYPE, null)
				.withValue(RawContacts.ACCOUNT_NAME,null)
				.build());
				
				ops.add(ContentProviderOperation.
				newInsert(Data.CONTENT_URI)
				.withValueBackReference(Phone.RAW_CONTACT_ID,rawContactInsertIndex)
				.withValue(Data.MIMETYPE,StructuredName.CONTENT_ITEM_TYPE)
				.withValue(StructuredName.DISPLAY_NAME,name).build());
				
				ops.add(ContentProviderOperation
				.newInsert(Data.CONTENT_URI)
				.withValueBackReference(Phone.RAW_CONTACT_ID,rawContactInsertIndex)
				.withValue(Data.MIMETYPE,Phone.CONTENT_ITEM_TYPE)
				.withValue(Phone.NUMBER, cellphone)
				.withValue(Phone.TYPE, Phone.TYPE_HOME)
				.build());

				ops.add(ContentProviderOperation
				.newInsert(Data.CONTENT_URI)
				.withValueBackReference(Phone.RAW_CONTACT_ID,rawContactInsertIndex)
				.withValue(Data.MIMETYPE,Email.CONTENT_ITEM_TYPE)
				.withValue(Email.DATA, "")
		        .withValue(Data.MIMETYPE,Email.CONTENT_ITEM_TYPE)
		        .withValue(Email.TYPE, "1")
			    .build());
				
				ops.add(ContentProviderOperation
				.newInsert(Data.CONTENT_URI)
				.withValueBackReference(Phone.RAW_CONTACT_ID,rawContactInsertIndex)
				.withValue(Data.MIMETYPE,StructuredPostal.CONTENT_ITEM_TYPE)
				.withValue(StructuredPostal.STREET, "")
		        .withValue(Data.MIMETYPE,StructuredPostal.CONTENT_ITEM_TYPE)
		        .withValue(StructuredPostal.CITY, "")
	            .build());
				
ContentProviderResult[] results=null;
		try {
			// The batch runs as one call. On RemoteException or OperationApplicationException,
			// results stays null and the method returns false below.
			results = getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
		}
		catch (RemoteException e) { 
		} 
		catch (OperationApplicationException e) {
		}
		Uri uri = null;
		if (results != null && results[0] != null) { 
			uri = results[0].uri;
		}
		// When no URI comes back for the raw contact insert, the method returns false and skips
		// the success toast.
		if (uri == null) {
			return false;
		} 
		// The filter URI looks up contacts by name. Each match is checked for a data row with the
		// apptoken MIME type whose note equals token.
		Uri uriFilter = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, name);

		ContentResolver cr1 = getContentResolver();
		Cursor cursorTest = cr1.query(uriFilter, null, null, null, null);
		
		boolean bFound = false;

		// The outer loop stops at the first contact where the token matched. Otherwise every match
		// is checked.
		while (cursorTest.moveToNext()) {
		String contactId = cursorTest.getString(cursorTest.getColumnIndex(ContactsContract.Contacts._ID));
		String curDisplayName = cursorTest.getString(cursorTest.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
		String curLookupKey = cursorTest.getString(cursorTest.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));

		String curToken = "";
		String where = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
		String[] params = new String[] {contactId, "vnd.android.cursor.item/apptoken"};

		Cursor cur = cr1.query(ContactsContract.Data.CONTENT_URI, null, where, params, null);
		while (cur.moveToNext()) {
		curToken = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
		if (token.compareTo(curToken) == 0) {
		bFound = true;
		cur.close();
		break;
		}
		}

		cur.close();
		if (bFound) {
		break;
		} }

		cursorTest.close();
		// Shown once the scan ends, whatever its outcome, as long as the batch returned a URI.
		Toast.makeText(FavoriteActivity.this,name+ " added to Contact Successfully..", Toast.LENGTH_LONG).show();
		}
		
	  else if ("Send SMS".equals(command)) {

		// An empty phone column only shows a toast.
		if (cellphone.equals("")) {
			Toast.makeText(FavoriteActivity.this, "(No Cell Phone Number..!)",
					Toast.LENGTH_LONG).show();
		} else {
			// Opens the messaging app with the recipient and body prefilled. The user still has to
			// send the message.
			Intent smsIntent = new Intent(Intent.ACTION_VIEW);
			smsIntent.setType("vnd.android-dir/mms-sms");
			smsIntent.putExtra("address", cellphone);
			smsIntent.putExtra("sms_body", "Sent from GSM Phone Directory");
			startActivity(smsIntent);
		}

	} else if ("Remove from Favorite".equals(command)) {
		// Deletes by name, so every favorite row stored under that name is affected.
		dbHelper1.deleteCountry(name);
		// Re-running the filter with the current text re-queries the database, so the deleted row
		// disappears while the user's filter is kept.
		dataAdapter.getFilter().filter(myFilter.getText().toString());
		Toast.makeText(FavoriteActivity.this, name+cellphone, Toast.LENGTH_LONG).show();
		Toast.makeText(FavoriteActivity.this, "Removed", Toast.LENGTH_LONG).show();
		Log.d(TAG,  "SQLite Updated ");
		
	} else if ("Map Address".equals(command)) {
		if (address.equals("")) {
			Toast.makeText(FavoriteActivity.this, "(No Address...!)",
					Toast.LENGTH_LONG).show();
		} else {

			Toast.makeText(FavoriteActivity.this, address, Toast.LENGTH_LONG)
					.show();

			// The 0,0 position with a q parameter asks the map app to search for the address text.
			String uri2 = "geo:0,0?q=" + address;
			startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri
					.parse(uri2)));
		}

	}  else if ("Get Direction".equals(command)) {

		if (address.equals("")) {
			Toast.makeText(FavoriteActivity.this, "(No Address...!)",
					Toast.LENGTH_LONG).show();
		} else {

			Toast.makeText(FavoriteActivity.this, address, Toast.LENGTH_LONG)
					.show();
			// An empty saddr leaves the start point to the maps app. setClassName sends the intent
			// to that one component, and startActivity throws if it is not installed.
			String uri = "http://maps.google.com/maps?saddr=&daddr=" + address;
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri
					.parse(uri));
			intent.setClassName("com.google.android.apps.maps",
					"com.google.android.maps.MapsActivity");
			startActivity(intent);

		}

	}  else if ("Navigate to Address".equals(command)) {

		if (address.equals("")) {
			Toast.makeText(FavoriteActivity.this, "(No Address...!)",
					Toast.LENGTH_LONG).show();
		} else {

			Toast.makeText(FavoriteActivity.this, address, Toast.LENGTH_LONG)
					.show();
			// The google.navigation scheme is handled only by an app that registers it.
			// startActivity throws ActivityNotFoundException otherwise.
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri
					.parse("google.navigation:q=" + address));
			startActivity(intent);
		}
   }
// Returns true for every command, except when the export batch fails.
return true; 
}

/**
 * Inflates the option menu. On API 11 and higher it also looks up the help item's action view.
 */
@Override
public boolean onCreateOptionsMenu(Menu menu) {
	MenuInflater inflater = new MenuInflater(this);
	inflater.inflate(R.menu.option, menu);
	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
	{
		MenuItem searchItem = menu.findItem(R.id.help);
		searchItem.getActionView();
	}
	return(super.onCreateOptionsMenu(menu));
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {

	// signout, update and setting break out of the switch and return the superclass result. about,
	// events and help return true directly.
	switch (item.getItemId())

	{
	case R.id.signout:
	      // Removing "logged" from LoginPrefs and finishing ends the session for this screen.
	      SharedPreferences settings1 = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	      SharedPreferences.Editor editor = settings1.edit();
				editor.remove("logged");
				editor.commit();
				finish();
		break;
	case R.id.about:

		// If the package lookup fails, info stays null. The versionName read below then throws.
		PackageManager pm = getPackageManager();
		PackageInfo info = null;
		try {
			info = pm.getPackageInfo(getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
					LayoutInflater factory = (LayoutInflater) this.getSystemService
				(LAYOUT_INFLATER_SERVICE);

		final View textEntryView = factory.inflate(
				R.layout.adialog,
				(ViewGroup) this.findViewById(R.id.showText));

    //bind the dialog to EditText control
		EditText tm = (EditText) textEntryView.findViewById(R.id.showText);
		
		// Built as HTML so that Html.fromHtml turns the p and a tags into paragraphs and links.
		String string2 = "<p>Version = " + info.versionName
				+
				"</p>" +
				"All Information contained in this application are protected by United States and international copyright and other applicable laws. You may print material from this App for personal or non-profit educational purposes only. All other uses requires the prior written permission of <a href='mailto:author@mail.example'>App Author</a> .<p> Copyright © 2013 <a href='mailto:author@mail.example'>App Author</a> ,  <a href='http://www.community.example/'>Community Association</a> & ";
	SpannableString spannableString = new SpannableString(string2);
    Linkify.addLinks(spannableString, Linkify.ALL);

		// LinkMovementMethod makes the links from Html.fromHtml respond to taps inside the
		// EditText.
		tm.setMovementMethod(LinkMovementMethod.getInstance());

		tm.setText(Html.fromHtml(string2));
		
		Builder viewDetail1 = new AlertDialog.Builder(FavoriteActivity.this);
		viewDetail1.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		viewDetail1.setView(textEntryView);
		viewDetail1.setPositiveButton(android.R.string.ok, null);
		AlertDialog alert = viewDetail1.create();
		alert.setTitle("About GSM Phone Directory");
		alert.setIcon(R.drawable.about);
		alert.setCancelable(true);
		alert.show();
		

		return true;
	// Runs the same freshness check as onCreate, but sets upd first so that an up-to-date result
	// also produces a dialog.
	case R.id.update:
	      NetworkInfo networkInfo = null;    
	           ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	          networkInfo = connectivityManager.getActiveNetworkInfo();
	          if (networkInfo != null && networkInfo.isConnected()) {
	      // Set before the thread starts, so run() sees true when it reaches the upd test.
	      upd = true;            
	    	  Thread t = new Thread(this, "http://www.directory-server.example/android/gsm");
	        t.start();
	      
	        } 
	      else {
	      Toast.makeText(thisActivity, "No Internet Connection", Toast.LENGTH_SHORT).show();
	          }
		break;
	case R.id.setting:

		// Settings, events and help all use RESULT_SETTINGS as the request code. onActivityResult
		// acts only on VOICE_RECOGNITION_REQUEST_CODE, so these results just reach super.
		Intent i = new Intent(this,MyPreferenceActivity.class);
		startActivityForResult(i, RESULT_SETTINGS);
		break;
	case R.id.events:

 Intent ii = new Intent(this,EventsActivity.class);
		startActivityForResult(ii, RESULT_SETTINGS);
			return true;
case R.id.help:
			
					 Intent j = new Intent(this,HelpActivity.class);
					startActivityForResult(j, RESULT_SETTINGS);
						return true;
	}
	// Items not handled above, and those that break, are handed to Activity's default handling.
	return super.onOptionsItemSelected(item);

	
}



/**
* Makes sure the progress dialog is dismissed.
*/
public void dismissCurrentProgressDialog() {
	// Clearing the field after dismiss makes a second call do nothing.
	if (this.progressDialog != null) {
		this.progressDialog.hide();
		this.progressDialog.dismiss();
		this.progressDialog = null;
	}
}
/**
 * Only starts the recognizer. The recognized text arrives later in onActivityResult.
 */
public void speakButtonClicked(View v)
{
	startVoiceRecognitionActivity();
}


/**
 * This handler reference allows background threads to send messages
 * to the UI thread.
 */
public Handler activityHandler = new Handler() {

	// Created in a field initializer with no Looper argument, so it is bound to the looper of the
	// thread that constructs the activity. Messages from run() are therefore handled on that
	// thread. Each case reads msg.what, and some also read arg1 and obj.
	@Override
	public void handleMessage(Message msg) {

		String progressDialogTitle;

		switch (msg.what) {

		case MESSAGE_DOWNLOAD_STARTED:

			// arg1 carries the maximum progress and obj the file name. The message is ignored
			// unless obj is a String.
			if ((msg.obj != null) && (msg.obj instanceof String)) {

				int maxProgress = msg.arg1;
				String fileName = (String) msg.obj;

				progressDialogTitle = thisActivity
						.getString(R.string.progress_dialog_title_downloading);
				String progressDialogMessage = thisActivity
						.getString(R.string.progress_dialog_message_prefix_downloading)
						+ " " + fileName;

					FavoriteActivity.this.dismissCurrentProgressDialog();
					FavoriteActivity.this.progressDialog = new ProgressDialog(
							FavoriteActivity.this.thisActivity);
					FavoriteActivity.this.progressDialog
							.setTitle(progressDialogTitle);
					FavoriteActivity.this.progressDialog
							.setMessage(progressDialogMessage);
					FavoriteActivity.this.progressDialog
							.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					FavoriteActivity.this.progressDialog.setProgress(0);
					FavoriteActivity.this.progressDialog.setMax(maxProgress);

					// Create the message that will be sent
					// if the user cancels the download.
					Message newMsg = Message.obtain(this,
							MESSAGE_DOWNLOAD_CANCELED);
					// Cancelling the dialog sends MESSAGE_DOWNLOAD_CANCELED back to this same
					// handler, which interrupts downloaderThread if it is set.
					FavoriteActivity.this.progressDialog
							.setCancelMessage(newMsg);
					FavoriteActivity.this.progressDialog.setCancelable(true);
					FavoriteActivity.this.progressDialog.show();
			}
			break;

		case MESSAGE_DOWNLOAD_COMPLETE:
			// Update the user interface in response to this message.
			FavoriteActivity.this.dismissCurrentProgressDialog();
			FavoriteActivity.this
					.displayMessage(FavoriteActivity.this
							.getString(R.string.user_message_download_complete));

			break;

		case MESSAGE_UPDATE_PROGRESS_BAR:
			// Progress updates that arrive with no dialog showing are dropped.
			if (FavoriteActivity.this.progressDialog != null) {
				int currentProgress = msg.arg1;
				FavoriteActivity.this.progressDialog
						.setProgress(currentProgress);
			}
			break;

		case MESSAGE_DOWNLOAD_CANCELED:

			// Make sure the downloader thread will stop.
			if (FavoriteActivity.this.downloaderThread != null) {
				// interrupt only sets the thread's interrupt flag. The download loop must check
				// it, or be in a blocking call that responds to it, to stop.
				FavoriteActivity.this.downloaderThread.interrupt();
			}
			FavoriteActivity.this.dismissCurrentProgressDialog();
			FavoriteActivity.this
					.displayMessage(FavoriteActivity.this
							.getString(R.string.user_message_download_canceled));

			break;

		case MESSAGE_CONNECTING_STARTED:

			if ((msg.obj != null) && (msg.obj instanceof String)) {
				String url = (String) msg.obj;

				// Truncate the url.
				if (url.length() > 16) {
					// URLs longer than 16 characters keep their first 15 plus "...". A
					// 30-character URL becomes 18 characters, and one of exactly 16 is kept whole.
					String tempUrl = url.substring(0, 15);
					tempUrl += "...";
					url = tempUrl;
				}

				progressDialogTitle = thisActivity
						.getString(R.string.progress_dialog_title_connecting);
				String progressDialogMessage = thisActivity
						.getString(R.string.progress_dialog_message_prefix_connecting)
						+ " " + url;
				FavoriteActivity.this.dismissCurrentProgressDialog();
				FavoriteActivity.this.progressDialog = new ProgressDialog(
						FavoriteActivity.this.thisActivity);
				FavoriteActivity.this.progressDialog
						.setTitle(progressDialogTitle);
				FavoriteActivity.this.progressDialog
						.setMessage(progressDialogMessage);
				FavoriteActivity.this.progressDialog
						.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				FavoriteActivity.this.progressDialog.setIndeterminate(true);

				Message newMsg = Message.obtain(this,
							MESSAGE_DOWNLOAD_CANCELED);
					FavoriteActivity.this.progressDialog
							.setCancelMessage(newMsg);
				FavoriteActivity.this.progressDialog.show();
			}
			break;

		case MESSAGE_ENCOUNTERED_ERROR:

			// A non-String obj is ignored, and the current progress dialog stays open.
			if ((msg.obj != null) && (msg.obj instanceof String)) {
				String errorMessage = (String) msg.obj;
				FavoriteActivity.this.dismissCurrentProgressDialog();
				FavoriteActivity.this.displayMessage(errorMessage);
			}
			break;

		case MESSAGE_UPDATED:
		//A newer database file is available on the server
					FavoriteActivity.this.dismissCurrentProgressDialog();
					FavoriteActivity.this
					.displayMessage(FavoriteActivity.this
							.getString(R.string.user_message_updated));

  	// The OK button shows a toast and a second "Update Completed" dialog. Cancel only closes the
  	// first dialog.
  	final Builder viewDetail3 = new AlertDialog.Builder(FavoriteActivity.this);

					viewDetail3.setTitle("GSM Phone Directory Update");
					viewDetail3.setMessage("Update Available");
					viewDetail3.setPositiveButton("OK",
	  	new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											Toast.makeText(thisActivity, "Update Completed", Toast.LENGTH_SHORT).show();
											 	Builder viewDetail4 = new AlertDialog.Builder(FavoriteActivity.this);
											 	viewDetail4.setTitle("GSM Phone Directory Update");
											 	viewDetail4.setMessage("Update Completed");
												viewDetail4.setPositiveButton("OK",
														new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog,	int which) {
																dialog.dismiss();
															}
														});
											 	viewDetail4.show(); 	
											 	viewDetail3.setIcon(android.R.drawable.btn_star_big_on);
                      }
									});
				viewDetail3.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {
											dialog.dismiss();
											viewDetail3.setIcon(android.R.drawable.btn_star_big_on);
										}
									});
							// The dialog is non-blocking, so DisplayView re-attaches the adapter
							// right away, not after the user answers.
							viewDetail3.show();
                      //  Update List View with this line
         DisplayView();
							break;

		case MESSAGE_NOTUPDATED:
                        //The local database is already current
			                final Builder viewDetail4 = new AlertDialog.Builder(FavoriteActivity.this);
							// Reached only when upd is true, meaning after the update menu item
							// has been used.
							viewDetail4.setTitle("GSM Directory Update");
							viewDetail4.setMessage("Database is Update to Date..!");
							viewDetail4.setPositiveButton("OK",
				                new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int which) {
									dialog.dismiss();
									viewDetail4.setIcon(android.R.drawable.btn_star_big_on);
								}
							});
				              viewDetail4.show();
					 //  Update List View with this line
	                     DisplayView();
						break;

		default:
			break;
		}
	}
};


/**
 * Placeholder for showing a message to the user; currently does nothing.
 * 
 * @param message - the message to display to the user.
 */
public void displayMessage(String message) {
	if (message != null) {
		for (int i = 0; i < 1; i++) {
			;
		}
	}
	return;
}

private void startVoiceRecognitionActivity()
{
    // Free-form language model with a prompt. Results return in onActivityResult under request
    // code 1234.
    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice Search...");
    startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
}
private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data)
{
    // Both the request code and RESULT_OK must match. A cancelled recognition leaves the filter
    // text unchanged.
    if (requestCode == VOICE_RECOGNITION_REQUEST_CODE 
                && resultCode == RESULT_OK) 
    {
       ArrayList<String> textMatchList = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            // Takes the first match, which is the best-ranked one. Setting it on myFilter fires
            // the TextWatcher, which filters the list.
            myFilter.setText(textMatchList.get(0));
           

    }
    super.onActivityResult(requestCode, resultCode, data);
}
/**
 * Shared request code for the settings, events and help screens. None of their results are read
 * here.
 */
private static final int RESULT_SETTINGS = 1;
/**
 * Assigned in onCreate. Also read by the remove action and written by voice results.
 */
EditText myFilter;
}
