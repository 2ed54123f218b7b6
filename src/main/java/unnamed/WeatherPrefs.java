/*
 * Stores and reads weather, location, unit, guide, notification and request-count state through
 * the PrefsManager singleton, mostly as one get with a fixed key and a default, or one put.
 * Settings per city add an int id to the end of the key, so each city keeps its own entry beside
 * the others. Some getters also write: the evening, morning and temperature-change flags clear
 * themselves once StateUtil.shouldResetDailyState() is true, and the widget first-open time and
 * the A/B group are created and saved on their first read. The request counters keep a per-day
 * code and update it under the WeatherPrefs class lock. Turning the morning or night switch on or
 * off also calls AlarmScheduler.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.jalrorio.radar.forecast.news.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 存储一些与天气数据有关联存储
 */
public class WeatherPrefs {
    /**
     * Boxed zero that getLastCheckWeatherTime and getLastWeatherPushTime pass as their default.
     */
    public static final Long zeroLong = 0L;
    /**
     * Prefix that setTodayData and getTodayData join with the city string, giving one stored entry
     * per city.
     */
    public static String todayDataCityKey = "today_data_city";
    /**
     * Prefix for the per-city yesterday entries, joined with the city string in the same way as
     * todayDataCityKey.
     */
    public static String yesterdayDataCityKey = "yesterday_data_city";


    /**
     * Reading this resets it: once StateUtil says daily state should reset, the stored flag is
     * overwritten with false and false is returned, so a flag set earlier reads as false until set
     * again.
     */
    public static boolean isEveningAlerted() {
        if (!StateUtil.shouldResetDailyState()) {
            return PrefsManager.getInstance().get("isEveningAlerted", false);
        } else {
            setEveningAlerted(false);
            return false;
        }
    }

    public static void setEveningAlerted(boolean alerted) {
        PrefsManager.getInstance().put("isEveningAlerted", alerted);
    }

    public static boolean isMorningAlerted() {
        if (!StateUtil.shouldResetDailyState()) {
            return PrefsManager.getInstance().get("isMorningAlerted", false);
        } else {
            setMorningAlerted(false);
            return false;
        }
    }

    /**
     * Returns 0 until setSendEveningAlertedTime has stored a value.
     */
    public static long getSendEveningAlertedTime() {
        return PrefsManager.getInstance().get("send_evening_alerted_time", 0L);
    }

    public static void setSendEveningAlertedTime(long time) {
        PrefsManager.getInstance().put("send_evening_alerted_time", time);
    }

    public static void setMorningAlerted(boolean alerted) {
        PrefsManager.getInstance().put("isMorningAlerted", alerted);
    }

    public static void setBriefIsShow(boolean isShow) {
        PrefsManager.getInstance().put("brief_is_show", isShow);
    }

    /**
     * Each call overwrites the key with the current wall-clock time, so the value reflects the
     * latest call and not the first one.
     */
    public static void markFirstStart() {
        PrefsManager.getInstance().put("first_start_time", System.currentTimeMillis());
    }

    public static long getFirstStartTime() {
        return PrefsManager.getInstance().get("first_start_time", 0L);
    }

    /**
     * Pairs with setLastCheckWeatherTime; returns 0 until that has run.
     */
    public static long getLastCheckWeatherTime() {
        return PrefsManager.getInstance().get("last_check_weather_time", zeroLong);
    }

    /**
     * Stores style 0, which is not the same as the default of 3 that getBackgroundStyle returns
     * when nothing was ever stored.
     */
    public static void resetBackgroundStyle() {
        setBackgroundStyle(0);
    }

    /**
     * The setter and getLastCityListParseTime use the same key, "LastCityDateListParseTime", even
     * though the two method names differ.
     */
    public static void setLastCityDateListParseTime(long time) {
        PrefsManager.getInstance().put("LastCityDateListParseTime", time);
    }

    public static long getLastCityListParseTime() {
        return PrefsManager.getInstance().get("LastCityDateListParseTime", 0L);
    }

    /**
     * 判断是否第一次进入FragmentManagerActivity
     */
    public final static boolean isFirstStartFragmentManagerActivity() {
        // The default is true, so a fresh install counts as a first start until
        // setFirstStartFragmentManagerActivity(false) is called.
        return PrefsManager.getInstance().get("first_start_fragment_manager_activity", true);
    }

    public static void setFirstStartFragmentManagerActivity(boolean isFirstStart) {
        PrefsManager.getInstance().put("first_start_fragment_manager_activity", isFirstStart);
    }

    /**
     * After this runs, needShowEvaluationGuide returns false from then on, because no method in
     * this class writes true back to that key.
     */
    public static void markEvaluationGuideJudged() {
        // 至少判断过了，后续不再需要判断
        PrefsManager.getInstance().put("need_show_evaluation_guide", false);
    }

