/*
 * Tests the location search screen against the running weather service. Each test starts with
 * Moscow (27612) already saved. It types into the search field, lets the resulting work finish,
 * then checks the result list, the saved list, the activity result and any error shown. The tests
 * also cover a duplicate pick, a Russian locale, a stopped service and a missing network.
 */
package ru.renvarel.weather.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ru.renvarel.weather.android.data.WeatherForecast;

@RunWith(RobolectricTestRunner.class)
public class AddLocationActivityTest {
    private WeatherApplication app;
    private AddLocationActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        app = (WeatherApplication)RuntimeEnvironment.getApplication();
        // Moscow is saved in advance so savedMatchIsNotAddedAgain has a duplicate to hit.
        app.saveLocations(Arrays.asList(MainActivityTest.place(27612, "Москва", "Moscow", true)));
        activity = Robolectric.setupActivity(AddLocationActivity.class);
    }

    private ListView search(String text) {
        ((EditText)activity.findViewById(R.id.edit)).setText(text);
        // Setting the text only starts the search; settling lets that work finish before the list
        // is read.
        Host.settle();
        return (ListView)activity.findViewById(R.id.list);
    }

    private static String item(ListView list, int position) {
        return (String)list.getAdapter().getItem(position);
    }

    @Test
    public void pickedMatchIsAppended() {
        // "mo" matches two places, Moscow first and Mozhaysk second.
        ListView list = search("mo");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Moscow", item(list, 0));
        assertEquals("Mozhaysk", item(list, 1));

        // Picking position 1 selects Mozhaysk. It is appended after Moscow, which makes index
        // 27523 the second saved entry.
        list.performItemClick(null, 1, 0);
        List<WeatherForecast> saved = app.getLocations();
        assertEquals(2, saved.size());
        assertEquals(27523, saved.get(1).getLocation().getIndex());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedMatchIsNotAddedAgain() {
        // "moscow" finds only the entry already saved, so the pick is refused with a toast and the
        // screen stays open.
        search("moscow").performItemClick(null, 0, 0);
        assertEquals("Already in list!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, app.getLocations().size());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    @Config(qualifiers = "ru")
    public void russianLocaleListsRussianNamesAndEmptyFieldClears() {
        // Under the ru qualifier, matching and display use Russian names, so "Пет" finds only
        // Санкт-Петербург.
        ListView list = search("Пет");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Санкт-Петербург", item(list, 0));
        assertEquals(0, search("").getAdapter().getCount());
    }

    @Test
    public void failedSearchShowsError() throws Exception {
        // With the service process gone, the request cannot connect and the error label shows.
        Host.stopService();
        search("mo");
        TextView error = (TextView)activity.findViewById(R.id.errorLabel);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.connection_failed), error.getText().toString());
    }

    @Test
    public void noNetworkSkipsTheSearch() {
        // A null active network makes checkNetworkConnection() false, so the search never runs.
        shadowOf((ConnectivityManager)app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ListAdapter results = search("mo").getAdapter();
        assertEquals(activity.getString(R.string.network_unavailable), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // The adapter may be null or empty, depending on whether the list was ever filled.
        assertTrue(results == null || results.getCount() == 0);
    }
}
