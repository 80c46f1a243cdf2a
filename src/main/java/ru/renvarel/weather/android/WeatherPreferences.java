/*
 * Shows the preference screen from the preferences XML and stores its values in the shared
 * preferences file. Switching the current-location option edits the saved forecast list directly:
 * turning it on inserts a current-location forecast at the front, and turning it off drops the
 * first entry if there is one. Clicking the locations entry opens LocationsListActivity.
 */
package ru.renvarel.weather.android;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import java.util.List;

import org.json.JSONException;

import ru.renvarel.weather.android.data.WeatherForecast;

public class WeatherPreferences extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored where WeatherApplication reads them.
		getPreferenceManager().setSharedPreferencesName(Constants.PREFS);
		addPreferencesFromResource(R.xml.preferences);
		this.findPreference("PREF_USE_CURRENT").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				WeatherApplication app = (WeatherApplication)getApplication();
				List<WeatherForecast> locations = app.getLocations();
				// Reads and saves the list before the new value is stored, so it runs on every
				// toggle.
				if((Boolean)newValue) {
					locations.add(0, new WeatherForecast(true));
				} else if(locations.size() > 0) {
					locations.remove(0);
				}
				try {
					app.saveLocations(locations);
				} catch(JSONException e) {
					e.printStackTrace();
				}
				// Accepts the change so the checkbox value is persisted.
				return true;
			}
		});
		this.findPreference("PREF_LOCATIONS").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				WeatherPreferences.this.startActivity(new Intent(WeatherPreferences.this, LocationsListActivity.class));
				// Reports the click as not handled.
				return false;
			}
		});
	}

}
