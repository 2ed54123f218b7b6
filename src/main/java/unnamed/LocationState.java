/*
 * Keeps one process-wide snapshot of the current city's weather, rebuilt by load from the city's
 * stored forecast JSON into the nested value types. Readers take the singleton and check hasData
 * before using getCurrent, because an empty or failed load leaves current null and the day and
 * hour lists empty. Units are converted once, while parsing: toUnit for temperatures, and
 * Current's converters for wind and pressure, using the unit settings read at that load. Compare
 * is not part of the snapshot; getCompare builds it from stored preferences on each call.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The parsed weather of the current city (WeatherDataBuilder.getCurrent()), loaded from its weather
 * JSON (the forecast answer of the weather service, see WeatherServer). Temperatures follow the
 * temperature unit setting, wind speed and pressure the units of StateUtil.
 */
public class LocationState {
    /**
     * Built eagerly, so every caller of getInstance shares the same fields across loads.
     */
    private static final LocationState INSTANCE = new LocationState();

    private boolean located;
    /**
     * Set only when stored data exists; when load returns early it keeps the id from an earlier
     * load, which getCompare then uses.
     */
    private int cityId;
    private Current current;
    private DailyForecast dailyForecast = new DailyForecast();
    private HourlyForecast hourly = new HourlyForecast();
    private Alert alert;

    public static LocationState getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the current city's weather JSON again. Without a current city or with unreadable JSON
     * there is no data afterwards.
     */
    public synchronized void load(Context context) {
        WeatherData data = new WeatherDataBuilder().getCurrent();
        // Everything is reset before reading, so an early return or a parse failure never leaves
        // the previous city's data behind.
        current = null;
        alert = null;
        dailyForecast = new DailyForecast();
        hourly = new HourlyForecast();
        located = false;
        if (data == null || data.getWeatherJson() == null || data.getWeatherJson().isEmpty()) {
            return;
        }
        cityId = data.getCityId();
        try {
            // The required keys "current", "daily" and "hourly" go through
            // getJSONObject/getJSONArray, which throw when a key is missing and send control to
            // the catch; "alert" is read with optJSONObject and may be absent.
            JSONObject root = new JSONObject(data.getWeatherJson());
            // The unit settings are read once here, so a later change of setting shows only after
            // the next load.
            boolean celsius = WeatherPrefs.isUseCelsius(0);
            String windUnit = StateUtil.getWindUnit(0);
            String pressureUnit = StateUtil.getPressureUnit(0);
            // Kept in a local variable and published at the end, so current is non-null only when
            // the day and hour lists were also parsed completely.
            Current parsed = new Current(root.getJSONObject("current"), celsius, windUnit, pressureUnit);
            JSONArray days = root.getJSONArray("daily");
            for (int i = 0; i < days.length(); i++) {
                dailyForecast.days.add(new DayForecast(days.getJSONObject(i), celsius));
            }
            JSONArray hours = root.getJSONArray("hourly");
            for (int i = 0; i < hours.length(); i++) {
                hourly.items.add(new HourlyItem(hours.getJSONObject(i), celsius));
            }
            JSONObject alertJson = root.optJSONObject("alert");
            alert = alertJson == null ? null : new Alert(alertJson);
            current = parsed;
            located = true;
        } catch (Exception e) {
            e.printStackTrace();
            // The lists may already be half filled when the exception hits, so they are replaced
            // with empty ones; current stays null and located stays false.
            dailyForecast = new DailyForecast();
            hourly = new HourlyForecast();
        }
    }

    /** True when the last load read the whole forecast (load sets current last). */
    public boolean hasData() {
        return current != null;
    }

    /** The current city's weather is there: load sets it with the data, WeatherFragment clears it while another city loads. */
    public boolean isLocated() {
        return located;
    }

    public void setLocated(boolean located) {
        this.located = located;
    }

    public Current getCurrent() {
        return current;
    }

    public DailyForecast getDailyForecast() {
        return dailyForecast;
    }