    public static boolean needShowEvaluationGuide() {
        return PrefsManager.getInstance().get("need_show_evaluation_guide", true);
    }

    /**
     * Pairs with hasShowHotToAddWidget, which reads false until this has run once.
     */
    public static void markWidgetGuideShown() {
        // 显示过以后，第二次不再显示
        PrefsManager.getInstance().put("has_show_hot_to_add_widget", true);
    }

    public static boolean hasShowHotToAddWidget() {
        return PrefsManager.getInstance().get("has_show_hot_to_add_widget", false);
    }

    public static void setLastCityDateSaveTime(long lastCityDateSaveTime) {
        PrefsManager.getInstance().put("LastCityDateSaveTime", lastCityDateSaveTime);
    }

    public static long getLastCityDateSaveTime() {
        return PrefsManager.getInstance().get("LastCityDateSaveTime", 0L);
    }

    /**
     * Coordinates are narrowed from double to float before they are stored, so only about seven
     * significant digits remain, roughly 1e-5 of a degree near 100. The getters return 0.0f when
     * nothing has been saved.
     */
    public static float getLocatedLon() {
        return PrefsManager.getInstance().get("Located_CityLon", 0.0f);
    }

    public static void setLocatedLon(double lon) {
        PrefsManager.getInstance().put("Located_CityLon", (float) lon);
    }

    public static float getLocatedLat() {
        return PrefsManager.getInstance().get("Located_CityLat", 0.0f);
    }

    public static void setLocatedLat(double lat) {
        PrefsManager.getInstance().put("Located_CityLat", (float) lat);
    }

    /**
     * The value is resolved once and then fixed: a stored widget time wins; failing that,
     * first_open_time is used; failing that, the current time is used. Whichever is chosen gets
     * saved, so every later call returns the same number. For example, with no widget time and
     * first_open_time = 1000, the method stores and returns 1000.
     */
    public static long getWidgetBaseFirstOpenTime() {
        long widgetFirstOpenTime = PrefsManager.getInstance().get("widget_base_first_open_time", 0L);

        if (widgetFirstOpenTime == 0L) {
            widgetFirstOpenTime = PrefsManager.getInstance().get("first_open_time", 0L);
            if (widgetFirstOpenTime == 0L) {
                // 首次进入，没有首次打开时间，则直接储存为当前时间
                widgetFirstOpenTime = System.currentTimeMillis();
            }
            PrefsManager.getInstance().put("widget_base_first_open_time", widgetFirstOpenTime);
        }
        return widgetFirstOpenTime;
    }

    /**
     * Writes only while the stored value is still 0. The Long is unboxed at that point, so
     * firstOpenTime must not be null when the slot is empty.
     */
    public static void setWidgetBaseFirstOpenTimeIfAbsent(Long firstOpenTime) {
        if (PrefsManager.getInstance().get("widget_base_first_open_time", 0L) == 0L) {
            PrefsManager.getInstance().put("widget_base_first_open_time", firstOpenTime.longValue());
        }
    }

    public static void setLocatedCity(String cityName) {
        PrefsManager.getInstance().put("located_city", cityName);
    }

    /**
     * When nothing is stored, this getter and the two shown-address getters below it all fall back
     * to the localized current_location string.
     */
    public static String getLocatedCity() {
        return PrefsManager.getInstance().get("located_city", ResourceUtil.getString(R.string.current_location));
    }

    public static void setShownAddress(String address) {
        PrefsManager.getInstance().put("ShownAddress", address);
    }

    public static String getShownAddress() {
        return PrefsManager.getInstance().get("ShownAddress", ResourceUtil.getString(R.string.current_location));
    }

    public static String getLongShownAddress() {
        return PrefsManager.getInstance().get("LongShownAddress", ResourceUtil.getString(R.string.current_location));
    }

    public static void setLongShownAddress(String address) {
        PrefsManager.getInstance().put("LongShownAddress", address);
    }

    /**
     * Lowercases the country of the current configuration's locale and checks whether it ends in
     * "us": "US" gives true, "GB" gives false, and an empty country gives false.
     */
    public static boolean isUsCountry() {
        Resources resources = DisplaySettings.getContext().getResources();
        Configuration configuration = resources.getConfiguration();
        String country = configuration.locale.getCountry();

        if (country.toLowerCase().endsWith("us")) {
            return true;
        }
        return false;
    }

    /**
     * The key is per city, for example "use_celsius5" for city 5. When unset, the default depends
     * on the locale: false (Fahrenheit) for a US locale, true elsewhere.
     */
    public static boolean isUseCelsius(int cityLid) {
        return PrefsManager.getInstance().get("use_celsius" + cityLid, !isUsCountry());
    }

    public static void setUseCelsius(int cityLid, boolean useCelsius) {
        PrefsManager.getInstance().put("use_celsius" + cityLid, useCelsius);
    }

