package unnamed;

import static com.jalrorio.radar.forecast.news.TestSupport.PARIS_LAT;
import static com.jalrorio.radar.forecast.news.TestSupport.PARIS_LON;
import static com.jalrorio.radar.forecast.news.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalrorio.radar.forecast.news.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HistoryRecordTest {

    @Test
    public void thirtyDaysEndingYesterdayAreFetchedAndParsedInTheChosenUnit() throws Exception {
        TestSupport.useServer();
        WeatherPrefs.setUseCelsius(0, false);
        JSONObject answer = HistoryRecord.fetchHistory(app(), PARIS_LAT, PARIS_LON);
        List<?> records = HistoryRecord.parseList(app(), answer.getJSONObject("data"));
        assertEquals(30, records.size());
        Calendar day = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.add(Calendar.DAY_OF_YEAR, -1);
        HistoryRecord last = (HistoryRecord) records.get(29);
        assertEquals(format.format(day.getTime()), last.getDate());
        day.add(Calendar.DAY_OF_YEAR, -29);
        assertEquals(format.format(day.getTime()), ((HistoryRecord) records.get(0)).getDate());
        JSONObject raw = answer.getJSONObject("data").getJSONArray("days").getJSONObject(29);
        assertEquals(Math.round(raw.getDouble("high") * 9 / 5 + 32), last.getHighTemperature());
        assertEquals(Math.round(raw.getDouble("low") * 9 / 5 + 32), last.getLowTemperature());
        assertEquals(raw.getDouble("precipitation"), last.getPrecipitation(), 0.001);

        try {
            TestSupport.useNoServer();
            assertNull(HistoryRecord.fetchHistory(app(), PARIS_LAT, PARIS_LON));
        } finally {
            TestSupport.useServer();
        }
    }

    @Test
    public void summaryAveragesTheDaysCountsRainAndComparesTheBaseTemperature() throws Exception {
        WeatherPrefs.setUseCelsius(0, true);
        JSONArray days = new JSONArray()
                .put(new JSONObject().put("date", "2025-03-01").put("high", 20).put("low", 10).put("precipitation", 0))
                .put(new JSONObject().put("date", "2025-03-02").put("high", 22).put("low", 12).put("precipitation", 0.1))
                .put(new JSONObject().put("date", "2025-03-03").put("high", 25).put("low", 13).put("precipitation", 3.5));
        List<?> records = HistoryRecord.parseList(app(), new JSONObject().put("days", days));
        assertEquals("Last 3 days: average high 22°, average low 12°, rain on 2 days. Now 25°, 3° above the average high.",
                HistoryRecord.buildSummary(records, 25.4, app()));
        assertEquals("Last 3 days: average high 22°, average low 12°, rain on 2 days. Now 18°, 4° below the average high.",
                HistoryRecord.buildSummary(records, 18, app()));
        assertEquals("Last 3 days: average high 22°, average low 12°, rain on 2 days. Now 22°, the same as the average high.",
                HistoryRecord.buildSummary(records, 22.2, app()));
        assertEquals("", HistoryRecord.buildSummary(new ArrayList<>(), 20, app()));
    }
}
