package com.jalrorio.radar.forecast.news.common.mulWidget.daemon;

import android.content.Context;

import unnamed.LocationCallback;
import unnamed.LocationRequester;
import unnamed.LocationResult;
import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;

public class LocationChangeCallback implements LocationCallback {
    public final WeatherData weatherData;
    public final Context context;
    public final WeatherDataBuilder builder;

    public LocationChangeCallback(HandleTimeService handleTimeService, WeatherData weatherData, Context context, WeatherDataBuilder builder) {
        this.weatherData = weatherData;
        this.context = context;
        this.builder = builder;
    }

    @Override
    public void onLocation(LocationResult result) {
        double newLatitude = result.getLatitude();
        double newLongitude = result.getLongitude();
        // Without earlier data the old position counts as 0,0, so nearly any fix looks like a
        // move.
        double oldLatitude = weatherData != null ? weatherData.getLatitude() : 0;
        double oldLongitude = weatherData != null ? weatherData.getLongitude() : 0;

        // 0.03° is about 3.3 km of latitude; smaller moves do not trigger a second request.
        if (Math.abs(oldLatitude - newLatitude) >= 0.03 ||
                Math.abs(oldLongitude - newLongitude) >= 0.03) {
            // The second request's result is handled by WeatherResultCallback, which saves it and
            // refreshes the weather.
            LocationRequester.request(context, "auto", false,
                    new WeatherResultCallback(this));
        }
    }

    /**
     * Errors are dropped; the next attempt comes from a later tick after the 15-minute limit.
     */
    @Override
    public void onError(int errorCode) {
    }
}
