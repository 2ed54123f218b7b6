/*
 * Binds the fragment's bottom text and monthly card fields from the inflated source view. The
 * optional lookups can leave either field null when the layout lacks its id. unbind clears both
 * fields and the target, so a second call throws IllegalStateException.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.monthly;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrorio.radar.forecast.news.R;

public class HistoryMonthlyFragment_ViewBinding implements Unbinder {
  public HistoryMonthlyFragment target;

  public HistoryMonthlyFragment_ViewBinding(HistoryMonthlyFragment target, View source) {
    this.target = target;

    target.mBottomText = Utils.findOptionalViewAsType(source, R.id.text_bottom, "field 'mBottomText'", TextView.class);
    target.mMonthlyCardView = Utils.findOptionalViewAsType(source, R.id.view_monthly_card, "field 'mMonthlyCardView'", HistoryMonthlyCardView.class);
  }

  @Override
  public void unbind() {
    HistoryMonthlyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomText = null;
    target.mMonthlyCardView = null;
  }
}
