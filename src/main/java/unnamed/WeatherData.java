/*
 * Holds one saved city's fields and converts them to and from the JSON object that
 * WeatherDataBuilder keeps in its cities array. toJson writes every field except index and turns
 * null strings into empty ones; fromJson reads them back with defaults and takes the index from
 * its caller, the entry's position in the array. getLocationType follows from that index alone.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One city of the saved list: position, names, time zone, the weather JSON last loaded for it and
 * the time of that load. WeatherDataBuilder keeps the list (index 0 is the located city).
 */
public class WeatherData {
    /**
     * Position in the saved array; toJson does not write it, so it comes from fromJson's caller or
     * from WeatherDataBuilder.save through setIndex.
     */
    private int index;
    private int cityId;
    private double latitude;
    private double longitude;
    private String cityName;
    private String countryName;
    private String address;
    private String timeZone;
    private String weatherJson;
    private long updateTime;
    private int currentLocation;
    private boolean fetched;
    /**
     * Starts at 8, and fromJson also falls back to 8 when the key is missing, so a new entry and a
     * reloaded one agree.
     */
    private int zoom = 8;

    public int getIndex() {
        return index;
    }

    /**
     * Package-private, so only code of this package, as WeatherDataBuilder.save, can renumber an
     * entry.
     */
    void setIndex(int index) {
        this.index = index;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getWeatherJson() {
        return weatherJson;
    }

    public void setWeatherJson(String weatherJson) {
        this.weatherJson = weatherJson;
    }

    /** Time of the last weather load (ms). */
    public long getTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /** 1 when the entry holds the device's own position, else 0. */
    public void setCurrentLocation(int currentLocation) {
        this.currentLocation = currentLocation;
    }

    public void setFetched(boolean fetched) {
        this.fetched = fetched;
    }

    /** 0 for the located city (index 0), 1 for a city added by hand. */
    public int getLocationType() {
        // Reads index, not currentLocation, so an entry stored at another index counts as added by
        // hand even when its currentLocation is 1.
        return index == 0 ? 0 : 1;
    }

    /** Zoom level of the radar view for this city. */
    public int getZoom() {
        return zoom;
    }

    /**
     * Null strings are written as "", so after a round trip through fromJson they come back as ""
     * and not null; the put of a NaN or infinite coordinate throws JSONException.
     */
    JSONObject toJson() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("cityId", cityId);
        o.put("latitude", latitude);
        o.put("longitude", longitude);
        o.put("cityName", cityName == null ? "" : cityName);
        o.put("countryName", countryName == null ? "" : countryName);
        o.put("address", address == null ? "" : address);
        o.put("timeZone", timeZone == null ? "" : timeZone);
        o.put("weatherJson", weatherJson == null ? "" : weatherJson);
        o.put("updateTime", updateTime);
        o.put("currentLocation", currentLocation);
        o.put("fetched", fetched);
        o.put("zoom", zoom);
        return o;
    }

    /**
     * Each missing key gets a default: 0 for numbers, "" for strings, false for fetched, 8 for
     * zoom; for example {"cityName":"Oslo"} read at index 2 gives an entry at index 2 with
     * latitude 0, cityId 0 and zoom 8.
     */
    static WeatherData fromJson(JSONObject o, int index) {
        WeatherData d = new WeatherData();
        d.index = index;
        d.cityId = o.optInt("cityId");
        d.latitude = o.optDouble("latitude", 0);
        d.longitude = o.optDouble("longitude", 0);
        d.cityName = o.optString("cityName", "");
        d.countryName = o.optString("countryName", "");
        d.address = o.optString("address", "");
        d.timeZone = o.optString("timeZone", "");
        d.weatherJson = o.optString("weatherJson", "");
        d.updateTime = o.optLong("updateTime");
        d.currentLocation = o.optInt("currentLocation");
        d.fetched = o.optBoolean("fetched");
        d.zoom = o.optInt("zoom", 8);
        return d;
    }
}
