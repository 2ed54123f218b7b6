/*
 * initView copies the non-null entries from WeatherDataBuilder into cities and shows them through
 * an inline ArrayAdapter whose rows are plain TextViews built in getView. The current index is
 * read once, so the highlight reflects the choice at the moment the screen opened. A tap passes
 * the tapped entry to chooseCity, which stores that entry's index as current and finishes.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.otherActivitys;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.utils.base.LBaseSupportActivity;
import com.jalrorio.radar.forecast.news.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;

/**
 * Lists the saved cities, the shown one highlighted. Choosing a city makes it the current one and
 * goes back to the weather screen, which then shows it.
 */
public class CityManageActivity extends LBaseSupportActivity {
    /**
     * Kept so that chooseCity can write the new current index.
     */
    public WeatherDataBuilder repo;
    /**
     * Backs both the adapter and the click lookup, so an adapter position maps directly to an
     * entry here.
     */
    public List<WeatherData> cities = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_manage;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        repo = new WeatherDataBuilder();
        for (WeatherData data : repo.getAll()) {
            if (data != null) {
                cities.add(data);
            }
        }
        // Compared with each entry's getIndex rather than with the list position, because skipped
        // nulls can shift positions.
        final int currentIndex = repo.getCurrentIndex();
        ListView list = findViewById(R.id.city_manage_list);
        // Resource id 0 is passed because getView builds its own rows instead of inflating one.
        list.setAdapter(new ArrayAdapter<WeatherData>(this, 0, cities) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled TextView. Every property is set on each call, because a
                // recycled row may still carry another row's bold style or background.
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                int padding = DensityUtil.dpToPx(14);
                row.setPadding(padding, padding, padding, padding);
                row.setTextSize(16);
                row.setTextColor(Color.WHITE);
                WeatherData data = getItem(position);
                row.setText(cityLabel(data));
                boolean current = data.getIndex() == currentIndex;
                row.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
                // 0 clears any background left over from a recycled highlighted row.
                row.setBackgroundResource(current ? R.drawable.card_bg : 0);
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                chooseCity(cities.get(position));
            }
        });
    }

    /**
     * Uses the city name, else the address, else the generic current-location label.
     */
    public String cityLabel(WeatherData data) {
        if (!TextUtils.isEmpty(data.getCityName())) {
            return data.getCityName();
        } else if (!TextUtils.isEmpty(data.getAddress())) {
            return data.getAddress();
        }
        return getString(R.string.current_location);
    }

    public void chooseCity(WeatherData data) {
        // Stores the entry's own index, not its list position.
        repo.setCurrentIndex(data.getIndex());
        finish();
    }
}
