/*
 * Runs LocationRequester.request with coarse location granted and no position set up in the test,
 * and checks that the callback hears of the failure once, through onError, while the request time
 * is still recorded.
 */
package unnamed;

import static com.jalrorio.radar.forecast.news.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationRequesterTest {

    @Test
    public void noPositionReachesOnError() {
        final List<String> answers = new ArrayList<>();
        // Records each callback call in order, so a stray onLocation or a second error would show
        // up in the list compared below.
        LocationCallback callback = new LocationCallback() {
            @Override
            public void onLocation(LocationResult result) {
                answers.add("location");
            }

            @Override
            public void onError(int errorCode) {
                answers.add("error " + errorCode);
            }
        };
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationRequester.request(app(), "auto", true, callback);
        // Running the main looper lets posted work and callbacks finish before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LocationRequester.getLastRequestTime() > 0);
        assertEquals(Arrays.asList("error " + LocationRequester.ERROR_NO_POSITION), answers);
    }
}
