package ru.renvarel.weather.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ru.renvarel.weather.android.data.WeatherForecast;

@RunWith(RobolectricTestRunner.class)
public class WeatherPreferencesTest {
    private WeatherApplication app;
    private WeatherPreferences preferences;

    @Before
    public void setUp() throws Exception {
        app = (WeatherApplication)RuntimeEnvironment.getApplication();
        app.saveLocations(Arrays.asList(MainActivityTest.place(27612, "Москва", "Moscow", true)));
        preferences = Robolectric.setupActivity(WeatherPreferences.class);
    }

    private String aboutPage() throws Exception {
        preferences.getListView().performItemClick(null, 4, 0);
        WebView web = (WebView)ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        preferences.getAssets().open(url.substring(url.lastIndexOf('/') + 1)).close();
        return url;
    }

    @Test
    public void useCurrentLocationAddsAndDropsFirstEntry() {
        preferences.getListView().performItemClick(null, 0, 0);
        List<WeatherForecast> locations = app.getLocations();
        assertEquals(2, locations.size());
        assertTrue(locations.get(0).getCurrent());

        preferences.getListView().performItemClick(null, 0, 0);
        locations = app.getLocations();
        assertEquals(1, locations.size());
        assertEquals(27612, locations.get(0).getLocation().getIndex());
    }

    @Test
    public void aboutShowsEnglishPage() throws Exception {
        assertEquals("file:///android_asset/about_en.html", aboutPage());
    }

    @Test
    @Config(qualifiers = "ru")
    public void aboutShowsRussianPageInRussianLocale() throws Exception {
        assertEquals("file:///android_asset/about_ru.html", aboutPage());
    }
}
