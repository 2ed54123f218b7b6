package unnamed;

import android.content.Context;

import com.jalrorio.radar.forecast.news.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of the last 30 days' weather of a place, from the weather service's history answer
 * (see the stand-in WeatherServer). Temperatures follow the temperature unit setting.
 */
public class HistoryRecord {
    private final String date;
    private final int highTemperature;
    private final int lowTemperature;
    private final float precipitation;

    HistoryRecord(String date, int highTemperature, int lowTemperature, float precipitation) {
        this.date = date;
        this.highTemperature = highTemperature;
        this.lowTemperature = lowTemperature;
        this.precipitation = precipitation;
    }

    /**
     * The service's answer for the 30 days before today at the position, or null on failure.
     * Blocking: call it off the main thread.
     */
    public static JSONObject fetchHistory(Context context, double latitude, double longitude) {
        try {
            JSONObject answer = new JSONObject(WeatherLoader.get("/history?" + WeatherLoader.position(latitude, longitude)
                    + "&tz=" + WeatherLoader.timeZoneParam()));
            return "ok".equals(answer.optString("status")) ? answer : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The days of the answer's "data" object, oldest first. */
    public static List parseList(Context context, JSONObject data) {
        List<HistoryRecord> list = new ArrayList<>();
        JSONArray days = data.optJSONArray("days");
        if (days == null) {
            return list;
        }
        boolean celsius = WeatherPrefs.isUseCelsius(0);
        for (int i = 0; i < days.length(); i++) {
            JSONObject day = days.optJSONObject(i);
            if (day != null) {
                list.add(new HistoryRecord(day.optString("date"),
                        LocationState.toUnit(day.optDouble("high"), celsius),
                        LocationState.toUnit(day.optDouble("low"), celsius),
                        (float) day.optDouble("precipitation", 0)));
            }
        }
        return list;
    }

    /**
     * One line on the records: the average high and low, the rainy days, and how the given
     * temperature compares with the average high. Empty without records.
     */
    public static String buildSummary(List records, double baseTemperature, Context context) {
        if (records == null || records.isEmpty()) {
            return "";
        }
        double highs = 0;
        double lows = 0;
        int rainyDays = 0;
        for (Object o : records) {
            HistoryRecord record = (HistoryRecord) o;
            highs += record.highTemperature;
            lows += record.lowTemperature;
            if (record.precipitation >= 0.1f) {
                rainyDays++;
            }
        }
        int averageHigh = (int) Math.round(highs / records.size());
        int averageLow = (int) Math.round(lows / records.size());
        long difference = Math.round(baseTemperature - averageHigh);
        String compared = difference == 0 ? context.getString(R.string.history_same_as_average) : context.getString(
                difference > 0 ? R.string.history_above_average : R.string.history_below_average, Math.abs(difference));
        return context.getString(R.string.history_summary,
                records.size(), averageHigh, averageLow, rainyDays, Math.round(baseTemperature), compared);
    }

    /** "yyyy-MM-dd". */
    public String getDate() {
        return date;
    }

    public int getHighTemperature() {
        return highTemperature;
    }

    public int getLowTemperature() {
        return lowTemperature;
    }

    /** Millimetres of rain. */
    public float getPrecipitation() {
        return precipitation;
    }
}
