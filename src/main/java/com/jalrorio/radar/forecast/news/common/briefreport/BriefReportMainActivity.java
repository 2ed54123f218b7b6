/*
 * Shows a full-screen brief weather report card for today, tomorrow, the weekend or the coming
 * week, picked from the intent's "report_type" extra and the current day of the week. initView
 * inflates one of three ViewStub layouts, and setupReport then binds the cached LocationState
 * forecast. When there is no stored WeatherData, loadReport asks for a location and a city lookup,
 * and their callbacks post messages that MyHandler turns into a rebind on its own looper. Each
 * bind method that finds data stores mPendingBindRunnable, which hides the progress spinner and
 * reveals the temperatures. The checkbox writes the morning or night subscription preference, and
 * a home-key broadcast closes the screen.
 */
package com.jalrorio.radar.forecast.news.common.briefreport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.utils.base.LBaseSupportActivity;
import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.common.briefreport.widget.BriefReportTrendView;
import com.jalrorio.radar.forecast.news.common.mulWidget.FragmentManagerActivity;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

import me.zhanghai.android.materialprogressbar.IndeterminateCircularProgressDrawable;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import unnamed.ActivityTracker;
import unnamed.CityQueryCallback;
import unnamed.DensityUtil;
import unnamed.LocationCallback;
import unnamed.LocationRequester;
import unnamed.LocationResult;
import unnamed.LocationState;
import unnamed.StateUtil;
import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;
import unnamed.WeatherBackgrounds;
import unnamed.WeatherIcons;
import unnamed.WeatherLoader;
import unnamed.WeatherPrefs;
import unnamed.WeatherQuotes;

public class BriefReportMainActivity extends LBaseSupportActivity {

    /**
     * Registered in onResume and unregistered in onPause, so it only receives broadcasts while the
     * screen is in the foreground.
     */
    public BroadcastReceiver mHomeKeyReceiver;
    /**
     * Mirrors the checkbox and flips on every tap. It starts true, so the first tap always
     * unsubscribes.
     */
    public boolean mSubscribe = true;
    public WeatherDataBuilder mReportLoader;

    /**
     * Codes shared by the intent extra (mReportTime) and by resolveLayoutType (mLayoutType).
     * REPORT_WEEKEND and REPORT_WEEK are only produced by resolveLayoutType.
     */
    private static final int REPORT_TODAY = 0;
    private static final int REPORT_TOMORROW = 1;
    private static final int REPORT_WEEKEND = 2;
    private static final int REPORT_WEEK = 7;

    public Handler handler;
    /**
     * Raw intent value. It selects which forecast day the one-day card shows and which preference
     * the checkbox writes.
     */
    public int mReportTime;
    public int mLayoutType;
    /**
     * Replaced by each bind that finds data and stays null until then. It is posted 2500 ms later
     * by onResume or by the success message.
     */
    public Runnable mPendingBindRunnable;

    @BindView(R.id.report_bg_layout) public ImageView mBgLayout;
    @BindView(R.id.report_location_tv) public TextView mLocationTv;
    @BindView(R.id.report_more_detail_tv) public TextView mMoreDetailTv;
    @BindView(R.id.report_carView) public CardView mReportCardView;
    @BindView(R.id.report_type_tv) public TextView mTypeTv;
    @BindView(R.id.report_checkedTv)
    public CheckedTextView mWhetherReportTv;
    @BindView(R.id.view_stub_brief_one_day) public ViewStub oneDay;
    @BindView(R.id.view_stub_brief_two_day) public ViewStub twoDay;
    @BindView(R.id.view_stub_brief_one_week) public ViewStub oneWeek;

    /**
     * The stored current entry. If none exists it is a fresh object that loadReport fills and
     * saves at slot 0.
     */
    public WeatherData mReportData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_briefreport;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StateUtil.setStatusBarTransparent(this, null);

