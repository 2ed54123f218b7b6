/*
 * Shows a radar preview centred on the current weather location and opens the full radar screen
 * when either radar label is tapped. refresh and openRadarDetail each build a new
 * WeatherDataBuilder and read the current WeatherData, and do nothing when it is null. The bound
 * radar view receives the fragment's pause and resume calls.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.weather;

import android.os.Bundle;

import butterknife.BindView;

import com.jalrorio.radar.forecast.news.R;
import com.myweather.radar.AmberRadarView;
import com.myweather.radar.RadarActivity;

import unnamed.RadarCallback;
import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;

public class RadarPreFragment extends BaseWeatherFragment {
    @BindView(R.id.radar_detail)
    public AmberRadarView mAmberRadarView;
    @Override
    public int getLayoutId() {
        return R.layout.weather_fragment_radar_layout;
    }
    @Override
    public void refresh() {
        // The view may not be bound yet or may already be unbound; in that case refresh does
        // nothing.
        if (mAmberRadarView != null) {
            // The view is reset before the new location is set, so a location change does not keep
            // the old radar state.
            mAmberRadarView.reset();
            WeatherDataBuilder dataBuilder = new WeatherDataBuilder();
            WeatherData info = dataBuilder.getCurrent();

            if (info != null) {
                mAmberRadarView.setLocation(info.getLatitude(), info.getLongitude(), info.getZoom());
            }
        }
    }
    public void openRadarDetail() {
        WeatherDataBuilder dataBuilder = new WeatherDataBuilder();
        WeatherData info = dataBuilder.getCurrent();

        if (info != null) {
            // The activity reference comes from the base class; the full screen opens at the same
            // latitude, longitude and zoom as the preview.
            RadarActivity.start(activityRef.get(), info.getLatitude(), info.getLongitude(), info.getZoom());
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        if (mAmberRadarView != null) {
            mAmberRadarView.onPause();
        }
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        rootView.findViewById(R.id.tv_radar_forecast_text)
                .setOnClickListener(v -> openRadarDetail());
        rootView.findViewById(R.id.tv_radar_detail)
                .setOnClickListener(v -> openRadarDetail());
        // All three callbacks are empty, so progress, completion and errors have no effect on this
        // fragment.
        mAmberRadarView.setRadarCallBack(new RadarCallback() {
            @Override
            public void onProgress(int progress) {

            }
            @Override
            public void onLoaded() {

            }
            @Override
            public void onError() {

            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        if (mAmberRadarView != null) {
            mAmberRadarView.onResume();
        }
    }
}
