/*
 * Wires AdWidgetAcitivity's layout to its fields and click handler. The constructor finds each
 * view by id, stores the typed reference in the activity's field, keeps the raw view, and attaches
 * a debouncing listener that forwards each click to the activity's onClick, where the view id
 * picks the action. The close button gets only a listener, no field. unbind undoes this once: it
 * clears the activity fields and listeners before the parent binding, and a second call throws.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.otherActivitys;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.jalrorio.radar.forecast.news.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdWidgetAcitivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  public AdWidgetAcitivity target;

  /**
   * The raw views are kept so unbind can remove their listeners.
   */
  public View adOkView;

  public View time12HourView;

  public View time24HourView;

  public View tempLeftView;

  public View tempRightView;

  public View closeView;

  public AdWidgetAcitivity_ViewBinding(final AdWidgetAcitivity target, View source) {
    // The parent binding is set up before this class's own lookups.
    super(target, source);

    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the id is
    // missing; the same view is then cast to Button for the field.
    view = Utils.findRequiredView(source, R.id.ad_widet_ok, "field 'adOk' and method 'onClick'");
    target.adOk = Utils.findOptionalViewAsType(view, R.id.ad_widet_ok, "field 'adOk'", Button.class);
    adOkView = view;
    // doClick hands the clicked view to onClick, where its id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_time_12_textview, "field 'mTv12Hour' and method 'onClick'");
    target.mTv12Hour = Utils.findOptionalViewAsType(view, R.id.setting_time_12_textview, "field 'mTv12Hour'", TextView.class);
    time12HourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_time_24_textview, "field 'mTv24Hour' and method 'onClick'");
    target.mTv24Hour = Utils.findOptionalViewAsType(view, R.id.setting_time_24_textview, "field 'mTv24Hour'", TextView.class);
    time24HourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_temp_l_text, "field 'mTvTempL' and method 'onClick'");
    target.mTvTempL = Utils.findOptionalViewAsType(view, R.id.setting_temp_l_text, "field 'mTvTempL'", TextView.class);
    tempLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_temp_r_text, "field 'mTvTempR' and method 'onClick'");
    target.mTvTempR = Utils.findOptionalViewAsType(view, R.id.setting_temp_r_text, "field 'mTvTempR'", TextView.class);
    tempRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view has no field in the activity, only the click handler.
    view = Utils.findRequiredView(source, R.id.widget_ad_close, "method 'onClick'");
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
    AdWidgetAcitivity target = this.target;
    // Clearing target first makes this check fail on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adOk = null;
    target.mTv12Hour = null;
    target.mTv24Hour = null;
    target.mTvTempL = null;
    target.mTvTempR = null;

    // Removing the listeners drops the views' references to the activity, which each anonymous
    // listener holds.
    adOkView.setOnClickListener(null);
    adOkView = null;
    time12HourView.setOnClickListener(null);
    time12HourView = null;
    time24HourView.setOnClickListener(null);
    time24HourView = null;
    tempLeftView.setOnClickListener(null);
    tempLeftView = null;
    tempRightView.setOnClickListener(null);
    tempRightView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    // The parent binding is released last, after this class's own.
    super.unbind();
  }
}
