/*
 * Shows an outdoor-sport advice card for the current city. initView hides the day-limit label, and
 * the description when isArabicLocale holds, then calls loadSportData, which refresh also uses.
 * loadSportData hides the root when weather or location is missing, and otherwise starts a
 * SportAdviceLoader. The loader's callback fills the description; for levels 1 to 3 it calls
 * showSportLevel, which picks the title, sport icon and emoji by level and reveals the root, and
 * any other level hides the root.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.sport;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.common.mulWidget.fragments.weather.BaseWeatherFragment;

import unnamed.LocationState;
import unnamed.SportAdviceLoader;
import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;

public class SportFragment extends BaseWeatherFragment {

  @BindView(R.id.text_sport_words_description)
  public TextView mGeneralCommentDescriptionText;

  @BindView(R.id.text_sport_words_title)
  public TextView mGeneralCommentTitleText;

  @BindView(R.id.img_sport_look)
  public ImageView mSportExpressionImg;

  @BindView(R.id.img_sport_type)
  public ImageView mSportTypeImg;

  @BindView(R.id.tv_limit_day)
  public TextView mTextViewLimit;

  @Override
  public int getLayoutId() {
    return R.layout.weather_fragment_sport_layout;
  }

  @Override
  public void refresh() {
    loadSportData();
  }

  public final void loadSportData() {

    WeatherData data = new WeatherDataBuilder().getCurrent();
    LocationState location = LocationState.getInstance();
    if (data == null || location == null || !location.hasData()) {
      rootView.setVisibility(View.GONE);
    } else {
      new SportAdviceLoader(activityRef.get(), location, data.getCityId(), new SportAdviceLoader.SportAdviceListener() {
        @Override
        public void onAdviceLoaded(String comment, int sportLevel) {
          // An empty comment changes nothing, so the root keeps whatever visibility it already
          // had.
          if (!TextUtils.isEmpty(comment)) {
            mGeneralCommentDescriptionText.clearComposingText();
            mGeneralCommentDescriptionText.setText(comment);
            if (isRecommendedLevel(sportLevel)) {
              showSportLevel(sportLevel);
            } else {
              rootView.setVisibility(View.GONE);
            }
          }
        }
      });
    }
  }

  @Override
  public void initView(Bundle bundle) {
    updateVisibility();
    loadSportData();
  }

  // Only reports an Arabic locale before the fixed cutoff time
  public final boolean isArabicLocale(Context context) {
    if (System.currentTimeMillis() > 1467734400000L) {
      return false;
    }
    return context.getResources().getConfiguration().locale.getLanguage().contains("ar");
  }

  /**
   * Levels outside 1..3 would index past the three-entry arrays in showSportLevel, so the callback
   * checks this first.
   */
  public final boolean isRecommendedLevel(int level) {
    return 1 == level || 2 == level || 3 == level;
  }

  public final void showSportLevel(int level) {
    // level - 1 maps 1..3 onto indexes 0..2. For example, level 2 picks sport_level entry 1,
    // ic_outdoorsport_good and ic_good_emoji.
    mGeneralCommentTitleText.setText((getResources().getTextArray(R.array.sport_level)[level - 1] + "").toUpperCase());
    rootView.setVisibility(View.VISIBLE);
    mSportTypeImg.setImageDrawable(getResources().getDrawable(new int[]{
        R.drawable.ic_outdoorsport_bad,
        R.drawable.ic_outdoorsport_good,
        R.drawable.ic_outdoorsport_perfect
    }[level - 1]));
    mSportExpressionImg.setImageDrawable(getResources().getDrawable(new int[]{
        R.drawable.ic_bad_emoji,
        R.drawable.ic_good_emoji,
        R.drawable.ic_perfect_emoji
    }[level - 1]));
  }

  public final void updateVisibility() {
    // activityRef.get() must be non-null here, because isArabicLocale calls getResources on the
    // context.
    if (isArabicLocale(activityRef.get())) {
      mGeneralCommentDescriptionText.setVisibility(View.GONE);
    }
    mTextViewLimit.setVisibility(View.GONE);
  }

  /**
   * Static wrappers for callers that hold only the instance; each delegates directly to the
   * instance method.
   */
  public static void showSportLevel(SportFragment instance, int level) {
    instance.showSportLevel(level);
  }

  public static boolean isSportRecommended(SportFragment instance, int level) {
    return instance.isRecommendedLevel(level);
  }

  public static View getContainerView(SportFragment instance) {
    return instance.rootView;
  }

}
