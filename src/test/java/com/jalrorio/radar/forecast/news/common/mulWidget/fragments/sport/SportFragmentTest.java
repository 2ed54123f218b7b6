/*
 * Checks the outdoor sport card, which rates the current weather on three levels and shows a
 * matching picture, title and description. weatherNow rewrites the loaded city's forecast JSON
 * with a chosen code, temperature, wind and rain chance, saves it and reloads LocationState. level
 * reads the level back from the drawable and checks that the title agrees. The tests cover wet
 * weather, fair weather and no weather at all, and show that thresholds are judged in metric
 * values whatever the temperature and wind unit settings are.
 */
package com.jalrorio.radar.forecast.news.common.mulWidget.fragments.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.jalrorio.radar.forecast.news.R;
import com.jalrorio.radar.forecast.news.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.LocationState;
import unnamed.WeatherData;
import unnamed.WeatherDataBuilder;
import unnamed.WeatherPrefs;

@RunWith(RobolectricTestRunner.class)
public class SportFragmentTest {

    /** Today's weather of the loaded city as the service would give it (°C, km/h, rain chance %). */
    private static void weatherNow(WeatherData city, int code, double celsius, double windKmh, int rainChance)
            throws Exception {
        JSONObject forecast = new JSONObject(city.getWeatherJson());
        // The values are written in °C and km/h, as the raw forecast carries them; the user's unit
        // settings do not touch them.
        forecast.getJSONObject("current").put("code", code).put("temperature", celsius).put("windSpeed", windKmh);
        forecast.getJSONArray("daily").getJSONObject(0).put("rainProbability", rainChance);
        city.setWeatherJson(forecast.toString());
        new WeatherDataBuilder().save(0, city);
        // LocationState is reloaded so that the card's next refresh sees the rewritten forecast.
        LocationState.getInstance().load(TestSupport.app());
    }

    private static int level(SportFragment card) {
        assertEquals(View.VISIBLE, card.rootView.getVisibility());
        int picture = shadowOf(card.mSportTypeImg.getDrawable()).getCreatedFromResId();
        // The bad picture maps to level 1, the good one to 2, and any other picture to 3.
        // sport_level is zero-based, so level 2 reads index 1, and the title is that entry
        // upper-cased.
        int level = picture == R.drawable.ic_outdoorsport_bad ? 1 : picture == R.drawable.ic_outdoorsport_good ? 2 : 3;
        assertEquals(TestSupport.app().getResources().getStringArray(R.array.sport_level)[level - 1].toUpperCase(),
                card.mGeneralCommentTitleText.getText().toString());
        assertFalse(card.mGeneralCommentDescriptionText.getText().toString().isEmpty());
        return level;
    }

    @Test
    public void rainGivesTheBadLevelFairWeatherThePerfectOneAndNoWeatherHidesTheCard() throws Exception {
        WeatherData city = TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        // Code 7 with an 80 % rain chance, 15 °C and a 10 km/h wind must rate level 1.
        weatherNow(city, 7, 15, 10, 80);

        SportFragment card = TestSupport.host(new SportFragment());
        assertEquals(1, level(card));

        // Code 1 at 20 °C with a 10 % rain chance rates level 3 on the same hosted card after
        // refresh.
        weatherNow(city, 1, 20, 10, 10);
        card.refresh();
        assertEquals(3, level(card));

        // An empty weather JSON leaves nothing to judge, and the card hides itself.
        city.setWeatherJson("");
        new WeatherDataBuilder().save(0, city);
        LocationState.getInstance().load(TestSupport.app());
        card.refresh();
        assertEquals(View.GONE, card.rootView.getVisibility());
    }

    @Test
    public void temperatureAndWindAreJudgedInCelsiusAndKmhWhateverTheUnitSettings() throws Exception {
        // Fahrenheit and wind unit 3 are set before the card is hosted, so every judgement below
        // runs under these settings.
        WeatherPrefs.setUseCelsius(0, false);
        WeatherPrefs.setWindSpeedUnit(0, 3);
        WeatherData city = TestSupport.loadWeather(TestSupport.PARIS_LAT, TestSupport.PARIS_LON);
        SportFragment card = TestSupport.host(new SportFragment());

        // 33 °C is 91 °F: warm (level 2), not above 35.
        weatherNow(city, 1, 33, 10, 10);
        card.refresh();
        assertEquals(2, level(card));
        // 45 km/h is Beaufort 6: strong wind (level 1), not a breeze of 6 km/h.
        weatherNow(city, 1, 20, 45, 10);
        card.refresh();
        assertEquals(1, level(card));
        // 25 km/h is 15.5 mph: a fresh wind (level 2).
        WeatherPrefs.setWindSpeedUnit(0, 0);
        weatherNow(city, 1, 20, 25, 10);
        card.refresh();
        assertEquals(2, level(card));
    }
}
