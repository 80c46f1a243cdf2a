package ru.renvarel.weather.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.renvarel.weather.android.data.WeatherForecast;
import ru.renvarel.weather.android.data.WeatherLocation;

@RunWith(RobolectricTestRunner.class)
public class WeatherApplicationTest {

    @Test
    public void savedLocationsReadBackWithEveryField() throws Exception {
        WeatherApplication app = (WeatherApplication)RuntimeEnvironment.getApplication();
        WeatherForecast moscow = MainActivityTest.place(27612, "Москва", "Moscow", true);
        moscow.getLocation().setLatitude(55.75);
        moscow.getLocation().setLongitude(37.62);
        moscow.setUpdated(new Date(1765000000000L));
        moscow.setValues(Collections.singletonMap("current_temperature", "-5"));
        WeatherForecast.FutureForecast tomorrow = moscow.createFutureForecast();
        tomorrow.setDate("2026-12-17");
        tomorrow.setValues(Collections.singletonMap("temperature", "-3"));
        moscow.setForecasts(Arrays.asList(tomorrow));
        app.saveLocations(Arrays.asList(new WeatherForecast(true), moscow));

        List<WeatherForecast> read = app.getLocations();
        assertEquals(2, read.size());
        assertTrue(read.get(0).getCurrent());
        assertNull(read.get(0).getLocation());
        assertNull(read.get(0).getUpdated());

        WeatherForecast f = read.get(1);
        WeatherLocation l = f.getLocation();
        assertFalse(f.getCurrent());
        assertEquals(27612, l.getIndex());
        assertEquals(55.75, l.getLatitude(), 0);
        assertEquals(37.62, l.getLongitude(), 0);
        assertEquals("Москва", l.getName());
        assertEquals("Moscow", l.getName_en());
        assertTrue(l.isRussia());
        assertEquals(1765000000000L, f.getUpdated().getTime());
        assertEquals("-5", f.getValues().get("current_temperature"));
        assertEquals("2026-12-17", f.getForecasts().get(0).getDate());
        assertEquals("-3", f.getForecasts().get(0).getValues().get("temperature"));
    }
}
