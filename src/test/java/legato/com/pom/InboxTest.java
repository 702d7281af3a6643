/*
 * Exercises the inbox screens on rows from a synced start: InBoxActivity's order and read marks,
 * the detail text and its font size, swipe-to-delete, the ad-hoc popup a push brings with its two
 * buttons, and DatabaseHelper's inbox queries on rows inserted directly. Each screen is built with
 * Robolectric from the intent the previous one started, and results are fed back through
 * receiveResult. touch() delivers single MotionEvents straight to a view.
 */
package legato.com.pom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import legato.com.Bean.InBox;
import legato.com.Setting.Prefs;
import legato.com.db.DatabaseHelper;
import legato.com.host.Host;

/** The inbox and the ad-hoc popup, on the rows the sync stored. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    /**
     * Down time and event time are both now; obtain takes the event from a pool, so it is recycled
     * after dispatch.
     */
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
        // Font size 25 is stored before the inbox opens so the detail text can be checked at 25
        // sp.
        Prefs.setSfont(main, 25);

        main.findViewById(R.id.inbox_icon).performClick();
        // Robolectric only records the start, so the inbox is built by hand from the captured
        // intent.
        Intent open = shadowOf(main).getNextStartedActivity();
        mainController.pause().stop();
        InBoxActivity inbox = Robolectric.buildActivity(InBoxActivity.class, open).setup().get();
        Host.idle(1);
        ListView list = inbox.findViewById(R.id.listview);
        String[] ids = new String[list.getCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ((InBox) list.getItemAtPosition(i)).getId();
        }
        // The list follows getInbox's order, newest first, which the last test checks on rows of
        // its own.
        assertEquals("202 102 201 101", String.join(" ", ids));
        View row = list.getChildAt(0);
        // A visible red_doc marks the top row unread, and its date is shown with slashes.
        assertEquals(View.VISIBLE, row.findViewById(R.id.red_doc).getVisibility());
        assertEquals("2024/03/20", ((TextView) row.findViewById(R.id.message_date)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent detail = shadowOf(inbox).getNextStartedActivity();
        // InBoxDetail is built from the intent the row click started; its text begins with two
        // line breaks before the message.
        TextView text = Robolectric.buildActivity(InBoxDetail.class, detail).setup().get().findViewById(R.id.message_detail);
        assertEquals("\n\nPart B has a new chapter with a video.", text.getText().toString());
        // The text size must equal 25 sp converted to pixels at this display's density, within
        // 0.01 px.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, main.getResources().getDisplayMetrics()), text.getTextSize(), 0.01f);
        Host.idle(1);
        // After a second of looper time, the first row's red_doc is INVISIBLE: opening the detail
        // marked it read in the list.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.red_doc).getVisibility());

        // Swipe the second row to the left past half its menu, then tap the delete button.
        row = list.getChildAt(1);
        // Touches hit the row's vertical middle; going from x 250 to 150 is a 100-pixel leftward
        // swipe.
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, 250, y);
        touch(list, MotionEvent.ACTION_MOVE, 200, y);
        touch(list, MotionEvent.ACTION_MOVE, 150, y);
        touch(list, MotionEvent.ACTION_UP, 150, y);
        // A point 35 px in from the row's right edge is expected to land on the revealed delete
        // button.
        float x = row.getRight() - 35;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        Host.idle(1);
        // One row is gone from both the list and the database, and 201, formerly third, is now
        // second.
        assertEquals(3, list.getCount());
        assertEquals(3, DatabaseHelper.getInstance(main).getInbox().size());
        assertEquals("201", ((InBox) list.getItemAtPosition(1)).getId());

        // Back on the main screen the badge counts the two unread left.
        mainController.restart().start().resume();
        // The badge refreshes on resume; with one message read and another deleted, it shows 2.
        assertEquals("2", main.mInboxUnreadTv.getText().toString());
    }

    @Test
    public void pushInFrontBringsThePopupOfUnreadAdHocAndGoInboxOpensTheInbox() throws Exception {
        MainActivity main = Synced.main().get();
        // A push arrives with the app in front: its push check finds the unread ad-hoc messages.
        PushTest.deliver("{\"title\":\"Hello\",\"description\":\"News\",\"content\":\"\"}");
        Host.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult popup = shadowOf(main).getNextStartedActivityForResult();
        // The popup is started for a result under MainActivity.INBOX_REQ, so its answer returns
        // under that code.
        assertEquals(MainActivity.INBOX_REQ, popup.requestCode);
        // Clearing the recorded starts keeps the later InBoxActivity check from seeing this popup
        // start.
        shadowOf(main).clearNextStartedActivities();

        InBoxPopUpActivity ok = Robolectric.buildActivity(InBoxPopUpActivity.class, popup.intent).setup().get();
        ViewPager pager = ok.findViewById(R.id.pager);
        // The popup has one page and one indicator dot for each unread ad-hoc message, two each.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Part B has a new chapter with a video.", ((TextView) pager.getChildAt(0).findViewById(R.id.popup_text)).getText().toString());
        assertEquals(2, ((ViewGroup) ok.findViewById(R.id.indicator)).getChildCount());
        // ok_inbox finishes with result code 1 and GoInBox false. The default of true in
        // getBooleanExtra makes a missing extra fail the check.
        ok.findViewById(R.id.ok_inbox).performClick();
        assertTrue(ok.isFinishing());
        assertEquals(1, shadowOf(ok).getResultCode());
        assertFalse(shadowOf(ok).getResultIntent().getBooleanExtra("GoInBox", true));

        // A second popup from the same intent tests the other button; MainActivity receives its
        // result by hand.
        InBoxPopUpActivity go = Robolectric.buildActivity(InBoxPopUpActivity.class, popup.intent).setup().get();
        go.findViewById(R.id.go_inbox).performClick();
        shadowOf(main).receiveResult(popup.intent, shadowOf(go).getResultCode(), shadowOf(go).getResultIntent());
        // The check runs right after receiveResult, so MainActivity must mark the ad-hoc messages
        // shown before it opens the inbox.
        assertTrue(DatabaseHelper.getInstance(main).getADHoc().isEmpty());
        Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(InBoxActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inboxOrderUnreadCountAndPopupSelection() throws Exception {
        // This test inserts its own rows, so it needs only reset, not the server or a sync.
        Host.reset();
        DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        // The first array holds one message of push type 0 and the second three of type 1, timed
        // from day 02 to day 04.
        db.upDateInbox(new JSONArray("[{msg_id:'1', msg_str:'a', schedule_time:'2024-01-04 08:00:00', push_type:'0'}]"),
                new JSONArray("[{msg_id:'2', msg_str:'b', schedule_time:'2024-01-02 08:00:00', push_type:'1'},"
                        + "{msg_id:'3', msg_str:'c', schedule_time:'2024-01-03 09:30:00', push_type:'1'},"
                        + "{msg_id:'4', msg_str:'d', schedule_time:'2024-01-03 10:00:00', push_type:'1'}]"));
        // Marking message 4 read leaves 3 of 4 unread and drops d from the popup list.
        db.setRead("4");
        StringBuilder order = new StringBuilder();
        for (InBox row : db.getInbox()) {
            // Each entry is the message, then + if it is read, then the date from index 8 on,
            // which here is the day.
            order.append(row.getMessage()).append(row.isRead() ? "+" : "").append(row.getDate().substring(8)).append(' ');
        }
        // The list is newest first across both push types: d at 10:00 comes before c at 09:30 on
        // the same day.
        assertEquals("a04 d+03 c03 b02 ", order.toString());
        assertEquals(3, db.getInboxCount());
        // The popup offers the unread ad-hoc messages (push type 1), newest first.
        assertEquals(Arrays.asList("c", "b"), db.getADHoc());

        // Answered over the inbox list or a message, the popup marks them shown like MainActivity does.
        for (Class<? extends Activity> screen : Arrays.asList(InBoxActivity.class, InBoxDetail.class)) {
            // showed is reset to 0 before each screen, so every round begins with c and b offered
            // again.
            db.getWritableDatabase().execSQL("UPDATE table_inbox SET showed=0");
            Activity front = Robolectric.buildActivity(screen).setup().get();
            Intent popup = new Intent(front, InBoxPopUpActivity.class).putStringArrayListExtra("InBoxArray", db.getADHoc());
            front.startActivityForResult(popup, MainActivity.INBOX_REQ);
            // Result code 1 with GoInBox false is the answer ok_inbox returns; either screen must
            // then mark the messages shown.
            shadowOf(front).receiveResult(popup, 1, new Intent().putExtra("GoInBox", false));
            // The screen's name labels the assertion, so a failure shows which screen did not mark
            // the messages.
            assertTrue(screen.getSimpleName(), db.getADHoc().isEmpty());
        }
    }
}
