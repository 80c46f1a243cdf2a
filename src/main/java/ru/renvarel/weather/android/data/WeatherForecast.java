/*
 * Holds one saved weather entry and turns it into JSON for storage. An entry is either fixed, with
 * a location from the start, or the current-location entry, flagged by current and possibly
 * without a location. Current values and each future day's values are string maps. toJSON() writes
 * those maps as arrays of field/value objects and the fetch time as epoch milliseconds.
 */
package ru.renvarel.weather.android.data;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One saved entry: a location (none yet for the current-location entry), its current values and
 * its future forecasts, and when they were fetched.
 */
public class WeatherForecast {
    private WeatherLocation location;
    /**
     * Marks the entry that follows the device position; LocationsListActivity hides it and never
     * deletes it.
     */
    private boolean current;
    private Map<String, String> values;
    private List<FutureForecast> forecasts;
    private Date updated;

    /**
     * Leaves every field null and current false, so toJSON() writes only "current": false.
     */
    public WeatherForecast() {
    }

    public WeatherForecast(boolean current) {
        this.current = current;
    }

    public WeatherForecast(WeatherLocation location) {
        this.location = location;
    }

    public WeatherLocation getLocation() {
        return location;
    }

    public void setLocation(WeatherLocation location) {
        this.location = location;
    }

    public boolean getCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public Map<String, String> getValues() {
        return values;
    }

    public void setValues(Map<String, String> values) {
        this.values = values;
    }

    public List<FutureForecast> getForecasts() {
        return forecasts;
    }

    public void setForecasts(List<FutureForecast> forecasts) {
        this.forecasts = forecasts;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    /**
     * FutureForecast is an inner, non-static class and needs an enclosing instance, which this
     * supplies. The result is not added to this entry's forecast list; the caller has to do that.
     */
    public FutureForecast createFutureForecast() {
        return new FutureForecast();
    }

    /**
     * Writes the fields that WeatherApplication.getLocations() reads back; unset ones are left out.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        // "current" is always written, even when false; every other key appears only when its
        // field is set.
        json.put("current", current);
        if (location != null) {
            JSONObject l = new JSONObject();
            l.put("index", location.getIndex());
            l.put("latitude", location.getLatitude());
            l.put("longitude", location.getLongitude());
            l.put("name", location.getName());
            l.put("name_en", location.getName_en());
            l.put("russia", location.isRussia());
            json.put("location", l);
        }
        if (updated != null)
            json.put("updated", updated.getTime());
        if (values != null)
            json.put("values", toArray(values));
        if (forecasts != null) {
            JSONArray array = new JSONArray();
            for (FutureForecast f : forecasts) {
                JSONObject o = new JSONObject();
                o.put("date", f.getDate());
                if (f.getValues() != null)
                    o.put("values", toArray(f.getValues()));
                array.put(o);
            }
            json.put("forecasts", array);
        }
        return json;
    }

    private static JSONArray toArray(Map<String, String> map) throws JSONException {
        JSONArray array = new JSONArray();
        for (Map.Entry<String, String> e : map.entrySet()) {
            // Each map entry becomes its own object; {"current_temperature": "-5"} is written as
            // [{"field": "current_temperature", "value": "-5"}]. Order follows the map's iteration
            // order.
            array.put(new JSONObject().put("field", e.getKey()).put("value", e.getValue()));
        }
        return array;
    }

    /**
     * The forecast for one future date, as field/value pairs.
     */
    public class FutureForecast {
        private String date;
        private Map<String, String> values;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public Map<String, String> getValues() {
            return values;
        }

        public void setValues(Map<String, String> values) {
            this.values = values;
        }
    }
}