    public HourlyForecast getHourly() {
        return hourly;
    }

    /** The active alert of the forecast, or null when the weather calls for none. */
    public Alert getAlert() {
        return alert;
    }

    /** Yesterday's weather of the current city, as stored with WeatherPrefs.setYesterdayData. */
    public Compare getCompare() {
        // Reads the preferences on every call, keyed by the city id as text, and converts with the
        // current unit setting.
        return new Compare(WeatherPrefs.getYesterdayData(String.valueOf(cityId)), WeatherPrefs.isUseCelsius(0));
    }

    /**
     * Rounds after converting: 20 °C gives 68 °F, and -3.4 °C gives 25.88, so 26. A missing field
     * reaches here as NaN from optDouble, and Math.round(NaN) is 0, so it shows as 0.
     */
    static int toUnit(double celsius, boolean useCelsius) {
        return (int) Math.round(useCelsius ? celsius : celsius * 9 / 5 + 32);
    }

    public static class Current {
        /** Lower wind speeds (km/h) of Beaufort forces 0-12. */
        static final double[] BEAUFORT_KMH = {0, 1, 6, 12, 20, 29, 39, 50, 62, 75, 89, 103, 118};

        private final int temperature;
        private final int feelsLike;
        private final String condition;
        private final int weatherCode;
        private final int humidity;
        private final double pressure;
        private final double windSpeed;
        private final int windDirection;
        private final double visibility;
        private final String uvIndex;

        /**
         * Missing fields fall back to the org.json defaults: 0 for the int fields and "" for the
         * text. Visibility stays NaN, and optInt drops the fraction of a decimal UV index before
         * it becomes text.
         */
        Current(JSONObject o, boolean celsius, String windUnit, String pressureUnit) {
            temperature = toUnit(o.optDouble("temperature"), celsius);
            feelsLike = toUnit(o.optDouble("feelsLike"), celsius);
            condition = o.optString("text");
            weatherCode = o.optInt("code");
            humidity = o.optInt("humidity");
            pressure = convertPressure(o.optDouble("pressure"), pressureUnit);
            windSpeed = convertWind(o.optDouble("windSpeed"), windUnit);
            windDirection = o.optInt("windDirection");
            visibility = o.optDouble("visibility");
            uvIndex = String.valueOf(o.optInt("uvIndex"));
        }

        /** From km/h to the unit StateUtil.getWindUnit names. */
        static double convertWind(double kmh, String unit) {
            // Units are matched by substring, and null or an unknown name keeps km/h rounded to
            // one decimal. A NaN speed gives 0 in every branch.
            String u = unit == null ? "" : unit.toUpperCase(Locale.US);
            if (u.contains("BFT")) {
                int force = 0;
                // Steps up while the speed reaches the next force's lower bound: 25 km/h passes 1,
                // 6, 12 and 20 but not 29, so force 4.
                while (force + 1 < BEAUFORT_KMH.length && kmh >= BEAUFORT_KMH[force + 1]) {
                    force++;
                }
                return force;
            } else if (u.contains("MPH")) {
                // Rounds to one decimal: 30 km/h is 18.64 mph, times 10 is 186.4, rounded to 186,
                // so 18.6.
                return Math.round(kmh / 1.609344 * 10) / 10.0;
            } else if (u.contains("M/S")) {
                return Math.round(kmh / 3.6 * 10) / 10.0;
            } else if (u.contains("KN") || u.contains("KT")) {
                return Math.round(kmh / 1.852 * 10) / 10.0;
            }
            return Math.round(kmh * 10) / 10.0;
        }