        mHomeKeyReceiver = new HomeKeyReceiver();
        handler = new BriefReportMainActivity.MyHandler(this);

        // A missing extra falls back to REPORT_TODAY.
        mReportTime = getIntent().getIntExtra("report_type", REPORT_TODAY);
        if (mReportTime == REPORT_TOMORROW) WeatherPrefs.setSendEveningAlertedTime(System.currentTimeMillis());
        // Example trace: on a Friday with REPORT_TOMORROW this gives REPORT_WEEKEND and the
        // two-day stub. On a Tuesday with REPORT_TODAY it gives REPORT_TOMORROW and the one-day
        // stub.
        mLayoutType = resolveLayoutType(mReportTime);
        switch (mLayoutType) {
            case REPORT_WEEKEND://周末
                showTwoDayLayout();
                break;
            case REPORT_WEEK://每周
                showOneWeekLayout();
                break;
            case REPORT_TODAY://今日&明日复用同一个界面
            case REPORT_TOMORROW:
            default:
                showOneDayLayout();
                break;
        }

        // The status bar was made transparent above, so the card's top margin is set to the status
        // bar height to keep it below the bar. Elevation is only applied on API 21 and up.
        ViewGroup.MarginLayoutParams cardParams = (ViewGroup.MarginLayoutParams) mReportCardView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mReportCardView.setCardElevation(DensityUtil.dpToPx(10.0F));
        }
        cardParams.topMargin = StateUtil.getStatusBarHeight(this);
        mReportCardView.setLayoutParams(cardParams);

        // setCompoundDrawables draws using the drawable's own bounds, so it is sized first to a
        // square of report_checkTv_bounds dp.
        Drawable drawable = getResources().getDrawable(R.drawable.bg_select);
        drawable.setBounds(0,0,DensityUtil.dpToPx(getResources().getInteger(R.integer.report_checkTv_bounds))
                , DensityUtil.dpToPx(getResources().getInteger(R.integer.report_checkTv_bounds)));
        mWhetherReportTv.setCompoundDrawables(drawable,null,null,null);
        // The subscribe wording replaces the layout's default text only when the matching switch
        // is already on.
        if (mReportTime == REPORT_TODAY){
            if (WeatherPrefs.isMorningSwitchOn()) mWhetherReportTv.setText(R.string.report_subscribe_moring);
        }
        if (mReportTime == REPORT_TOMORROW) {
            if (WeatherPrefs.isNightSwitchOn()) mWhetherReportTv.setText(R.string.report_subscribe_evening);
        }
        setupReport();
    }

    @OnClick(value={R.id.report_close_tv, R.id.report_more_detail_tv, R.id.report_checkedTv})
    public void onClick(View view){
        if (view.getId() == R.id.report_close_tv){
            finish();
         }else if (view.getId() == R.id.report_more_detail_tv){
            startActivity(new Intent().setClass(BriefReportMainActivity.this, FragmentManagerActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("report_type", mReportTime));
            finish();
        }else if (view.getId() == R.id.report_checkedTv){
            // Swaps the check state and icon and writes the preference. A REPORT_TODAY report
            // writes the morning switch, and any other report time writes the night switch.
            if (mSubscribe){
                mWhetherReportTv.setChecked(false);
                Drawable drawable = getResources().getDrawable(R.drawable.bg_unselect);
                drawable.setBounds(0,0,DensityUtil.dpToPx(getResources().getInteger(R.integer.report_checkTv_bounds))
                        , DensityUtil.dpToPx(getResources().getInteger(R.integer.report_checkTv_bounds)));
                mWhetherReportTv.setCompoundDrawables(drawable,null,null,null);
                if (mReportTime == REPORT_TODAY) WeatherPrefs.setMorningSwitchOn(false);
                else WeatherPrefs.setNightSwitchOn(false);
                mSubscribe = false;
            }else {
                mWhetherReportTv.setChecked(true);
                Drawable drawable = getResources().getDrawable(R.drawable.bg_select);
                drawable.setBounds(0,0,DensityUtil.dpToPx(getResources().getInteger(R.integer.report_checkTv_bounds))
                        , DensityUtil.dpToPx(getResources().getInteger(R.integer.report_checkTv_bounds)));
                mWhetherReportTv.setCompoundDrawables(drawable,null,null,null);
                if (mReportTime == REPORT_TODAY) WeatherPrefs.setMorningSwitchOn(true);
                else WeatherPrefs.setNightSwitchOn(true);
                mSubscribe = true;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued success and location messages. The failure codes do nothing in
        // handleMessage, so they are not removed.
        if (null != handler){
            handler.removeMessages(MyHandler.MSG_GET_REPORT_DATA_SUCCESS);
            handler.removeMessages(MyHandler.MSG_UPDATE_LOCATION);
        }

    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive. Only the success and
     * location messages do work; both failure codes are accepted and ignored.
     * A message whose activity is gone or destroyed does nothing, since the callbacks may send it
     * after onDestroy.
     */
    static class MyHandler extends Handler {

        static final int MSG_GET_REPORT_DATA_SUCCESS = 1001;
        static final int MSG_GET_REPORT_DATA_FAIL = 1002;
        static final int MSG_UPDATE_LOCATION = 1003;
        static final int MSG_ERROR_FAIL = 1004;

        WeakReference<BriefReportMainActivity> mActivity;

        MyHandler(BriefReportMainActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity.get() == null || mActivity.get().isDestroyed()) return;

            switch (msg.what) {
                case MSG_GET_REPORT_DATA_SUCCESS:
                    // The rebind reads the LocationState singleton, not anything carried in the
                    // message.
                    LocationState sc = LocationState.getInstance();
                    mActivity.get().bindReport(sc);
                    // The reveal runnable that bindReport just created is scheduled here. onPause
                    // removes it if the screen leaves before it runs.
                    if (mActivity.get().mPendingBindRunnable != null)
                        postDelayed(mActivity.get().mPendingBindRunnable, 2500);
                    break;
                case MSG_UPDATE_LOCATION:
                    // mReportData can still be null if no location has been stored yet.
                    if (mActivity.get().mReportData != null)
                        mActivity.get().mLocationTv.setText(mActivity.get().mReportData.getCityName());
                    break;
                case MSG_GET_REPORT_DATA_FAIL:
                    break;
                case MSG_ERROR_FAIL:
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with resumeTracking in onResume.
        ActivityTracker.getInstance(this).pauseTracking();

        if (mHomeKeyReceiver != null) {
            unregisterReceiver(mHomeKeyReceiver);
        }

        if (handler != null && mPendingBindRunnable != null) {
            handler.removeCallbacks(mPendingBindRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Home-key presses arrive as ACTION_CLOSE_SYSTEM_DIALOGS broadcasts with a reason extra,
        // which HomeKeyReceiver checks.
        registerReceiver(mHomeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        ActivityTracker.getInstance(this).resumeTracking();

        // The reveal step is posted 2500 ms after each resume and after data arrives, and onPause
        // removes it so it never runs while paused.
        if (mPendingBindRunnable != null) {
            handler.postDelayed(mPendingBindRunnable, 2500);
        }
    }

    /**
     * Sets the title from the layout type, binds whatever forecast is already stored, and starts
     * loadReport only when there is no stored WeatherData.
     */
    public final void setupReport(){
        LocationState sc = LocationState.getInstance();

        mReportLoader = new WeatherDataBuilder();
        mReportData = mReportLoader.getCurrent();

        // With no cached forecast, the state is loaded and an update is announced. The bind below
        // then returns early, leaving the spinner showing.
        if (!sc.hasData()) {
            LocationState.getInstance().load(this);
            WeatherLoader.notifyUpdated(this);
        }
        if (mLayoutType == REPORT_WEEK){
            mTypeTv.setText(R.string.weather_fragment_daily_forecast_title);
        }else if (mLayoutType == REPORT_WEEKEND) {
            mTypeTv.setText(R.string.report_weekend_weather);
        }else {
            if (mReportTime == REPORT_TODAY) mTypeTv.setText(R.string.report_today_weather);
            else mTypeTv.setText(R.string.report_tomorrow_weather);
        }
        bindReport(sc);
        // A stored entry only needs its city shown. Otherwise an empty WeatherData is created for
        // loadReport's callbacks to fill.
        if (mReportData != null) {
            String location = mReportData.getCityName();
            if (!TextUtils.isEmpty(location)) mLocationTv.setText(location);
        } else {
            mReportData = new WeatherData();
            loadReport();
        }
    }

    /**
     * Location success copies coordinates and names into mReportData, saves it at slot 0 and posts
     * MSG_UPDATE_LOCATION. It then runs queryCity with argument 1. If that fails, it retries with
     * argument 0, marking the current location 1 or 0 to match. Either success saves the data and
     * posts the success message. Callbacks never touch views directly; they only send messages to
     * handler.
     */
    public final void loadReport(){

        LocationRequester.request(this, "report", false, new LocationCallback() {
            @Override
            public void onLocation(final LocationResult result) {
                mReportData.setLatitude(result.getLatitude());
                mReportData.setAddress(result.getAddress());
                mReportData.setLongitude(result.getLongitude());
                mReportData.setCityName(result.getCityName());
                mReportData.setCountryName(result.getCountryName());
                mReportLoader.save(0, mReportData);

                Message message = handler.obtainMessage();
                message.what = MyHandler.MSG_UPDATE_LOCATION;
                handler.sendMessage(message);

                WeatherLoader.queryCity(BriefReportMainActivity.this, new CityQueryCallback() {
                    @Override
                    public void onSuccess(String locationName) {
                        mReportData.setCityName(locationName);
                        mReportData.setCurrentLocation(1);
                        mReportData.setUpdateTime(System.currentTimeMillis());

                        mReportLoader.save(0, mReportData);
                        // Only this first lookup path announces the update; the retry path only
                        // saves and posts.
                        WeatherLoader.notifyUpdated(BriefReportMainActivity.this);

                        Message message = handler.obtainMessage();
                        message.what = MyHandler.MSG_GET_REPORT_DATA_SUCCESS;
                        handler.sendMessage(message);

                    }

                    @Override
                    public void onFailure() {
                        WeatherLoader.queryCity(BriefReportMainActivity.this, new CityQueryCallback() {
                            @Override
                            public void onSuccess(String cityname) {
                                mReportData.setCityName(cityname);
                                mReportData.setCurrentLocation(0);
                                mReportData.setUpdateTime(System.currentTimeMillis());

                                mReportLoader.save(0, mReportData);

                                Message message = handler.obtainMessage();
                                message.what = MyHandler.MSG_GET_REPORT_DATA_SUCCESS;
                                message.obj = cityname;
                                handler.sendMessage(message);
                            }

                            @Override
                            public void onFailure() {
                                Message message = handler.obtainMessage();
                                message.what = MyHandler.MSG_GET_REPORT_DATA_FAIL;
                                handler.sendMessage(message);
                            }
                        }, mReportData, 0,"0");
                    }
                }, mReportData, 1,"0");

            }

            @Override
            public void onError(int errorCode) {
                Message message = handler.obtainMessage();
                message.what = MyHandler.MSG_ERROR_FAIL;
                handler.sendMessage(message);
            }
        });

    }

    /**
     * REPORT_TODAY, REPORT_TOMORROW and any unknown value all use the one-day card.
     */
    public final void bindReport(LocationState sc) {
        switch (mLayoutType) {
            case REPORT_TOMORROW:
                bindOneDayReport(sc);
                break;
            case REPORT_TODAY:
                bindOneDayReport(sc);
                break;
            case REPORT_WEEKEND:
                bindTwoDayReport(sc);
                break;
            case REPORT_WEEK:
                bindOneWeekReport(sc);
                break;
            default:
                bindOneDayReport(sc);
                break;
        }
    }

    /**
     * Fills the one-day card from forecast day 0 for REPORT_TODAY and day 1 for any other report
     * time. The temperature row is hidden until mPendingBindRunnable fades it in.
     */
    public final void bindOneDayReport(LocationState sc) {
        TextView briefMessage = findViewById(R.id.report_message_tv);
        TextView briefTempHigh = findViewById(R.id.report_temp_high);
        TextView briefTempLow = findViewById(R.id.report_temp_low_tv);
        TextView briefTempProb = findViewById(R.id.report_rainfall_prob_tv);

        TextView briefDate = findViewById(R.id.report_date_tv);
        TextView mQuote = findViewById(R.id.report_quote);

        briefDate.setVisibility(View.VISIBLE);

        final MaterialProgressBar progress = findViewById(R.id.report_progress);
        // The spinner is set up before the data check, so it keeps spinning when there is nothing
        // to show.
        progress.setIndeterminateDrawable(new IndeterminateCircularProgressDrawable(this));

        final LinearLayout tempHighLow = findViewById(R.id.report_temp_layout);
        if (sc == null || !sc.hasData()) {
            return;
        }

        LocationState.DayForecast day = null;
        if (mReportTime == REPORT_TODAY)
            day = sc.getDailyForecast().getDay(0);
        else day = sc.getDailyForecast().getDay(1);
        // A forecast with too few days leaves the card unfilled and the runnable unchanged.
        if (day == null) return;

        briefDate.setText(day.getDateText());
        briefMessage.setText(day.getTemps().getDesc());
        briefTempProb.setText(day.getRainProbability() + "%");
        briefTempHigh.setText(day.getTemps().getHigh() + "");
        briefTempLow.setText(day.getTemps().getLow() + "");

        // The visibility check in the runnable makes a second posting, such as after another
        // resume, only hide the spinner without fading the row in again.
        tempHighLow.setVisibility(View.GONE);
        mPendingBindRunnable = new Runnable() {
            @Override
            public void run() {
                progress.setVisibility(View.INVISIBLE);
                if (tempHighLow.getVisibility() == View.GONE) {
                    tempHighLow.setVisibility(View.VISIBLE);
                    fadeIn(tempHighLow);
                }
            }
        };
        // The background and the quote are both derived from the day's icon code. The quote view
        // only appears for a non-empty quote.
        mBgLayout.setBackgroundResource(WeatherBackgrounds.getResId(day.getTemps().getIconCode() + "", false));

        String themeTag = WeatherQuotes.getThemeTag(day.getTemps().getIconCode() + "");
        String quote = WeatherQuotes.getQuote(this, themeTag);
        if (!TextUtils.isEmpty(quote)) {
            mQuote.setVisibility(View.VISIBLE);
            mQuote.setText(quote);
        }
    }

    /**
     * Uses the device's default calendar. A Friday tomorrow report or a Saturday today report
     * gives REPORT_WEEKEND. A Sunday tomorrow report gives REPORT_WEEK. Every other case,
     * including a weekday today report, gives REPORT_TOMORROW, which selects the one-day card.
     */
    public final int resolveLayoutType(int reportTime) {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        if ((day == Calendar.FRIDAY && reportTime == REPORT_TOMORROW)
                ||(day == Calendar.SATURDAY && reportTime == REPORT_TODAY)) {
            return REPORT_WEEKEND;
        } else if (day == Calendar.SUNDAY && reportTime == REPORT_TOMORROW) {
            return REPORT_WEEK;
        }
        return REPORT_TOMORROW;
    }

    public final void showOneDayLayout() {
        // The weekend fallback may come after the stub was inflated; a stub inflates only once.
        if (oneDay.getParent() != null) oneDay.inflate();
        // After inflation the ViewStub forwards visibility to the view it inflated.
        oneDay.setVisibility(View.VISIBLE);
        twoDay.setVisibility(View.GONE);
        oneWeek.setVisibility(View.GONE);
        TextView tempLowUnitTv = findViewById(R.id.report_temp_low_unit);
        TextView tempHighUnitTv = findViewById(R.id.report_temp_high_unit);

        tempHighUnitTv.setText("°");
        tempLowUnitTv.setText("°");
    }

    /**
     * Inflates without the parent check that showOneDayLayout uses. Its only caller is initView,
     * which runs it at most once.
     */
    public final void showTwoDayLayout() {
        twoDay.inflate();
        twoDay.setVisibility(View.VISIBLE);
        oneDay.setVisibility(View.GONE);
        oneWeek.setVisibility(View.GONE);
    }

    public final void showOneWeekLayout() {
        oneWeek.inflate();
        oneWeek.setVisibility(View.VISIBLE);
        oneDay.setVisibility(View.GONE);
        twoDay.setVisibility(View.GONE);
    }
    /**
     * Looks for a Saturday and a Sunday entry in the forecast list and stops as soon as both are
     * found. If either is missing, it switches to the one-day card and binds that instead.
     */
    public final void bindTwoDayReport(LocationState sc) {
        TextView day1Date = findViewById(R.id.report_day_1_date);
        TextView day1Week = findViewById(R.id.report_day_1_week);
        TextView day1Message = findViewById(R.id.report_day_1_message);
        final TextView day1TempCont = findViewById(R.id.report_day_1_temp);
        TextView day1Rainfall = findViewById(R.id.report_day_1_rainfall_prob);
        ImageView day1Icon = findViewById(R.id.report_day_1_icon);

        TextView day2Date = findViewById(R.id.report_day_2_date);
        TextView day2Week = findViewById(R.id.report_day_2_week);
        TextView day2Message = findViewById(R.id.report_day_2_message);
        final TextView day2TempCont = findViewById(R.id.report_day_2_temp);
        TextView day2Rainfall = findViewById(R.id.report_day_2_rainfall_prob);
        ImageView day2Icon = findViewById(R.id.report_day_2_icon);

        final MaterialProgressBar progress = findViewById(R.id.report_progress);
        progress.setIndeterminateDrawable(new IndeterminateCircularProgressDrawable(this));
        if (sc == null || !sc.hasData()) {
            return;
        }
        List<LocationState.DayForecast> weekdayList = sc.getDailyForecast().getDays();
        LocationState.DayForecast day1 = null;
        LocationState.DayForecast day2 = null;
        for (LocationState.DayForecast dayWeather : weekdayList) {
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(dayWeather.getTimeMillis());
            int dayOfWeek = date.get(Calendar.DAY_OF_WEEK);
            if (dayOfWeek == Calendar.SATURDAY) {
                day1 = dayWeather;
            } else if (dayOfWeek == Calendar.SUNDAY) {
                day2 = dayWeather;
            }
            if (day1 != null && day2 != null) {
                break;
            }
        }
        // The fallback card then shows day 0 or day 1 according to mReportTime.
        if (day1 == null || day2 == null) {
            showOneDayLayout();
            bindOneDayReport(sc);
            return;
        }
        mBgLayout.setBackgroundResource(WeatherBackgrounds.getResId(day1.getTemps().getIconCode() + "", false));

        // The icon resource must be a bitmap drawable for this cast to succeed.
        Bitmap bitmap = ((BitmapDrawable)getResources().getDrawable(WeatherIcons.getIconRes(day1.getTemps().getIconCode() + "", true))).getBitmap();
        day1Icon.setImageBitmap(bitmap);

        Bitmap bitmap2 = ((BitmapDrawable)getResources().getDrawable(WeatherIcons.getIconRes(day2.getTemps().getIconCode() + "", true))).getBitmap();
        day2Icon.setImageBitmap(bitmap2);

        Calendar date1 = Calendar.getInstance();
        Calendar date2 = Calendar.getInstance();
        int day1Of = date1.get(Calendar.DAY_OF_WEEK);
        int day2Of = date2.get(Calendar.DAY_OF_WEEK);
        Calendar date3 = Calendar.getInstance();
        int day3Of = date3.get(Calendar.DAY_OF_WEEK);

        // If today is Saturday, the labels read today and tomorrow. On any other day (Friday on
        // this path), Saturday reads tomorrow and Sunday shows its date text.
        if (day3Of == Calendar.SATURDAY) {//星期六
            day1Date.setText(R.string.today);
            day2Date.setText(R.string.alert_tomorrow);
        } else {//星期五
            day1Date.setText(R.string.alert_tomorrow);
            day2Date.setText(day2.getDateText());
        }

        day1Week.setText(day1.getWeekName());
        day1Message.setText(day1.getTemps().getDesc());
        day1Rainfall.setText(day1.getRainProbability() +"%");
        day2Week.setText(day2.getWeekName());
        day2Message.setText(day2.getTemps().getDesc());
        day2Rainfall.setText(day2.getRainProbability()+ "%");

        // A placeholder until the runnable writes the real values. For example, a high of 25 and a
        // low of 18 becomes "25°/18°".
        day1TempCont.setText("/");
        day2TempCont.setText("/");
        final int temp1HighVal = day1.getTemps().getHigh();
        final int temp1LowVal = day1.getTemps().getLow();
        final int temp2HighVal = day2.getTemps().getHigh();
        final int temp2LowVal = day2.getTemps().getLow();

        mPendingBindRunnable = new Runnable() {
            @Override
            public void run() {
                day1TempCont.setText(temp1HighVal + "°/" + temp1LowVal + "°");
                day2TempCont.setText(temp2HighVal + "°/" + temp2LowVal + "°");

                // The fade runs only while the spinner is still visible, so a repeated posting
                // rewrites the text without animating it again.
                if (progress.getVisibility() == View.VISIBLE) {
                    progress.setVisibility(View.INVISIBLE);
                    fadeIn(day1TempCont);
                    fadeIn(day2TempCont);
                }
            }
        };
    }

    /**
     * Uses a fixed moon background. The trend view gets its data now, but its animation only
     * starts when the runnable first finds the spinner visible.
     */
    public final void bindOneWeekReport(LocationState sc) {
        BriefReportTrendView trendView = findViewById(R.id.report_day_trend_img);
        final MaterialProgressBar progress = findViewById(R.id.report_progress);
        progress.setIndeterminateDrawable(new IndeterminateCircularProgressDrawable(this));
        if (sc == null || !sc.hasData()) {
            return;
        }
        mBgLayout.setBackgroundResource(R.drawable.bg_brief_moon);

        trendView.bindData(sc);
        mPendingBindRunnable = new Runnable() {
            @Override
            public void run() {
                if (progress.getVisibility() == View.VISIBLE) {
                    trendView.playTrendAnimation();
                    progress.setVisibility(View.INVISIBLE);
                }
            }
        };
    }

    /**
     * Resets alpha to 0 and animates it to 1 over 1000 ms.
     */
    public final void fadeIn(View view) {
        view.setAlpha(0);
        view.animate().alpha(1).setDuration(1000).start();
    }

    /**
     * Finishes the activity only for close-dialog broadcasts whose "reason" extra equals
     * "homekey"; other reasons are ignored.
     */
    private class HomeKeyReceiver extends BroadcastReceiver {
        String SYSTEM_REASON = "reason";
        String HOME_KEY = "homekey";
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, HOME_KEY)) {
                    finish();
                }
            }
        }
    }
}
