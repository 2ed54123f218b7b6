/*
 * Converts an "HH:mm" string into epoch milliseconds for that clock time on the current day, or
 * returns 0 when the text does not parse.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeParser {
    public static long parseTodayTime(String timetext) {
        Date today = new Date();
        try {
            SimpleDateFormat sf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Date date = sf.parse(timetext);

            // Only the hour and minute are copied, so seconds and milliseconds keep the values
            // they had when today was created.
            today.setHours(date.getHours());
            today.setMinutes(date.getMinutes());
            return today.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0L;
    }
}
