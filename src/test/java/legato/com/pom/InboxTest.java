package legato.com.pom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import legato.com.Bean.InBox;
import legato.com.Setting.Prefs;
import legato.com.db.DatabaseHelper;
import legato.com.host.Host;

/** The inbox and the ad-hoc popup, on the rows the sync stored. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void inboxListsNewestFirstReadsMarksAndDeletes() throws Exception {
        ActivityController<MainActivity> mainController = Synced.main();
        MainActivity main = mainController.get();
        Prefs.setSfont(main, 25);

        main.findViewById(R.id.inbox_icon).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        mainController.pause().stop();
        InBoxActivity inbox = Robolectric.buildActivity(InBoxActivity.class, open).setup().get();
        Host.idle(1);
        ListView list = inbox.findViewById(R.id.listview);
        String[] ids = new String[list.getCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ((InBox) list.getItemAtPosition(i)).getId();
        }
        assertEquals("202 102 201 101", String.join(" ", ids));
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.red_doc).getVisibility());
        assertEquals("2024/03/20", ((TextView) row.findViewById(R.id.message_date)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent detail = shadowOf(inbox).getNextStartedActivity();
        TextView text = Robolectric.buildActivity(InBoxDetail.class, detail).setup().get().findViewById(R.id.message_detail);
        assertEquals("\n\nPart B has a new chapter with a video.", text.getText().toString());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, main.getResources().getDisplayMetrics()), text.getTextSize(), 0.01f);
        Host.idle(1);
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.red_doc).getVisibility());

        // Swipe the second row to the left past half its menu, then tap the delete button.
        row = list.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, 250, y);
        touch(list, MotionEvent.ACTION_MOVE, 200, y);
        touch(list, MotionEvent.ACTION_MOVE, 150, y);
        touch(list, MotionEvent.ACTION_UP, 150, y);
        float x = row.getRight() - 35;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        Host.idle(1);
        assertEquals(3, list.getCount());
        assertEquals(3, DatabaseHelper.getInstance(main).getInbox().size());
        assertEquals("201", ((InBox) list.getItemAtPosition(1)).getId());

        // Back on the main screen the badge counts the two unread left.
        mainController.restart().start().resume();
        assertEquals("2", main.mInboxUnreadTv.getText().toString());
    }
}
