package ru.renvarel.weather.android;

import java.util.List;

import ru.renvarel.weather.android.data.WeatherForecast;

/**
 * Receives, on the UI thread, the filled forecasts from GetForecastTask or the error message
 * with the forecasts that were asked for.
 */
public interface GetForecastListener {
    public void onGetForecastFinished(List<WeatherForecast> locations);
    public void onGetForecastFailed(String error, WeatherForecast... forecasts);
}
