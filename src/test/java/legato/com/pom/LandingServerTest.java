/*
 * Drives the landing screen, Start_Activity, under Robolectric and checks what it does with data
 * from the content server that setUp starts through Host. One test downloads a word's audio: first
 * it tries with no active network, then with the network restored, and then it plays the saved
 * file through SongService. The other two tests launch the screen as a later start. They check the
 * inbox banner, the rows stored for it, and the route from its Go button into MainActivity and
 * then InBoxActivity. Host.reset and then Host.server are called before each test.
 */
package legato.com.pom;

import static legato.com.host.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import legato.com.Setting.Prefs;
import legato.com.audioplayer.service.SongService;
import legato.com.db.DatabaseHelper;
import legato.com.host.Host;
import legato.com.usecases.SettingsUsecase;

/** The landing screen's jobs that the content server feeds. */
@RunWith(RobolectricTestRunner.class)
public class LandingServerTest {

    /**
     * Fetched again before each test and used for system services, strings, and the file and
     * preference lookups.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Host.reset is called before Host.server, so every test starts the server in the same
        // order.
        Host.reset();
        Host.server();
    }

    @Test
    public void downloadWordAudioOfflineThenOnlineThenPlayIt() throws Exception {
        SongService service = Host.songService();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved here so it can be put back after the offline attempt.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        Start_Activity activity = StartActivityTest.openWord(1);
        // The play taps below wait until the static Start_Activity.length is positive.
        Host.waitFor(() -> Start_Activity.length > 0);
        File file = SettingsUsecase.getHeartFile(app, R.string.b1);
        // The word's audio file must be absent at first, so a play tap asks to download instead of
        // playing.
        assertFalse(file.exists());

        // With no active network the confirmed download fails. The toast must be the
        // network-not-available string, and the file stays absent.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.play_btn).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog states 576 B, the same size the saved file's length is later checked
        // against.
        assertTrue(shadowOf(ask).getMessage().toString().contains("576 B"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Host.idle(1) is called after each tap whose result is asserted next, giving queued work
        // a turn first.
        idle(1);
        assertEquals(app.getString(R.string.sErrorNetworkNotAvailable), ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());

        // With the saved network restored, the same tap-and-confirm sequence must now produce the
        // file.
        shadowOf(cm).setActiveNetworkInfo(network);
        activity.findViewById(R.id.play_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        // A ProgressDialog is the latest dialog while the download runs. Once the file exists that
        // dialog must no longer be showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Host.waitFor(file::exists);
        idle(1);
        assertEquals(576, file.length());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // ShadowMediaPlayer must know the path before a player prepares it: 2000 is the duration
        // in milliseconds and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The file is now present, so this tap plays it instead of asking.
        activity.findViewById(R.id.play_btn).performClick();
        Host.waitFor(service::isPlaying);
        assertTrue(service.isPlaying());
        idle(1);
    }

    /** A later start: the push check stores the inbox and shows the unread ad-hoc messages once. */
    @Test
    public void laterStartShowsAdHocBannerOnceAndOkHidesIt() throws Exception {
        // Marking the first start as done sends launch down the later-start path.
        Prefs.setFirstTiem(app, false);
        Start_Activity activity = StartActivityTest.launch();
        View banner = activity.findViewById(R.id.inbox_notification);
        Host.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // After the banner shows, expect two pager pages, four rows in table_inbox, and an empty
        // ad-hoc list.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(4, DatabaseHelper.getInstance(app).getPOMDataBase().rawQuery("SELECT * FROM table_inbox", null).getCount());
        assertEquals(0, DatabaseHelper.getInstance(app).getADHoc().size());
        activity.findViewById(R.id.ok_inbox).performClick();
        assertEquals(View.GONE, banner.getVisibility());

        // The push time stored by the first start must be unchanged after the relaunch, and the
        // second banner stays hidden.
        String pushTime = Prefs.getPushDateTime(app);
        Start_Activity again = StartActivityTest.launch();
        View secondBanner = again.findViewById(R.id.inbox_notification);
        Host.waitFor(() -> secondBanner.getVisibility() == View.GONE);
        assertEquals(View.GONE, secondBanner.getVisibility());
        assertEquals(pushTime, Prefs.getPushDateTime(app));
    }

    @Test
    public void goToInboxOpensMainActivityWhichOpensTheInbox() throws Exception {
        Prefs.setFirstTiem(app, false);
        Start_Activity activity = StartActivityTest.launch();
        View banner = activity.findViewById(R.id.inbox_notification);
        Host.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.go_inbox).performClick();
        // The banner's Go button starts MainActivity with the GoInbox boolean extra set to true.
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertTrue(main.getBooleanExtra("GoInbox", false));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // MainActivity is built with no active network, and it must still start the inbox.
        shadowOf(cm).setActiveNetworkInfo(null);

        // Both permissions are granted before MainActivity is built from the started intent.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_STATE);
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent inbox = shadowOf(mainActivity).getNextStartedActivity();
        // Given the GoInbox extra, MainActivity's next started activity must be InBoxActivity.
        assertEquals(InBoxActivity.class.getName(), inbox.getComponent().getClassName());
        idle(1);
    }
}
