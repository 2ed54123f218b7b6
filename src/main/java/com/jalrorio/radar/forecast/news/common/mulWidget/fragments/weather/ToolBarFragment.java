/*
 * Runs the top toolbar: it shows the current location's name and opens settings or city management
 * from its buttons. refresh updates the address text from a new WeatherDataBuilder's current
 * WeatherData, then shows or collapses a spacer depending on a preference.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.weather;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.common.mulWidget.otherActivitys.CityManageActivity;
import com.jalrorio.radar.forecast.news.common.mulWidget.otherActivitys.SettingActivity;
import com.jalrorio.radar.forecast.news.view.MarqueeHorizontalTextView;

import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;
import unnamed.WeatherPrefs;

/**
 * Views are looked up manually in initView rather than bound, so refresh needs initView
 * to have run first.
 */
public class ToolBarFragment extends BaseWeatherFragment {
    public MarqueeHorizontalTextView addressText;
    public View toolbarSpaceView;
    public ImageView blockAdImage;

    @Override
    public int getLayoutId() {
        return R.layout.weather_fragment_tool_bar_layout;
    }

    @Override
    public void refresh() {
        updateAddress();
        // INVISIBLE keeps the spacer's space in the layout, while GONE removes it, so the
        // preference changes the toolbar's layout, not just what is visible.
        if (WeatherPrefs.isWpSwitchFunction()) {
            toolbarSpaceView.setVisibility(View.INVISIBLE);
        } else {
            toolbarSpaceView.setVisibility(View.GONE);
        }
    }

    public final void updateAddress() {
        WeatherDataBuilder dataBuilder = new WeatherDataBuilder();
        WeatherData info = dataBuilder.getCurrent();
        // With no current data the previous text stays.
        if (info == null) {
            return;
        } else if (info.getLocationType() != 0) {
            addressText.setText(info.getCityName());
        } else if (!TextUtils.isEmpty(info.getCityName())) {
            addressText.setText(info.getCityName());
        } else if (!TextUtils.isEmpty(info.getAddress()) && !info.getAddress().equals("not set")) {
            addressText.setText(info.getAddress());
        } else {
            addressText.setText(info.getCityName());
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        addressText = rootView.findViewById(R.id.text_address);
        rootView.findViewById(R.id.img_setting_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activityRef.get(), SettingActivity.class));
            }
        });

        toolbarSpaceView = rootView.findViewById(R.id.iv_toolbar_space_view);
        blockAdImage = rootView.findViewById(R.id.iv_block_ad);
        // The button held in blockAdImage opens city management, not anything ad related.
        blockAdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activityRef.get(), CityManageActivity.class));
            }
        });
    }
}
