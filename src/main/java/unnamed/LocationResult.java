/*
 * Holds one device position, fixed when built, plus the nearest place's details, which setPlace
 * fills in later. Until that call the city id is 0 and the names and time zone are null, so a
 * result is only complete once the requester's lookup thread has filled it in.
 */
package unnamed;

/** A position of the device with the names of the nearest place. */
public class LocationResult {
    private final double latitude;
    private final double longitude;
    private int cityId;
    private String cityName;
    private String countryName;
    private String address;
    private String timeZone;

    public LocationResult(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Package-private, so only code in this package can fill in the place; each call replaces all
     * five values together.
     */
    void setPlace(int cityId, String cityName, String countryName, String address, String timeZone) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.countryName = countryName;
        this.address = address;
        this.timeZone = timeZone;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getAddress() {
        return address;
    }

    public String getTimeZone() {
        return timeZone;
    }
}
