/*
 * Binds the five SportFragment view fields from the inflated source by id. Each uses an optional
 * lookup, which leaves the field null when the layout lacks that id.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.sport;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrorio.radar.forecast.news.R;

public class SportFragment_ViewBinding implements Unbinder {

  public SportFragment target;

  public SportFragment_ViewBinding(SportFragment target, View source) {
    this.target = target;

    target.mGeneralCommentDescriptionText = Utils.findOptionalViewAsType(source, R.id.text_sport_words_description, "field 'mGeneralCommentDescriptionText'", TextView.class);
    target.mGeneralCommentTitleText = Utils.findOptionalViewAsType(source, R.id.text_sport_words_title, "field 'mGeneralCommentTitleText'", TextView.class);
    target.mSportExpressionImg = Utils.findOptionalViewAsType(source, R.id.img_sport_look, "field 'mSportExpressionImg'", ImageView.class);
    target.mSportTypeImg = Utils.findOptionalViewAsType(source, R.id.img_sport_type, "field 'mSportTypeImg'", ImageView.class);
    target.mTextViewLimit = Utils.findOptionalViewAsType(source, R.id.tv_limit_day, "field 'mTextViewLimit'", TextView.class);
  }

  @Override
  public void unbind() {
    SportFragment target = this.target;
    // unbind may run only once: target is nulled before the fields are cleared, so a repeat call
    // reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field means the fragment holds no views after teardown.
    target.mGeneralCommentDescriptionText = null;
    target.mGeneralCommentTitleText = null;
    target.mSportExpressionImg = null;
    target.mSportTypeImg = null;
    target.mTextViewLimit = null;
  }
}
