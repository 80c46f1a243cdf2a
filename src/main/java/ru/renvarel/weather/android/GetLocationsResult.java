/*
 * Carries one page of location search results plus total, the count read from the response's total
 * field rather than the size of the list.
 */
package ru.renvarel.weather.android;

import java.util.List;

import ru.renvarel.weather.android.data.WeatherLocation;

public class GetLocationsResult {
    private List<WeatherLocation> locations;
    private int total;

    public GetLocationsResult(List<WeatherLocation> locations, int total) {
        this.locations = locations;
        this.total = total;
    }

    public List<WeatherLocation> getLocations() {
        return locations;
    }

    public int getTotal() {
        return total;
    }
}
