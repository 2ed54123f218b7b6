/*
 * Binds the three views that DayFragment marks with @BindView to its fields from the inflated
 * layout, and clears them again on unbind.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrorio.radar.forecast.news.R;

public class DayFragment_ViewBinding implements Unbinder {
  public DayFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing or has another view type, naming the field
   * in its message.
   */
  public DayFragment_ViewBinding(DayFragment target, View source) {
    this.target = target;

    target.mDetailInfo = Utils.findRequiredViewAsType(source, R.id.day_detail, "field 'mDetailInfo'", TextView.class);
    target.mRainfallProbabilityLayout = Utils.findRequiredViewAsType(source, R.id.layout_rainfall_probability, "field 'mRainfallProbabilityLayout'", LinearLayout.class);
    target.trendImage = Utils.findRequiredViewAsType(source, R.id.weather_fragment_day_trend_img, "field 'trendImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    DayFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailInfo = null;
    target.mRainfallProbabilityLayout = null;
    target.trendImage = null;
  }
}
