package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.timeMachine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.common.mulWidget.fragments.weather.BaseWeatherFragment;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.DisplaySettings;
import unnamed.HistoryRecord;
import unnamed.LocationState;
import unnamed.TaskExecutor;
import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;
import unnamed.WeatherPrefs;

/**
 * The time machine card: the current city's weather a month, a week and a day ago (date, high,
 * low, rain in mm), next to today's forecast high and low. It reads the 30-day history that the
 * monthly history card caches (WeatherPrefs.getMonthlyData, by city id). The read is queued on
 * TaskExecutor's single thread, after the monthly card's load that WeatherFragment starts first,
 * so a history fetched there is already cached here. Hidden while there is no weather or no
 * cached history.
 */
public class TimeMachineFragment extends BaseWeatherFragment {

    private static final int[] DAYS_AGO = {30, 7, 1};

    public TextView mContentText;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.weather_fragment_time_machine_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mContentText = rootView.findViewById(R.id.tv_time_machine_content);
        rootView.setVisibility(View.GONE);
        refresh();
    }

    @Override
    public void refresh() {
        if (rootView == null) {
            return;
        }
        WeatherData data = new WeatherDataBuilder().getCurrent();
        LocationState state = LocationState.getInstance();
        if (data == null || !state.hasData()) {
            rootView.setVisibility(View.GONE);
            return;
        }
        final int cityId = data.getCityId();
        final LocationState.DayForecast today = state.getDailyForecast().getDay(0);
        TaskExecutor.getInstance().getScheduler().execute(new Runnable() {
            @Override
            public void run() {
                final String text = buildText(WeatherPrefs.getMonthlyData(cityId), today);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        show(text);
                    }
                });
            }
        });
    }

    /**
     * One line a past day the history holds (found by its date: the cache may be up to a month
     * old), then today's line; null without a cached history.
     */
    private String buildText(String monthlyData, LocationState.DayForecast today) {
        if (TextUtils.isEmpty(monthlyData)) {
            return null;
        }
        Context context = DisplaySettings.getContext();
        List records;
        try {
            JSONObject data = new JSONObject(monthlyData).optJSONObject("data");
            records = data == null ? null : HistoryRecord.parseList(context, data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (records == null || records.isEmpty()) {
            return null;
        }
        String[] labels = context.getResources().getStringArray(R.array.time_machine_labels);
        StringBuilder text = new StringBuilder();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (int i = 0; i < DAYS_AGO.length; i++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_YEAR, -DAYS_AGO[i]);
            String date = dateFormat.format(day.getTime());
            for (Object item : records) {
                HistoryRecord record = (HistoryRecord) item;
                if (!date.equals(record.getDate())) {
                    continue;
                }
                text.append(context.getString(R.string.time_machine_day, labels[i],
                        record.getDate(), record.getHighTemperature(), record.getLowTemperature(),
                        record.getPrecipitation())).append('\n');
            }
        }
        if (today != null) {
            text.append(context.getString(R.string.time_machine_today,
                    today.getTemps().getHigh(), today.getTemps().getLow()));
        }
        return text.toString().trim();
    }

    private void show(String text) {
        if (rootView == null || mContentText == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            rootView.setVisibility(View.GONE);
        } else {
            mContentText.setText(text);
            rootView.setVisibility(View.VISIBLE);
        }
    }
}
