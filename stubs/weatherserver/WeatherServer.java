// Stand-in for the weather service the app talks to: a small working JDK HTTP server on 127.0.0.1.
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the weather service the app talks to (the real one can't be had here): a small JDK
 * HTTP server on 127.0.0.1, started by the tests and the README's start command.
 *
 * Requests (GET): /forecast?lat=&lon=&tz=, /history?lat=&lon=&tz=, /city?lat=&lon=. tz is the zone the
 * dates and hours are given in, and whose today the answers start from.
 *
 * How the answers are computed (no canned answers; the same position and date always give the same):
 * - Climate: annual mean temperature 27 - 0.004*|lat|^2 - 0.1*|lat| (°C), 4 °C more in the subtropical
 *   dry belt (|lat| about 25), and a seasonal swing of 0.17*|lat| peaking about 19 July in the north and
 *   19 January in the south.
 * - Day-to-day weather: a hash (splitmix64) of the position rounded to 0.01° and the day number gives
 *   smooth "noise" in [-1, 1]; each value mixes the day's noise with the day before, so days follow on.
 *   A day's temperature anomaly (±3 °C), wetness w in [0, 1] (rain chance = w in %), wind and pressure
 *   come from it; the daily range is 10 - 6w °C around the day's mean. A cold front passes on about one
 *   day in ten (another hash of position and day): that day is 6 °C colder, so on some days at some
 *   positions the anomaly falls or rises by 5 to 10 °C from one day to the next.
 * - Weather code from wetness, temperature and wind (1 clear ... 13 windy, names in TEXTS below).
 * - Sunrise and sunset: the sun's declination and equation of time for the day, the hour angle for
 *   -0.833° altitude at the latitude, solar noon from the longitude, given in the tz zone.
 * - Hours: temperature follows a cosine from the low at sunrise to the high at 15:00; rain chance and
 *   code per hour vary around the day's.
 * - Current: the hour now interpolated; feels-like by wind chill (<= 10 °C) or heat index (>= 27 °C);
 *   UV from the sun's height now and the clouds.
 * - Alert: today's or tomorrow's heavy rain, thunderstorm, heavy snow, heat, cold or strong wind.
 * - AQI: PM2.5/PM10 from nearness to a listed city, wind, rain; US AQI by EPA breakpoints.
 * - City: the nearest place (great-circle distance) of places.csv beside this file (real places), read
 *   from the working directory, the project's for the tests and the start command.
 */
public class WeatherServer {
    static final String[] TEXTS = {"Unknown", "Clear", "Partly cloudy", "Cloudy", "Overcast", "Fog", "Light rain",
            "Rain", "Heavy rain", "Thunderstorm", "Sleet", "Snow", "Heavy snow", "Windy"};
    static final List<String[]> PLACES = new ArrayList<>();

    /** Starts the server on 127.0.0.1 (port 0: any free port; read it from getAddress()). */
    public static HttpServer start(int port) throws IOException {
        loadPlaces();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", WeatherServer::handle);
        server.start();
        return server;
    }

    static synchronized void loadPlaces() throws IOException {
        if (!PLACES.isEmpty()) {
            return;
        }
        try (BufferedReader reader = Files.newBufferedReader(Path.of("stubs/weatherserver/places.csv"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    PLACES.add(line.split(","));
                }
            }
        }
    }

    static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            double lat = Double.parseDouble(q.get("lat"));
            double lon = Double.parseDouble(q.get("lon"));
            if (lat < -90 || lat > 90 || lon < -180 || lon > 180) {
                throw new IllegalArgumentException("position out of range");
            }
            ZoneId zone = ZoneId.of(q.getOrDefault("tz", "UTC"));
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/forecast")) {
                body = forecast(lat, lon, zone);
            } else if (path.equals("/history")) {
                body = history(lat, lon, LocalDate.now(zone));
            } else if (path.equals("/city")) {
                body = "{\"status\":\"ok\",\"city\":" + city(nearest(lat, lon)) + "}";
            } else {
                status = 404;
                body = "{\"status\":\"error\",\"message\":\"unknown request\"}";
            }
        } catch (RuntimeException e) {
            status = 400;
            body = "{\"status\":\"error\",\"message\":" + str(String.valueOf(e.getMessage())) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    // ---- the weather of a day -------------------------------------------------------------

    /** Deterministic value in [-1, 1) for a position, a day and a purpose. */
    static double noise(double lat, double lon, long day, int salt) {
        long x = Math.round(lat * 100) * 0x9E3779B97F4A7C15L ^ Math.round(lon * 100) * 0xC2B2AE3D27D4EB4FL
                ^ day * 0x165667B19E3779F9L ^ salt * 0x27D4EB2F165667C5L;
        x += 0x9E3779B97F4A7C15L;
        x = (x ^ (x >>> 30)) * 0xBF58476D1CE4E5B9L;
        x = (x ^ (x >>> 27)) * 0x94D049BB133111EBL;
        x = x ^ (x >>> 31);
        return ((x >>> 11) / (double) (1L << 53)) * 2 - 1;
    }

    static double smooth(double lat, double lon, long day, int salt) {
        return 0.65 * noise(lat, lon, day, salt) + 0.35 * noise(lat, lon, day - 1, salt);
    }

    static class Day {
        LocalDate date;
        double mean, high, low, wetness, wind, pressure;
        int windDirection, code;
    }

    static Day day(double lat, double lon, LocalDate date) {
        long n = date.toEpochDay();
        double absLat = Math.abs(lat);
        double season = Math.cos(2 * Math.PI * (date.getDayOfYear() - 200) / 365.25) * (lat >= 0 ? 1 : -1);
        Day d = new Day();
        d.date = date;
        double dryBelt = 4 * Math.exp(-Math.pow((absLat - 25) / 8, 2));
        d.mean = 27 - 0.004 * absLat * absLat - 0.1 * absLat + dryBelt + 0.17 * absLat * season + 3 * smooth(lat, lon, n, 1)
                + (noise(lat, lon, n, 10) > 0.8 ? -6 : 0); // a cold front
        d.wetness = clamp(0.45 + 0.5 * smooth(lat, lon, n, 2) + (absLat < 15 ? 0.1 : 0), 0, 1);
        double range = 10 - 6 * d.wetness;
        d.high = round1(d.mean + range / 2);
        d.low = round1(d.mean - range / 2);
        d.wind = round1(6 + 11 * (1 + smooth(lat, lon, n, 3)) + 20 * Math.max(0, noise(lat, lon, n, 4)));
        d.windDirection = (int) ((noise(lat, lon, n, 5) + 1) * 180) % 360;
        d.pressure = round1(1013 + 20 * (0.5 - d.wetness) + 5 * smooth(lat, lon, n, 6));
        d.code = code(d.wetness, d.mean, d.high, d.wind);
        return d;
    }

    static int code(double w, double mean, double high, double wind) {
        if (w > 0.8) {
            return mean <= 0 ? 12 : mean <= 2 ? 10 : high >= 22 ? 9 : 8;
        } else if (w > 0.65) {
            return mean <= 0 ? 11 : mean <= 2 ? 10 : 7;
        } else if (w > 0.55) {
            return mean <= 0 ? 11 : 6;
        }
        int dry = w > 0.45 ? (wind < 8 ? 5 : 4) : w > 0.3 ? 3 : w > 0.15 ? 2 : 1;
        return wind >= 45 ? 13 : dry;
    }

    static boolean rainy(int code) {
        return code >= 6 && code <= 12;
    }

    /**
     * Sunrise and sunset of the day as instants: both at solar noon in polar night, the day's local
     * start and last minute under the midnight sun.
     */
    static long[] sun(double lat, double lon, LocalDate date, ZoneId zone) {
        int doy = date.getDayOfYear();
        double decl = Math.toRadians(23.44 * Math.sin(2 * Math.PI * (284 + doy) / 365.0));
        double b = 2 * Math.PI * (doy - 81) / 364.0;
        double eqTime = 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
        double noonUtc = 12 - lon / 15 - eqTime / 60;
        double phi = Math.toRadians(lat);
        double cosH = (Math.sin(Math.toRadians(-0.833)) - Math.sin(phi) * Math.sin(decl)) / (Math.cos(phi) * Math.cos(decl));
        if (cosH <= -1) {
            long start = date.atStartOfDay(zone).toInstant().toEpochMilli();
            return new long[]{start, date.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli() - 60000};
        }
        double halfDay = cosH >= 1 ? 0 : Math.toDegrees(Math.acos(cosH)) / 15;
        long midnightUtc = date.toEpochDay() * 86400000L;
        return new long[]{midnightUtc + (long) ((noonUtc - halfDay) * 3600000), midnightUtc + (long) ((noonUtc + halfDay) * 3600000)};
    }

    /** Sun's height (degrees) at an instant. */
    static double sunHeight(double lat, double lon, long millis) {
        ZonedDateTime t = Instant.ofEpochMilli(millis).atZone(ZoneId.of("UTC"));
        double decl = Math.toRadians(23.44 * Math.sin(2 * Math.PI * (284 + t.getDayOfYear()) / 365.0));
        double hourAngle = Math.toRadians(15 * (t.getHour() + t.getMinute() / 60.0 + lon / 15 - 12));
        double phi = Math.toRadians(lat);
        return Math.toDegrees(Math.asin(Math.sin(phi) * Math.sin(decl) + Math.cos(phi) * Math.cos(decl) * Math.cos(hourAngle)));
    }

    /** Temperature at a local hour of the day: low at sunrise, high at 15:00. */
    static double temperatureAt(Day d, double hour, double riseHour) {
        double f;
        if (hour >= riseHour && hour <= 15) {
            f = (1 - Math.cos(Math.PI * (hour - riseHour) / (15 - riseHour))) / 2;
        } else {
            double since = hour > 15 ? hour - 15 : hour + 24 - 15;
            f = (1 + Math.cos(Math.PI * since / (24 + riseHour - 15))) / 2;
        }
        return d.low + (d.high - d.low) * f;
    }

    static class Hour {
        long time;
        double temperature, rainChance, wind, humidity;
        int code;
    }

    static List<Hour> hours(double lat, double lon, ZoneId zone, Day d) {
        List<Hour> hours = new ArrayList<>();
        long[] sun = sun(lat, lon, d.date, zone);
        ZonedDateTime start = d.date.atStartOfDay(zone);
        double riseHour = clamp(hourOfDay(sun[0], zone), 3, 10);
        for (int i = 0; i < 24; i++) {
            Hour h = new Hour();
            h.time = start.plusHours(i).toInstant().toEpochMilli();
            h.temperature = round1(temperatureAt(d, i, riseHour));
            long key = d.date.toEpochDay() * 24 + i;
            h.rainChance = Math.round(clamp(d.wetness * 100 + 25 * noise(lat, lon, key, 7), 0, 100));
            h.wind = round1(Math.max(0, d.wind * (0.75 + 0.25 * Math.sin(Math.PI * i / 24)) + 3 * noise(lat, lon, key, 8)));
            h.humidity = Math.round(clamp(35 + 55 * d.wetness + 10 * Math.cos(2 * Math.PI * (i - 5) / 24), 5, 100));
            h.code = d.code;
            if (rainy(d.code) && h.rainChance < 35) {
                h.code = 4;
            } else if (d.code == 9 && (i < 13 || i > 20)) {
                h.code = 7;
            }
            hours.add(h);
        }
        return hours;
    }

    static double hourOfDay(long millis, ZoneId zone) {
        ZonedDateTime t = Instant.ofEpochMilli(millis).atZone(zone);
        return t.getHour() + t.getMinute() / 60.0;
    }

    // ---- answers ------------------------------------------------------------------------------

    static String forecast(double lat, double lon, ZoneId zone) {
        ZonedDateTime now = ZonedDateTime.now(zone);
        LocalDate today = now.toLocalDate();
        String[] place = nearest(lat, lon);
        List<Day> days = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            days.add(day(lat, lon, today.plusDays(i)));
        }
        List<Hour> hourly = new ArrayList<>(hours(lat, lon, zone, days.get(0)));
        hourly.addAll(hours(lat, lon, zone, days.get(1)));

        int h = now.getHour();
        double part = now.getMinute() / 60.0;
        Hour a = hourly.get(h);
        Hour b = hourly.get(h + 1);
        Day d0 = days.get(0);
        double temperature = round1(a.temperature + (b.temperature - a.temperature) * part);
        double wind = a.wind;
        double feelsLike = temperature;
        if (temperature <= 10 && wind > 4.8) {
            double v = Math.pow(wind, 0.16);
            feelsLike = 13.12 + 0.6215 * temperature - 11.37 * v + 0.3965 * temperature * v;
        } else if (temperature >= 27) {
            feelsLike = temperature + 0.05 * a.humidity * (temperature - 26) / 2;
        }
        double height = sunHeight(lat, lon, now.toInstant().toEpochMilli());
        double cloud = a.code <= 1 ? 0 : a.code == 2 ? 0.3 : a.code == 13 ? 0.2 : 0.8;
        int uv = height <= 0 ? 0 : (int) Math.round(12 * Math.pow(Math.sin(Math.toRadians(height)), 2.5) * (1 - 0.75 * cloud));
        double visibility = a.code == 5 ? 0.5 : a.code == 8 || a.code == 12 ? 2 : rainy(a.code) ? 5 : a.code >= 3 ? 8 : 10;

        StringBuilder sb = new StringBuilder("{\"status\":\"ok\",\"city\":").append(city(place));
        sb.append(",\"current\":{\"time\":").append(now.toInstant().toEpochMilli())
                .append(",\"temperature\":").append(temperature)
                .append(",\"feelsLike\":").append(round1(feelsLike))
                .append(",\"code\":").append(a.code).append(",\"text\":").append(str(TEXTS[a.code]))
                .append(",\"humidity\":").append((int) a.humidity)
                .append(",\"pressure\":").append(d0.pressure)
                .append(",\"windSpeed\":").append(wind)
                .append(",\"windDirection\":").append(d0.windDirection)
                .append(",\"visibility\":").append(visibility)
                .append(",\"uvIndex\":").append(uv).append("}");
        sb.append(",\"hourly\":[");
        for (int i = 0; i < hourly.size(); i++) {
            Hour x = hourly.get(i);
            sb.append(i == 0 ? "" : ",").append("{\"time\":").append(x.time)
                    .append(",\"temperature\":").append(x.temperature)
                    .append(",\"code\":").append(x.code).append(",\"text\":").append(str(TEXTS[x.code]))
                    .append(",\"precipitation\":").append((int) x.rainChance).append("}");
        }
        sb.append("],\"daily\":[");
        DateTimeFormatter hm = DateTimeFormatter.ofPattern("HH:mm", Locale.US);
        for (int i = 0; i < days.size(); i++) {
            Day x = days.get(i);
            long[] sun = sun(lat, lon, x.date, zone);
            sb.append(i == 0 ? "" : ",").append("{\"date\":").append(str(x.date.toString()))
                    .append(",\"time\":").append(x.date.atStartOfDay(zone).toInstant().toEpochMilli())
                    .append(",\"high\":").append(x.high).append(",\"low\":").append(x.low)
                    .append(",\"code\":").append(x.code).append(",\"text\":").append(str(TEXTS[x.code]))
                    .append(",\"sunrise\":").append(str(hm.format(Instant.ofEpochMilli(sun[0]).atZone(zone))))
                    .append(",\"sunset\":").append(str(hm.format(Instant.ofEpochMilli(sun[1]).atZone(zone))))
                    .append(",\"rainProbability\":").append(Math.round(x.wetness * 100))
                    .append(",\"precipitation\":").append(precipitation(x)).append("}");
        }
        sb.append("],\"alert\":").append(alert(days, zone));
        sb.append(",\"aqi\":").append(aqi(lat, lon, place, d0, now.toInstant().toEpochMilli())).append("}");
        return sb.toString();
    }

    static double precipitation(Day d) {
        return d.wetness > 0.55 ? round1((d.wetness - 0.5) * 40) : 0;
    }

    static String alert(List<Day> days, ZoneId zone) {
        for (int i = 0; i < 2; i++) {
            Day d = days.get(i);
            String title = null;
            String content = null;
            int level = 0;
            if (d.code == 12) {
                title = "Heavy snow warning";
                content = String.format(Locale.US, "Heavy snow expected on %s, lows near %.0f°C.", d.date, d.low);
                level = 3;
            } else if (d.high >= 35) {
                title = "Excessive heat warning";
                content = String.format(Locale.US, "Highs up to %.0f°C on %s.", d.high, d.date);
                level = 3;
            } else if (d.low <= -20) {
                title = "Extreme cold warning";
                content = String.format(Locale.US, "Lows down to %.0f°C on %s.", d.low, d.date);
                level = 3;
            } else if (d.code == 9) {
                title = "Thunderstorm watch";
                content = String.format(Locale.US, "Thunderstorms likely on %s afternoon, rain chance %d%%.", d.date, Math.round(d.wetness * 100));
                level = 2;
            } else if (d.code == 8) {
                title = "Heavy rain watch";
                content = String.format(Locale.US, "Heavy rain on %s, about %.0f mm.", d.date, precipitation(d));
                level = 2;
            } else if (d.wind >= 45) {
                title = "Wind advisory";
                content = String.format(Locale.US, "Winds up to %.0f km/h on %s.", d.wind, d.date);
                level = 1;
            } else if (d.high >= 32) {
                title = "Heat advisory";
                content = String.format(Locale.US, "Highs near %.0f°C on %s.", d.high, d.date);
                level = 1;
            } else if (d.low <= -10) {
                title = "Cold advisory";
                content = String.format(Locale.US, "Lows near %.0f°C on %s.", d.low, d.date);
                level = 1;
            }
            if (title != null) {
                return "{\"title\":" + str(title) + ",\"content\":" + str(content) + ",\"level\":" + level
                        + ",\"start\":" + d.date.atStartOfDay(zone).toInstant().toEpochMilli()
                        + ",\"end\":" + d.date.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli() + "}";
            }
        }
        return "null";
    }

    static String aqi(double lat, double lon, String[] place, Day d, long time) {
        double urban = distanceKm(lat, lon, Double.parseDouble(place[3]), Double.parseDouble(place[4])) < 50 ? 1 : 0.35;
        long n = d.date.toEpochDay();
        double calm = clamp(1.6 - d.wind / 30, 0.5, 1.6);
        double pm25 = round1(Math.max(1, (6 + 30 * urban) * calm * (1 - 0.5 * d.wetness) * (1 + 0.4 * noise(lat, lon, n, 9))));
        double pm10 = round1(pm25 * 1.7 + 4);
        double o3 = round1(30 + 50 * (1 - d.wetness) * clamp(d.high / 30, 0, 1.5));
        double no2 = round1(8 + 35 * urban * calm);
        double so2 = round1(2 + 6 * urban);
        double co = round1(0.2 + 0.6 * urban * calm);
        int value = Math.max(aqiOf(pm25, new double[]{0, 12, 35.4, 55.4, 150.4, 250.4, 500.4}),
                aqiOf(pm10, new double[]{0, 54, 154, 254, 354, 424, 604}));
        int level = value <= 50 ? 1 : value <= 100 ? 2 : value <= 150 ? 3 : value <= 200 ? 4 : value <= 300 ? 5 : 6;
        return "{\"aqi\":" + value + ",\"level\":" + level + ",\"pm25\":" + pm25 + ",\"pm10\":" + pm10 + ",\"o3\":" + o3
                + ",\"no2\":" + no2 + ",\"so2\":" + so2 + ",\"co\":" + co + ",\"time\":" + time + "}";
    }

    /** US AQI of a concentration by the EPA breakpoints given (index bands 0-50 ... 301-500). */
    static int aqiOf(double c, double[] breaks) {
        int[] index = {0, 50, 100, 150, 200, 300, 500};
        for (int i = 1; i < breaks.length; i++) {
            if (c <= breaks[i]) {
                return (int) Math.round(index[i - 1] + (c - breaks[i - 1]) * (index[i] - index[i - 1]) / (breaks[i] - breaks[i - 1]));
            }
        }
        return 500;
    }

    static String history(double lat, double lon, LocalDate today) {
        StringBuilder sb = new StringBuilder("{\"status\":\"ok\",\"data\":{\"days\":[");
        for (int i = 30; i >= 1; i--) {
            Day d = day(lat, lon, today.minusDays(i));
            sb.append(i == 30 ? "" : ",").append("{\"date\":").append(str(d.date.toString()))
                    .append(",\"high\":").append(d.high).append(",\"low\":").append(d.low)
                    .append(",\"precipitation\":").append(precipitation(d)).append("}");
        }
        return sb.append("]}}").toString();
    }

    static String[] nearest(double lat, double lon) {
        String[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (String[] p : PLACES) {
            double distance = distanceKm(lat, lon, Double.parseDouble(p[3]), Double.parseDouble(p[4]));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = p;
            }
        }
        return best;
    }

    static String city(String[] p) {
        return "{\"id\":" + p[0] + ",\"name\":" + str(p[1]) + ",\"country\":" + str(p[2]) + ",\"address\":"
                + str(p[1] + ", " + p[2]) + ",\"timeZone\":" + str(p[5]) + ",\"lat\":" + p[3] + ",\"lon\":" + p[4] + "}";
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    static double clamp(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }

    static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
