/*
 * Binding for RadarPreFragment: the constructor assigns the radar view found by id, and unbind
 * nulls it so that a second unbind throws.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.weather;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrorio.radar.forecast.news.R;
import com.myweather.radar.AmberRadarView;

public class RadarPreFragment_ViewBinding implements Unbinder {
  public RadarPreFragment target;

  public RadarPreFragment_ViewBinding(RadarPreFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not an AmberRadarView.
    target.mAmberRadarView = Utils.findRequiredViewAsType(source, R.id.radar_detail, "field 'mAmberRadarView'", AmberRadarView.class);
  }

  @Override
  public void unbind() {
    RadarPreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the IllegalStateException above.
    this.target = null;

    target.mAmberRadarView = null;
  }
}
