/*
 * Lists the saved fixed locations with a check box per row, adds new ones through
 * AddLocationActivity and deletes the checked rows. The checked set holds location indexes, not
 * row positions, so it stays meaningful while rows are recycled. showLocations() rebuilds the
 * adapter from the application's list and clears the set; it runs at start, after a delete and
 * when the search screen returns. The delete handler edits the application's list in place, saves
 * it back and then redraws.
 */
package ru.renvarel.weather.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;

import ru.renvarel.weather.android.data.WeatherForecast;

/**
 * The saved fixed locations, one row each with a check box; "add" opens the search and "delete"
 * removes the checked ones. The current-location entry belongs to its preference and is left out.
 */
public class LocationsListActivity extends WeatherActivity {
    private ListView listView;

    /**
     * Location indexes of the checked rows.
     */
    private Set<Integer> checked = new HashSet<Integer>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locations_list);
        listView = (ListView)findViewById(R.id.listView);

        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code is what lets onActivityResult recognise the search screen's
                // return.
                startActivityForResult(new Intent(LocationsListActivity.this, AddLocationActivity.class), AddLocationActivity.REQUEST_CODE);
            }
        });
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeatherApplication app = (WeatherApplication)getApplication();
                List<WeatherForecast> locations = app.getLocations();
                for (Iterator<WeatherForecast> i = locations.iterator(); i.hasNext(); ) {
                    WeatherForecast f = i.next();
                    // The current-location entry is tested first, so it is never deleted, and
                    // because its location may still be null the && keeps getLocation() from being
                    // called on it. Every entry whose index is in the set is removed, so two saved
                    // entries with the same index go together.
                    if (!f.getCurrent() && checked.contains(f.getLocation().getIndex())) {
                        i.remove();
                    }
                }
                try {
                    app.saveLocations(locations);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Redrawing also clears the set, so indexes of removed locations do not linger in
                // it.
                showLocations();
            }
        });
        showLocations();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return with this request code reloads, whatever the result code; after a canceled
        // search the same list is simply drawn again.
        if (requestCode == AddLocationActivity.REQUEST_CODE) {
            showLocations();
        }
    }

    private void showLocations() {
        // A new adapter starts with every box unchecked, so the set is emptied to match.
        checked.clear();
        List<WeatherForecast> fixed = new ArrayList<WeatherForecast>();
        for (WeatherForecast f : ((WeatherApplication)getApplication()).getLocations()) {
            if (!f.getCurrent()) {
                fixed.add(f);
            }
        }
        // The adapter gets the filtered copy, so positions count fixed locations only: saved
        // [current, Moscow, London] gives Moscow at row 0 and London at row 1.
        listView.setAdapter(new ArrayAdapter<WeatherForecast>(this, R.layout.activity_location_list_row, fixed) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                if (view == null) {
                    view = getLayoutInflater().inflate(R.layout.activity_location_list_row, parent, false);
                }
                // Kept final so the listener made below records this row's own index even after
                // the view is reused for another row.
                final int index = getItem(position).getLocation().getIndex();
                String name = getItem(position).getLocation().getName_en();
                // Russian names are shown only when the default locale's language is "ru"; every
                // other language gets the English name.
                if (Locale.getDefault().getLanguage().equalsIgnoreCase("ru")) {
                    name = getItem(position).getLocation().getName();
                }
                ((TextView)view.findViewById(R.id.label)).setText(name);
                CheckBox check = (CheckBox)view.findViewById(R.id.check);
                // A recycled row's box still carries the listener for its earlier row; removing it
                // first keeps setChecked() from adding or removing that earlier row's index.
                check.setOnCheckedChangeListener(null);
                check.setChecked(checked.contains(index));
                check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        if (isChecked) {
                            checked.add(index);
                        } else {
                            checked.remove(index);
                        }
                    }
                });
                return view;
            }
        });
    }
}
