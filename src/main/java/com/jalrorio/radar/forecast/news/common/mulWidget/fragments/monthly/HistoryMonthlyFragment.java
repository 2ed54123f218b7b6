/*
 * Shows a card of past monthly weather for the current city. refresh and initView call
 * loadWeatherData, which needs current weather and a located position, or else hides the root
 * view. loadMonthlyHistory then works on the TaskExecutor scheduler: it reads cached JSON by city
 * key, or fetches history by latitude and longitude and caches it, and hands the result to
 * showHistoryData. That method parses the records and posts them to uiHandler, which works out the
 * extremes and fills the card and the summary text; on any failure it posts the hide message
 * instead. cacheKey and baseTemperature are set before the background work and read later by the
 * handler.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.monthly;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.common.mulWidget.fragments.weather.BaseWeatherFragment;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DisplaySettings;
import unnamed.HistoryRecord;
import unnamed.LocationState;
import unnamed.TaskExecutor;
import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;
import unnamed.WeatherPrefs;

public class HistoryMonthlyFragment extends BaseWeatherFragment {

  /**
   * City id of the latest history request. loadMonthlyHistory sets it, and the handler passes it
   * to the card view along with the records.
   */
  public int cacheKey;
  /**
   * Current temperature from LocationState, set in loadWeatherData before history loads, and
   * passed to HistoryRecord.buildSummary with the records.
   */
  public double baseTemperature;
  @BindView(R.id.text_bottom)
  public TextView mBottomText;

  @BindView(R.id.view_monthly_card)
  public HistoryMonthlyCardView mMonthlyCardView;

  /**
   * Built with the no-argument constructor, so messages run on the looper of the thread that
   * creates the fragment. The scheduled history work reaches the views only through this handler.
   */
  public Handler uiHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {

        // show loaded history
        case 131584:

          // The message can arrive after the fragment is detached, when its views must not be
          // touched.
          if (!HistoryMonthlyFragment.this.isAdded()) {
            return;
          }

          List records = (List) msg.obj;

          // These sentinels are always replaced, because showHistoryData posts this message only
          // with a non-empty list. Example: highs 20 and 25, lows 8 and 12 and precipitation 0.0
          // and 3.5 give the card 25, 8 and 3.5.
          int highestTemp = -999;
          int lowestTemp = 999;
          float highestPrecipitation = -1f;

          Iterator iterator = records.iterator();

          while (iterator.hasNext()) {
            HistoryRecord record = (HistoryRecord) iterator.next();
            int high = record.getHighTemperature();
            int low = record.getLowTemperature();
            float precipitation = record.getPrecipitation();

            if (high > highestTemp) {
              highestTemp = high;
            }

            if (low < lowestTemp) {
              lowestTemp = low;
            }

            if (precipitation > highestPrecipitation) {
              highestPrecipitation = precipitation;
            }
          }

          HistoryMonthlyFragment.getContainerView(HistoryMonthlyFragment.this).setVisibility(View.VISIBLE);
          HistoryMonthlyFragment.this.mMonthlyCardView.setData(records, highestTemp, lowestTemp, highestPrecipitation, getCacheKey(HistoryMonthlyFragment.this));
          String result = HistoryRecord.buildSummary(records, getBaseTemperature(HistoryMonthlyFragment.this), DisplaySettings.getContext());

          // A null or empty summary hides the bottom line entirely.
          if (result == null || result.isEmpty()) {
            HistoryMonthlyFragment.this.mBottomText.setVisibility(View.GONE);
          } else {
            HistoryMonthlyFragment.this.mBottomText.setText(result);
            // When the default language is Arabic and this check is false, neither branch changes
            // visibility, so the text keeps the GONE that initView set.
            if (HistoryMonthlyFragment.isArabicContext(HistoryMonthlyFragment.this, (Context) getContextRef(HistoryMonthlyFragment.this).get())) {
              HistoryMonthlyFragment.this.mBottomText.setVisibility(View.GONE);
            } else if (!"ar".equals(Locale.getDefault().getLanguage())) {
              HistoryMonthlyFragment.this.mBottomText.setVisibility(View.VISIBLE);
            }
          }
          break;
        // hide view
        case 131585:
          // getMainContainer and getOverlayContainer both return rootView, so this hides the whole
          // fragment once its view exists.
          if (getMainContainer(HistoryMonthlyFragment.this) != null) {
            getOverlayContainer(HistoryMonthlyFragment.this).setVisibility(View.GONE);
          }
      }
    }
  };

  @Override
  public void refresh() {
    loadWeatherData();
  }

  public final void loadWeatherData() {
    WeatherData data = new WeatherDataBuilder().getCurrent();
    LocationState location = LocationState.getInstance();
    // Without current weather or a located position the card stays hidden and no history is
    // requested.
    if (data == null || location == null || !location.hasData()) {
      rootView.setVisibility(View.GONE);
    } else {
      this.baseTemperature = location.getCurrent().getTemperature();
      loadMonthlyHistory(data, data.getCityId());
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.weather_fragment_monthly_layout;
  }

  @Override
  public void initView(Bundle bundle) {
    if ("ar".equals(Locale.getDefault().getLanguage())) {
      this.mBottomText.setVisibility(View.GONE);
    }
    // The root starts hidden and is shown only when the handler receives records. The day-limit
    // label is always hidden for this card.
    rootView.setVisibility(View.GONE);
    rootView.findViewById(R.id.tv_limit_day).setVisibility(View.GONE);
    loadWeatherData();
  }


  // Only reports an Arabic locale before the fixed cutoff time
  public final boolean isArabicContext(Context context) {
    if (System.currentTimeMillis() > 1467734400000L) {
      return false;
    }
    Locale myLocale = context.getResources().getConfiguration().locale;
    return myLocale.getLanguage().contains("ar");
  }

  public final void loadMonthlyHistory(final WeatherData entry, final int key) {
    // Stored before scheduling so the handler later gives the card the key of this request.
    this.cacheKey = key;
    TaskExecutor.getInstance().getScheduler().schedule(new Runnable() {
      @Override
      public void run() {
        // A cached string for this city is parsed. An empty or absent value triggers fetchHistory
        // by coordinates instead.
        String monthlyData = WeatherPrefs.getMonthlyData(key);
        JSONObject jSONObject = null;
        if (TextUtils.isEmpty(monthlyData)) {
          JSONObject historyData = HistoryRecord.fetchHistory((Context) getWeakContextRef(HistoryMonthlyFragment.this).get(), entry.getLatitude(), entry.getLongitude());
          if (historyData != null) {
            // cache for 30 days plus up to one random day
            long expiration = (long) (((double) (System.currentTimeMillis() + 2592000000L)) + (8.64E7d * Math.random()));
            // 2,592,000,000 ms is 30 × 86,400,000, and 8.64E7 × Math.random() adds between 0 and
            // one day, so cached cities do not all expire together. The expiry is stored before
            // the data.
            WeatherPrefs.setMonthlyDataUpdateTime(expiration, key);
            WeatherPrefs.setMonthlyData(historyData.toString(), key);
          }
          // A failed fetch leaves this null, and showHistoryData then hides the card.
          jSONObject = historyData;
        } else {
          try {
            jSONObject = new JSONObject(monthlyData);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
        // This still runs on the scheduler thread. showHistoryData only posts to uiHandler, so no
        // view is touched here.
        applyJsonData(HistoryMonthlyFragment.this, jSONObject);
      }
    }, 0, TimeUnit.MICROSECONDS);
  }

  public final void showHistoryData(JSONObject jSONObject) {
    // A response counts only when status is exactly "ok", it holds a data object, and the parsed
    // list is non-empty. Every other path falls through to the hide message.
    if (jSONObject != null && "ok".equals(jSONObject.optString("status", ""))) {
      JSONObject data = jSONObject.optJSONObject("data");
      if (data != null) {
        List records = HistoryRecord.parseList(this.activityRef.get(), data);
        if (records != null && records.size() > 0) {
          this.uiHandler.obtainMessage(131584, records).sendToTarget();
          return;
        }
      }
    }
    this.uiHandler.sendEmptyMessage(131585);
  }

  /**
   * These static accessors let the anonymous handler and runnable reach instance state.
   * getContainerView, getMainContainer and getOverlayContainer all return the same rootView, and
   * both reference getters return activityRef.
   */
  public static View getContainerView(HistoryMonthlyFragment instance) {
    return instance.rootView;
  }

  public static int getCacheKey(HistoryMonthlyFragment instance) {
    return instance.cacheKey;
  }

  public static double getBaseTemperature(HistoryMonthlyFragment instance) {
    return instance.baseTemperature;
  }

  public static WeakReference getContextRef(HistoryMonthlyFragment instance) {
    return instance.activityRef;
  }

  public static View getMainContainer(HistoryMonthlyFragment instance) {
    return instance.rootView;
  }

  public static View getOverlayContainer(HistoryMonthlyFragment instance) {
    return instance.rootView;
  }

  public static WeakReference getWeakContextRef(HistoryMonthlyFragment instance) {
    return instance.activityRef;
  }

  public static boolean isArabicContext(HistoryMonthlyFragment instance, Context context) {
    return instance.isArabicContext(context);
  }

  public static void applyJsonData(HistoryMonthlyFragment instance, JSONObject jSONObject) {
    instance.showHistoryData(jSONObject);
  }
}
