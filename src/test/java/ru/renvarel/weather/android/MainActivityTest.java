/*
 * Tests the main pager against the weather service and the shadowed location and connectivity
 * services. Each test saves a list of entries, starts MainActivity and settles so every request
 * finishes, then reads labels from pages found by their tag. Fixed pages are tagged with the
 * location index and the current-location page with -1. The tests cover the first start, forecasts
 * shown, request failures, the device position, preferences and update intervals, the EGMB tabs,
 * and the helpers for wind direction and condition codes.
 */
package ru.renvarel.weather.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.preference.ListPreference;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.renvarel.weather.android.data.WeatherForecast;
import ru.renvarel.weather.android.data.WeatherLocation;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private WeatherApplication app;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        app = (WeatherApplication)RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a fixed entry with only index, names and the Russia flag set. Position stays 0, and
     * there are no values, so the page has to fetch them.
     */
    static WeatherForecast place(int index, String name, String nameEn, boolean russia) {
        WeatherLocation l = new WeatherLocation();
        l.setIndex(index);
        l.setName(name);
        l.setName_en(nameEn);
        l.setRussia(russia);
        return new WeatherForecast(l);
    }

    /**
     * Settling after setup lets every page's request and its result reach the views before any
     * assertion.
     */
    private MainActivity start(WeatherForecast... locations) throws Exception {
        app.saveLocations(Arrays.asList(locations));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Host.settle();
        return activity;
    }

    private static String text(View page, int id) {
        return ((TextView)page.findViewById(id)).getText().toString();
    }

    /**
     * Pages are looked up by view tag, not by pager position, so the result does not depend on
     * which page is showing.
     */
    private static View page(Activity activity, int tag) {
        return activity.findViewById(R.id.paged_view).findViewWithTag(tag);
    }

    @Test
    public void firstStartShowsWelcome() {
        // Nothing is saved, so the screen shows only the welcome text.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.welcomeLabel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.paged_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.copyrightLabel).getVisibility());
    }

    @Test
    public void pagesShowForecastsFromService() throws Exception {
        MainActivity activity = start(place(27612, "Москва", "Moscow", true), place(3772, "Лондон", "London", false));
        ViewPager pager = (ViewPager)activity.findViewById(R.id.paged_view);
        assertEquals(View.GONE, activity.findViewById(R.id.welcomeLabel).getVisibility());
        assertEquals(2, pager.getAdapter().getCount());
        // The title uses the Russian name, while the location label below shows the English one in
        // the default locale.
        assertEquals("Москва", pager.getAdapter().getPageTitle(0));

        View moscow = page(activity, 27612);
        assertEquals("Moscow", text(moscow, R.id.locationLabal));
        // These are the current values the service returns for index 27612.
        assertEquals("-5", text(moscow, R.id.currentTemperatureLabel));
        assertEquals("Snow", text(moscow, R.id.currentConditionLabel));
        assertEquals("S", text(moscow, R.id.currentWindDirectionLabel));
        assertEquals("4", text(moscow, R.id.currentWindSpeedLabel));
        assertTrue(text(moscow, R.id.statusLabel).startsWith("Updated "));
        // The EGMB image shows only for locations flagged as in Russia; London, which is not,
        // hides it.
        assertEquals(View.VISIBLE, moscow.findViewById(R.id.egmb).getVisibility());
        assertEquals(View.GONE, moscow.findViewById(R.id.isCurrentLabel).getVisibility());

        ListView future = (ListView)moscow.findViewById(R.id.futureList);
        // The future list has three days, beginning with tomorrow's date in ISO form.
        assertEquals(3, future.getAdapter().getCount());
        View tomorrow = future.getAdapter().getView(0, null, future);
        assertEquals(LocalDate.now().plusDays(1).toString(), text(tomorrow, R.id.dateLabel));
        assertEquals("Cloudy, light snow", text(tomorrow, R.id.conditionLabel));
        assertEquals("60", text(tomorrow, R.id.precipitationProbabilityLabel));
        assertEquals("S", text(tomorrow, R.id.windDirectionLabel));

        View london = page(activity, 3772);
        assertEquals("8", text(london, R.id.currentTemperatureLabel));
        assertEquals(View.GONE, london.findViewById(R.id.egmb).getVisibility());
    }

    @Test
    public void failedRequestShowsItsReasonOnItsOwnPage() throws Exception {
        // Index 1 matches no known place, so its request fails. Moscow sits beside it so the
        // failure is seen on page 1 alone.
        MainActivity activity = start(place(1, "Нигде", "Nowhere", false), place(27612, "Москва", "Moscow", true));
        View page = page(activity, 1);
        assertFalse(text(page, R.id.statusLabel).equals(activity.getString(R.string.updating_information)));
        assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());
    }

    private void fixNearMozhaysk() {
        // The same fix goes to both the network and GPS providers, so whichever one the activity
        // reads yields 55.6, 36.3, which the service resolves to Mozhaysk.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(55.6);
        fix.setLongitude(36.3);
        LocationManager lm = (LocationManager)app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void currentLocationComesFromTheDeviceFix() throws Exception {
        fixNearMozhaysk();
        // The current entry starts without a location, and its page takes one from the device fix.
        MainActivity activity = start(new WeatherForecast(true));
        View page = page(activity, -1);
        assertEquals("Mozhaysk", text(page, R.id.locationLabal));
        assertEquals("-6", text(page, R.id.currentTemperatureLabel));
        assertEquals(View.VISIBLE, page.findViewById(R.id.isCurrentLabel).getVisibility());
    }

    @Test
    public void currentPageWithAnEarlierPlaceIsRefreshed() throws Exception {
        fixNearMozhaysk();
        // A current entry that still holds an older place is resolved again from the fix and does
        // not keep Saint Petersburg.
        WeatherForecast current = place(26063, "Санкт-Петербург", "Saint Petersburg", true);
        current.setCurrent(true);
        MainActivity activity = start(current);
        assertEquals("Mozhaysk", text(page(activity, -1), R.id.locationLabal));
    }

    @Test
    public void locationRequestEndsWithTheScreen() throws Exception {
        app.saveLocations(Arrays.asList(new WeatherForecast(true)));
        // Setup registers a location listener; taking the activity down to destroy must remove it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        LocationManager lm = (LocationManager)app.getSystemService(Context.LOCATION_SERVICE);
        assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void noLocationProviderSaysSo() throws Exception {
        LocationManager lm = (LocationManager)app.getSystemService(Context.LOCATION_SERVICE);
        // With location turned off, the current page cannot be resolved. The test expects both the
        // alert and a status message.
        shadowOf(lm).setLocationEnabled(false);

        MainActivity activity = start(new WeatherForecast(true));
        assertEquals(activity.getString(R.string.location_provider_unavailable), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("No location provider available", text(page(activity, -1), R.id.statusLabel));
    }

    @Test
    public void noNetworkSkipsTheRequest() throws Exception {
        // With no active network, the fixed page gets the failure status without any request being
        // made.
        shadowOf((ConnectivityManager)app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        MainActivity activity = start(place(27612, "Москва", "Moscow", true));
        assertEquals(activity.getString(R.string.network_unavailable), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals("Connection to server failed", text(page(activity, 27612), R.id.statusLabel));
    }

    @Test
    public void preferencesChangePagesAndUpdateInterval() throws Exception {
        WeatherForecast fresh = place(27612, "Москва", "Moscow", true);
        fresh.setValues(new HashMap<String, String>());
        fresh.getValues().put("current_temperature", "-40");
        fresh.getValues().put("current_condition", "7");
        fresh.getValues().put("current_wind_direction", "0");
        fresh.getValues().put("current_wind_speed", "1");
        fresh.setForecasts(new ArrayList<WeatherForecast.FutureForecast>());
        fresh.setUpdated(new Date(System.currentTimeMillis() - 2 * 3600 * 1000));
        WeatherForecast old = place(3772, "Лондон", "London", false);
        old.setValues(fresh.getValues());
        old.setForecasts(fresh.getForecasts());
        // With the interval set to 3, the entry updated 2 hours ago is still fresh and keeps its
        // saved -40, while the one updated 4 hours ago is fetched again and shows the service's 8.
        // Both share the same values map.
        old.setUpdated(new Date(System.currentTimeMillis() - 4 * 3600 * 1000));
        app.saveLocations(Arrays.asList(fresh, old));

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.preferencesMenu);
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        WeatherPreferences preferences = Robolectric.buildActivity(WeatherPreferences.class, intent).setup().get();
        ((ListPreference)preferences.findPreference("PREF_UPDATE_INTERVAL")).setValue("3");
        preferences.getListView().performItemClick(null, 0, 0); // use current location
        assertEquals(3, app.getUpdateInterval());

        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        Host.settle();
        // Turning on the current location adds its page to the two fixed ones.
        assertEquals(3, ((ViewPager)main.findViewById(R.id.paged_view)).getAdapter().getCount());

        // On the next start only the forecast older than the interval is fetched again.
        MainActivity next = Robolectric.setupActivity(MainActivity.class);
        Host.settle();
        assertEquals("-40", text(page(next, 27612), R.id.currentTemperatureLabel));
        ((ViewPager)next.findViewById(R.id.paged_view)).setCurrentItem(2);
        // Settling after the move to position 2 lets London's page be built and its fetch finish.
        Host.settle();
        assertEquals("8", text(page(next, 3772), R.id.currentTemperatureLabel));
    }

    @Test
    public void egmbImageOpensThreeTabs() throws Exception {
        MainActivity main = start(place(27612, "Москва", "Moscow", true));
        page(main, 27612).findViewById(R.id.egmb).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The click starts EGMBActivity, which is then built from that intent so its tabs can be
        // read.
        EGMBActivity egmb = Robolectric.buildActivity(EGMBActivity.class, intent).setup().get();
        // Robolectric's TabHost keeps each tab's intent without starting it, so each page runs here.
        TabHost tabs = egmb.getTabHost();
        List<String> urls = new ArrayList<String>();
        for (String tag : new String[] {"1", "2", "3"}) {
            Intent tab = shadowOf(shadowOf(tabs).getSpecByTag(tag)).getContentAsIntent();
            EGMBPageActivity page = Robolectric.buildActivity(EGMBPageActivity.class, tab).setup().get();
            // EGMBPageActivity sets the WebView itself as the content view, so it is the content
            // frame's only child.
            WebView web = (WebView)((ViewGroup)page.findViewById(android.R.id.content)).getChildAt(0);
            urls.add(shadowOf(web).getLastLoadedUrl());
        }
        // The tabs tagged "1", "2" and "3" load page1, page3 and page4 under Constants.EGMB_URL,
        // in that order.
        assertEquals(Arrays.asList(Constants.EGMB_URL + "page1.html", Constants.EGMB_URL + "page3.html", Constants.EGMB_URL + "page4.html"), urls);
    }

    @Test
    public void windSectorsAndUnknownConditionCodes() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Degrees are read from strings. North runs through 22, 23 begins NE, 337 is still NW and
        // 338 is north again.
        assertEquals("N", activity.getWindDirection("22"));
        assertEquals("NE", activity.getWindDirection("23"));
        assertEquals("NW", activity.getWindDirection("337"));
        assertEquals("N", activity.getWindDirection("338"));
        assertEquals(R.drawable.ne, activity.getWindDirectionImage("23"));
        assertEquals(R.drawable.n, activity.getWindDirectionImage("338"));
        // An unknown condition code is shown as "CODE: " plus the code and gets the question-mark
        // image; code 16 maps to rain.
        assertEquals("CODE: 99", activity.getPhenomena("99"));
        assertEquals(R.drawable.question_mark, activity.getConditionId("99"));
        assertEquals(R.drawable.rain, activity.getConditionId("16"));
    }
}
