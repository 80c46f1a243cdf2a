package ru.renvarel.weather.android;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
