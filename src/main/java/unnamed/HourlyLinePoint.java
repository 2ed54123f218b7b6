package unnamed;

/**
 * One hour of the hourly detail chart: its y position, temperature and time texts, whether it is
 * the highest or lowest temperature shown, the day it belongs to and whether it is the current
 * hour (nowFlag 1).
 */
public class HourlyLinePoint {
    private final float pointY;
    private final String tempText;
    private final String timeText;
    private final boolean highest;
    private final boolean lowest;
    private final int day;
    private final int nowFlag;

    public HourlyLinePoint(float pointY, String tempText, String timeText, boolean highest, boolean lowest, int day, int nowFlag) {
        this.pointY = pointY;
        this.tempText = tempText;
        this.timeText = timeText;
        this.highest = highest;
        this.lowest = lowest;
        this.day = day;
        this.nowFlag = nowFlag;
    }

    public float getPointY() {
        return pointY;
    }

    public String getTempText() {
        return tempText;
    }

    public String getTimeText() {
        return timeText;
    }

    public boolean isHighest() {
        return highest;
    }

    public boolean isLowest() {
        return lowest;
    }

    public int getDay() {
        return day;
    }

    public int getNowFlag() {
        return nowFlag;
    }
}
