package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class WeatherPrefsTest {

    private static SharedPreferences stored() {
        return TestSupport.app().getSharedPreferences("weather_prefs", Context.MODE_PRIVATE);
    }

    @Test
    public void unitSettingsHaveTheirDefaultsAndAreKeptPerCity() {
        assertEquals(!WeatherPrefs.isUsCountry(), WeatherPrefs.isUseCelsius(0));
        assertEquals("km/h", StateUtil.getWindUnit(0));
        assertEquals("hPa", StateUtil.getPressureUnit(0));
        assertEquals(3 * 3600000L, StateUtil.getUpdateInterval());
        boolean system24 = WeatherPrefs.isSystem24HourFormat();
        assertEquals(system24, WeatherPrefs.isTwentyFourHourFormat(0));

        WeatherPrefs.setUseCelsius(7, WeatherPrefs.isUsCountry());
        WeatherPrefs.setWindSpeedUnit(7, 3);
        WeatherPrefs.setPresUnit(7, 0);
        WeatherPrefs.setRefreshInterval(7, 4);
        // The stored 24-hour choice counts only once the time format is marked as chosen.
        WeatherPrefs.set24HourFormat(!system24, 7);
        assertEquals(system24, WeatherPrefs.isTwentyFourHourFormat(7));
        WeatherPrefs.setHasSetTime(7, true);
        assertEquals(!system24, WeatherPrefs.isTwentyFourHourFormat(7));

        assertEquals(WeatherPrefs.isUsCountry(), WeatherPrefs.isUseCelsius(7));
        assertEquals("BFT", StateUtil.getWindUnit(7));
        assertEquals("inHg", StateUtil.getPressureUnit(7));
        SharedPreferences prefs = stored();
        assertEquals(3, prefs.getInt("sindspeed_unit7", -1));
        assertTrue(prefs.getBoolean("has_set_time7", false));
        // Another city keeps the defaults.
        assertEquals(!WeatherPrefs.isUsCountry(), WeatherPrefs.isUseCelsius(0));
        assertEquals("km/h", StateUtil.getWindUnit(0));
        assertEquals(system24, WeatherPrefs.isTwentyFourHourFormat(0));

        WeatherPrefs.setRefreshInterval(0, 4);
        assertEquals(6 * 3600000L, StateUtil.getUpdateInterval());
        assertEquals(6 * 3600000L, StateUtil.getCacheExpiryMillis());
    }

    @Test
    public void cityDataIsStoredUnderTheCitysKeys() {
        assertEquals("", WeatherPrefs.getTodayData("2"));
        assertEquals("", WeatherPrefs.getYesterdayData("2"));
        assertNull(WeatherPrefs.getMonthlyData(2));
        assertEquals(-1L, WeatherPrefs.getMonthlyDataUpdateTime(2));
        assertEquals(0, WeatherPrefs.getAqiValue(2));
        assertEquals("", WeatherPrefs.getAqiDataJson(2));
        assertEquals(TestSupport.app().getString(R.string.current_location), WeatherPrefs.getLocatedCity());

        WeatherPrefs.setTodayData("2", "today");
        WeatherPrefs.setYesterdayData("2", "yesterday");
        WeatherPrefs.setMonthlyData("month", 2);
        WeatherPrefs.setMonthlyDataUpdateTime(99L, 2);
        WeatherPrefs.setAqiDataJson(2, "{\"aqi\":42}");
        WeatherPrefs.setAqiValue(2, 42);
        WeatherPrefs.setAqiLevel(2, 1);
        SharedPreferences prefs = stored();
        assertEquals("today", prefs.getString("today_data_city2", null));
        assertEquals("yesterday", prefs.getString("yesterday_data_city2", null));
        assertEquals("month", prefs.getString("2monthly_data", null));
        assertEquals(99L, prefs.getLong("2MONTHLY_DATA_UPDATE_TIME", 0));
        assertEquals(42, prefs.getInt("aqi_value_2", 0));
        assertEquals(1, prefs.getInt("AQI_LEVEL_2", 0));
        assertEquals("", WeatherPrefs.getTodayData("3"));

        // The city lid is given back only near its saved position (0.1 degree), or without the check.
        WeatherPrefs.saveCurrentCityLocation(42L, 48.85, 2.35);
        assertEquals(42L, WeatherPrefs.getCityLidIfNear(48.92, 2.28, true));
        assertEquals(0L, WeatherPrefs.getCityLidIfNear(49.0, 2.35, true));
        assertEquals(42L, WeatherPrefs.getCityLidIfNear(0, 0, false));
    }

    @Test
    public void appStateFlagsKeepTheirDefaultsAndOneShotRules() {
        assertTrue(WeatherPrefs.isMorningSwitchOn());
        assertTrue(WeatherPrefs.isNightSwitchOn());
        assertEquals(3, WeatherPrefs.getBackgroundStyle());
        assertEquals("#ff4472a5", WeatherPrefs.getBackgroundStaticColor());
        assertTrue(WeatherPrefs.isFirstStartFragmentManagerActivity());

        WeatherPrefs.setNightSwitchOn(false);
        WeatherPrefs.setNightReportTime(21);
        assertFalse(WeatherPrefs.isNightSwitchOn());
        assertTrue(WeatherPrefs.isMorningSwitchOn());
        assertEquals(21, WeatherPrefs.getNightReportTime());
        // A chosen colour brings style 2 with it; the reset stores style 0.
        WeatherPrefs.setBackgroundStaticColor("#ff112233");
        assertEquals(2, WeatherPrefs.getBackgroundStyle());
        assertEquals("#ff112233", WeatherPrefs.getBackgroundStaticColor());
        WeatherPrefs.resetBackgroundStyle();
        assertEquals(0, WeatherPrefs.getBackgroundStyle());

        assertTrue(WeatherPrefs.consumeFirstWeatherLoad());
        assertFalse(WeatherPrefs.consumeFirstWeatherLoad());
        stored().edit().putLong("first_open_time", 1234L).commit();
        assertEquals(1234L, WeatherPrefs.getWidgetBaseFirstOpenTime());
        stored().edit().putLong("first_open_time", 5678L).commit();
        assertEquals(1234L, WeatherPrefs.getWidgetBaseFirstOpenTime());
    }

    @Test
    public void dailyFlagsAreClearedOnANewDay() {
        StateUtil.shouldResetDailyState();
        WeatherPrefs.setMorningAlerted(true);
        WeatherPrefs.setEveningAlerted(true);
        WeatherPrefs.setShowTempChangeNotify(true);
        WeatherPrefs.setSendTempChangeNotify(true);
        assertFalse(StateUtil.shouldResetDailyState());
        assertTrue(WeatherPrefs.isSendTempChangeNotify());
        assertTrue(WeatherPrefs.isMorningAlerted());
        assertTrue(WeatherPrefs.isEveningAlerted());

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        stored().edit().putInt("daily_state_day",
                yesterday.get(Calendar.YEAR) * 1000 + yesterday.get(Calendar.DAY_OF_YEAR)).commit();
        // Whichever daily reader comes first on the new day, all the daily flags start unset.
        assertFalse(WeatherPrefs.isSendTempChangeNotify());
        assertFalse(WeatherPrefs.isShowTempChangeNotify());
        assertFalse(WeatherPrefs.isMorningAlerted());
        assertFalse(WeatherPrefs.isEveningAlerted());
        WeatherPrefs.setMorningAlerted(true);
        assertTrue(WeatherPrefs.isMorningAlerted());
    }

    @Test
    public void requestCountersTurnOverAtANewDay() {
        for (int i = 0; i < 2; i++) {
            WeatherPrefs.updateRequestDay();
            WeatherPrefs.incrementRequestCountAll();
            WeatherPrefs.incrementRequestCountToday();
            WeatherPrefs.updateSearchRequestDay();
            WeatherPrefs.incrementSearchRequestAll();
            WeatherPrefs.incrementSearchDailyCount();
        }
        assertEquals(1L, WeatherPrefs.getRequestDay());
        assertEquals(2L, WeatherPrefs.getRequestCountToday());
        assertEquals(2L, WeatherPrefs.getSearchRequestCountToday());

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        int code = yesterday.get(Calendar.YEAR) * 1000 + yesterday.get(Calendar.MONTH) * 100
                + yesterday.get(Calendar.DAY_OF_MONTH);
        stored().edit().putInt("get_request_day_name", code).putInt("get_request_count_in_day_name", code)
                .putInt("get_search_request_day_name", code).putInt("get_search_request_count_in_day_name", code)
                .commit();
        assertEquals(0L, WeatherPrefs.getRequestCountToday());
        assertEquals(0L, WeatherPrefs.getSearchRequestCountToday());
        WeatherPrefs.updateRequestDay();
        WeatherPrefs.incrementRequestCountAll();
        WeatherPrefs.incrementRequestCountToday();
        WeatherPrefs.updateSearchRequestDay();
        WeatherPrefs.incrementSearchDailyCount();
        assertEquals(2L, WeatherPrefs.getRequestDay());
        assertEquals(1L, WeatherPrefs.getRequestCountToday());
        assertEquals(3L, WeatherPrefs.getRequestCountAll());
        assertEquals(2L, WeatherPrefs.getSearchRequestDay());
        assertEquals(1L, WeatherPrefs.getSearchRequestCountToday());
    }
}