    public static boolean isSystem24HourFormat() {
        return DateFormat.is24HourFormat(DisplaySettings.getContext());
    }

    /**
     * The Boolean is unboxed, so null throws. Callers also need setHasSetTime(cityLid, true);
     * otherwise isTwentyFourHourFormat keeps following the system setting and ignores this value.
     */
    public static void set24HourFormat(Boolean use, int cityLid) {
        PrefsManager.getInstance().put("24_format" + cityLid, use.booleanValue());
    }

    /**
     * The stored per-city value counts only after hasSetTime is true for that city; before that,
     * the system 12/24-hour setting of the app context decides.
     */
    public static Boolean isTwentyFourHourFormat(int cityLid) {
        if (hasSetTime(cityLid)) {
            return PrefsManager.getInstance().get("24_format" + cityLid, false);
        }
        return isSystem24HourFormat();
    }

    /**
     * Note the key spelling "sindspeed_unit" followed by the city id; both the getter and the
     * setter use it, and the default is 2.
     */
    public static int getWindSpeedUnit(int cityLid) {
        return PrefsManager.getInstance().get("sindspeed_unit" + cityLid, 2);
    }

    public static void setWindSpeedUnit(int cityLid, int unit) {
        PrefsManager.getInstance().put("sindspeed_unit" + cityLid, unit);
    }

    public static int getPresUnit(int cityLid) {
        return PrefsManager.getInstance().get("pres_unit" + cityLid, 2);
    }

    public static void setPresUnit(int cityLid, int unit) {
        PrefsManager.getInstance().put("pres_unit" + cityLid, unit);
    }

    public static void markFirstWeatherLoaded() {
        PrefsManager.getInstance().put("is_first_load_weather_data", false);
    }

    /**
     * Returns true exactly once on a fresh install, because false is stored before the first
     * result is returned; every call after that returns false.
     */
    public static boolean consumeFirstWeatherLoad() {
        boolean isFirstWeatherLoad = PrefsManager.getInstance().get("is_first_load_weather_data", true);

        markFirstWeatherLoaded();
        return isFirstWeatherLoad;
    }

    /**
     * Stores the opposite of the current value; the default is true, so the first toggle on a
     * fresh install stores false.
     */
    public static void toggleLoadingCityChangeAd() {
        PrefsManager.getInstance().put("is_loading_city_change_ad", !isLoadingCityChangeAd());
    }

    public static boolean isLoadingCityChangeAd() {
        return PrefsManager.getInstance().get("is_loading_city_change_ad", true);
    }

    public static int getRefreshInterval(int cityLid) {
        return PrefsManager.getInstance().get("refresh_interval" + cityLid, 2);
    }

    public static void setRefreshInterval(int cityLid, int interval) {
        PrefsManager.getInstance().put("refresh_interval" + cityLid, interval);
    }

    /**
     * Gates isTwentyFourHourFormat for the given city; false until setHasSetTime stores true.
     */
    public static boolean hasSetTime(int cityLid) {
        return PrefsManager.getInstance().get("has_set_time" + cityLid, false);
    }

    public static void setHasSetTime(int cityLid, boolean isSet) {
        PrefsManager.getInstance().put("has_set_time" + cityLid, isSet);
    }

    /**
     * Uses the 24-hour setting of city 0. The result looks like "14:05" in 24-hour mode or "02:05
     * PM" otherwise, with the AM/PM marker taken from the default locale.
     */
    public static String getCurrentTimeText() {
        SimpleDateFormat sd;
        if (isTwentyFourHourFormat(0)) {
            sd = new SimpleDateFormat("HH:mm", Locale.getDefault());
        } else {
            sd = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        }
        return sd.format(new Date());
    }

