/*
 * Lists every address row with a non-empty name, narrows the list as the user types and opens a
 * detail screen for a tapped row. It also reports the device position in toasts. onCreate needs a
 * location permission first; without one it asks and returns, and the answer either recreates the
 * activity so onCreate runs again or closes it. With permission it shows the last known position,
 * opens both database adapters and binds a SimpleCursorAdapter to the list. Typing runs the
 * adapter's filter through fetchCountriesByName; location updates start in onResume and stop in
 * onPause.
 */
package com.ralveza.gcs;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import java.util.List;

public class geosearch extends Activity implements Runnable, LocationListener{
    public static final String PREFS_NAME = "LoginPrefs";
    public static final String TABLE_ACCOUNT = "favorite";
    private static final int RESULT_SETTINGS = 1;
    private static final String TAG = null;
    public final static int MESSAGE_DOWNLOAD_STARTED = 1000;
    public final static int MESSAGE_DOWNLOAD_COMPLETE = 1001;
    public final static int MESSAGE_UPDATE_PROGRESS_BAR = 1002;
    public final static int MESSAGE_DOWNLOAD_CANCELED = 1003;
    public final static int MESSAGE_CONNECTING_STARTED = 1004;
    public final static int MESSAGE_ENCOUNTERED_ERROR = 1005;
    public static final int MESSAGE_UPDATED = 1006;
    public static final int  MESSAGE_NOTUPDATED =1007;
    private ProgressDialog progressDialog;
    private Thread downloaderThread;
    private Thread WebCopyDBase;
    private  geosearch thisActivity;
    private long date;
    private long mdate1;
    private UCountriesDbAdapter dbHelper;
    private FavoriteDbAdapter dbHelper1;
    private SimpleCursorAdapter dataAdapter;
    EditText myFilter;
    private static boolean upd;
    private static boolean mModified;
    Cursor myData;
    Cursor Search;
    Cursor cursor;
    private LocationManager locationManager;
    private String provider;

    String [] Cmd = {
           "Detail...!",
            "Call Home Phone",
            "Call Cell Phone",
            "Add to Favorite",
            "Export to Contacts",
            "Send SMS",
            "Map Address",
            "Get Direction",
            "Navigate to Address"};

    String supx;
    String susx;
    private  static final int REQUEST_CODE = 1234;

