/*
 * ButterKnife view binding for WeatherFragment: the constructor looks up five required views in
 * the source view and stores them in the fragment's fields, and unbind() sets them back to null. A
 * binding can be unbound only once; a second unbind() throws.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.weather;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.view.MyScrollView;
import com.jalrorio.radar.forecast.news.view.RefreshableView;

public class WeatherFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is how a repeated unbind() is detected.
     */
    public WeatherFragment target;

    public WeatherFragment_ViewBinding(WeatherFragment target, View source) {
        this.target = target;

        // The description string names the field in ButterKnife's error if the view is missing or
        // has the wrong type.
        target.mViewStatus = Utils.findRequiredViewAsType(
                source, R.id.weather_fragment_main_layout_top_status_container,
                "field 'mViewStatus'", ViewStub.class
        );
        target.backgroundMask = Utils.findRequiredViewAsType(
                source, R.id.img_background_mask, "field 'backgroundMask'", ImageView.class
        );
        target.weatherFragmentMyScrollView = Utils.findRequiredViewAsType(
                source, R.id.weather_fragment_my_scroll_view,
                "field 'weatherFragmentMyScrollView'", MyScrollView.class
        );
        target.refreshableView = Utils.findRequiredViewAsType(
                source, R.id.refresh_view, "field 'refreshableView'", RefreshableView.class
        );
        target.backgroundImg = Utils.findRequiredViewAsType(
                source, R.id.weather_fragment_img_background, "field 'backgroundImg'", ImageView.class
        );
    }

    @Override
    public void unbind() {
        WeatherFragment target = this.target;
        // Throws on a second call instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, WeatherHandler skips refreshableView through its null checks, but other
        // fragment code uses these fields without checks.
        target.mViewStatus = null;
        target.backgroundMask = null;
        target.weatherFragmentMyScrollView = null;
        target.refreshableView = null;
        target.backgroundImg = null;
    }
}