    public static String getResourceUri(int resourceId) {
        try {
            Resources resources = DisplaySettings.getContext().getResources();
            Uri uri = Uri.parse("android.resource"
                    + "://"
                    + resources.getResourcePackageName(resourceId)
                    + '/'
                    + resources.getResourceTypeName(resourceId)
                    + '/'
                    + resources.getResourceEntryName(resourceId));
            return uri.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static void setDailyHorizontalSlideGuideShow(boolean isShow) {
        PrefsManager.getInstance().put("daily_horizontal_slide_guide_show", isShow);
    }

    /**
     * Both slide-guide flags default to true until their setters store false.
     */
    public static boolean isDailyHorizontalSlideGuideShow() {
        return PrefsManager.getInstance().get("daily_horizontal_slide_guide_show", true);
    }

    public static void setHourlyHorizontalSlideGuideShow(boolean isShow) {
        PrefsManager.getInstance().put("hourly_horizontal_slide_guide_show", isShow);
    }

    public static boolean isHourlyHorizontalSlideGuideShow() {
        return PrefsManager.getInstance().get("hourly_horizontal_slide_guide_show", true);
    }

    public static void setCheckShowWaringPop(boolean isShow) {
        PrefsManager.getInstance().put("check_show_waring_pop", isShow);
    }

    public static boolean isCheckShowWaringPop() {
        return PrefsManager.getInstance().get("check_show_waring_pop", false);
    }

    public static void setInitializedAnimationShown(boolean show) {
        PrefsManager.getInstance().put("show_initialized_animation", show);
    }

    public static boolean isInitializedAnimationShown() {
        return PrefsManager.getInstance().get("show_initialized_animation", false);
    }

    /**
     * Written directly here, by resetBackgroundStyle (0) and by setBackgroundStaticColor (2); when
     * unset, getBackgroundStyle returns 3.
     */
    public static void setBackgroundStyle(int style) {
        PrefsManager.getInstance().put("background_style", style);
    }

    public static int getBackgroundStyle() {
        return PrefsManager.getInstance().get("background_style", 3);
    }

    public static int getBackgroundStaticDrawable() {
        return PrefsManager.getInstance().get("background_value_static_drawable", 0);
    }

    /**
     * Picking a static color also forces style 2, so getBackgroundStyle reports 2 afterwards. The
     * color string is stored exactly as given.
     */
    public static void setBackgroundStaticColor(String color) {
        setBackgroundStyle(2);
        PrefsManager.getInstance().put("background_value_static_color", color);
    }

    public static String getBackgroundStaticColor() {
        return PrefsManager.getInstance().get("background_value_static_color", "#ff4472a5");
    }

    /**
     * Neither format sets a locale, so the default locale applies. DateFormat.format(Object) takes
     * the long as a Number of milliseconds, giving output like "03/15 14:05" or "03/15 02:05 PM"
     * depending on city 0's setting.
     */
    public static String formatTime(long timeInMillis) {
        SimpleDateFormat sd;
        if (isTwentyFourHourFormat(0)) {
            sd = new SimpleDateFormat("MM/dd HH:mm");
        } else {
            sd = new SimpleDateFormat("MM/dd hh:mm a");
        }
        return sd.format(timeInMillis);
    }

    public static void setLastWeatherPushTime(long time) {
        PrefsManager.getInstance().put("last_weather_push_time", time);
    }

    public static long getLastWeatherPushTime() {
        return PrefsManager.getInstance().get("last_weather_push_time", zeroLong);
    }

    public static void setLastCheckWeatherTime(long time) {
        PrefsManager.getInstance().put("last_check_weather_time", time);
    }

    /**
     * Saves the reference point that getCityLidIfNear later compares against; latitude and
     * longitude are narrowed to float, and the id is stored as a long.
     */
    public static void saveCurrentCityLocation(long cityLid, double lat, double lon) {
        setCurrentCityLidLat((float) lat);
        setCurrentCityLidLon((float) lon);
        PrefsManager.getInstance().put("current_city_lid", cityLid);
    }

    /**
     * 位置与上次保存的位置相近时返回保存的cityLid，否则返回0
     */
    public static long getCityLidIfNear(double latitude, double longitude, boolean checkDistance) {
        // Without the distance check, the saved id is returned whatever the current position is; 0
        // means none was saved.
        if (!checkDistance) {
            // 没要求检测距离，直接读取
            return PrefsManager.getInstance().get("current_city_lid", 0L);
        }
        float lastLat = getCurrentCityLidLat();
        float lastLon = getCurrentCityLidLon();
        // Each axis is checked on its own, so the match area is a 0.1-degree box and not a circle
        // (about 11 km of latitude). With saved (40.00, 116.00), the point (40.05, 116.08) returns
        // the id, while (40.15, 116.00) returns 0.
        double distance = 0.1;
        if (Math.abs(latitude - lastLat) > distance || Math.abs(longitude - lastLon) > distance) {
            return 0L;
        }
        return PrefsManager.getInstance().get("current_city_lid", 0L);
    }

    public static void setCurrentCityLidLat(float currentCityLidLat) {
        PrefsManager.getInstance().put("current_city_lid_lat", currentCityLidLat);
    }

    public static void setCurrentCityLidLon(float currentCityLidLon) {
        PrefsManager.getInstance().put("current_city_lid_lon", currentCityLidLon);
    }

    public static float getCurrentCityLidLat() {
        return PrefsManager.getInstance().get("current_city_lid_lat", 0.0f);
    }

    public static float getCurrentCityLidLon() {
        return PrefsManager.getInstance().get("current_city_lid_lon", 0.0f);
    }

    /**
     * Builds a fresh WeatherDataBuilder and reads its current entry; returns 0 when getCurrent
     * gives null, otherwise that entry's getTime().
     */
    public static long getCachedLocationTime() {
        WeatherData cachedWeather = new WeatherDataBuilder().getCurrent();
        if (cachedWeather == null) {
            return 0L;
        }
        return cachedWeather.getTime();
    }

    public static void setYesterdayData(String cityStr, String data) {
        PrefsManager.getInstance().put(yesterdayDataCityKey + cityStr, data);
    }

    /**
     * Returns an empty string, not null, when nothing is stored for that city; getTodayData does
     * the same.
     */
    public static String getYesterdayData(String cityStr) {
        return PrefsManager.getInstance().get(yesterdayDataCityKey + cityStr, "");
    }

    public static void setTodayData(String cityStr, String data) {
        PrefsManager.getInstance().put(todayDataCityKey + cityStr, data);
    }

    public static String getTodayData(String cityStr) {
        return PrefsManager.getInstance().get(todayDataCityKey + cityStr, "");
    }

    public static void setCurrentCityId(int cityId) {
        PrefsManager.getInstance().put("current_city_id", cityId);
    }

    /**
     * Both branches read the same key; at KITKAT or below, any exception from the read is printed
     * and 0 is returned in its place.
     */
    public static int getCurrentCityId() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            return PrefsManager.getInstance().get("current_city_id", 0);
        } else {
            try {
                return PrefsManager.getInstance().get("current_city_id", 0);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    public static void setSendTempChangeNotify(boolean send) {
        PrefsManager.getInstance().put("is_send_temp_change_notify", send);
    }

    public static void setShowTempChangeNotify(boolean show) {
        PrefsManager.getInstance().put("is_show_temp_change_notify", show);
    }

    /**
     * When StateUtil.shouldResetDailyState() is true this returns false and clears
     * "is_send_temp_change_notify".
     */
    public static boolean isSendTempChangeNotify() {
        if (!StateUtil.shouldResetDailyState()) {
            return PrefsManager.getInstance().get("is_send_temp_change_notify", false);
        } else {
            setSendTempChangeNotify(false);
        }
        return false;
    }

    /**
     * Unlike isSendTempChangeNotify, this flag is not cleared by the daily reset.
     */
    public static boolean isShowTempChangeNotify() {
        return PrefsManager.getInstance().get("is_show_temp_change_notify", false);
    }

    /**
     * Generic string store under a caller-supplied key; getString returns "" for a key that was
     * never written.
     */
    public static void saveString(String key, String value) {
        PrefsManager.getInstance().put(key, value);
    }

    public static String getString(String key) {
        return PrefsManager.getInstance().get(key, "");
    }

    public static void setTodayGaSend(boolean sent) {
        PrefsManager.getInstance().put("isTodayGaSend", sent);
    }

    public static void setReportCurrentDate(String date) {
        PrefsManager.getInstance().put("report_current_date", date);
    }

    public static String getReportCurrentDate() {
        return PrefsManager.getInstance().get("report_current_date", "");
    }

    /**
     * The key is spelled "show_moring_report_time", and the getter reads the same key with a
     * default of 0.
     */
    public static void setMorningReportTime(int time) {
        PrefsManager.getInstance().put("show_moring_report_time", time);
    }

    public static int getMorningReportTime() {
        return PrefsManager.getInstance().get("show_moring_report_time", 0);
    }

    public static void setNightReportTime(int time) {
        PrefsManager.getInstance().put("show_night_report_time", time);
    }

    public static int getNightReportTime() {
        return PrefsManager.getInstance().get("show_night_report_time", 0);
    }

    public static void setLatLongLastUpdate(long time) {
        PrefsManager.getInstance().put("lat_long_last_update", time);
    }

    /**
     * The default of -1 separates "never updated" from a stored time of 0.
     */
    public static long getLatLongLastUpdate() {
        return PrefsManager.getInstance().get("lat_long_last_update", -1L);
    }

    public static void setCityData(String cityStr) {
        PrefsManager.getInstance().put("city_data", cityStr);
    }

    public static String getCityData() {
        return PrefsManager.getInstance().get("city_data", "");
    }

    public static void setDeviceId(String deviceId) {
        PrefsManager.getInstance().put("device_id", deviceId);
    }

    /**
     * Returns null, not an empty string, when no id has been stored.
     */
    public static String getDeviceId() {
        return PrefsManager.getInstance().get("device_id", null);
    }

    /**
     * The geo expire times default to -1 when unset.
     */
    public static int getGeoServerExpireTime() {
        return PrefsManager.getInstance().get("geo_server_expire_time", -1);
    }

    public static void setGeoServerExpireTime(int time) {
        PrefsManager.getInstance().put("geo_server_expire_time", time);
    }

    public static int getGeoFirebaseExpireTime() {
        return PrefsManager.getInstance().get("geo_firebase_expire_time", -1);
    }

    public static int getGeoTimePlanExpireTime() {
        return PrefsManager.getInstance().get("geo_time_plan_expire_time", -1);
    }

    public static void setGeoTimePlanExpireTime(int time) {
        PrefsManager.getInstance().put("geo_time_plan_expire_time", time);
    }

    /**
     * Each name gets its own key, "time_machine_sid_" plus the name; the getter returns "" when
     * nothing is stored.
     */
    public static void setTimeMachineSid(String name, String sid) {
        PrefsManager.getInstance().put("time_machine_sid_" + name, sid);
    }

    public static String getTimeMachineSid(String name) {
        return PrefsManager.getInstance().get("time_machine_sid_" + name, "");
    }

    /**
     * Both alarm times default to -1 when no value has been stored.
     */
    public static long getSunriseAlarmTime() {
        return PrefsManager.getInstance().get("sunrise_alarm_time", -1L);
    }

    public static long getSunsetAlarmTime() {
        return PrefsManager.getInstance().get("sunset_alarm_time", -1L);
    }

    /**
     * Counts distinct days on which updateRequestDay ran, not individual requests.
     */
    public static long getRequestDay() {
        return PrefsManager.getInstance().get("get_request_day", 0L);
    }

    public static long getRequestCountAll() {
        return PrefsManager.getInstance().get("get_request_count_in_all", 0L);
    }

    /**
     * Compares the stored day code with today's code. A code left over from an earlier day gives 0
     * without clearing the stored count, so a stale total is never reported. For example, stored
     * 20240214 against today's 20240215 returns 0.
     */
    public static long getRequestCountToday() {
        int dayName = PrefsManager.getInstance().get("get_request_count_in_day_name", 0);
        Calendar now = Calendar.getInstance();
        // Month (0–11) and day (1–31) each fit in two digits, so every calendar date gives a
        // different code.
        int currentDayName = now.get(Calendar.YEAR) * 10000 + now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH);
        if (currentDayName != dayName) {
            return 0;
        }
        return PrefsManager.getInstance().get("get_request_count_in_day", 0L);
    }

    /**
     * Adds one to the day count only on the first call of a new day; it uses its own key,
     * get_request_day_name, separate from the per-day count's code. Three calls on the same day
     * raise the total by one.
     */
    public static void updateRequestDay() {
        // Holding the WeatherPrefs class monitor keeps each read-then-write serialized with the
        // other counter methods that lock the same object.
        synchronized (WeatherPrefs.class) {
            synchronized (WeatherPrefs.class) {
                long requestDay = getRequestDay();
                int dayName = PrefsManager.getInstance().get("get_request_day_name", 0);
                Calendar now = Calendar.getInstance();
                int currentDayName = now.get(Calendar.YEAR) * 10000 + now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH);
                if (currentDayName != dayName) {
                    PrefsManager.getInstance().put("get_request_day_name", currentDayName);
                    PrefsManager.getInstance().put("get_request_day", requestDay + 1);
                }
            }
        }
    }

    /**
     * A running total across all days that never resets; each call reads the count, adds one and
     * stores it.
     */
    public static void incrementRequestCountAll() {
        synchronized (WeatherPrefs.class) {
            synchronized (WeatherPrefs.class) {
                long requestCountAll = getRequestCountAll();
                PrefsManager.getInstance().put("get_request_count_in_all", requestCountAll + 1);
            }
        }
    }

    /**
     * The day code is year*10000 + zero-based month*100 + day of month; 15 March 2024 gives
     * 2024*10000 + 2*100 + 15 = 20240215. The count is read through getRequestCountToday(), so the
     * first call on a new day stores 1 rather than adding to yesterday's total.
     */
    public static void incrementRequestCountToday() {
        synchronized (WeatherPrefs.class) {
            synchronized (WeatherPrefs.class) {
                long requestCountDay = getRequestCountToday();
                Calendar now = Calendar.getInstance();
                int currentDayName = now.get(Calendar.YEAR) * 10000 + now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH);
                PrefsManager.getInstance().put("get_request_count_in_day_name", currentDayName);
                PrefsManager.getInstance().put("get_request_count_in_day", requestCountDay + 1);
            }
        }
    }

