/*
 * Called on the UI thread with the looked-up location or an error message.
 */
package ru.renvarel.weather.android;

import ru.renvarel.weather.android.data.WeatherLocation;

public interface GetCurrentLocationListener {
    public void onGetCurrentLocationFinished(WeatherLocation result);
    public void onGetCurrentLocationFailed(String reason);
}
