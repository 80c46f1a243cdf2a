/*
 * Screen for searching locations by name and adding one to the saved list. Each change in the
 * text's length cancels any running GetLocationsTask and starts one for the first 20 matches, or
 * clears the list when the text is empty. The listener methods refill both locations and the
 * adapter from the same result, so a tapped row's position picks its location. That location is
 * appended as a new forecast and saved unless a non-current entry has the same index, and the
 * activity then finishes with a result code.
 */
package ru.renvarel.weather.android;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

import ru.renvarel.weather.android.data.WeatherForecast;
import ru.renvarel.weather.android.data.WeatherLocation;

public class AddLocationActivity extends WeatherActivity implements GetLocationsListener {
    public static final int REQUEST_CODE = 0;

    private EditText edit;
    private ListView list;
    private GetLocationsTask task;
    private List<WeatherLocation> locations;

    /**
     * Length of the text at the last handled change; it starts at 0, matching an empty field.
     */
    private int length = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_location);

        locations = new ArrayList<WeatherLocation>();

        edit = (EditText)findViewById(R.id.edit);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = edit.getText().toString();

                // Only a change in length starts a search, so replacing one letter with another
                // leaves the list as it is.
                if (s.length() == length)
                    return;

                length = s.length();

                if (task != null) {
                    // A cancelled AsyncTask does not call onPostExecute, so an older, slower
                    // search cannot overwrite newer results.
                    task.cancel(true);
                }
                if (s.length() > 0) {
                    if (checkNetworkConnection()) {
                        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                        task = new GetLocationsTask(AddLocationActivity.this);
                        // Arguments are the text, offset 0 and limit 20, matching the name, offset
                        // and limit placeholders that GetLocationsTask formats.
                        task.execute(s, 0, 20);
                    } else {
                        showNetworkUnavailableDialog();
                    }
                } else {
                    // An empty query skips the network and goes through the normal finish path,
                    // which clears the rows and hides the progress bar and error label.
                    onGetLocationsFinished(new GetLocationsResult(new ArrayList<WeatherLocation>(), 0));
                }
            }
        });

        list = (ListView)findViewById(R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WeatherApplication app = (WeatherApplication)getApplication();
                List<WeatherForecast> forecasts = app.getLocations();

                for (WeatherForecast f : forecasts) {
                    // Current-location entries are ignored here, so a place that is only the
                    // current location can still be added once as a saved entry.
                    if (!f.getCurrent() && f.getLocation().getIndex() == locations.get(position).getIndex()) {
                        Toast.makeText(AddLocationActivity.this, "Already in list!", Toast.LENGTH_SHORT).show();
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                        return;
                    }
                }

                forecasts.add(new WeatherForecast(locations.get(position)));
                try {
                    // A save failure is reported with a toast and RESULT_CANCELED; the activity
                    // finishes either way.
                    app.saveLocations(forecasts);
                    setResult(Activity.RESULT_OK);
                } catch (JSONException e) {
                    e.printStackTrace();
                    setResult(Activity.RESULT_CANCELED);
                    Toast.makeText(AddLocationActivity.this, "Failed to save configuration", Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_add_location, menu);
        return true;
    }

    @Override
    public void onGetLocationsFinished(GetLocationsResult result) {
        task = null;
        locations = result.getLocations();
        List<String> items = new ArrayList<String>();
        for (WeatherLocation l : result.getLocations()) {
            String name = l.getName_en();
            if (Locale.getDefault().getLanguage().equalsIgnoreCase("ru")) {
                name = l.getName();
            }
            items.add(name);
        }
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
        list.invalidateViews();
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        findViewById(R.id.errorLabel).setVisibility(View.GONE);
    }

    @Override
    public void onGetLocationsFailed(String reason) {
        task = null;
        // On failure the previous rows stay in place; only the progress bar is hidden and the
        // error label shown.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.errorLabel)).setText(R.string.connection_failed);
        findViewById(R.id.errorLabel).setVisibility(View.VISIBLE);
    }
}
