/*
 * Orders scripture categories by last-played time, most recent first.
 */
package legato.com.tools;

import java.util.Comparator;

import legato.com.datas.objects.ScriptureCategory;

public class CategoryLastPlayComparator implements Comparator<ScriptureCategory> {

    @Override
    public int compare(ScriptureCategory o1, ScriptureCategory o2) {
        // A null first argument compares equal to anything, while a null second argument returns 1
        // and sorts ahead.
        if (o1 == null)
            return 0;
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
