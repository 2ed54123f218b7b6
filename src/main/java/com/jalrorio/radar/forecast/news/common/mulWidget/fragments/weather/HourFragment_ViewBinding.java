/*
 * Butter Knife style binding for HourFragment: the constructor finds the detail label and the
 * trend image in the inflated view and assigns them, and unbind clears them again.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrorio.radar.forecast.news.R;

public class HourFragment_ViewBinding implements Unbinder {
  public HourFragment target;

  public HourFragment_ViewBinding(HourFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, naming
    // the field in the message.
    target.mDetailInfo = Utils.findRequiredViewAsType(source, R.id.day_detail, "field 'mDetailInfo'", TextView.class);
    target.trendImage = Utils.findRequiredViewAsType(source, R.id.weather_fragment_hour_trend_image, "field 'trendImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    HourFragment target = this.target;
    // A second unbind call throws, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailInfo = null;
    target.trendImage = null;
  }
}
