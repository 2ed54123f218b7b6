/*
 * Connects the activity's splash stub and intro container to their layout views, on top of the
 * base activity binding, and clears them on unbind. Unbinding twice throws, because target is set
 * to null on the first call.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;
import com.jalrorio.radar.forecast.news.R;

import butterknife.internal.Utils;

public class FragmentManagerActivity_ViewBinding extends LBaseSupportActivity_ViewBinding {
  public FragmentManagerActivity target;

  public FragmentManagerActivity_ViewBinding(FragmentManagerActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or has a different view type; the quoted text names
    // the field in that error.
    target.splashViewStub = Utils.findRequiredViewAsType(source, R.id.fragment_manager_layout_splash, "field 'splashViewStub'", ViewStub.class);
    target.initializeContainer = Utils.findRequiredViewAsType(source, R.id.fragment_manager_layout_initialize_page, "field 'initializeContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FragmentManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashViewStub = null;
    target.initializeContainer = null;

    super.unbind();
  }
}
