package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.weather;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.view.MyScrollView;
import com.jalrorio.radar.forecast.news.view.RefreshableView;

import unnamed.ViewFinder;

public class WeatherFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is how a repeated unbind() is detected.
     */
    public WeatherFragment target;

    public WeatherFragment_ViewBinding(WeatherFragment target, View source) {
        this.target = target;

        target.mViewStatus = ViewFinder.findRequiredViewAsType(
                source, R.id.weather_fragment_main_layout_top_status_container,
                "field 'mViewStatus'", ViewStub.class
        );
        target.backgroundMask = ViewFinder.findRequiredViewAsType(
                source, R.id.img_background_mask, "field 'backgroundMask'", ImageView.class
        );
        target.weatherFragmentMyScrollView = ViewFinder.findRequiredViewAsType(
                source, R.id.weather_fragment_my_scroll_view,
                "field 'weatherFragmentMyScrollView'", MyScrollView.class
        );
        target.refreshableView = ViewFinder.findRequiredViewAsType(
                source, R.id.refresh_view, "field 'refreshableView'", RefreshableView.class
        );
        target.backgroundImg = ViewFinder.findRequiredViewAsType(
                source, R.id.weather_fragment_img_background, "field 'backgroundImg'", ImageView.class
        );
    }

    /**
     * Clears those fields and drops target; a second call throws IllegalStateException, so it runs
     * only once per binding.
     */
    @Override
    public void unbind() {
        WeatherFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewStatus = null;
        target.backgroundMask = null;
        target.weatherFragmentMyScrollView = null;
        target.refreshableView = null;
        target.backgroundImg = null;
    }
}
