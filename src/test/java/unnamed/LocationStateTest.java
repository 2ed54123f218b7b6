/*
 * Checks what LocationState serves from weather saved for city 0 through WeatherDataBuilder:
 * readings in the units WeatherPrefs picks, yesterday's comparison, the weather alert, and the day
 * and hour split in the device's zone. Each test loads Paris weather through TestSupport; most
 * then edit the forecast JSON, save it back and call load before reading. The unit test shows the
 * stored values are Celsius, km/h and hPa: with Celsius and wind and pressure settings of 2, they
 * come back as written.
 */
package unnamed;

import static com.jalrorio.radar.forecast.news.TestSupport.PARIS_LAT;
import static com.jalrorio.radar.forecast.news.TestSupport.PARIS_LON;
import static com.jalrorio.radar.forecast.news.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalrorio.radar.forecast.news.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LocationStateTest {

    /**
     * Calls load after setting the three unit choices for city 0 and returns the freshly built
     * Current.
     */
    private static LocationState.Current currentWith(boolean celsius, int wind, int pressure) {
        WeatherPrefs.setUseCelsius(0, celsius);
        WeatherPrefs.setWindSpeedUnit(0, wind);
        WeatherPrefs.setPresUnit(0, pressure);
        LocationState.getInstance().load(app());
        return LocationState.getInstance().getCurrent();
    }

    @Test
    public void temperaturesWindAndPressureFollowTheUnitSettings() throws Exception {
        WeatherData data = TestSupport.loadWeather(PARIS_LAT, PARIS_LON);
        JSONObject forecast = new JSONObject(data.getWeatherJson());
        forecast.getJSONObject("current").put("temperature", 21.5).put("feelsLike", -3.4)
                .put("windSpeed", 40.0).put("pressure", 1000.0);
        forecast.getJSONArray("daily").getJSONObject(0).put("high", 30.0).put("low", -10.0);
        forecast.getJSONArray("hourly").getJSONObject(0).put("temperature", 0.0);
        data.setWeatherJson(forecast.toString());
        new WeatherDataBuilder().save(0, data);

        LocationState.Current current = currentWith(true, 2, 2);
        // 21.5 gives 22 and -3.4 gives -3: temperatures come back as whole degrees, rounded.
        assertEquals(22, current.getTemperature());
        assertEquals(-3, current.getFeelsLike());
        assertEquals(40.0, current.getWindSpeed(), 0.001);
        assertEquals(1000.0, current.getPressure(), 0.001);
        assertEquals(30, LocationState.getInstance().getDailyForecast().getDay(0).getTemps().getHigh());

        current = currentWith(false, 0, 0);
        // In Fahrenheit, 21.5 × 9/5 + 32 = 70.7, which rounds to 71, and -3.4 becomes 25.88, which
        // rounds to 26.
        assertEquals(71, current.getTemperature());
        assertEquals(26, current.getFeelsLike());
        // Wind setting 0 turns 40 km/h into 24.9, miles per hour to one decimal; pressure setting
        // 0 turns 1000 hPa into 29.53 inches of mercury.
        assertEquals(24.9, current.getWindSpeed(), 0.001);
        assertEquals(29.53, current.getPressure(), 0.001);
        LocationState.DayTemps day = LocationState.getInstance().getDailyForecast().getDay(0).getTemps();
        // The daily high and low and the hourly item convert the same way: 30 → 86, -10 → 14 and 0
        // → 32.
        assertEquals(86, day.getHigh());
        assertEquals(14, day.getLow());
        assertEquals(32, LocationState.getInstance().getHourly().getItem(0).getTemperature());

        current = currentWith(false, 1, 1);
        // 40 km/h is 11.1 m/s, and 1000 hPa is 750.1 mmHg.
        assertEquals(11.1, current.getWindSpeed(), 0.001);
        assertEquals(750.1, current.getPressure(), 0.001);
        current = currentWith(false, 3, 5);
        // Wind setting 3 gives 6.0, the Beaufort force for 40 km/h; pressure setting 5 gives 0.987
        // atmospheres.
        assertEquals(6.0, current.getWindSpeed(), 0.001);
        assertEquals(0.987, current.getPressure(), 0.001);
        current = currentWith(false, 4, 4);
        // 40 km/h is 21.6 knots, and 1000 hPa is 100.0 kPa.
        assertEquals(21.6, current.getWindSpeed(), 0.001);
        assertEquals(100.0, current.getPressure(), 0.001);
    }

    @Test
    public void compareHoldsYesterdaysStoredWeatherOnly() throws Exception {
        WeatherData data = TestSupport.loadWeather(PARIS_LAT, PARIS_LON);
        // With Fahrenheit for city 0, yesterday's stored Celsius comes back converted: 10.0 → 50
        // and 0.0 → 32.
        WeatherPrefs.setUseCelsius(0, false);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Yesterday's record is kept per city, under the city id as text, with its date written as
        // yyyy-MM-dd.
        String key = String.valueOf(data.getCityId());
        WeatherPrefs.setYesterdayData(key, "{\"date\":\"" + format.format(day.getTime())
                + "\",\"high\":10.0,\"low\":0.0,\"code\":7,\"text\":\"Rain\"}");
        LocationState.Compare compare = LocationState.getInstance().getCompare();
        assertTrue(compare.isValid());
        assertEquals(50, compare.getHigh());
        assertEquals(32, compare.getLow());
        assertEquals(7, compare.getIconCode());
        assertEquals("Rain", compare.getDesc());

        // Two days back, the record is no longer yesterday's, so the comparison is invalid even
        // though the rest of it is unchanged.
        day.add(Calendar.DAY_OF_YEAR, -1);
        WeatherPrefs.setYesterdayData(key, "{\"date\":\"" + format.format(day.getTime())
                + "\",\"high\":10.0,\"low\":0.0,\"code\":7,\"text\":\"Rain\"}");
        assertFalse(LocationState.getInstance().getCompare().isValid());
    }

    @Test
    public void alertIsActiveOnlyBetweenItsStartAndEnd() throws Exception {
        WeatherData data = TestSupport.loadWeather(PARIS_LAT, PARIS_LON);
        long now = System.currentTimeMillis();
        JSONObject forecast = new JSONObject(data.getWeatherJson());
        // The alert window runs from one hour before now to one hour after, with start and end in
        // epoch milliseconds.
        forecast.put("alert", new JSONObject().put("title", "Heat").put("content", "Hot day").put("level", 3)
                .put("start", now - 3600000L).put("end", now + 3600000L));
        data.setWeatherJson(forecast.toString());
        new WeatherDataBuilder().save(0, data);
        LocationState.getInstance().load(app());
        LocationState.Alert alert = LocationState.getInstance().getAlert();
        assertTrue(alert.isActive());
        assertEquals("Heat", alert.getTitle());
        assertEquals("Hot day", alert.getContent());
        assertEquals(3, alert.getLevel());

        // Ending one second ago, the same alert is no longer active.
        forecast.getJSONObject("alert").put("end", now - 1000L);
        data.setWeatherJson(forecast.toString());
        new WeatherDataBuilder().save(0, data);
        LocationState.getInstance().load(app());
        assertFalse(LocationState.getInstance().getAlert().isActive());

        // A JSON null alert makes getAlert return null rather than an inactive alert, so a caller
        // has to check for null before calling isActive.
        forecast.put("alert", JSONObject.NULL);
        data.setWeatherJson(forecast.toString());
        new WeatherDataBuilder().save(0, data);
        LocationState.getInstance().load(app());
        assertNull(LocationState.getInstance().getAlert());
    }

    @Test
    public void daysAndHoursAreThoseOfTheDevicesTimeZone() throws Exception {
        // The default zone is shared by the whole JVM, so it is restored in finally for the tests
        // that follow.
        TimeZone saved = TimeZone.getDefault();
        try {
            // A zone far from UTC with a quarter-hour offset: a day or hour taken in another zone shows.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kathmandu"));
            TestSupport.loadWeather(PARIS_LAT, PARIS_LON);
            LocationState state = LocationState.getInstance();
            long now = System.currentTimeMillis();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            LocationState.DayForecast today = state.getDailyForecast().getDay(0);
            // Day 0 carries today's date as text in the device's zone.
            assertEquals(format.format(now), today.getDate());
            // The item at StateUtil.getHourIndex is the hour whose span, from its start time,
            // holds the present moment.
            LocationState.HourlyItem hour = state.getHourly().getItem(StateUtil.getHourIndex());
            assertTrue(hour.getTimeMillis() <= now && now < hour.getTimeMillis() + 3600000L);
            // Item 0 starts where day 0 starts, at local midnight, as the texts below show.
            assertEquals(today.getTimeMillis(), state.getHourly().getItem(0).getTimeMillis());
            // The hour texts HourFragment parses, by the 24-hour choice.
            WeatherPrefs.setHasSetTime(0, true);
            WeatherPrefs.set24HourFormat(true, 0);
            assertEquals("00:00", state.getHourly().getItem(0).getTimeText());
            WeatherPrefs.set24HourFormat(false, 0);
            // The 12-hour text for midnight is "12 AM", with no minutes.
            assertEquals("12 AM", state.getHourly().getItem(0).getTimeText());
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
