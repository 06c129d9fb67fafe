/*
 * Loads the settings screen and shows the currently chosen entry of two list preferences as their
 * summary. It registers as a change listener in onCreate and unregisters in onDestroy, so the
 * summaries update while the screen exists.
 */
package com.ralveza.gcs;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import java.util.ArrayList;

public class MyPreferenceActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Each key must name a ListPreference in R.xml.settings, or the cast below throws.
     */
    private String[] mListPreferencesKeys = {"prefusaprefix","prefusasuffix"};
    private ArrayList<ListPreference> mListPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);

        mListPreferences = new ArrayList<ListPreference>();
        SharedPreferences sharedPreference = getPreferenceManager().getSharedPreferences();
        sharedPreference.registerOnSharedPreferenceChangeListener(this);

        for(String key : mListPreferencesKeys)
        {
            ListPreference preference = (ListPreference) getPreferenceManager().findPreference(key);
            mListPreferences.add(preference);
            // Calling the listener by hand sets each initial summary without waiting for a change.
            onSharedPreferenceChanged(sharedPreference, key);
        }
    }

    @Override
    protected void onDestroy() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
    {
        for(ListPreference preference : mListPreferences)
        {
            if(preference.getKey().equals(key))
            {
                // getEntry gives the label shown to the user for the stored value, not the raw
                // value.
                preference.setSummary(preference.getEntry());
            }
        }
    }

}
