/*
 * Carries one place as a plain set of properties, with no checks on any of them. Nothing here
 * keeps latitude or longitude in range or requires either name to be set.
 */
package ru.renvarel.weather.android.data;

/**
 * A place known to the weather service: its index there, its position, its Russian and English
 * names, and whether it lies in Russia.
 */
public class WeatherLocation {
    /**
     * The key by which a location is told apart. LocationsListActivity tracks checked rows by it,
     * and the tests find pages by it, so two saved locations sharing an index act as one.
     */
    private int index;
    private double latitude;
    private double longitude;
    private String name;
    private String name_en;
    private boolean russia;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public boolean isRussia() {
        return russia;
    }

    public void setRussia(boolean russia) {
        this.russia = russia;
    }
}
