/*
 * The caller sets the sun times with the setters and then calls load, which works out the sun and
 * moon values once and keeps them for the getters. The getters return null before load has run.
 * The sun values are the shown sunrise and sunset times, the length of daylight and the progress
 * through it. The moon values are the phase, a description, and the dates of the next new and full
 * moons.
 */
package unnamed;

import android.content.Context;

import com.jalrorio.radar.forecast.news.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Sun and moon values of the current-detail cards. The sun values come from the sunrise and
 * sunset times that are set; the moon values are worked out from today's date, counting mean
 * lunar months (29.53 days) from a known new moon.
 */
public class AstroCalc {
    private static final long DAY_MILLIS = 86400000L;
    private static final double SYNODIC_MONTH_MILLIS = 29.530588853 * DAY_MILLIS;
    /**
     * A known new moon: 2000-01-06 18:14 UTC.
     */
    private static final long KNOWN_NEW_MOON_MILLIS = 947182440000L;

    private final Context context;
    /**
     * Absolute times, used only to format the shown sunrise and sunset clock times.
     */
    private long sunriseMillis, sunsetMillis;
    /**
     * Milliseconds since local midnight, as SunCanvasView hands them over.
     */
    private long sunriseMillisOfDay, sunsetMillisOfDay, currentTime;
    private SunData sunData;
    private MoonInfo moonInfo;

    public AstroCalc(Context context) {
        this.context = context;
    }

    public void setSunriseMillis(long sunriseMillis) {
        this.sunriseMillis = sunriseMillis;
    }

    public void setSunsetMillis(long sunsetMillis) {
        this.sunsetMillis = sunsetMillis;
    }

    public void setSunriseMillisOfDay(long sunriseMillisOfDay) {
        this.sunriseMillisOfDay = sunriseMillisOfDay;
    }

    public void setSunsetMillisOfDay(long sunsetMillisOfDay) {
        this.sunsetMillisOfDay = sunsetMillisOfDay;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void load() {
        sunData = loadSun();
        moonInfo = loadMoon(System.currentTimeMillis());
    }

    public SunData getSunData() {
        return sunData;
    }

    public MoonInfo getMoonInfo() {
        return moonInfo;
    }

    private SunData loadSun() {
        long daylightMillis = sunsetMillisOfDay - sunriseMillisOfDay;
        if (daylightMillis < 0) {
            // A sunset earlier in the day than sunrise is taken to fall on the next day; for
            // example, sunrise 22:00 and sunset 02:00 give 4 hours.
            daylightMillis += DAY_MILLIS;
        }
        // Daylight in tenths of an hour: 360000 ms is six minutes, so 13.5 hours gives 135.
        int daylight = Math.round(daylightMillis / 360000f);
        // Thousandths of the daylight gone: 0 at sunrise and 1000 at sunset, outside that range
        // before sunrise or after sunset, and 0 when there is no daylight.
        int sunAngle = daylightMillis > 0 ? (int) ((currentTime - sunriseMillisOfDay) * 1000 / daylightMillis) : 0;
        SimpleDateFormat format = new SimpleDateFormat(
                WeatherPrefs.isTwentyFourHourFormat(0) ? "HH:mm" : "hh:mm a", Locale.getDefault());
        return new SunData(format.format(new Date(sunriseMillis)), format.format(new Date(sunsetMillis)), daylight, sunAngle);
    }

    private MoonInfo loadMoon(long now) {
        // The time since the reference new moon, reduced to within one month; dates before the
        // reference give a negative remainder, which the next step corrects.
        double age = (now - KNOWN_NEW_MOON_MILLIS) % SYNODIC_MONTH_MILLIS;
        if (age < 0) {
            age += SYNODIC_MONTH_MILLIS;
        }
        // Part of the lunar month gone by: 0 new moon, 0.5 full moon.
        double fraction = age / SYNODIC_MONTH_MILLIS;
        // The lit part of the disc: 0 at new moon and 1 at full moon; for example, fraction 0.25
        // gives 0.5.
        double lit = (1 - Math.cos(2 * Math.PI * fraction)) / 2;
        // The lit part in hundredths of a percent, positive while waxing and negative while
        // waning; for example, 0.25 gives 5000 and 0.75 gives -5000.
        int phasePercent = (int) Math.round(lit * 10000) * (fraction < 0.5 ? 1 : -1);
        String desc = context.getString(R.string.moon_phase_desc, context.getResources()
                .getStringArray(R.array.moon_phases)[(int) Math.floor(fraction * 8 + 0.5) % 8], Math.round(lit * 100));

        // The part of a month left until the next full moon; after a full moon it counts to the
        // next one, so fraction 0.7 gives 0.8.
        double toFull = fraction < 0.5 ? 0.5 - fraction : 1.5 - fraction;
        java.text.DateFormat dateFormat = android.text.format.DateFormat.getMediumDateFormat(context);
        // Both dates assume every month has the mean length.
        String nextNew = dateFormat.format(new Date(now + (long) ((1 - fraction) * SYNODIC_MONTH_MILLIS)));
        String nextFull = dateFormat.format(new Date(now + (long) (toFull * SYNODIC_MONTH_MILLIS)));
        return new MoonInfo(phasePercent, desc, nextNew, nextFull);
    }
}
