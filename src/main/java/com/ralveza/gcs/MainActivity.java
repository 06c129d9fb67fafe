/*
 * Lists members read from the local database and lets the user narrow, index and open them. One
 * cursor from UCountriesDbAdapter is read into SearchResults objects, which PlanetAdapter shows. A
 * side bar of initial letters jumps the list to the first name with that letter. Typing in the
 * filter box refilters the adapter, and a voice recognition result is written into the same box,
 * so it filters the same way. Tapping a row loads that record again by id and opens gsmdetail with
 * its fields. On Android M and later, missing runtime permissions are requested at start and asked
 * again after a rationale.
 */
package com.ralveza.gcs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class MainActivity extends Activity implements View.OnClickListener{


    private UCountriesDbAdapter dbHelper;
    private FavoriteDbAdapter favoriteDbHelper;

    private SimpleCursorAdapter dataAdapter;
    Cursor  cursor;
    private MainActivity thisActivity;
    /**
     * Ends up as the same list object as results, because GetSearchResults returns that field.
     */
    List<SearchResults> planetsList = new ArrayList<>();
    /**
     * Maps each initial letter to the list position of the first name that starts with it; filled
     * by getIndexList.
     */
    Map<String, Integer> mapIndex;    
    ListView listView;
    private static final int PERMISSION_REQUEST_CODE = 200;
    private static final int REQUEST_CODE = 1234;
    PlanetAdapter planetAdapter;
    EditText myFilter;



    ArrayList<SearchResults> results = new ArrayList<SearchResults>();
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle("GCS Members");
        setContentView(R.layout.maintemp);

        // Runtime permissions exist only from API 23; on older versions they are granted at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermission()) {
                requestPermission();
            }
        }
        dbHelper = new UCountriesDbAdapter(this);
        dbHelper.open();

        favoriteDbHelper = new FavoriteDbAdapter(this);
        favoriteDbHelper.open();

        // This field is the cursor GetSearchResults walks, so it must be assigned before that
        // call.
        cursor = dbHelper.fetchCountriesByName("");
        //Generate ListView from SQLite Database
        String[] columns = new String[]{"name","city","city","cell", "email", "address"};
        int[] to = new int[] { R.id.name, R.id.cell, R.id.home };
        dataAdapter = new SimpleCursorAdapter(this, R.layout.usa_info,
                cursor, columns, to);
        listView = (ListView) findViewById(R.id.listView1);
        DisplayView();
        SideBar indexBar;

        indexBar = (SideBar) findViewById(R.id.sideBar);
        listView.setAdapter(dataAdapter);
        try {
            // If either exception is thrown, planetsList keeps the empty list it was initialised
            // with, and the index and list come out empty.
            planetsList = GetSearchResults();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dataAdapter = new SimpleCursorAdapter(this, R.layout.usa_info, cursor, columns, to);
        listView.setAdapter(null);



        // Generate list View from ArrayList
        planetAdapter = new PlanetAdapter(planetsList, this);

        // The in-memory adapter replaces the cursor adapters set earlier, so the list shows only
        // the filtered SearchResults rows.
        listView.setAdapter(planetAdapter);

        // Must run before displayIndex, which builds its letter views from mapIndex.
        getIndexList(planetsList);

        displayIndex();

        final AlertDialog.Builder viewDetail = new AlertDialog.Builder(this);
        Button speakButton = (Button) findViewById(R.id.speakButton);

        PackageManager pm = getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        // With no activity able to handle ACTION_RECOGNIZE_SPEECH, the button is disabled, so
        // speakButtonClicked cannot launch an intent that nothing resolves.
        if (activities.size() == 0)
        {
            speakButton.setEnabled(false);
            speakButton.setText("Recognizer not present");
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            public void onItemClick(AdapterView<?> adapter, View arg1, final int position,long id)
            {
                // The adapter item is a SearchResults; only its id is used, to fetch the full row
                // through the static getRecord.
                final SearchResults so = (SearchResults) adapter.getItemAtPosition(position);

                final Cursor cursor = UCountriesDbAdapter.getRecord(so.getid());
                final String memautoid = cursor.getString(1);
                final String name = cursor.getString(1);
                final String add2 = cursor.getString(2);
                final String city = cursor.getString(3);
                final String rphone = cursor.getString(4);
                final String email = cursor.getString(5);
                final String cell = cursor.getString(6);
                // All needed values are copied into locals first, so closing the cursor here does
                // not affect the extras below.
                cursor.close();

                viewDetail.setIcon(android.R.drawable.btn_star_big_on);
                viewDetail.setTitle("Member Detail");
                viewDetail.setMessage("MemberID : "+ memautoid + "\n" + "Name : "+ name + "\n" + "Cell : "+ cell + "\n" +"Home : "+ city + "\n" +"Tel : "+ email);
                viewDetail.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });

                // The detail screen receives the six values as string extras keyed by name.
                Intent intent = new Intent(getApplicationContext(), gsmdetail.class);
                intent.putExtra("name", name);
                intent.putExtra("add2", add2);
                intent.putExtra("city", city);
                intent.putExtra("rphone",rphone);
                intent.putExtra("cell",cell);
                intent.putExtra("email", email);

                startActivity(intent);				   		 
            }
        });    

        myFilter = (EditText) findViewById(R.id.myFilter);

        myFilter.addTextChangedListener( new TextWatcher() {
            public void beforeTextChanged( CharSequence s, int start, int count, int after){
            }
            public void onTextChanged(CharSequence input, int start, int before, int count)
            {
                Log.e("input", input.toString());
                    // A shorter text means characters were removed. Example: typing "ab" and then
                    // deleting "b" gives before 1 and count 0, so the data is reset before "a" is
                    // applied. Without the reset, the filter would run over rows already narrowed
                    // by "ab".
                    if (count < before) {
                        // We're deleting char so we need to reset the adapter data
                        planetAdapter.resetData();
                    }
                    // Runs on every change, so each keystroke, and each voice result, refilters
                    // the list.
                    planetAdapter.getFilter().filter(input.toString());

            }
            public void afterTextChanged (Editable s)
            {
            }

        });




    }		
    // End of Oncreate

    private void getIndexList(List<SearchResults> planetsList) {

        // LinkedHashMap keeps insertion order, so the letters appear in the order they are first
        // met in the list, not sorted.
        mapIndex = new LinkedHashMap<String, Integer>();
        List<String> indexList = new ArrayList<String>();

        Log.e("Get Index:", "List:" + planetsList.size());


        mapIndex.clear();
        Log.e("Size:", Integer.toString(planetsList.size()));

        // remember the first list position for each initial letter
        for (int i = 0; i < planetsList.size(); i++) {
            String name = planetsList.get(i).getName();
            // Names here are never null or empty, because GetSearchResults skips such rows, so
            // substring(0,1) does not fail; the key is case-sensitive.
            String ch = name.substring(0, 1);
            // Only the first position per letter is kept. Example: "Amit", "Anil", "Bina" give A→0
            // and B→2.
            if(mapIndex.get(ch)==null)
            mapIndex.put(ch, i);
        }
    }

    private void displayIndex() {
        LinearLayout indexLayout = (LinearLayout) findViewById(R.id.side_index);

       // Follows the map's insertion order, so the side bar matches the list order.
       List<String> indexList = new ArrayList<String>(mapIndex.keySet());
        indexLayout.removeAllViews();
        for (String index : indexList) {
            TextView textView = (TextView) getLayoutInflater().inflate(
                    R.layout.alphabet, null);
            textView.setText(index);
            // Every letter view routes taps to this activity's onClick(View).
            textView.setOnClickListener(this);
            indexLayout.addView(textView);
        }
    }

    public void onClick(View view) {
        TextView selectedIndex = (TextView) view;
        // The tapped letter's text is the map key, and setSelection scrolls to the first row with
        // that initial.
        listView.setSelection(mapIndex.get(selectedIndex.getText()));
    }

    /**
     * Performs the same jump as onClick, then shows a toast.
     */
    public void onClick1(View view) {
        TextView selectedIndex = (TextView) view;
        listView.setSelection(mapIndex.get(selectedIndex.getText()));

        Toast.makeText(this, "Textonclick", Toast.LENGTH_LONG).show();
    }

    /**
     * Walks the cursor from its first row until past the last and turns each row into a
     * SearchResults. The results field is cleared and refilled, so every call returns the same
     * list object. Rows with a null or empty name are skipped, but the cursor still advances past
     * them.
     */
    private ArrayList<SearchResults> GetSearchResults() throws IOException, JSONException {
                results.clear();
        cursor.moveToFirst();
        Log.e("main","getsearchresult");
        while (cursor.isAfterLast() == false) {

            int id=cursor.getInt(0);
            String name=cursor.getString(1);
            if(name!=null && !name.isEmpty()) {
            String add1=cursor.getString(2);
            String city=cursor.getString(3);
            String phone=cursor.getString(4);
            String email=cursor.getString(5);
            String cell=cursor.getString(6);
            // a field stored as NULL matches no word of the filter, as an empty one
            if (city == null) city = "";
            if (phone == null) phone = "";
            if (email == null) email = "";
            if (cell == null) cell = "";
            String fname="";
            // Only names with a space get a short name; otherwise fname stays "".
            if(name.trim().contains(" ")){

             // Joins the first two words, then turns BHAI and BEN into spaces and trims. Example:
             // "RAMESHBHAI PATEL" → "RAMESHBHAIPATEL" → "RAMESH PATEL".
             fname =name.split(" ")[0]+name.split(" ")[1];
                fname=fname.replace("BHAI"," ");
                fname=fname.trim();
                fname=fname.replace("BEN"," ");
                fname=fname.trim();

            }

           SearchResults sr = new SearchResults();
            sr.setid(id);
            sr.setName(name);
            sr.setEmail(email);
            sr.setCell(cell);
            // Sign is always stored as an empty string here.
            sr.setSign("");
            sr.setAdd1(add1);
            sr.setCity(city);
            sr.setPhone(phone);
            sr.setsName(fname);
            results.add(sr);
            }



            cursor.moveToNext();

        }
        return results;
    }

    private void DisplayView() {
        // This local variable shadows the listView field but finds the same view id.
        ListView listView = (ListView) findViewById(R.id.listView1);
        // Assign adapter to ListView
        listView.setAdapter(dataAdapter);

    }


    private void requestPermission() {
        // Nine permissions are asked for in one request; the answer arrives in
        // onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
        requestPermissions(new String[]{Manifest.permission.SEND_SMS,Manifest.permission.CALL_PHONE,Manifest.permission.CAMERA,Manifest.permission.WRITE_CONTACTS,Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
    }

    private boolean checkPermission() {
        boolean a; int res0;int res1;int res2;int res3;int res4;int res5;int res6;int res7;int res8;
        res0=checkSelfPermission(android.Manifest.permission.SEND_SMS);
        res1=checkSelfPermission(android.Manifest.permission.CAMERA);
        res2=checkSelfPermission(android.Manifest.permission.CALL_PHONE);
        res3=checkSelfPermission(android.Manifest.permission.WRITE_CONTACTS);
        res4=checkSelfPermission(android.Manifest.permission.READ_CONTACTS);
        res5=checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        res6=checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        res7=checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        res8=checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Returns true only when all nine are granted; any single missing one makes onCreate
        // request the whole set.
        if (   res0 != PackageManager.PERMISSION_GRANTED || res1 != PackageManager.PERMISSION_GRANTED || res2 != PackageManager.PERMISSION_GRANTED
                || res3 != PackageManager.PERMISSION_GRANTED || res4 != PackageManager.PERMISSION_GRANTED ||res5 != PackageManager.PERMISSION_GRANTED
                ||res6 != PackageManager.PERMISSION_GRANTED || res7 != PackageManager.PERMISSION_GRANTED
                || res8 != PackageManager.PERMISSION_GRANTED)
        {a=false;} else {a=true;}
        return a;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array (an interrupted request) skips all handling.
                if (grantResults.length > 0) {
                    // Each index is read as the permission in the same position of
                    // requestPermission's array.
                    boolean sendSms = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean callPhone = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean camera = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean writeContacts = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                    boolean readContacts = grantResults[4] == PackageManager.PERMISSION_GRANTED;
                    boolean writeStorage = grantResults[5] == PackageManager.PERMISSION_GRANTED;
                    boolean readStorage = grantResults[6] == PackageManager.PERMISSION_GRANTED;
                    boolean coarseLocation = grantResults[7] == PackageManager.PERMISSION_GRANTED;
                    boolean fineLocation = grantResults[8] == PackageManager.PERMISSION_GRANTED;

                    // Everything granted: nothing more to do.
                    if (sendSms && callPhone && camera && writeContacts && readContacts && writeStorage && readStorage && coarseLocation && fineLocation) {
                    } else {
                                // some permission was denied: explain and ask again
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                    return;
                                }

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    // Only SEND_SMS decides whether the rationale is shown. The
                                    // platform returns false if the user has never been asked or
                                    // chose not to be asked again, and in those cases no dialog
                                    // appears.
                                    if (shouldShowRequestPermissionRationale(android.Manifest.permission.SEND_SMS)) {

                                        showMessageOKCancel("You need to allow access All the permissions",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                            requestPermissions(new String[]{Manifest.permission.SEND_SMS,
                                                                            Manifest.permission.CAMERA,Manifest.permission.WRITE_CONTACTS,Manifest.permission.READ_CONTACTS,
                                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,
                                                                            Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CALL_PHONE},
                                                                    PERMISSION_REQUEST_CODE);
                                                        }
                                                    }
                                                });
                                    }
                                }

                                  }
                }
                break;
        }



    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener onClickListener) {
        // Cancel has no listener, so it only dismisses the dialog and nothing is requested again.
        new AlertDialog.Builder(MainActivity.this)
                .setMessage(message)
                .setPositiveButton("OK",onClickListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    public void speakButtonClicked(View v) {
        startVoiceRecognitionActivity();
    }

    private void startVoiceRecognitionActivity() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Free-form model for arbitrary speech; the result comes back to onActivityResult under
        // REQUEST_CODE.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice Search...");
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // The recognizer orders the matches by confidence, so entry 0 is the most likely
            // phrase.
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Setting the text fires the TextWatcher, so the spoken phrase filters the list the
            // same way typing does.
            myFilter.setText(matches.get(0));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
