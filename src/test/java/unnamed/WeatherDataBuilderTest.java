/*
 * Checks how WeatherDataBuilder orders its city list and tracks the current entry. Saving at index
 * 0 replaces the located city, while saving at an index past the end, or at -1, appends. The
 * current entry is chosen by index and comes back with every field it was saved with.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherDataBuilderTest {

    /**
     * Every field is set, so the checks below can see which fields a save keeps.
     */
    private static WeatherData city(String name, double lat) {
        WeatherData data = new WeatherData();
        data.setCityName(name);
        data.setLatitude(lat);
        data.setLongitude(2.5);
        data.setTimeZone("Europe/Paris");
        data.setWeatherJson("{\"status\":\"ok\"}");
        data.setUpdateTime(1234L);
        return data;
    }

    @Test
    public void cityListKeepsTheLocatedCityAtZeroAndAppendsTheOthers() {
        WeatherDataBuilder builder = new WeatherDataBuilder();
        assertNull(builder.getCurrent());
        assertEquals(0, builder.getCurrentIndex());

        // With one entry present, index 5 is past the end and -1 is no slot; both append, taking
        // indexes 1 and 2, and Lyon gets location type 1.
        builder.save(0, city("Here", 48.0));
        builder.save(5, city("Lyon", 45.7));
        builder.save(-1, city("Nice", 43.7));
        // A second save at 0 replaces Here instead of adding, so the list stays at three.
        builder.save(0, city("Moved", 47.0));
        List<WeatherData> all = builder.getAll();
        assertEquals(3, all.size());
        assertEquals("Moved", all.get(0).getCityName());
        assertEquals(0, all.get(0).getLocationType());
        assertEquals("Lyon", all.get(1).getCityName());
        assertEquals(1, all.get(1).getIndex());
        assertEquals(1, all.get(1).getLocationType());
        assertEquals("Nice", all.get(2).getCityName());
        assertEquals(2, all.get(2).getIndex());

        // The current entry follows the chosen index and survives later saves.
        builder.setCurrentIndex(2);
        // Saving another slot leaves the current Nice entry intact.
        builder.save(1, city("Lille", 50.6));
        WeatherData current = builder.getCurrent();
        assertEquals("Nice", current.getCityName());
        assertEquals(43.7, current.getLatitude(), 1e-9);
        assertEquals("Europe/Paris", current.getTimeZone());
        assertEquals("{\"status\":\"ok\"}", current.getWeatherJson());
        // getTime reads the value given to setUpdateTime.
        assertEquals(1234L, current.getTime());
        // The request code equals the current index, 2 here.
        assertEquals(2, builder.getRequestCode());
        assertEquals("Lille", builder.getAll().get(1).getCityName());
        // An index with no entry gives a null current rather than an error.
        builder.setCurrentIndex(3);
        assertNull(builder.getCurrent());
    }
}
