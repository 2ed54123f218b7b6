package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved cities, kept as JSON in WeatherPrefs' "city_data":
 * {"current": index of the shown city, "cities": [entry, ...]}. Index 0 is the located city.
 */
public class WeatherDataBuilder {

    /** The shown city's entry, or null when none is saved. */
    public WeatherData getCurrent() {
        JSONObject root = readRoot();
        int index = root.optInt("current", 0);
        JSONArray cities = root.optJSONArray("cities");
        JSONObject o = cities == null ? null : cities.optJSONObject(index);
        return o == null ? null : WeatherData.fromJson(o, index);
    }

    /** Index of the shown city; 0 (the located city) until another is chosen. */
    public int getCurrentIndex() {
        return readRoot().optInt("current", 0);
    }

    public void setCurrentIndex(int index) {
        synchronized (WeatherDataBuilder.class) {
            try {
                JSONObject root = readRoot();
                root.put("current", index);
                WeatherPrefs.setCityData(root.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public List<WeatherData> getAll() {
        List<WeatherData> list = new ArrayList<>();
        JSONArray cities = readRoot().optJSONArray("cities");
        if (cities != null) {
            for (int i = 0; i < cities.length(); i++) {
                JSONObject o = cities.optJSONObject(i);
                list.add(o == null ? null : WeatherData.fromJson(o, i));
            }
        }
        return list;
    }

    /** Stores the entry at the index (0 is the located city), appending when the index is past the end. */
    public void save(int index, WeatherData data) {
        synchronized (WeatherDataBuilder.class) {
            try {
                JSONObject root = readRoot();
                JSONArray cities = root.optJSONArray("cities");
                if (cities == null) {
                    cities = new JSONArray();
                }
                if (index < 0 || index > cities.length()) {
                    index = cities.length();
                }
                data.setIndex(index);
                cities.put(index, data.toJson());
                root.put("cities", cities);
                if (!root.has("current")) {
                    root.put("current", 0);
                }
                WeatherPrefs.setCityData(root.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Request code of the shown city's PendingIntents. */
    public int getRequestCode() {
        return getCurrentIndex();
    }

    private static JSONObject readRoot() {
        String json = WeatherPrefs.getCityData();
        if (json != null && !json.isEmpty()) {
            try {
                return new JSONObject(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }
}