        /** From hPa to the unit StateUtil.getPressureUnit names. */
        static double convertPressure(double hpa, String unit) {
            // Same substring matching as convertWind; "MMHG" does not contain "INHG", so the order
            // of checks is safe, and anything unmatched stays hPa with one decimal.
            String u = unit == null ? "" : unit.toUpperCase(Locale.US);
            if (u.contains("INHG")) {
                // Example: 1013 hPa times 0.02953 is 29.914, so 29.91 inHg after rounding to
                // hundredths.
                return Math.round(hpa * 0.0295300 * 100) / 100.0;
            } else if (u.contains("MMHG")) {
                return Math.round(hpa * 0.750062 * 10) / 10.0;
            } else if (u.contains("KPA")) {
                return Math.round(hpa / 10 * 100) / 100.0;
            } else if (u.contains("PSI")) {
                return Math.round(hpa * 0.0145038 * 100) / 100.0;
            } else if (u.contains("ATM")) {
                // Atmospheres keep three decimals because values stay near 1: 1013 hPa gives
                // 0.9998, shown as 1.0.
                return Math.round(hpa / 1013.25 * 1000) / 1000.0;
            }
            return Math.round(hpa * 10) / 10.0;
        }

        public int getTemperature() {
            return temperature;
        }

        public int getFeelsLike() {
            return feelsLike;
        }

        public String getCondition() {
            return condition;
        }

        public int getWeatherCode() {
            return weatherCode;
        }

        public int getHumidity() {
            return humidity;
        }

        public double getPressure() {
            return pressure;
        }

        public double getWindSpeed() {
            return windSpeed;
        }

        /** Degrees, 0 for wind from the north, clockwise. */
        public int getWindDirection() {
            return windDirection;
        }

        /** Kilometres. */
        public double getVisibility() {
            return visibility;
        }

        public String getUvIndex() {
            return uvIndex;
        }
    }

    public static class DailyForecast {
        private final ArrayList<DayForecast> days = new ArrayList<>();

        /** Today first. */
        public ArrayList<DayForecast> getDays() {
            return days;
        }

        /** The day at the index, or null past the end. */
        public DayForecast getDay(int index) {
            // Bounds-checked, so callers get null instead of an exception past the end or for a
            // negative index.
            return index >= 0 && index < days.size() ? days.get(index) : null;
        }
    }

    public static class DayForecast {
        private final String date;
        private final long timeMillis;
        private final String sunrise;
        private final String sunset;
        private final int rainProbability;
        private final DayTemps temps;

        /**
         * The date is parsed in the device's default time zone, so timeMillis is that day's local
         * midnight. An empty or malformed date throws, leaving timeMillis at 0, the epoch.
         */
        DayForecast(JSONObject o, boolean celsius) {
            date = o.optString("date");
            long time = 0;
            try {
                time = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
            timeMillis = time;
            sunrise = o.optString("sunrise");
            sunset = o.optString("sunset");
            rainProbability = o.optInt("rainProbability");
            temps = new DayTemps(toUnit(o.optDouble("high"), celsius), toUnit(o.optDouble("low"), celsius),
                    o.optString("text"), o.optInt("code"));
        }

        public DayTemps getTemps() {
            return temps;
        }

        /** "HH:mm", local time of the place. */
        public String getSunrise() {
            return sunrise;
        }

        public String getSunset() {
            return sunset;
        }

        /** Percent. */
        public int getRainProbability() {
            return rainProbability;
        }

        /** "yyyy-MM-dd". */
        public String getDate() {
            return date;
        }

        /** Local midnight of the day. */
        public long getTimeMillis() {
            return timeMillis;
        }

        public String getDateText() {
            // Formatted with the device locale, so month and weekday names follow the user's
            // language, unlike the parsing in Locale.US.
            return new SimpleDateFormat("MMM d", Locale.getDefault()).format(new Date(timeMillis));
        }

        public String getWeekName() {
            return new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date(timeMillis));
        }
    }

    /** A day's temperatures and weather. */
    public static class DayTemps {
        /**
         * Package-private and not final, so Compare can fill them in after calling the super
         * constructor with zeros.
         */
        int high;
        int low;
        String desc;
        int iconCode;

        DayTemps(int high, int low, String desc, int iconCode) {
            this.high = high;
            this.low = low;
            this.desc = desc;
            this.iconCode = iconCode;
        }

        public int getHigh() {
            return high;
        }

        public int getLow() {
            return low;
        }

