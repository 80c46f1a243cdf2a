/*
 * Keeps the app's stored state in a private SharedPreferences file named WEATHER_PREFS. The saved
 * forecasts live there as one JSON array string under STORED_LOCATIONS. getLocations rebuilds
 * WeatherForecast objects from that string, with their location, flat values and future forecasts,
 * and saveLocations writes the whole list back through each forecast's toJSON. The update interval
 * and auto-update flag sit in the same file, so preference screens that write to it change what
 * these getters return.
 */
package ru.renvarel.weather.android;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import ru.renvarel.weather.android.data.WeatherForecast;
import ru.renvarel.weather.android.data.WeatherLocation;

public class WeatherApplication extends Application {
	
	public List<WeatherForecast> getLocations() {
		SharedPreferences prefs = getSharedPreferences("WEATHER_PREFS", MODE_PRIVATE);
		String locations = prefs.getString("STORED_LOCATIONS", null);
		List<WeatherForecast> result = new ArrayList<WeatherForecast>();
		// Any parse error stops the loop. The caller then gets the forecasts already added, so a
		// bad third entry yields a two-item list, and a non-array top value yields an empty one.
		if(locations != null) try {
			JSONArray array = (JSONArray)new JSONTokener(locations).nextValue();
			for(int i = 0 ; i < array.length() ; i++) {
				JSONObject object = array.getJSONObject(i);
				WeatherForecast wf = new WeatherForecast();
				wf.setCurrent(object.optBoolean("current"));
				JSONObject locationObject = object.optJSONObject("location");
				if(locationObject != null) {
					WeatherLocation wl = new WeatherLocation();
					wl.setIndex(locationObject.getInt("index"));
					wl.setLatitude(locationObject.getDouble("latitude"));
					wl.setLongitude(locationObject.getDouble("longitude"));
					wl.setName(locationObject.getString("name"));
					wl.setName_en(locationObject.getString("name_en"));
					wl.setRussia(locationObject.getBoolean("russia"));
					wf.setLocation(wl);
				}
				// Zero, or a missing key, leaves the forecast with no updated date.
				if(object.optLong("updated") != 0)
					wf.setUpdated(new Date(object.optLong("updated")));
				if(object.optJSONArray("values") != null)
					wf.setValues(getMapFromArray(object.optJSONArray("values")));
				JSONArray forecastArray = object.optJSONArray("forecasts");
				if(forecastArray != null) {
					List<WeatherForecast.FutureForecast> forecasts = new ArrayList<WeatherForecast.FutureForecast>();
					for(int j = 0 ; j < forecastArray.length() ; j++) {
						// Future forecasts are created through the parent forecast rather than on
						// their own.
						WeatherForecast.FutureForecast ff = wf.createFutureForecast();
						JSONObject o = forecastArray.getJSONObject(j);
						ff.setDate(o.optString("date"));
						if(o.optJSONArray("values") != null)
							ff.setValues(getMapFromArray(o.getJSONArray("values")));
						forecasts.add(ff);
					}
					wf.setForecasts(forecasts);
				}
				result.add(wf);
			}
		} catch(Exception e) {
			e.printStackTrace();
			Log.e("Weather", e.getLocalizedMessage());
		}
		return result;
	}

	/**
	 * Overwrites the whole stored list, so callers pass the complete set, not only changed
	 * entries.
	 */
	public void saveLocations(List<WeatherForecast> locations) throws JSONException {
		SharedPreferences prefs = getSharedPreferences("WEATHER_PREFS", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		JSONArray array = new JSONArray();
		for(WeatherForecast wf : locations) {
			array.put(wf.toJSON());
		}
		editor.putString("STORED_LOCATIONS", array.toString());
		// commit writes at once, so a getLocations call right after sees the new list.
		editor.commit();
	}

	private Map<String, String> getMapFromArray(JSONArray array) throws JSONException {
		Map<String, String> result = new HashMap<String, String>();
		for(int j = 0 ; j < array.length() ; j++) {
			JSONObject o = array.getJSONObject(j);
			// Each element needs string field and value keys or the whole parse throws; a repeated
			// field keeps its last value.
			result.put(o.getString("field"), o.getString("value"));
		}
		return result;
	}

	public int getUpdateInterval() {
    	SharedPreferences prefs = getSharedPreferences("WEATHER_PREFS", MODE_PRIVATE);
    	// Kept as a string that must parse as an integer, or parseInt throws. Unset gives 0.
    	return Integer.parseInt(prefs.getString("PREF_UPDATE_INTERVAL", "0"));
	}

	public void setAutoUpdate(boolean auto) {
    	SharedPreferences prefs = getSharedPreferences("WEATHER_PREFS", MODE_PRIVATE);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putBoolean("PREF_AUTO_UPDATE", auto);
    	editor.commit();
	}

	public boolean isAutoUpdate() {
    	SharedPreferences prefs = getSharedPreferences("WEATHER_PREFS", MODE_PRIVATE);
    	// Auto-update counts as on until it has been set.
    	return prefs.getBoolean("PREF_AUTO_UPDATE", true);
	}

}
