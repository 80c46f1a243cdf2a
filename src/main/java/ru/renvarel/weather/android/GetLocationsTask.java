/*
 * Searches locations by name one page at a time in the background. doInBackground expects the
 * name, offset and limit as its three arguments, formats them into the search URL, reads the UTF-8
 * response and turns each entry of locations into a WeatherLocation. onPostExecute reports the
 * page and total to the listener, or the stored error message.
 */
package ru.renvarel.weather.android;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

import ru.renvarel.weather.android.data.WeatherLocation;

public class GetLocationsTask extends AsyncTask<Object, Void, GetLocationsResult> {
    private GetLocationsListener listener;
    /**
     * Set only when doInBackground fails; it, not the returned value, decides which callback runs.
     */
    private String error;

    public GetLocationsTask(GetLocationsListener listener) {
        this.listener = listener;
    }

    @Override
    protected GetLocationsResult doInBackground(Object... params) {
        try {
            String baseUrl = "http://mb.meteorf.ru/weather/rest/locations?name=%s&offset=%d&limit=%d";

            DefaultHttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());

            // the search text is encoded so spaces and '&' stay inside the name parameter
            Object[] args = params.clone();
            // The clone leaves the caller's array untouched; St Petersburg is encoded as
            // St+Petersburg, while offset and limit must stay Integer values for the %d
            // placeholders.
            args[0] = URLEncoder.encode(String.valueOf(params[0]), "UTF-8");
            HttpGet httpGet = new HttpGet(String.format(baseUrl, args));
            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity entity = response.getEntity();

            BufferedReader r = new BufferedReader(new InputStreamReader(entity.getContent(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = r.readLine()) != null) {
                sb.append(line + "\n");
            }
            httpClient.getConnectionManager().shutdown();
            JSONObject json = new JSONObject(sb.toString());
            // A response without total or locations throws and takes the failure path.
            int total = json.getInt("total");

            List<WeatherLocation> l = new ArrayList<WeatherLocation>();

            JSONArray ja = json.getJSONArray("locations");
            for (int i = 0; i < ja.length(); ++i) {
                JSONObject o = ja.getJSONObject(i);
                WeatherLocation location = new WeatherLocation();

                location.setIndex(o.getInt("index"));
                location.setLatitude(o.getDouble("latitude"));
                location.setLongitude(o.getDouble("longitude"));
                location.setName(o.getString("name"));
                location.setName_en(o.getString("name_en"));
                location.setRussia(o.getBoolean("russia"));

                l.add(location);
            }

            return new GetLocationsResult(l, total);
        } catch(Exception e) {
            // An exception without a message still has to reach the failure callback.
            error = e.getLocalizedMessage() == null ? e.toString() : e.getLocalizedMessage();
            Log.e(Constants.LOGTAG, e.toString());
        }
        // The failure path still returns an empty page with total 0, but onPostExecute ignores it
        // because error is set.
        return new GetLocationsResult(new ArrayList<WeatherLocation>(), 0);
    }

    @Override
    protected void onPostExecute(GetLocationsResult result) {
        // A task cancelled before finishing never reaches this method, so a superseded search
        // delivers no callback.
        if (error == null) {
            listener.onGetLocationsFinished(result);
        } else {
            listener.onGetLocationsFailed(error);
        }
    }
}