        public String getDesc() {
            return desc;
        }

        /** Weather code, see the code table WeatherServer.TEXTS. */
        public int getIconCode() {
            return iconCode;
        }
    }

    /** Yesterday's temperatures and weather; valid when stored for yesterday's date. */
    public static class Compare extends DayTemps {
        private final boolean valid;

        /**
         * Starts as a zeroed day with empty text, then overwrites the fields from the JSON.
         * getDouble throws when "high" or "low" is missing, and the fields assigned before the
         * throw keep their values while valid stays false. Valid needs the stored "date" to equal
         * yesterday's date in the device's calendar.
         */
        Compare(String json, boolean celsius) {
            super(0, 0, "", 0);
            boolean ok = false;
            try {
                if (json != null && !json.isEmpty()) {
                    JSONObject o = new JSONObject(json);
                    Calendar yesterday = Calendar.getInstance();
                    yesterday.add(Calendar.DAY_OF_YEAR, -1);
                    String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(yesterday.getTime());
                    high = toUnit(o.getDouble("high"), celsius);
                    low = toUnit(o.getDouble("low"), celsius);
                    desc = o.optString("text");
                    iconCode = o.optInt("code");
                    ok = date.equals(o.optString("date"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            valid = ok;
        }

        public boolean isValid() {
            return valid;
        }
    }

    public static class HourlyForecast {
        private final ArrayList<HourlyItem> items = new ArrayList<>();

        /** One an hour from 00:00 of today (device time zone), so the index of now is the hour of day. */
        public ArrayList<HourlyItem> getItems() {
            return items;
        }

        public HourlyItem getItem(int index) {
            // Bounds-checked like DailyForecast.getDay; an hour index outside the list returns
            // null.
            return index >= 0 && index < items.size() ? items.get(index) : null;
        }
    }

    public static class HourlyItem {
        private final long timeMillis;
        private final int temperature;
        private final String condition;
        private final int iconCode;
        private final float precipitation;

        HourlyItem(JSONObject o, boolean celsius) {
            // A missing "time" gives 0, the epoch. Precipitation gets an explicit default of 0 so
            // that a missing value does not turn into NaN.
            timeMillis = o.optLong("time");
            temperature = toUnit(o.optDouble("temperature"), celsius);
            condition = o.optString("text");
            iconCode = o.optInt("code");
            precipitation = (float) o.optDouble("precipitation", 0);
        }

        public int getTemperature() {
            return temperature;
        }

        public String getCondition() {
            return condition;
        }

        public int getIconCode() {
            return iconCode;
        }

        /** Chance of rain in percent. */
        public float getPrecipitation() {
            return precipitation;
        }

        /** The hour as "HH:mm", or "hh a" with the 12-hour clock (the patterns HourFragment parses). */
        public String getTimeText() {
            // The 12/24-hour setting is read on each call, and Locale.US keeps the AM/PM marker in
            // English whatever the device language, so the text matches the fixed patterns.
            String pattern = WeatherPrefs.isTwentyFourHourFormat(0) ? "HH:mm" : "hh a";
            return new SimpleDateFormat(pattern, Locale.US).format(new Date(timeMillis));
        }

        public long getTimeMillis() {
            return timeMillis;
        }
    }

    public static class Alert {
        private final String title;
        private final String content;
        private final int level;
        private final long start;
        private final long end;

        /**
         * Missing start or end come out as 0, which makes isActive false, because the current time
         * is never below 0.
         */
        Alert(JSONObject o) {
            title = o.optString("title");
            content = o.optString("content");
            level = o.optInt("level");
            start = o.optLong("start");
            end = o.optLong("end");
        }

        /** True while now lies between the alert's start and end. */
        public boolean isActive() {
            long now = System.currentTimeMillis();
            // The start is included and the end excluded, so the alert stops being active at
            // exactly its end time.
            return now >= start && now < end;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        /** 1 advisory, 2 watch, 3 warning. */
        public int getLevel() {
            return level;
        }
    }
}
