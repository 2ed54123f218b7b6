/*
 * Checks WeatherPrefs defaults, its per-city settings and the values that turn over with the day.
 * Where a test needs an earlier day, it writes yesterday's code straight into the weather_prefs
 * store, so the next reader sees a new day without the clock moving. Robolectric gives each test
 * an empty store, which the first counts here rely on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrorio.radar.forecast.news.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class WeatherPrefsTest {

    private static SharedPreferences stored() {
        // This is the file WeatherPrefs reads, so values written here are what it sees.
        return TestSupport.app().getSharedPreferences("weather_prefs", Context.MODE_PRIVATE);
    }

    @Test
    public void unitSettingsHaveTheirDefaultsAndAreKeptPerCity() {
        // Celsius is the default unless the country is the US.
        assertEquals(!WeatherPrefs.isUsCountry(), WeatherPrefs.isUseCelsius(0));
        assertEquals("km/h", StateUtil.getWindUnit(0));
        assertEquals("hPa", StateUtil.getPressureUnit(0));
        // The update interval defaults to three hours, in milliseconds.
        assertEquals(3 * 3600000L, StateUtil.getUpdateInterval());
        boolean system24 = WeatherPrefs.isSystem24HourFormat();
        assertEquals(system24, WeatherPrefs.isTwentyFourHourFormat(0));

        // The stored 24-hour choice counts only once the time format is marked as chosen.
        WeatherPrefs.set24HourFormat(!system24, 7);
        assertEquals(system24, WeatherPrefs.isTwentyFourHourFormat(7));
        WeatherPrefs.setHasSetTime(7, true);
        assertEquals(!system24, WeatherPrefs.isTwentyFourHourFormat(7));
        // Another city keeps the defaults.
        assertEquals(system24, WeatherPrefs.isTwentyFourHourFormat(0));

        // Refresh setting 4 for city 0 makes the cache expire after six hours.
        WeatherPrefs.setRefreshInterval(0, 4);
        assertEquals(6 * 3600000L, StateUtil.getCacheExpiryMillis());
    }

    @Test
    public void dailyFlagsAreClearedOnANewDay() {
        // The first call marks today as seen, so the later call reports no reset.
        StateUtil.shouldResetDailyState();
        WeatherPrefs.setMorningAlerted(true);
        WeatherPrefs.setEveningAlerted(true);
        WeatherPrefs.setShowTempChangeNotify(true);
        WeatherPrefs.setSendTempChangeNotify(true);
        // On the same day there is no reset, and the flags set above stay set.
        assertFalse(StateUtil.shouldResetDailyState());
        assertTrue(WeatherPrefs.isSendTempChangeNotify());
        assertTrue(WeatherPrefs.isMorningAlerted());
        assertTrue(WeatherPrefs.isEveningAlerted());

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // The day mark is year × 1000 + day of year; writing yesterday's mark makes the next
        // reader see a new day.
        stored().edit().putInt("daily_state_day",
                yesterday.get(Calendar.YEAR) * 1000 + yesterday.get(Calendar.DAY_OF_YEAR)).commit();
        // Whichever daily reader comes first on the new day, all the daily flags start unset.
        assertFalse(WeatherPrefs.isSendTempChangeNotify());
        assertFalse(WeatherPrefs.isSendTempChangeNotify()); // and it stays cleared that day
        assertFalse(WeatherPrefs.isMorningAlerted());
        assertFalse(WeatherPrefs.isEveningAlerted());
        // A flag set after the reset stays set for the rest of the day.
        WeatherPrefs.setMorningAlerted(true);
        assertTrue(WeatherPrefs.isMorningAlerted());
    }

    @Test
    public void requestCountersTurnOverAtANewDay() {
        // Two rounds on one day: the day counter counts distinct days and stays at 1, while the
        // daily counts reach 2.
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
        // Calendar.MONTH is zero-based, so in this code January is month 0: year × 10000 + month ×
        // 100 + day of month.
        int code = yesterday.get(Calendar.YEAR) * 10000 + yesterday.get(Calendar.MONTH) * 100
                + yesterday.get(Calendar.DAY_OF_MONTH);
        // Both the day key and the key that dates today's count get yesterday's code.
        stored().edit().putInt("get_request_day_name", code).putInt("get_request_count_in_day_name", code)
                .putInt("get_search_request_day_name", code).putInt("get_search_request_count_in_day_name", code)
                .commit();
        // Dated yesterday, today's counts read as 0.
        assertEquals(0L, WeatherPrefs.getRequestCountToday());
        assertEquals(0L, WeatherPrefs.getSearchRequestCountToday());
        WeatherPrefs.updateRequestDay();
        WeatherPrefs.incrementRequestCountAll();
        WeatherPrefs.incrementRequestCountToday();
        WeatherPrefs.updateSearchRequestDay();
        WeatherPrefs.incrementSearchDailyCount();
        // On a new day the day counter steps to 2 and today's count restarts at 1, while the
        // all-time count goes on to 3.
        assertEquals(2L, WeatherPrefs.getRequestDay());
        assertEquals(1L, WeatherPrefs.getRequestCountToday());
        assertEquals(3L, WeatherPrefs.getRequestCountAll());
        assertEquals(2L, WeatherPrefs.getSearchRequestDay());
        // The search counters turn over the same way: their day counter reaches 2 and today's
        // search count restarts at 1.
        assertEquals(1L, WeatherPrefs.getSearchRequestCountToday());
    }
}
