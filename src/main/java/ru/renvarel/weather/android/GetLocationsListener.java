/*
 * Gets GetLocationsTask's outcome: one result page or an error message.
 */
package ru.renvarel.weather.android;

public interface GetLocationsListener {
    public void onGetLocationsFinished(GetLocationsResult result);
    public void onGetLocationsFailed(String reason);
}
