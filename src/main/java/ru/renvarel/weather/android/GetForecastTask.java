/*
 * Fetches current values and dated forecasts for one or more saved locations in a single request
 * and fills them into the given WeatherForecast objects. doInBackground adds one index parameter
 * per forecast, reads the UTF-8 response and writes the i-th report into the i-th argument.
 * onPostExecute passes the filled list to the listener; on failure it passes the error text
 * together with the requested forecasts, which the forecasts field keeps for that purpose.
 */
package ru.renvarel.weather.android;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.renvarel.weather.android.data.WeatherForecast;

public class GetForecastTask extends AsyncTask<WeatherForecast, Void, List<WeatherForecast>> {
    private GetForecastListener listener;
    private String error;
    private WeatherForecast[] forecasts;

    public GetForecastTask(GetForecastListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    protected List<WeatherForecast> doInBackground(WeatherForecast... params) {
        forecasts = params;
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
            String url = Constants.BASE_URL + "/rest/reports?";
            for (WeatherForecast f : params) {
                // Two forecasts with indices 27612 and 26063 give
                // reports?index=27612&index=26063&, with the trailing ampersand left in.
                url += "index=" + f.getLocation().getIndex() + "&";
            }
            System.out.println("GETTING: " + url);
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

            JSONArray ja = json.getJSONArray("reports");

            List<WeatherForecast> l = new ArrayList<WeatherForecast>();

            // Reports are matched to arguments by position, so the response is expected in request
            // order, with no more reports than forecasts asked for.
            for (int i = 0; i < ja.length(); ++i) {
                JSONObject jo = ja.getJSONObject(i);
                params[i].setValues(convertArrayToMap(jo.getJSONArray("values")));

                JSONArray forecastArray = jo.getJSONArray("forecasts");
                List<WeatherForecast.FutureForecast> fl = new ArrayList<WeatherForecast.FutureForecast>();

                for (int j = 0; j < forecastArray.length(); ++j) {
                    // Each future forecast is created through its parent forecast before its date
                    // and values are set.
                    WeatherForecast.FutureForecast f = params[i].createFutureForecast();
                    f.setDate(forecastArray.getJSONObject(j).getString("date"));
                    f.setValues(convertArrayToMap(forecastArray.getJSONObject(j).getJSONArray("values")));
                    fl.add(f);
                }
                params[i].setForecasts(fl);
                // The updated time is set only after values and forecasts succeed for this report;
                // an exception partway leaves earlier reports already filled in place.
                params[i].setUpdated(new Date());
                l.add(params[i]);
            }

            return l;
        } catch(Exception e) {
            // An exception without a message still has to reach the failure callback.
            error = e.getLocalizedMessage() == null ? e.toString() : e.getLocalizedMessage();
            Log.e(Constants.LOGTAG, e.toString());
        }
        return null;
    }

    /**
     * Turns an array of field/value objects into a map; [{field:t,value:5},{field:t,value:6}]
     * gives {t=6} because a later duplicate field replaces the earlier one.
     */
    private Map<String, String> convertArrayToMap(JSONArray ja) throws JSONException {
        Map<String, String> m = new HashMap<String, String>();
        for (int i = 0; i < ja.length(); ++i) {
            JSONObject o = ja.getJSONObject(i);
            m.put(o.getString("field"), o.getString("value"));
        }
        return m;
    }

    @Override
    protected void onPostExecute(List<WeatherForecast> result) {
        if (error == null) {
            listener.onGetForecastFinished(result);
        } else {
            listener.onGetForecastFailed(error, forecasts);
        }
    }
}
