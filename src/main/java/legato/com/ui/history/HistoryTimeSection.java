/*
 * Three history buckets, each with a display string and an upper age limit in milliseconds;
 * findSection maps a last-played timestamp to a bucket by its age relative to now.
 */
package legato.com.ui.history;

import java.util.concurrent.TimeUnit;

import legato.com.pom.R;

public enum HistoryTimeSection {
    WITHIN_WEEK(R.string.within_week, TimeUnit.DAYS.toMillis(7)),
    WITHIN_MONTH(R.string.within_month, TimeUnit.DAYS.toMillis(30)),
    /**
     * Its -1 range is never compared; this section is the fallback for anything older than 30
     * days.
     */
    OVER_MONTH(R.string.over_month, -1);

    private int stringRes;
    private long timeRange;

    HistoryTimeSection(int res, long timeRange) {
        stringRes = res;
        this.timeRange = timeRange;
    }

    public int getStringRes() {
        return stringRes;
    }

    public static HistoryTimeSection findSection(long lastPlayed) {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastPlayed;
        // Timestamps at or after now give null. Example: played 10 days ago is more than 7 days
        // but not more than 30, so WITHIN_MONTH; exactly 7 days still counts as WITHIN_WEEK.
        if (diff <= 0) {
            return null;
        }
        if (diff <= WITHIN_WEEK.timeRange) {
            return WITHIN_WEEK;
        }
        if (diff <= WITHIN_MONTH.timeRange) {
            return WITHIN_MONTH;
        }
        return OVER_MONTH;
    }
}
