package com.ralveza.gcs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

/**
 * Shows the user's last known position on the device's map app.
 */
public class GeoMapActivity extends Activity {

	private static final int PERMISSION_REQUEST_CODE = 200;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("GCS Map");

		// Location permission is required before reading the current location
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION }, PERMISSION_REQUEST_CODE);
			return;
		}
		showPosition();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Coarse location, asked first, is granted whether the user allows a precise or an approximate
		// position; a refusal or a cancelled request closes the screen.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			showPosition();
		} else {
			finish();
		}
	}

	private void showPosition() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		String provider = locationManager.getBestProvider(new Criteria(), false);
		Location l = locationManager.getLastKnownLocation(provider);
		if (l != null) {
			String latlng = l.getLatitude() + "," + l.getLongitude();
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latlng + "?q=" + latlng)));
		} else {
			Toast.makeText(this, "Location not available", Toast.LENGTH_LONG).show();
		}
		finish();
	}
}
