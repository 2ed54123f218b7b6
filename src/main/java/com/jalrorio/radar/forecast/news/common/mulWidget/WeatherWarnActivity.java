/*
 * initView wires the close button to finish(), loads the shared LocationState if it is empty, and
 * fills the title, level and content views from its alert. When there is no alert, only the title
 * stays, with the "no alert" text, and the other two views are hidden.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.utils.base.LBaseSupportActivity;
import com.jalrorio.radar.forecast.news.R;

import unnamed.LocationState;

/**
 * Shows the current city's weather alert: its title, level and text.
 */
public class WeatherWarnActivity extends LBaseSupportActivity {
    /**
     * Level name resources, indexed by alert level minus one.
     */
    public static final int[] LEVEL_NAMES = {R.string.weather_warn_level_1, R.string.weather_warn_level_2,
            R.string.weather_warn_level_3};

    @Override
    public int getLayoutId() {
        return R.layout.activity_weather_warn;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView title = findViewById(R.id.weather_warn_title);
        TextView level = findViewById(R.id.weather_warn_level);
        TextView content = findViewById(R.id.weather_warn_content);
        findViewById(R.id.weather_warn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LocationState state = LocationState.getInstance();
        if (!state.hasData()) {
            state.load(this);
        }
        LocationState.Alert alert = state.getAlert();
        if (alert == null) {
            title.setText(R.string.weather_warn_none);
            level.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            return;
        }
        title.setText(alert.getTitle());
        // Clamps the level into range before indexing: level 0 or below maps to index 0, level 2
        // to index 1, and level 5 to index 2.
        int index = Math.max(1, Math.min(alert.getLevel(), LEVEL_NAMES.length)) - 1;
        // The level's name is formatted into the level label string.
        level.setText(getString(R.string.weather_warn_level, getString(LEVEL_NAMES[index])));
        content.setText(alert.getContent());
    }
}
