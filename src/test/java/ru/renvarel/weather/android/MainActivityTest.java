package ru.renvarel.weather.android;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private WeatherApplication app;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        app = (WeatherApplication)RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstStartShowsWelcome() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.welcomeLabel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.paged_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.copyrightLabel).getVisibility());
    }
}