    @SuppressLint("NewApi")
	@Override

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.utitle);
        setContentView(R.layout.maintemp);
        thisActivity = this;
        downloaderThread = null;
        progressDialog = null;
        mModified = true;
        upd = false;
        // Get the location manager
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Define the criteria how to select the location provider -> use
        // default
        Criteria criteria = new Criteria();
        // An empty Criteria sets no requirements, and false lets a disabled provider be chosen.
        // The name is kept for getLastKnownLocation and for the update requests in onResume.
        provider = locationManager.getBestProvider(criteria, false);
        // Without either location permission, onCreate asks for it and stops here; the answer starts
        // the screen again or closes it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION }, REQUEST_CODE);
            return;
        }
        // A last known position can be null before any fix exists, so only a non-null one is
        // passed to onLocationChanged.
        Location location = locationManager.getLastKnownLocation(provider);

        // Initialize the location fields
        if (location != null) {
            System.out.println("Provider " + provider + " has been selected.");
            onLocationChanged(location);
        } else {
            Toast.makeText(this, "Location not available", Toast.LENGTH_LONG).show();
        }
        // Both adapters are opened before any query runs; the UCountriesDbAdapter connection is
        // static, so this open also serves its other instances.
        dbHelper = new UCountriesDbAdapter(this);
        dbHelper.open();
        dbHelper1 = new FavoriteDbAdapter(this);
        dbHelper1.open();
        //Generate ListView from SQLite Database
        Cursor cursor = dbHelper.fetchAllCountries();
        String[] columns = new String[] {
                UCountriesDbAdapter.KEY_NAME,
                UCountriesDbAdapter.KEY_CITY,
                UCountriesDbAdapter.KEY_REGION,
                UCountriesDbAdapter.KEY_CELL,
                UCountriesDbAdapter.KEY_CODE,
                "address"
            };
        // SimpleCursorAdapter pairs columns and view ids by position: name to R.id.name, city to
        // R.id.cell, phone to R.id.home, cell to R.id.cphone and email to R.id.email.
        int[] to = new int[] {
                R.id.name,
                R.id.cell,
                R.id.home,
                R.id.cphone,
                R.id.email
             };
        // The adapter has to exist before DisplayView runs, because DisplayView attaches it to the
        // list.
        dataAdapter = new SimpleCursorAdapter(this, R.layout.usa_info, cursor,columns,to);
        ListView listView = (ListView) findViewById(R.id.listView1);
        DisplayView();
        final AlertDialog.Builder viewDetail = new AlertDialog.Builder(this);
        Button speakButton = (Button) findViewById(R.id.speakButton);

        // Disables the speak button when no activity can handle a speech-recognition intent.
        PackageManager pm = getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        if (activities.size() == 0 ){
            speakButton.setEnabled(false);
            speakButton.setText("Recognizer not present");
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("NewApi")
			@SuppressWarnings("deprecation")
			@Override
            public void onItemClick(AdapterView<?> listView, View view,int position, long id) {
                // Get the cursor, positioned to the corresponding row in the result set
                Cursor cursor = (Cursor) listView.getItemAtPosition(position);

                // Values are read by column position, not by name, so each one depends on the
                // column order that the address table returns.
                String countryCode = cursor.getString(1);
                String name = cursor.getString(1);
                String address = cursor.getString(2);
                String city = cursor.getString(3);
                String region = cursor.getString(4);
                String email = cursor.getString(5);
                String cell = cursor.getString(6);
                viewDetail.setIcon(android.R.drawable.btn_star_big_on);
                viewDetail.setTitle("Member Detail");
                viewDetail.setMessage("MemberID : " + countryCode + "\n"+ "Name : "+ name + "\n"+
                        "Cell : "+ cell + "\n"+"Home : "+ city + "\n"+
                        "Tel : "+ email);
                viewDetail.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Opens gsmdetail with the extras name, add2, city, rphone, cell and email.
                Intent intent = new Intent(getApplicationContext(),  gsmdetail.class);

                // These keys are the same ones eventdetail reads from its extras.
                intent.putExtra("name", name);
                intent.putExtra("add2",  address);
                intent.putExtra("city",  city);
                intent.putExtra("rphone",  region);
                intent.putExtra("cell",  cell);
                intent.putExtra("email",  email);
                startActivity(intent);


            }
        });
        myFilter = (EditText) findViewById(R.id.myFilter);
        myFilter.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The filter calls the query provider below off the main thread and then puts the
                // returned cursor into the list.
                dataAdapter.getFilter().filter(s.toString());
            }
        });
        dataAdapter.setFilterQueryProvider(new FilterQueryProvider() {

            public Cursor runQuery(CharSequence constraint) {
                // Empty text brings back every row in name order; otherwise every typed word must
                // match as fetchCountriesByName describes.
                return dbHelper.fetchCountriesByName(constraint.toString());
            }
        });
        registerForContextMenu(listView);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Coarse location, asked first, is granted for a precise or an approximate position.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            recreate();
        } else {
            // A denial closes the screen, so the list is never shown without a location
            // permission.
            finish();
        }
    }

    /* Request updates when the activity resumes */

    @Override
    protected void onResume() {
        super.onResume();
        // Without either location permission, no updates are requested here; onCreate has already
        // asked for one.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Updates arrive at most every 400 ms and only after a move of at least 1 metre, each one
        // going to onLocationChanged.
        locationManager.requestLocationUpdates(provider, 400, 1, this);
    }

    /* Remove the locationlistener updates when Activity is paused */
    @Override
    protected void onPause() {
        super.onPause();
        // Stops updates while paused; onResume requests them again.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // The int cast drops the fraction toward zero, so 37.9 shows as 37 and −122.4 as −122.
        int lat = (int) (location.getLatitude());
        int lng = (int) (location.getLongitude());
        Toast.makeText(this, "Latitude:" + String.valueOf(lat) + "Longitude:" + String.valueOf(lng), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
        Toast.makeText(this, "Enabled new provider " + provider,
                Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onProviderDisabled(String provider) {
        Toast.makeText(this, "Disabled provider " + provider,
                Toast.LENGTH_SHORT).show();
    }
    @SuppressWarnings("deprecation")
    private void DisplayView(){
        // Assign adapter to ListView
        ListView listView = (ListView)findViewById(R.id.listView1);
        listView.setAdapter(dataAdapter);
    }
    @Override
    public void run() {
    }
}
