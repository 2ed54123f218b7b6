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
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WeatherLoaderTest {

    /** What WeatherLoader.load handed back: the JSON, or "failure". */
    private static String loadAndWait(WeatherData data, final WeatherCallback then) throws Exception {
        final String[] answer = new String[1];
        WeatherLoader.load(app(), new WeatherCallback() {
            @Override
            public void onSuccess(String json) {
                answer[0] = json;
                then.onSuccess(json);
            }

            @Override
            public void onFailure() {
                answer[0] = "failure";
            }
        }, data, 1, "0");
        assertTrue(TestSupport.waitUntil(() -> answer[0] != null));
        return answer[0];
    }

    @Test
    public void forecastForThePositionIsSavedUnderTheCurrentCityAndParsed() throws Exception {
        TestSupport.useServer();
        TestSupport.setPosition(PARIS_LAT, PARIS_LON);
        WeatherPrefs.setUseCelsius(0, true);
        final WeatherDataBuilder builder = new WeatherDataBuilder();
        final WeatherData data = new WeatherData();
        final LocationResult[] located = new LocationResult[1];
        LocationRequester.request(app(), "hand", false, new LocationCallback() {
            @Override
            public void onLocation(LocationResult result) {
                located[0] = result;
            }

            @Override
            public void onError(int errorCode) {
                throw new AssertionError("error " + errorCode);
            }
        });
        assertTrue(TestSupport.waitUntil(() -> located[0] != null));
        data.setLatitude(located[0].getLatitude());
        data.setLongitude(located[0].getLongitude());
        data.setCityName(located[0].getCityName());
        data.setAddress(located[0].getAddress());
        builder.save(0, data);

        String json = loadAndWait(data, new WeatherCallback() {
            @Override
            public void onSuccess(String forecast) {
                data.setWeatherJson(forecast);
                data.setUpdateTime(System.currentTimeMillis());
                builder.save(builder.getCurrentIndex(), data);
                WeatherLoader.notifyUpdated(app());
            }

            @Override
            public void onFailure() {
            }
        });

        JSONObject forecast = new JSONObject(json);
        int cityId = forecast.getJSONObject("city").getInt("id");
        WeatherData saved = builder.getCurrent();
        assertEquals("Paris", saved.getCityName());
        assertEquals("Paris, France", saved.getAddress());
        assertEquals(cityId, saved.getCityId());
        assertEquals("Europe/Paris", saved.getTimeZone());
        assertEquals(json, saved.getWeatherJson());
        assertTrue(saved.getTime() > 0);

        LocationState state = LocationState.getInstance();
        assertTrue(state.hasData());
        assertTrue(state.isLocated());
        JSONObject current = forecast.getJSONObject("current");
        assertEquals(Math.round(current.getDouble("temperature")), state.getCurrent().getTemperature());
        assertEquals(current.getString("text"), state.getCurrent().getCondition());
        assertEquals(current.getInt("code"), state.getCurrent().getWeatherCode());
        assertEquals(10, state.getDailyForecast().getDays().size());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()),
                state.getDailyForecast().getDay(0).getDate());
        assertEquals(48, state.getHourly().getItems().size());
        // The request is counted and the city's AQI and today's weather are stored with it.
        assertEquals(1L, WeatherPrefs.getRequestCountToday());
        assertEquals(forecast.getJSONObject("aqi").getInt("aqi"), WeatherPrefs.getAqiValue(cityId));
        assertFalse(WeatherPrefs.getTodayData(String.valueOf(cityId)).isEmpty());
    }

    @Test
    public void failedRequestReachesOnFailure() throws Exception {
        WeatherCallback none = new WeatherCallback() {
            @Override
            public void onSuccess(String data) {
                throw new AssertionError("no forecast expected");
            }

            @Override
            public void onFailure() {
            }
        };
        WeatherData data = new WeatherData();
        data.setLatitude(PARIS_LAT);
        data.setLongitude(PARIS_LON);
        String base = System.getProperty(WeatherLoader.BASE_URL_PROPERTY);
        try {
            TestSupport.useNoServer();
            assertEquals("failure", loadAndWait(data, none));
            System.clearProperty(WeatherLoader.BASE_URL_PROPERTY);
            assertEquals("failure", loadAndWait(data, none));
            // The service refuses a position out of range (HTTP 400).
            TestSupport.useServer();
            data.setLatitude(95);
            assertEquals("failure", loadAndWait(data, none));
            assertNull(WeatherLoader.loadNow(data));
        } finally {
            if (base == null) {
                System.clearProperty(WeatherLoader.BASE_URL_PROPERTY);
            } else {
                System.setProperty(WeatherLoader.BASE_URL_PROPERTY, base);
            }
        }
        assertEquals(0, data.getCityId());
        assertNull(data.getWeatherJson());
    }
}
