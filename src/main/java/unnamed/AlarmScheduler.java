package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jalrorio.radar.forecast.news.common.briefreport.BriefReportMainActivity;

import java.util.Calendar;

/**
 * Sets the daily brief-report alarms: the morning one opens today's report (report_type 0), the
 * evening one tomorrow's (report_type 1). Each runs while its WeatherPrefs switch is on, at the
 * hour of day stored for it; an hour never set (0) means 7:00 in the morning and 20:00 in the
 * evening.
 */
public class AlarmScheduler {
    public static final int DEFAULT_MORNING_HOUR = 7;
    public static final int DEFAULT_EVENING_HOUR = 20;

    public static void schedule(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        int morningHour = WeatherPrefs.getMorningReportTime();
        int eveningHour = WeatherPrefs.getNightReportTime();
        setReportAlarm(context, alarmManager, 0, WeatherPrefs.isMorningSwitchOn(),
                morningHour > 0 && morningHour < 24 ? morningHour : DEFAULT_MORNING_HOUR);
        setReportAlarm(context, alarmManager, 1, WeatherPrefs.isNightSwitchOn(),
                eveningHour > 0 && eveningHour < 24 ? eveningHour : DEFAULT_EVENING_HOUR);
    }

    /**
     * Sets, or cancels when the switch is off, the daily alarm that opens the report of this type.
     */
    public static void setReportAlarm(Context context, AlarmManager alarmManager, int reportType, boolean on,
                                      int hourOfDay) {
        Intent intent = new Intent(context, BriefReportMainActivity.class);
        intent.putExtra("report_type", reportType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, reportType, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (!on) {
            alarmManager.cancel(pendingIntent);
            return;
        }
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, hourOfDay);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (next.getTimeInMillis() <= System.currentTimeMillis()) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                pendingIntent);
    }
}
