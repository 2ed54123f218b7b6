package com.jalrorio.radar.forecast.news.common.mulWidget.daemon;

import com.jalrorio.radar.forecast.news.common.mulWidget.data.UpdateWeatherDataService;

import unnamed.LocationCallback;
import unnamed.LocationResult;
import unnamed.WeatherData;
import unnamed.WeatherPrefs;

/**
 * Stores a fresh location fix and starts a weather data update for it.
 */
public class WeatherResultCallback implements LocationCallback {
    public final LocationChangeCallback parentCallback;

    public WeatherResultCallback(LocationChangeCallback locationChangeCallback) {
        this.parentCallback = locationChangeCallback;
    }

    @Override
    public void onLocation(LocationResult result) {
        // The located coordinates and their time are stored even when there is no current weather
        // entry.
        WeatherPrefs.setLocatedLat(result.getLatitude());
        WeatherPrefs.setLocatedLon(result.getLongitude());
        WeatherPrefs.setLatLongLastUpdate(System.currentTimeMillis());

        WeatherData weatherData = this.parentCallback.weatherData;
        // Without a current entry nothing is saved to the builder, yet the data update below still
        // starts.
        if (weatherData != null) {
            weatherData.setLatitude(result.getLatitude());
            weatherData.setLongitude(result.getLongitude());
            weatherData.setFetched(true);
            weatherData.setTimeZone(result.getTimeZone());
            weatherData.setCityId(result.getCityId());
            weatherData.setCityName(result.getCityName());
            // The updated entry is written back to slot 0 of the same builder that read it.
            this.parentCallback.builder.save(0, weatherData);
        }

        UpdateWeatherDataService.start(this.parentCallback.context);
    }

    @Override
    public void onError(int errorCode) {
    }
}
