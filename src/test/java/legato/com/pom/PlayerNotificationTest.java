/*
 * Exercises SongService through its foreground notification. Audio files are written and
 * registered with ShadowMediaPlayer, and playback is started from the landing screen or from the
 * main screen's Q&A pager. The notification's views are then inflated and clicked. The tests check
 * that the pause and play views move the service and the screen's play icon together, and that
 * phone calls pause and resume only what was playing. They also check that tapping the
 * notification body starts an intent which, passed back to MainActivity, returns to the Q&A page
 * or the reader chapter that is playing. audio, tap and playFirstQa are package-level and are also
 * called from other test classes.
 */
package legato.com.pom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import legato.com.Setting.Setting;
import legato.com.audioplayer.service.SongService;
import legato.com.db.DatabaseHelper;
import legato.com.factory.ScriptureFactory;
import legato.com.fragment.DetailQAFragment;
import legato.com.host.Host;
import legato.com.ui.detailScripture.ScriptureDetailActivity;
import legato.com.usecases.ScriptureUsecase;
import legato.com.usecases.SettingsUsecase;

/** SongService's notification, as the user taps its buttons and its body. */
@RunWith(RobolectricTestRunner.class)
public class PlayerNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Creates any missing parent folders and writes 64 zero bytes, so the file exists. It then
     * registers the path as 65000 ms (65 seconds) long with no preparation delay, and returns the
     * same File.
     */
    static File audio(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        return file;
    }

    /** The user taps a view of the notification. */
    static void tap(SongService service, int id) {
        Application app = RuntimeEnvironment.getApplication();
        Notification note = shadowOf(service).getLastForegroundNotification();
        // The notification's RemoteViews are applied into a throwaway FrameLayout, so a view can
        // be found by id and clicked.
        View shown = note.contentView.apply(app, new FrameLayout(app));
        shown.findViewById(id).performClick();
        Host.idle(1);
    }

    /** The phone's call state changes; the service hears it on the main thread. */
    private void call(int state) {
        // Sets the shadow telephony call state. Host.idle(0) then gives the main thread a turn
        // before the caller asserts.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state);
        Host.idle(0);
    }

    @Test
    public void landingNotificationButtonsPauseAndPlay() throws Exception {
        // The heart file for word 0 is written before the screen opens, so the play tap plays it
        // instead of asking to download.
        audio(SettingsUsecase.getHeartFile(app, R.string.b0));
        Host.reset();
        SongService service = Host.songService();
        Start_Activity activity = StartActivityTest.openWord(0);
        activity.findViewById(R.id.play_btn).performClick();
        // Waiting on both conditions ensures tap has a foreground notification to read.
        Host.waitFor(() -> service.isPlaying() && shadowOf(service).getLastForegroundNotification() != null);
        ImageView play = activity.findViewById(R.id.play_btn);
        // The status_bar_next view is the one that pauses here; status_bar_play resumes.
        tap(service, R.id.status_bar_next);
        assertFalse(service.isPlaying());
        // The screen's play button shows the play image while paused and pause_btn while playing.
        assertEquals(R.mipmap.play, shadowOf(play.getDrawable()).getCreatedFromResId());
        // A call that comes and goes while the user has paused leaves it paused.
        call(TelephonyManager.CALL_STATE_RINGING);
        call(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(service.isPlaying());
        tap(service, R.id.status_bar_play);
        assertTrue(service.isPlaying());
        assertEquals(R.mipmap.pause_btn, shadowOf(play.getDrawable()).getCreatedFromResId());
        // A call pauses what plays, and its end plays it again.
        call(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(service.isPlaying());
        call(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(service.isPlaying());
    }

    /** The play button of the pager's page at position 0. */
    private static View firstPlay(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View play = pager.getChildAt(i).findViewById(R.id.play_btn);
            // Each page's play button carries its position as an Integer tag, compared with equals
            // because getTag returns an Object. Returns null when the page at position 0 is not
            // among the pager's children.
            if (Integer.valueOf(0).equals(play.getTag())) {
                return play;
            }
        }
        return null;
    }

    /** On the main screen: the Q&A tab, its first item, Play (its audio is on the device). */
    static void playFirstQa(MainActivity main, SongService service) throws Exception {
        // Q&A file 1301 is written first, so Play finds its audio on the device.
        audio(SettingsUsecase.getQaAudioFile(main, 1301));
        // Child tab 2 is the Q&A tab.
        TabsFragment.getTabHost().getTabWidget().getChildTabViewAt(2).performClick();
        Host.idle(1);
        ListView list = main.findViewById(R.id.lv_sp);
        // Clicking item 0 of the list opens its detail pager inside tab_2.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Host.idle(1);
        firstPlay(main.findViewById(R.id.tab_2).findViewById(R.id.viewpager)).performClick();
        Host.waitFor(() -> service.isPlaying() && shadowOf(service).getLastForegroundNotification() != null);
    }

    @Test
    public void mainNotificationButtonsAndBodyReturnToWhatPlays() throws Exception {
        ActivityController<MainActivity> mainController = Synced.main();
        MainActivity main = mainController.get();
        SongService service = Host.songService();
        // Scripture file 1101 is written before anything plays, for the reader later in this test.
        audio(ScriptureUsecase.getScripturesAudioFile(app, 1101));
        TabHost tabs = TabsFragment.getTabHost();

        playFirstQa(main, service);
        tap(service, R.id.status_bar_next);
        assertFalse(service.isPlaying());
        tap(service, R.id.status_bar_play);
        assertTrue(service.isPlaying());

        // Elsewhere in the app, the body of the notification brings the Q&A pager back.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        // Child tab 1 is selected, so the Q&A pager is no longer shown when the body is tapped.
        Host.idle(1);
        // R.id.player is the notification body. Its click starts an activity, and that intent is
        // handed to the running MainActivity as a new intent.
        tap(service, R.id.player);
        mainController.newIntent(shadowOf(app).getNextStartedActivity());
        Host.idle(1);
        assertEquals("2", tabs.getCurrentTabTag());
        Fragment qa = main.getSupportFragmentManager().findFragmentById(R.id.tab_2);
        assertTrue(qa instanceof DetailQAFragment);
        assertEquals(31, qa.getArguments().getInt("Sid"));

        // A scripture played in the reader, which then turns to the next chapter: the body opens the
        // reader at the one playing.
        ScriptureFactory.playScripture(DatabaseHelper.getInstance(app).getScriptureWith(11).get(0), main);
        // playScripture on the first scripture returned for 11 starts ScriptureDetailActivity,
        // which is built here from that intent.
        ScriptureDetailActivity reader = Robolectric.buildActivity(ScriptureDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Host.idle(1);
        ViewPager pages = reader.findViewById(R.id.viewpager);
        firstPlay(pages).performClick();
        // Setting.nowaudio becomes 21 for the chapter that starts playing. Turning to page 1 then
        // moves Setting.nowReading to 22 while that audio keeps playing.
        Host.waitFor(() -> service.isPlaying() && Setting.nowaudio == 21);
        assertTrue(service.isPlaying());
        pages.setCurrentItem(1);
        Host.idle(1);
        assertEquals(22, Setting.nowReading);
        tap(service, R.id.player);
        mainController.newIntent(shadowOf(app).getNextStartedActivity());
        // MainActivity, given the body's intent, starts the reader again and sets nowReading back
        // to 21, the chapter still playing.
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(ScriptureDetailActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(21, Setting.nowReading);
    }
}