    public static long getSearchRequestDay() {
        return PrefsManager.getInstance().get("get_search_request_day", 0L);
    }

    public static long getSearchRequestCountAll() {
        return PrefsManager.getInstance().get("get_search_request_count_in_all", 0L);
    }

    /**
     * Applies the same day-code check as getRequestCountToday, using the search keys.
     */
    public static long getSearchRequestCountToday() {
        int dayName = PrefsManager.getInstance().get("get_search_request_count_in_day_name", 0);
        Calendar now = Calendar.getInstance();
        int currentDayName = now.get(Calendar.YEAR) * 10000 + now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH);
        if (currentDayName != dayName) {
            return 0;
        }
        return PrefsManager.getInstance().get("get_search_request_count_in_day", 0L);
    }

    /**
     * Mirrors updateRequestDay with the search keys: the counter rises once per calendar day.
     */
    public static void updateSearchRequestDay() {
        synchronized (WeatherPrefs.class) {
            synchronized (WeatherPrefs.class) {
                long requestDay = getSearchRequestDay();
                int dayName = PrefsManager.getInstance().get("get_search_request_day_name", 0);
                Calendar now = Calendar.getInstance();
                int currentDayName = now.get(Calendar.YEAR) * 10000 + now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH);
                if (currentDayName != dayName) {
                    PrefsManager.getInstance().put("get_search_request_day_name", currentDayName);
                    PrefsManager.getInstance().put("get_search_request_day", requestDay + 1);
                }
            }
        }
    }

    /**
     * Mirrors incrementRequestCountToday: a new day's first call stores 1, and the day code is
     * refreshed on every call.
     */
    public static void incrementSearchDailyCount() {
        synchronized (WeatherPrefs.class) {
            synchronized (WeatherPrefs.class) {
                long requestCountDay = getSearchRequestCountToday();
                Calendar now = Calendar.getInstance();
                int currentDayName = now.get(Calendar.YEAR) * 10000 + now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH);
                PrefsManager.getInstance().put("get_search_request_count_in_day_name", currentDayName);
                PrefsManager.getInstance().put("get_search_request_count_in_day", requestCountDay + 1);
            }
        }
    }

    /**
     * Lifetime search total, incremented under the class lock in the same way as
     * incrementRequestCountAll.
     */
    public static void incrementSearchRequestAll() {
        synchronized (WeatherPrefs.class) {
            synchronized (WeatherPrefs.class) {
                long requestCountAll = getSearchRequestCountAll();
                PrefsManager.getInstance().put("get_search_request_count_in_all", requestCountAll + 1);
            }
        }
    }

    /**
     * Per-city AQI entries use the prefixes "aqi_data_json_", "aqi_value_" and "AQI_LEVEL_"; the
     * JSON getter returns "", and the numeric getters return 0 when unset.
     */
    public static void setAqiDataJson(int cityId, String json) {
        PrefsManager.getInstance().put("aqi_data_json_" + cityId, json);
    }

    public static String getAqiDataJson(int cityId) {
        return PrefsManager.getInstance().get("aqi_data_json_" + cityId, "");
    }

    public static void setAqiValue(int cityId, int value) {
        PrefsManager.getInstance().put("aqi_value_" + cityId, value);
    }

    public static int getAqiValue(int cityId) {
        return PrefsManager.getInstance().get("aqi_value_" + cityId, 0);
    }

    public static void setAqiLevel(int cityId, int level) {
        PrefsManager.getInstance().put("AQI_LEVEL_" + cityId, level);
    }

    public static int getAqiLevel(int cityId) {
        return PrefsManager.getInstance().get("AQI_LEVEL_" + cityId, 0);
    }

    public static void setPayUserClosePush(boolean value) {
        PrefsManager.getInstance().put("pay_user_close_push", value);
    }

    public static boolean isPayUserClosePush() {
        return PrefsManager.getInstance().get("pay_user_close_push", false);
    }

    /**
     * The key is spelled "todayMaxMills", and both the setter and the getter use it.
     */
    public static void setTodayMaxMillis(long millis) {
        PrefsManager.getInstance().put("todayMaxMills", millis);
    }

    public static long getTodayMaxMillis() {
        return PrefsManager.getInstance().get("todayMaxMills", 0L);
    }

    public static void setTodayOpenCount(int count) {
        PrefsManager.getInstance().put("todayOpenCount", count);
    }

    public static int getTodayOpenCount() {
        return PrefsManager.getInstance().get("todayOpenCount", 0);
    }

    public static int getUnlockTimesInMorning() {
        return PrefsManager.getInstance().get("unlock_times_in_morning", 0);
    }

    public static void setUnlockTimesInMorning(int count) {
        PrefsManager.getInstance().put("unlock_times_in_morning", count);
    }

    public static int getUnlockTimesInNight() {
        return PrefsManager.getInstance().get("unlock_times_in_night", 0);
    }

    public static void setUnlockTimesInNight(int count) {
        PrefsManager.getInstance().put("unlock_times_in_night", count);
    }

    public static void setWpSwitchFunction(boolean isShow) {
        PrefsManager.getInstance().put("wp_switch_function", isShow);
    }

    public static boolean isWpSwitchFunction() {
        return PrefsManager.getInstance().get("wp_switch_function", true);
    }

    /**
     * The flag is stored first, and only then is AlarmScheduler.schedule called with the app
     * context. Both switches default to true.
     */
    public static void setMorningSwitchOn(boolean isOn) {
        PrefsManager.getInstance().put("morning_switch_on", isOn);
        AlarmScheduler.schedule(DisplaySettings.getContext());
    }

    public static boolean isMorningSwitchOn() {
        return PrefsManager.getInstance().get("morning_switch_on", true);
    }

    public static void setNightSwitchOn(boolean isOn) {
        PrefsManager.getInstance().put("night_switch_on", isOn);
        AlarmScheduler.schedule(DisplaySettings.getContext());
    }

    public static boolean isNightSwitchOn() {
        return PrefsManager.getInstance().get("night_switch_on", true);
    }

    public static void setWeatherProLocalIndex(int index) {
        PrefsManager.getInstance().put("weather_pro_local_index", index);
    }

    public static int getWeatherProLocalIndex() {
        return PrefsManager.getInstance().get("weather_pro_local_index", -1);
    }

    /**
     * Reads the current count (0 when unset), adds one and stores the result; the weather-activity
     * counter below works the same way.
     */
    public static void incrementCommonActivityOpenCount() {
        PrefsManager.getInstance().put("common_activity_open_count", getCommonActivityOpenCount() + 1);
    }

    public static int getCommonActivityOpenCount() {
        return PrefsManager.getInstance().get("common_activity_open_count", 0);
    }

    public static void incrementWeatherActivityOpenCount() {
        PrefsManager.getInstance().put("weather_activity_open_count", getWeatherActivityOpenCount() + 1);
    }

    public static int getWeatherActivityOpenCount() {
        return PrefsManager.getInstance().get("weather_activity_open_count", 0);
    }

    public static long getWeekendMorningReportTrigger() {
        return PrefsManager.getInstance().get("weekend_morning_report_trigger", 3L);
    }

    public static long getWeekendMorningReportStart() {
        return PrefsManager.getInstance().get("weekend_morning_report_start", 6L);
    }

    public static long getWeekendMorningReportEnd() {
        return PrefsManager.getInstance().get("weekend_morning_report_end", 10L);
    }

    public static void setWeatherConditionShowTime(long time) {
        PrefsManager.getInstance().put("weather_condition_show_time", time);
    }

    public static long getWeatherConditionShowTime() {
        return PrefsManager.getInstance().get("weather_condition_show_time", 0L);
    }

    /**
     * -1 marks "no group yet". The first call picks 0 or 1 with Random.nextInt(2) and saves it, so
     * every later call returns that same group.
     */
    public static int getOrCreateAbTestGroup() {
        int group = PrefsManager.getInstance().get("AB_TEST_IS_B", -1);
        if (group == -1) {
            group = new Random().nextInt(2);
            PrefsManager.getInstance().put("AB_TEST_IS_B", group);
        }
        return group;
    }

    /**
     * Returns -1 until a version has been stored.
     */
    public static long getNotificationChannelConfigVersion() {
        return PrefsManager.getInstance().get("notification_channel_config_version", -1L);
    }

    public static void setNotificationChannelConfigVersion(long v) {
        PrefsManager.getInstance().put("notification_channel_config_version", v);
    }

    /**
     * The city code goes before the suffix, so city 12 uses "12monthly_data" and
     * "12MONTHLY_DATA_UPDATE_TIME". The data getter returns null and the time getter returns -1
     * when unset.
     */
    public static void setMonthlyData(String md, int cityCode) {
        PrefsManager.getInstance().put(cityCode + "monthly_data", md);
    }

    public static String getMonthlyData(int cityCode) {
        return PrefsManager.getInstance().get(cityCode + "monthly_data", null);
    }

    public static void setMonthlyDataUpdateTime(long time, int cityCode) {
        PrefsManager.getInstance().put(cityCode + "MONTHLY_DATA_UPDATE_TIME", time);
    }

    public static long getMonthlyDataUpdateTime(int cityCode) {
        return PrefsManager.getInstance().get(cityCode + "MONTHLY_DATA_UPDATE_TIME", -1L);
    }

    /**
     * Returns null, not an empty list, when nothing is stored. The outer characters are dropped,
     * entries are split on ',' and fields on '=': "{k=v=true}" gives one item (k, v, true). An
     * entry with fewer than three fields throws ArrayIndexOutOfBoundsException, and any third
     * field other than "true" (in any case) parses as false.
     */
    public static List<WallpaperItem> getCollectedWallpapers() {
        String wpListStr = PrefsManager.getInstance().get("collect_wp_map", "");
        if (TextUtils.isEmpty(wpListStr)) {
            return null;
        }
        List<WallpaperItem> wallpaperItems = new ArrayList<>();
        wpListStr = wpListStr.substring(1, wpListStr.length() - 1);
        String[] wps = wpListStr.split(",");
        for (String wp : wps) {
            String[] keyValue = wp.split("=");
            wallpaperItems.add(new WallpaperItem(keyValue[0], keyValue[1], Boolean.parseBoolean(keyValue[2])));
        }
        return wallpaperItems;
    }
}
