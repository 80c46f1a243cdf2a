/*
 * Walks the locations screen through a full add and delete cycle using the real search screen and
 * the weather service, then checks what is saved and what the main pager shows.
 */
package ru.renvarel.weather.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import ru.renvarel.weather.android.data.WeatherForecast;

@RunWith(RobolectricTestRunner.class)
public class LocationsListActivityTest {
    private WeatherApplication app;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        app = (WeatherApplication)RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a fresh row with no view to reuse, so the label reflects the adapter's data for that
     * position.
     */
    private static String label(ListView list, int position) {
        return ((TextView)list.getAdapter().getView(position, null, list).findViewById(R.id.label)).getText().toString();
    }

    @Test
    public void listAddsThroughSearchAndDeletesChecked() throws Exception {
        // The current-location entry comes first but is filtered out, leaving Moscow and London as
        // rows 0 and 1.
        app.saveLocations(Arrays.asList(new WeatherForecast(true), MainActivityTest.place(27612, "Москва", "Moscow", true),
                MainActivityTest.place(3772, "Лондон", "London", false)));
        LocationsListActivity activity = Robolectric.setupActivity(LocationsListActivity.class);
        ListView list = (ListView)activity.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Moscow", label(list, 0));
        assertEquals("London", label(list, 1));

        activity.findViewById(R.id.add).performClick();
        // The started intent is captured but not run, so the search screen is built by hand from
        // that same intent.
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddLocationActivity.REQUEST_CODE, add.requestCode);
        AddLocationActivity search = Robolectric.buildActivity(AddLocationActivity.class, add.intent).setup().get();
        ((EditText)search.findViewById(R.id.edit)).setText("paris");
        Host.settle();
        ((ListView)search.findViewById(R.id.list)).performItemClick(null, 0, 0);
        // Delivers the result the search would have returned. Because the request code matches,
        // the list reloads and Paris, appended last, becomes row 2.
        shadowOf(activity).receiveResult(add.intent, Activity.RESULT_OK, null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Paris", label(list, 2));

        ((CheckBox)list.getAdapter().getView(0, null, list).findViewById(R.id.check)).setChecked(true);
        activity.findViewById(R.id.delete).performClick();
        List<WeatherForecast> saved = app.getLocations();
        // The current entry survives the delete, so the saved list reads current, London 3772 and
        // Paris 7149, while the screen shows two rows.
        assertEquals(3, saved.size());
        assertTrue(saved.get(0).getCurrent());
        assertEquals(3772, saved.get(1).getLocation().getIndex());
        assertEquals(7149, saved.get(2).getLocation().getIndex());
        assertEquals(2, list.getAdapter().getCount());

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Page 0 is the current location, which puts Paris at 2. Page titles use the Russian name
        // even outside a ru locale.
        assertEquals("Париж", ((ViewPager)main.findViewById(R.id.paged_view)).getAdapter().getPageTitle(2));
    }
}
