/*
 * Wires BriefReportMainActivity to its layout in the ButterKnife style. The constructor looks up
 * each view from source and assigns it to the target's fields, and attaches debounced click
 * listeners that route the three clickable views to target.onClick. unbind reverses this by
 * nulling the fields and clearing the listeners, and it may run only once.
 */
package com.jalrorio.radar.forecast.news.common.briefreport;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.jalrorio.radar.forecast.news.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BriefReportMainActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
  /**
   * Cleared by unbind; a second unbind call finds it null and throws.
   */
  public BriefReportMainActivity target;

  /**
   * Kept only so unbind can remove the listeners it set.
   */
  public View moreDetailView;

  public View checkedView;

  public View closeView;

  public BriefReportMainActivity_ViewBinding(BriefReportMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBgLayout = Utils.findOptionalViewAsType(source, R.id.report_bg_layout, "field 'mBgLayout'", ImageView.class);
    target.mLocationTv = Utils.findOptionalViewAsType(source, R.id.report_location_tv, "field 'mLocationTv'", TextView.class);
    View view;
    // Required lookups fail immediately if the view is absent, while the optional ones leave the
    // field null.
    view = Utils.findRequiredView(source, R.id.report_more_detail_tv, "field 'mMoreDetailTv' and method 'onClick'");
    target.mMoreDetailTv = Utils.castView(view, R.id.report_more_detail_tv, "field 'mMoreDetailTv'", TextView.class);
    moreDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mReportCardView = Utils.findOptionalViewAsType(source, R.id.report_carView, "field 'mReportCardView'", CardView.class);
    target.mTypeTv = Utils.findOptionalViewAsType(source, R.id.report_type_tv, "field 'mTypeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.report_checkedTv, "field 'mWhetherReportTv' and method 'onClick'");
    target.mWhetherReportTv = Utils.castView(view, R.id.report_checkedTv, "field 'mWhetherReportTv'", CheckedTextView.class);
    checkedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.oneDay = Utils.findOptionalViewAsType(source, R.id.view_stub_brief_one_day, "field 'oneDay'", ViewStub.class);
    target.twoDay = Utils.findOptionalViewAsType(source, R.id.view_stub_brief_two_day, "field 'twoDay'", ViewStub.class);
    target.oneWeek = Utils.findOptionalViewAsType(source, R.id.view_stub_brief_one_week, "field 'oneWeek'", ViewStub.class);
    // The close button gets a click listener but no field.
    view = Utils.findRequiredView(source, R.id.report_close_tv, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BriefReportMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgLayout = null;
    target.mLocationTv = null;
    target.mMoreDetailTv = null;
    target.mReportCardView = null;
    target.mTypeTv = null;
    target.mWhetherReportTv = null;
    target.oneDay = null;
    target.twoDay = null;
    target.oneWeek = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    moreDetailView.setOnClickListener(null);
    moreDetailView = null;
    checkedView.setOnClickListener(null);
    checkedView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    super.unbind();
  }
}
