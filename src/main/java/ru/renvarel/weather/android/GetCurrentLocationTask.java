/*
 * Asks the server for the location matching a latitude and longitude, in the background.
 * doInBackground builds the query from the two coordinates, reads the whole response as UTF-8 and
 * parses it into a WeatherLocation; on any exception it records a message in error instead.
 * onPostExecute then calls the listener on the UI thread, choosing the failure callback whenever
 * error is set.
 */
package ru.renvarel.weather.android;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONObject;

import ru.renvarel.weather.android.data.WeatherLocation;

public class GetCurrentLocationTask extends AsyncTask<Object, Void, WeatherLocation> {
    private GetCurrentLocationListener listener;
    /**
     * Set only by a failure in doInBackground and read in onPostExecute.
     */
    private String error;

    public GetCurrentLocationTask(GetCurrentLocationListener listener) {
        this.listener = listener;
    }

    @Override
    protected WeatherLocation doInBackground(Object... params) {
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
            String url = Constants.BASE_URL + String.format("/rest/location?latitude=%s&longitude=%s",
                    toDot((Double)params[0]), toDot((Double)params[1]));
            HttpGet httpGet = new HttpGet(url);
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

            WeatherLocation l = new WeatherLocation();
            l.setIndex(json.getInt("index"));
            l.setLatitude(json.getDouble("latitude"));
            l.setLongitude(json.getDouble("longitude"));
            l.setName(json.getString("name"));
            l.setName_en(json.getString("name_en"));
            l.setRussia(json.getBoolean("russia"));
            return l;
        } catch(Exception e) {
            // Setting error is what sends onPostExecute to the failure callback, also for an
            // exception without a message.
            error = e.getLocalizedMessage() == null ? e.toString() : e.getLocalizedMessage();
            Log.e(Constants.LOGTAG, e.toString());
        }
        return null;
    }

    @SuppressLint("DefaultLocale")
    private String toDot(Double v) {
        return String.format("%f", v).replace(",", ".");
    }

    @Override
    protected void onPostExecute(WeatherLocation result) {
        if (error == null) {
            listener.onGetCurrentLocationFinished(result);
        } else {
            listener.onGetCurrentLocationFailed(error);
        }
    }
}
