/*
 * Orders scriptures by last-played time, newest first, placing null entries before all others.
 */
package legato.com.tools;

import java.util.Comparator;

import legato.com.Bean.Scripture;

public class ScriptureLastPlayComparator implements Comparator<Scripture> {

    @Override
    public int compare(Scripture o1, Scripture o2) {
        // Two nulls are equal; a single null sorts first whichever side it is on.
        if (o1 == null)
            return o2 == null ? 0 : -1;
        else if (o2 == null)
            return 1;

        long time1 = o1.getLastPlayedTime();
        long time2 = o2.getLastPlayedTime();
        if (time1 < time2)
            return 1;
        else if (time1 > time2)
            return -1;
        return 0;
    }
}
