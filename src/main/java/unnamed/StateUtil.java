package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.Calendar;
import java.util.Locale;

/**
 * Small state helpers: the daily reset, units and intervals from the settings, times and hours,
 * and the status bar.
 */
public class StateUtil {
    private static final String TAG = "Weather";

    /** Labels by the index WeatherPrefs.getWindSpeedUnit stores, in the order of the settings row. */
    private static final String[] WIND_UNITS = {"mph", "m/s", "km/h", "BFT", "knots"};
    /** Labels by the index WeatherPrefs.getPresUnit stores, in the order of the settings row. */
    private static final String[] PRESSURE_UNITS = {"inHg", "mmHg", "hPa", "mbar", "kPa", "atm"};
    /** Hours by the index WeatherPrefs.getRefreshInterval stores (rows setting_refresh_1/2/3/4/6). */
    private static final int[] REFRESH_HOURS = {1, 2, 3, 4, 6};
    private static final String[] DIRECTIONS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    private static final String DAILY_STATE_DAY_KEY = "daily_state_day";

    /**
     * True on the first call of a new local day (day code year * 1000 + day of year). That call
     * also clears every flag the daily readers of WeatherPrefs clear, so each of them starts the
     * day unset whichever is read first.
     */
    public static boolean shouldResetDailyState() {
        synchronized (WeatherPrefs.class) {
            Calendar now = Calendar.getInstance();
            int today = now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
            if (PrefsManager.getInstance().get(DAILY_STATE_DAY_KEY, 0) == today) {
                return false;
            }
            PrefsManager.getInstance().put(DAILY_STATE_DAY_KEY, today);
            WeatherPrefs.setMorningAlerted(false);
            WeatherPrefs.setEveningAlerted(false);
            WeatherPrefs.setSendTempChangeNotify(false);
            return true;
        }
    }

    public static String getWindUnit(int cityLid) {
        return WIND_UNITS[WeatherPrefs.getWindSpeedUnit(cityLid)];
    }

    public static String getPressureUnit(int cityLid) {
        return PRESSURE_UNITS[WeatherPrefs.getPresUnit(cityLid)];
    }

    /**
     * The refresh interval chosen in the settings (lid 0), in milliseconds.
     */
    public static long getUpdateInterval() {
        return REFRESH_HOURS[WeatherPrefs.getRefreshInterval(0)] * DateUtils.HOUR_IN_MILLIS;
    }

    /**
     * Age after which the cached weather is fetched again in the background: the same refresh
     * interval.
     */
    public static long getCacheExpiryMillis() {
        return getUpdateInterval();
    }

    /**
     * A time as "MM/dd HH:mm" or "MM/dd hh:mm a", by the app's 24-hour choice.
     */
    public static String format(Context context, long time) {
        return WeatherPrefs.formatTime(time);
    }

    /**
     * A wind direction in degrees as one of eight compass points, e.g. 200 gives "S".
     */
    public static String format(Context context, int degrees) {
        int normalized = ((degrees % 360) + 360) % 360;
        return DIRECTIONS[(int) Math.round(normalized / 45.0) % DIRECTIONS.length];
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * The hourly forecast starts at today's midnight, so the current hour is its index.
     */
    public static int getHourIndex() {
        return getCurrentHour();
    }

    private static int getHourOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Day is from 06:00 to 17:59 local time.
     */
    public static boolean isDayTime(long time) {
        int hour = getHourOfDay(time);
        return hour >= 6 && hour < 18;
    }

    public static boolean isNight(long time) {
        return !isDayTime(time);
    }

    /**
     * Month and day in the order of the activity's locale, e.g. "MM/dd" in the US.
     */
    public static String getDatePattern(Activity activity) {
        Locale locale = activity != null ? activity.getResources().getConfiguration().locale : Locale.getDefault();
        return DateFormat.getBestDateTimePattern(locale, "MMdd");
    }

    /**
     * A low-RAM device, on which the system limits background work.
     */
    public static boolean isRestrictedDevice() {
        ActivityManager manager = (ActivityManager) DisplaySettings.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /**
     * Loads the current city's stored weather before the main page shows it, if not loaded yet.
     */
    public static void prepareMainPage() {
        LocationState state = LocationState.getInstance();
        if (!state.hasData()) {
            state.load(DisplaySettings.getContext());
        }
    }

    public static void setupStatusBar(Activity activity, View view) {
        setStatusBarTransparent(activity, view);
    }

    /**
     * Lets the content draw under a transparent status bar; a given view is padded below it.
     */
    public static void setStatusBarTransparent(Activity activity, View view) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (view != null) {
            view.setPadding(view.getPaddingLeft(), getStatusBarHeight(activity),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * On a screen with a cutout, moves the view down by the cutout's top inset.
     */
    public static void adjustLayoutBasedOnNotch(Activity activity, View view) {
        if (activity == null || view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.topMargin = cutout.getSafeInsetTop();
            view.setLayoutParams(params);
        }
    }
}
