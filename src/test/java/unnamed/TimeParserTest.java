/*
 * Checks that TimeParser.parseTodayTime turns an "HH:mm" text into epoch milliseconds on today's
 * date in the default zone, and that a text it can't read yields 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TimeParserTest {

    @Test
    public void sunTimeTextIsPlacedOnTodaysDate() {
        Calendar today = Calendar.getInstance();
        Calendar parsed = Calendar.getInstance();
        parsed.setTimeInMillis(TimeParser.parseTodayTime("07:30"));
        assertEquals(today.get(Calendar.YEAR), parsed.get(Calendar.YEAR));
        assertEquals(today.get(Calendar.DAY_OF_YEAR), parsed.get(Calendar.DAY_OF_YEAR));
        assertEquals(7, parsed.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, parsed.get(Calendar.MINUTE));
        // A text that isn't a time yields 0 rather than an exception.
        assertEquals(0L, TimeParser.parseTodayTime("sunrise"));
    }
}
