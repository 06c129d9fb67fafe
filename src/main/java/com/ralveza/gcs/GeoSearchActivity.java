/*
 * Lists contacts from a local SQLite database that lie within a given number of miles of a place,
 * and opens a detail screen for a tapped entry. onCreate reads the last known device position into
 * lat and lng, opens UCountriesDbAdapter, then either shows every row or clicks the search button.
 * geoLocate resolves a typed place through Geocoder and queries dbHelper.GeoSearch, and
 * GetSearchResults turns each cursor row into a SearchResults whose distance comes from Distance.
 * The lat/lng pair is shared state: location callbacks and a successful geocode overwrite it, and
 * each search reads whatever it holds at that moment.
 */
package com.ralveza.gcs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Registers itself as the LocationListener in onResume and removes itself in onPause.
 */
public class GeoSearchActivity extends Activity implements LocationListener{
	AutoCompleteTextView from;
	private UCountriesDbAdapter dbHelper;
	private SimpleCursorAdapter dataAdapter;
	private LocationManager locationManager;
	private String provider;
	EditText myFilter;
	Cursor myData;
	Cursor cursor;
	Cursor Search;
	String[] columns;
	int[] to;
	/**
	 * Result of the last Distance call in miles; GetSearchResults reads it right after calling
	 * Distance for each row.
	 */
	public double dDistance;
	/**
	 * Search origin in degrees, set from the device location or a geocoded place; Distance
	 * measures each row from here.
	 */
	public double lat;
	public double lng;
	
	/**
	 * Holds the miles text read in geoLocate, which is passed to GeoSearch as its first argument.
	 */
	public String location;
	/**
	 * Place text from the autocomplete field; "Current Location" in any letter case means
	 * searching from the device position.
	 */
	public String fLocation;
	public String smiles;
	public String sDistance;
	/**
	 * Scratch fields reused for the current cursor row in GetSearchResults and for the tapped
	 * entry in the item click handler.
	 */
	public String sName;
	public String sadd1;
	public String sadd2;
	public String scity;
	public String sstate;
	public String scountry;
	public String srphone;
	public String sbphone;
	public String scell;
	public String semail;
	public String szip;
	/**
	 * Coordinates of the current row, parsed from cursor columns 7 and 8 and read by Distance.
	 */
	public double slat;
	public double slng;
	
