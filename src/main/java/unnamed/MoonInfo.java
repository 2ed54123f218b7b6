package unnamed;

/**
 * The moon card's values: today's lit part in hundredths of a percent (0 to 10000), positive
 * while the moon waxes and negative while it wanes; the phase text; the next new and full moon
 * dates.
 */
public class MoonInfo {
    private final int phasePercent;
    private final String todayDesc;
    private final String nextNewDate;
    private final String nextFullDate;

    public MoonInfo(int phasePercent, String todayDesc, String nextNewDate, String nextFullDate) {
        this.phasePercent = phasePercent;
        this.todayDesc = todayDesc;
        this.nextNewDate = nextNewDate;
        this.nextFullDate = nextFullDate;
    }

    public int getPhasePercent() {
        return phasePercent;
    }

    public String getTodayDesc() {
        return todayDesc;
    }

    public String getNextNewDate() {
        return nextNewDate;
    }

    public String getNextFullDate() {
        return nextFullDate;
    }
}
