/*
 * Shared constants: the log tag, preference file and key names, a request code, an action string
 * and server addresses; BASE_URL is the prefix GetCurrentLocationTask and GetForecastTask build
 * request URLs on.
 */
package ru.renvarel.weather.android;

public class Constants {
    public static final String LOGTAG = "Weather";

    public static final String PREFS = "WEATHER_PREFS";

    public static final String USE_CURRENT_LOCATION = "USE_CURRENT_LOCATION";
    public static final String STORED_LOCATIONS = "STORED_LOCATIONS";
    public static final int SHOW_PREFERENCES = 0;

    public static final String CLEARALERT = "ru.renvarel.weather.android.CLR";

    public static final String BASE_URL = "http://mb.meteorf.ru/weather";

    public static final String EGMB_URL = "http://mb.meteorf.ru/egmb/";
}