	private static final int PERMISSION_REQUEST_CODE = 200;
	/**
	 * Request code matched against voice recognition results in onActivityResult.
	 */
	private static final int REQUEST_CODE = 1234;
	public static final String PREFS_NAME = "LoginPrefs";
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
			// permitAll lets the main thread do disk and network work, such as the blocking
			// Geocoder lookup in geoLocate, without StrictMode penalties.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
        setTitle("GCS Geo Search");
        setContentView(R.layout.geosearch);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE); // Getting LocationManager object from System Service LOCATION_SERVICE

		Criteria criteria = new Criteria();  // Creating a criteria object to retrieve provider
		 // Passing false lets a disabled provider be chosen too; the same provider name is used
		 // for the last known fix here and for updates in onResume.
		 provider = locationManager.getBestProvider(criteria, false); // Getting the name of the best provider
		
		  // Location permission is required before reading the current location
			if (ActivityCompat.checkSelfPermission(GeoSearchActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(GeoSearchActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				// Returning here leaves dbHelper null, which onRequestPermissionsResult takes as
				// its sign that setup never ran.
				requestPermission();
				return;
			}
		   
		  // Getting Current Location
		  Location l = locationManager.getLastKnownLocation(provider);
		  if (l != null) {
			System.out.println("Provider " + provider + " has been selected.");
			// Seeds lat and lng through the listener method so the first search has an origin;
			// with no fix they keep their default 0.0 and the settings screen is opened.
			onLocationChanged(l);
		  } else {
		    System.out.println("Provider " + provider + " Location not available.");
		    Toast.makeText(this, "Location not available ", Toast.LENGTH_LONG).show();
		    startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		  }
		  
			// show list
        dbHelper = new UCountriesDbAdapter(this);
        // The database has to be open before the search triggered below, since geoLocate queries
        // dbHelper.
        dbHelper.open();
        
        //Generate ListView from SQLite Database
        Cursor aData = dbHelper.fetchAllCountries();
        columns = new String[] {"name","city","phone","cell","email","address"};
        to = new int[] { R.id.name,R.id.cell,R.id.home, R.id.cphone};

        // Unfiltered list of all rows; DisplayView shows this adapter only until
        // initializeDescription replaces dataAdapter with the dropdown adapter.
        dataAdapter = new SimpleCursorAdapter(this, R.layout.usa_infotest, aData, columns, to);
        final ListView listView = (ListView) findViewById(R.id.listView1);	        
        final Button autoMatch = (Button) findViewById(R.id.button1);
        Bundle extras = getIntent().getExtras();
        
        // Extras carry a place and miles from the caller; an empty miles value shows the full list
        // instead of searching.
        if (extras != null) 
        {
			this.fLocation = extras.getString("location");
			this.smiles = extras.getString("miles");
			this.myFilter = (EditText)findViewById(R.id.myFilter);
			this.myFilter.setText(this.smiles);
			this.from = (AutoCompleteTextView) findViewById(R.id.description);
			this.from.setText(fLocation);
			
			if (this.smiles.length() ==0 ) DisplayView();
			else 
				autoMatch.performClick();
        }
        else
        {
			// Setting Current Location
			listView.requestFocus();
			this.fLocation = "Current Location";
			this.smiles = "1";
			this.myFilter = (EditText)findViewById(R.id.myFilter);
			this.myFilter.setText(smiles);
			this.from = (AutoCompleteTextView) findViewById(R.id.description);
			this.from.setText(fLocation);
			// With no extras the search starts at the device position within one mile;
			// performClick runs the button's click handler now, before the autocomplete and keypad
			// setup below.
			autoMatch.performClick();
        }
        initializeDescription();
        
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);	
        
		Button voice = (Button) findViewById(R.id.speakButton);
		PackageManager pm = getPackageManager();
		// Speech input is turned off when no installed activity handles the recognition intent.
		List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		if (activities.size() == 0) 
		{
			voice.setEnabled(false);
			voice.setText("Recognizer not present");
		}
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
				SearchResults fullObject;
				GeoSearchActivity.this.myFilter = (EditText)findViewById(R.id.myFilter);
				GeoSearchActivity.this.smiles = myFilter.getText().toString();
				
				// The geo search lists SearchResults; the unfiltered list (at start and after Clear)
				// lists cursor rows.
				if(listView.getItemAtPosition(position) instanceof SearchResults){
					// Get the item that was clicked
		            fullObject = (SearchResults) listView.getItemAtPosition(position);
		            GeoSearchActivity.this.sName = fullObject.getName();
		            GeoSearchActivity.this.sadd2 = fullObject.getAdd2();
		            GeoSearchActivity.this.scity = fullObject.getCity();
		            GeoSearchActivity.this.srphone = fullObject.getPhone();
		            GeoSearchActivity.this.scell = fullObject.getCell();
		            GeoSearchActivity.this.semail = fullObject.getEmail();
				}
				else
				{
					// Get the cursor, positioned to the corresponding row in the result set
					fullObject = null;
					// Cursor rows use the same column layout as GetSearchResults: 1 name, 2 add2,
					// 3 city, 4 phone, 5 email, 6 cell.
					Cursor cursor = (Cursor) listView.getItemAtPosition(position);
					GeoSearchActivity.this.sName = cursor.getString(1);
					GeoSearchActivity.this.sadd2 = cursor.getString(2);
					GeoSearchActivity.this.scity = cursor.getString(3);
					GeoSearchActivity.this.srphone = cursor.getString(4);
					GeoSearchActivity.this.semail = cursor.getString(5);
					GeoSearchActivity.this.scell = cursor.getString(6);
				}
						
		        // Starting new intent
		        final Intent startNewActivityOpen = new Intent(getApplicationContext(), 
		        gsmdetail.class);

		        startNewActivityOpen.putExtra("name",sName);
				startNewActivityOpen.putExtra("add2",sadd2);
				startNewActivityOpen.putExtra("city",scity);
				startNewActivityOpen.putExtra("rphone",srphone);
				startNewActivityOpen.putExtra("cell",scell);
				startNewActivityOpen.putExtra("email",semail);

		        startActivity(startNewActivityOpen);
		        
			}
        });
        
        // Numeric input for the miles field
        myFilter = (EditText)findViewById(R.id.myFilter);
		// TYPE_CLASS_NUMBER without the decimal flag limits the keypad to whole miles.
		myFilter.setInputType(InputType.TYPE_CLASS_NUMBER);
		myFilter.setRawInputType(Configuration.KEYBOARD_12KEY | InputType.TYPE_CLASS_NUMBER);
		myFilter.setHint("Enter Miles...!");
        // Registering the List view for context menu
        registerForContextMenu(listView);
		}
	
	private void requestPermission() {
		// Nine permissions are requested in this order, and onRequestPermissionsResult reads
		// grantResults by position in the same order, 0 for SEND_SMS through 8 for
		// ACCESS_FINE_LOCATION.
		requestPermissions(new String[]{Manifest.permission.SEND_SMS,Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,Manifest.permission.WRITE_CONTACTS,Manifest.permission.READ_CONTACTS,
	    		Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION},PERMISSION_REQUEST_CODE);
	}

	/**
	 * True only when every one of the nine permissions is granted.
	 */
	private boolean checkPermission() {
		int result = checkSelfPermission(Manifest.permission.SEND_SMS);
		int result3 = checkSelfPermission(Manifest.permission.CAMERA);
		int result2 = checkSelfPermission(Manifest.permission.CALL_PHONE);
		int result1 = checkSelfPermission(Manifest.permission.WRITE_CONTACTS);
		int result4 = checkSelfPermission(Manifest.permission.READ_CONTACTS);
		int result5 = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int result6 = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
		int result7 = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
		int result8 = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
		return result == PackageManager.PERMISSION_GRANTED && result3 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED && result4 == PackageManager.PERMISSION_GRANTED && result5 == PackageManager.PERMISSION_GRANTED && result6 == PackageManager.PERMISSION_GRANTED && result7 == PackageManager.PERMISSION_GRANTED && result8 == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case PERMISSION_REQUEST_CODE:
				// onCreate stopped short without location: once it is allowed, the screen starts again.
				if (dbHelper == null && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
					recreate();
					break;
				}
				if (grantResults.length > 0) {
					boolean	SendSms = grantResults[0] ==PackageManager.PERMISSION_GRANTED;
					boolean	callphone = grantResults[1] ==PackageManager.PERMISSION_GRANTED;
					boolean	camera = grantResults[2] ==PackageManager.PERMISSION_GRANTED;
					boolean	wcontacts = grantResults[3] ==PackageManager.PERMISSION_GRANTED;
					boolean	rcontacts = grantResults[4] ==PackageManager.PERMISSION_GRANTED;
					boolean	WExStorage = grantResults[5] ==PackageManager.PERMISSION_GRANTED;
					boolean	RExStorage = grantResults[6] ==PackageManager.PERMISSION_GRANTED;
					boolean	ACLocation = grantResults[7] ==PackageManager.PERMISSION_GRANTED;
					boolean	AFLocation = grantResults[8] ==PackageManager.PERMISSION_GRANTED;
					// Any refused permission leads to the explanation dialog, but only when the
					// system says a rationale should be shown for SEND_SMS; the dialog's OK asks
					// again.
					if (!SendSms || !callphone || !camera || !wcontacts || !rcontacts || !WExStorage||!RExStorage||!ACLocation||!AFLocation) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							if (shouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS)) {
								showMessageOKCancel("You need to allow access All the permissions",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
													requestPermissions(new String[] { Manifest.permission.SEND_SMS,Manifest.permission.CAMERA, Manifest.permission.WRITE_CONTACTS,Manifest.permission.READ_CONTACTS,
															Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CALL_PHONE},
															PERMISSION_REQUEST_CODE);
												}
											}
										});
								return;
							}

						}
					}
				}
				// Without location nothing here was set up: the screen closes.
				if (dbHelper == null) finish();
				break;
		}
	}

	private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
		// Cancel has no listener, so it only dismisses the dialog.
		new AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", okListener)
				.setNegativeButton("Cancel", null).create().show();
	}

	public void geoLocate(final View v) throws IOException, JSONException { 
			this.location = myFilter.getText().toString();
			
            // Empty miles text stops the search with a prompt and leaves the list as it was.
            if(this.location.length() == 0)
            {
            	Toast.makeText(GeoSearchActivity.this, "Please enter miles", Toast.LENGTH_SHORT).show();
            }
            else
            {     	
		this.from = (AutoCompleteTextView) findViewById(R.id.description);
        this.fLocation = from.getText().toString();
        // Only a non-empty place other than Current Location is geocoded; otherwise lat and lng
        // keep the device position.
        if(!fLocation.toUpperCase().equals("CURRENT LOCATION") && !fLocation.equals("") && !fLocation.equals(null))
        {
        	Geocoder fwdGeocoder = new Geocoder(this);
        	List<Address> fwdAddresses = null;

        	try 
        	{
        		// Asks for at most one match; the call blocks the calling thread while it resolves
        		// the name.
        		fwdAddresses = fwdGeocoder.getFromLocationName(fLocation, 1);
        	}
        	catch (IOException e) 
        	{
        		e.printStackTrace();
        	}
        	// Keep the current coordinates when the place cannot be resolved
        	if (fwdAddresses != null && !fwdAddresses.isEmpty())
        	{
        	Address address = fwdAddresses.get(0);
        	String locality = address.getLocality();
        	this.lat = address.getLatitude();
        	this.lng = address.getLongitude();
        	}
		}
        
     	// Hide keyboard
        this.hideSoftKeyboard(v);
        
        // The returned cursor is stored in the cursor field, which GetSearchResults walks, and is
        // closed here once the list is built.
        this.cursor = dbHelper.GeoSearch(location,lat,lng);
        
        Log.e("GeoSearch:Location:",location);
        Log.e("GeoSearch:Lat:",String.valueOf(lat));
        Log.e("GeoSearch:Long:",String.valueOf(lng));
		
		// Generate custom List View From SQLite Database
		final ArrayList<SearchResults> results = GetSearchResults();		
		this.cursor.close();
		
		final ListView lv1 = (ListView) findViewById(R.id.listView1);
		// Clearing the adapter first drops the previous list before the new results are shown.
		lv1.setAdapter(null);
		lv1.setAdapter(new MyCustomBaseAdapter(this, results));			
           }
	}
	
		
	/**
	 * Sets up the place field's dropdown: each text change filters the adapter, the filter asks
	 * dbHelper.autoCity for matching rows, and the converter puts the chosen row's city text into
	 * the field.
	 */
	private void initializeDescription()
	{
		AutoCompleteTextView from = (AutoCompleteTextView)findViewById(R.id.description);
		// Code added to use Autocomplete
		int[] to = new int[]{android.R.id.text1};
    	String[] from_column = new String[] {"city"};
		// Starts with no cursor, so rows arrive only through the filter query; this also replaces
		// the shared dataAdapter field.
		dataAdapter = new SimpleCursorAdapter(this,
                android.R.layout.simple_dropdown_item_1line, null, from_column, to);
		
		from.addTextChangedListener(new TextWatcher() {
        	@Override
        	public void afterTextChanged(Editable s) {
        	}

        	@Override
        	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
        	}

        	@Override        	
        	public void onTextChanged(CharSequence s, int start, int before,int count) {            		
        		dataAdapter.getFilter().filter(s.toString());
        	}
		});

		dataAdapter.setFilterQueryProvider(new FilterQueryProvider() {
		    public Cursor runQuery(CharSequence constraint) {
		        return dbHelper.autoCity(constraint.toString());
		    }
		});

		dataAdapter.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {
		    @Override
		    public CharSequence convertToString(Cursor cursor) {
		        return cursor.getString(cursor.getColumnIndexOrThrow("city"));
		    }
		});
		from.setAdapter(dataAdapter);
	}
    
 // Builds the custom list items from the search cursor
 	private ArrayList<SearchResults> GetSearchResults() throws IOException, JSONException{
		
 		final ArrayList<SearchResults> results = new ArrayList<SearchResults>();
 		 cursor.moveToFirst();
         while (cursor.isAfterLast() == false)
         {
        	// Columns 7 and 8 have to hold numeric text, since Double.parseDouble throws
        	// NumberFormatException otherwise.
        	this.slat = Double.parseDouble(cursor.getString(7));
			this.slng = Double.parseDouble(cursor.getString(8));
			
			this.sName = cursor.getString(1);
			this.sadd2 = cursor.getString(2);
			this.scity = cursor.getString(3);
			this.srphone = cursor.getString(4);
			this.scell = cursor.getString(6);
			this.semail = cursor.getString(5);
        	
			String name [] = sName.split(" ");
			if (name.length > 1) name[0] = (name[0] + name[1]);
			name[0] = name[0].replace("BHAI", " ");
			name [0] = name[0].trim();
			name[0] = name[0].replace("BEN", " ");
			name [0] = name[0].trim();
			Distance();	
			
			String s_distance =  String.valueOf(dDistance);
			// Truncates rather than rounds: 12.3456 gives "12.3", 3.14159 gives "3.1", 1234.56 gives
			// "1234.5", and 1.0E-4 gives "0.0".
			s_distance =  new BigDecimal(s_distance).setScale(1, RoundingMode.DOWN).toPlainString(); // Keep one decimal
			
			SearchResults sr1 = new SearchResults();
			sr1.setName(this.sName);
			sr1.setEmail(this.semail);
			sr1.setPhone(this.srphone);
			sr1.setCell(this.scell);
			// The distance text gets the " Mi" suffix, so 69.0452 becomes "69.0 Mi".
			sr1.setDistance(s_distance + " Mi");
			sr1.setSign("");
			sr1.setAdd2(this.sadd2);
			sr1.setCity(this.scity);
			results.add(sr1);
            cursor.moveToNext();
         }
        return results;
	}
 	
 	/**
 	 * Haversine great-circle distance from the search origin to the current row with an earth
 	 * radius of 3956 miles. Example: origin 0,0 and row 0,1 give dLon 0.017453 rad, a 7.615e-5 and
 	 * c 0.017453, so dDistance is about 69.05 miles.
 	 */
 	private void Distance()
	{		
		int R = 3956; //miles 
		double lat1 = lat;
		double lon1 = lng;
		double lat2 = this.slat;
		double lon2 = this.slng;
		double dLat = (lat2-lat1) * Math.PI/180;
		double dLon = (lon2-lon1) * Math.PI/180;
		double p = (lat1) * Math.PI/180;
		double p1 = (lat2) * Math.PI/180;
		double a = Math.pow(Math.sin(dLat/2),2) + Math.cos(p) * Math.cos(p1) * Math.pow(Math.sin(dLon/2),2);
		double c = 2 * Math.asin(Math.sqrt(a));
		dDistance = R * c;
	}
	
    /**
     * Resets the fields to one mile from Current Location and shows every row again with the
     * usa_info layout without running a search; the new adapter replaces the shared dataAdapter.
     */
    public void clearValue(View v)  throws IOException 
    {
    	
    	this.myFilter = (EditText)findViewById(R.id.myFilter);
		this.myFilter.setText("1");
		this.from = (AutoCompleteTextView) findViewById(R.id.description);
    	this.from.setText("Current Location");	
    	
		Cursor aData = dbHelper.fetchAllCountries();
		dataAdapter = new SimpleCursorAdapter(this, R.layout.usa_info,
	            aData, columns, to);
	    DisplayView();
	}
	    
    private void hideSoftKeyboard(View v){
    	InputMethodManager inputmanager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputmanager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        
    }

    /**
     * Shows whichever adapter dataAdapter holds at call time.
     */
    private void DisplayView()
    {
    	//Generate ListView from SQLite Database
        ListView ls = (ListView) findViewById(R.id.listView1);
        ls.requestFocus();
		ls.setAdapter(dataAdapter);    	
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		
		// Location updates need location permission
		
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			 return;
		  }
		  // Updates arrive at most every 400 ms and after at least 1 metre of movement, each
		  // overwriting lat and lng.
		  locationManager.requestLocationUpdates(provider, 400, 1, this);
	}
	
	 @Override
	 protected void onPause() {
	  super.onPause();
	  // Stops callbacks while the screen is not in front, pairing with onResume.
	  locationManager.removeUpdates(this);
	 }
	 
	 @Override
	 public void onLocationChanged(Location location) {
		  // Only stores the position; the next search uses it, but a list already shown is not
		  // redone.
		  lat =  location.getLatitude();
		  lng = location.getLongitude();
	 }

	 @Override
	 public void onProviderDisabled(String provider) {
	  Toast.makeText(this, "Disabled provider " + provider,
	    Toast.LENGTH_SHORT).show();
	  // Opens the system location settings whenever the selected provider is switched off.
	  startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	 }

	 @Override
	 public void onProviderEnabled(String provider) {
	  Toast.makeText(this, "Enabled new provider " + provider,
	    Toast.LENGTH_SHORT).show();
	 }

	 @Override
	 public void onStatusChanged(String provider, int status, Bundle extras) {
	 }

	 public void speakButtonClicked(View v)
    {
        startVoiceRecognitionActivity();
    	
    }
    /**
     * Fire an intent to start the voice recognition activity.
     */
    private void startVoiceRecognitionActivity()
    {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice Search...");
        startActivityForResult(intent, REQUEST_CODE);
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a successful result carrying the voice request code is handled.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK)
        {
            // Put the first recognized phrase into the miles field
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The first match is the recognizer's top guess; it replaces the miles text as is,
            // without passing through the numeric keypad.
            myFilter.setText(matches.get(0));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    public void detail_onclick(View view){
        Toast.makeText(this, "blah", Toast.LENGTH_LONG).show();
    }
	
}
