/*
 * Checks how History sorts played categories into sections by the time of their last played
 * scripture, and how HistoryCategoryAdapter turns them into header and row items. findSection is
 * probed one minute on each side of the 7-day and 30-day limits, and with a future time. Four
 * categories built by playedAgo are then fed to the adapter, and every position's view type and
 * continue-click result are recorded.
 */
package legato.com.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import legato.com.Bean.Scripture;
import legato.com.datas.objects.ScriptureCategory;

/** History's rule: played categories by age (week, month, older), newest first, headers only over rows. */
@RunWith(RobolectricTestRunner.class)
public class HistoryGroupingTest {

    /**
     * The one-minute margin keeps each probe clear of its limit despite the time that passes
     * between this currentTimeMillis call and the one inside findSection.
     */
    private static final long MINUTE = TimeUnit.MINUTES.toMillis(1);
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    private static ScriptureCategory playedAgo(long id, long ago) {
        // ago is subtracted from now, so a negative ago yields a time in the future.
        Scripture last = new Scripture.Builder().setSid((int) id).setLastPlayedTime(System.currentTimeMillis() - ago).build();
        return new ScriptureCategory.Builder().setId(id).setLastPlayedScripture(last).build();
    }

    @Test
    public void playedCategoriesGroupUnderWeekMonthAndOlderNewestFirstAndAFutureTimeIsLeftOut() {
        assertEquals(HistoryTimeSection.WITHIN_WEEK, HistoryTimeSection.findSection(System.currentTimeMillis() - 7 * DAY + MINUTE));
        assertEquals(HistoryTimeSection.WITHIN_MONTH, HistoryTimeSection.findSection(System.currentTimeMillis() - 7 * DAY - MINUTE));
        assertEquals(HistoryTimeSection.WITHIN_MONTH, HistoryTimeSection.findSection(System.currentTimeMillis() - 30 * DAY + MINUTE));
        assertEquals(HistoryTimeSection.OVER_MONTH, HistoryTimeSection.findSection(System.currentTimeMillis() - 30 * DAY - MINUTE));
        assertNull(HistoryTimeSection.findSection(System.currentTimeMillis() + MINUTE));

        List<Long> continued = new ArrayList<>();
        HistoryCategoryAdapter adapter = new HistoryCategoryAdapter(category -> continued.add(category.getId()));
        // Traced: 3 (one minute) and 1 (two days) fall within the week, 2 (40 days) falls over a
        // month, and 4 (one day ahead) has no section, so it is dropped and five items remain.
        adapter.setData(new ArrayList<>(Arrays.asList(playedAgo(1, 2 * DAY), playedAgo(2, 40 * DAY),
                playedAgo(3, MINUTE), playedAgo(4, -DAY))));
        // Rows: week header, 3, 1, older header, 2 (no month header: nothing in it).
        int[] types = new int[adapter.getItemCount()];
        for (int i = 0; i < types.length; i++) {
            types[i] = adapter.getItemViewType(i);
            // Clicking every position, headers included, shows that only rows reach the listener:
            // a header position adds nothing to continued.
            adapter.onContinuePlayedClicked(i);
        }
        // Type 0 marks a header and type 1 a row.
        assertEquals("[0, 1, 1, 0, 1]", Arrays.toString(types));
        assertEquals(Arrays.asList(3L, 1L, 2L), continued);
    }
}
