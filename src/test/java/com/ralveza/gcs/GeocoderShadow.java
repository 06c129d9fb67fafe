package com.ralveza.gcs;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** The host's geocoder for the tests: every name is found at the place the test sets */
@Implements(Geocoder.class)
public class GeocoderShadow {

    static List<Address> found = new ArrayList<>();

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        return found;
    }
}
