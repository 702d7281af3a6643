/*
 * Runs VideoPlayerActivity under Robolectric with a real ExoPlayer that loads HLS and progressive
 * media from URLs Host.server() answers. Helpers build the launch intent, fetch the player from
 * the PlayerView, wait until it is ready or has failed, tap buttons in the screen's own control
 * view, and send a touch to the player view. The tests cover buffering and ready states with the
 * fetched manifest and track formats, controls toggled by touch, a pause that survives leaving and
 * returning, the background thread ending on destroy, the empty-URL toast, the error and
 * network-error dialogs, and the choice between HLS and progressive by URL.
 */
package legato.com.ui.video_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static legato.com.host.Host.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import legato.com.host.Host;
import legato.com.pom.R;

/**
 * The player fetches and prepares for real from the stand-in server. This host has no media
 * decoders (the device's part), so ExoPlayer reports the tracks it found as unsupported and plays
 * on its clock.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    private static final String HLS = "https://assets.example/video/1/index.m3u8";

    private Context app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server is set up before each test, so the player's requests get answers.
        Host.server();
    }

    private static Intent play(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("videoUrl", url);
    }

    private static Player player(VideoPlayerActivity activity) {
        // The player is read from the PlayerView, so it exists only once the activity has created
        // its views.
        return ((PlayerView) activity.findViewById(R.id.playV)).getPlayer();
    }

    /** Starts the player screen and waits until the player is ready or has failed. */
    private static VideoPlayerActivity prepared(String url) throws InterruptedException {
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, play(url)).setup().get();
        Player player = player(activity);
        // A failure ends the wait as well, so tests that expect an error do not hang; the idle
        // that follows runs what the state change posted, such as the error dialog.
        Host.waitFor(() -> player.getPlaybackState() == Player.STATE_READY || player.getPlayerError() != null);
        idle(0);
        return activity;
    }

    /** Taps a button of the screen's control view (PlayerView keeps an unused one of its own). */
    private static void control(VideoPlayerActivity activity, int button) {
        // The search starts at playerControlView, so the PlayerView's own control view never
        // supplies the button.
        activity.findViewById(R.id.playerControlView).findViewById(button).performClick();
        idle(0);
    }

    private static void touch(View view) {
        // Only ACTION_DOWN at (10, 10) is sent; the activity counts that single down event as one
        // touch.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(0);
    }

    @Test
    public void playsHlsFromServerWithSpinnerWhileBufferingAndTouchTogglesControls() throws Exception {
        // Only create() runs at first, so the player's state before start can be checked: it is
        // already buffering with the spinner shown.
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, play(HLS)).create();
        VideoPlayerActivity activity = controller.get();
        Player player = player(activity);
        View spinner = activity.findViewById(R.id.progressBar);
        assertEquals(Player.STATE_BUFFERING, player.getPlaybackState());
        assertEquals(View.VISIBLE, spinner.getVisibility());

        controller.start().resume().visible();
        // Reaching the ready state must hide the spinner and leave playWhenReady set.
        Host.waitFor(() -> player.getPlaybackState() == Player.STATE_READY);
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertEquals(View.GONE, spinner.getVisibility());
        assertTrue(player.getPlayWhenReady());
        // The playlist and its segment were fetched and read: a 1 s, 64x48 H.264 video.
        assertTrue(player.getCurrentManifest() instanceof HlsManifest);
        assertEquals(1000, player.getDuration());
        // The loop keeps the first format of the last video group; the format is reported even
        // though this host marks the track unsupported.
        Format video = null;
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            if (group.getType() == C.TRACK_TYPE_VIDEO) {
                video = group.getTrackFormat(0);
            }
        }
        assertEquals("video/avc", video.sampleMimeType);
        assertEquals(64, video.width);

        View controls = activity.findViewById(R.id.playerControlView);
        View padding = activity.findViewById(R.id.paddingV);
        assertEquals(View.VISIBLE, controls.getVisibility());
        // Each touch flips both the controls and the padding view: the first hides them, the
        // second shows them again.
        touch(activity.findViewById(R.id.playV));
        assertEquals(View.GONE, controls.getVisibility());
        assertEquals(View.GONE, padding.getVisibility());
        touch(activity.findViewById(R.id.playV));
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertEquals(View.VISIBLE, padding.getVisibility());

        // Shown once while paused (they stay), then shown again once it plays: they hide on their own.
        control(activity, com.google.android.exoplayer2.ui.R.id.exo_pause);
        touch(activity.findViewById(R.id.playV));
        touch(activity.findViewById(R.id.playV));
        control(activity, com.google.android.exoplayer2.ui.R.id.exo_play);
        touch(activity.findViewById(R.id.playV));
        touch(activity.findViewById(R.id.playV));
        assertEquals(View.VISIBLE, controls.getVisibility());
        idle(6);
        assertEquals(View.GONE, controls.getVisibility());
        assertEquals(View.GONE, padding.getVisibility());
    }

    private static long backgroundThreads() {
        // Only live threads named "Background thread" count; the count before the activity starts
        // is the baseline for the end of the test.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> "Background thread".equals(t.getName()) && t.isAlive()).count();
    }

    @Test
    public void leavingAndReturningKeepsThePauseAndClosingEndsItsThread() throws Exception {
        long threads = backgroundThreads();
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, play(HLS)).setup();
        VideoPlayerActivity activity = controller.get();
        Player player = player(activity);
        Host.waitFor(() -> player.getPlaybackState() == Player.STATE_READY);
        // The user pauses, leaves the app and comes back: still paused; played, it plays on.
        control(activity, com.google.android.exoplayer2.ui.R.id.exo_pause);
        // A full leave-and-return cycle; playWhenReady stays false, so the pause is kept rather
        // than reset.
        controller.pause().stop().restart().start().resume();
        assertFalse(player.getPlayWhenReady());
        control(activity, com.google.android.exoplayer2.ui.R.id.exo_play);
        controller.pause().stop().restart().start().resume();
        assertTrue(player.getPlayWhenReady());

        // After destroy, the count must fall back to the baseline or below, showing the player's
        // thread ended.
        controller.pause().stop().destroy();
        Host.waitFor(() -> backgroundThreads() <= threads);
        assertTrue(backgroundThreads() <= threads);
    }

    @Test
    public void emptyUrlClosesWithToastAndFailureShowsErrorDialog() throws Exception {
        // An empty URL shows the toast and finishes the activity.
        VideoPlayerActivity empty = Robolectric.buildActivity(VideoPlayerActivity.class, play("")).setup().get();
        assertEquals(app.getString(R.string.video_not_available), ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());

        // Online, a file that is no video (a picture): the error, and Cancel closes.
        String picture = "https://app.example/pom/image/get/1401";
        // The picture cannot be read as video, so prepared returns on the player's error.
        VideoPlayerActivity activity = prepared(picture);
        assertNotNull(player(activity).getPlayerError());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.video_error), shadowOf(dialog).getMessage().toString());
        // Online, the error dialog hides its positive button, leaving only Cancel.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(activity.isFinishing());

        // Offline: the network error, with Retry, which loads the video again (and fails again).
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a disconnected active network, the same failing URL yields the network-error
        // message instead.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        prepared(picture);
        AlertDialog offline = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.video_network_error), shadowOf(offline).getMessage().toString());
        // Retry loads the video again; the wait ends only when a different dialog has replaced the
        // old one, and it must be showing with the same message.
        offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offline);
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != offline && again.isShowing());
        assertEquals(app.getString(R.string.video_network_error), shadowOf(again).getMessage().toString());
    }

    @Test
    public void m3u8UrlsPlayAsHlsOtherUrlsAsProgressive() throws Exception {
        // A query string after ".m3u8" still selects HLS, and both URLs must yield an HlsManifest.
        for (String url : new String[]{HLS, HLS + "?quality=low"}) {
            Player player = player(prepared(url));
            assertEquals(url, "application/x-mpegURL", player.getCurrentMediaItem().localConfiguration.mimeType);
            assertTrue(url, player.getCurrentManifest() instanceof HlsManifest);
        }
        // An mp3 file from the server: read by the progressive extractors (2 s).
        Player player = player(prepared("https://app.example/pom/image/get/1101"));
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        // A URL without ".m3u8" gets the "application/mp4" type and no manifest.
        assertEquals("application/mp4", player.getCurrentMediaItem().localConfiguration.mimeType);
        assertNull(player.getCurrentManifest());
        // Rounding to whole seconds allows for the decoded length, e.g. 1985 ms gives 1.985 and
        // rounds to 2.
        assertEquals(2, Math.round(player.getDuration() / 1000.0));
    }
}
