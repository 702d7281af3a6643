/*
 * Robolectric tests for Start_Activity, the landing screen, each launched as the launcher would
 * with ACTION_MAIN and CATEGORY_LAUNCHER. The static helpers start(), launch(), word() and
 * openWord() are also used by TabsTest, which reaches MainActivity through Next. Each test moves
 * the clock with Host.idle between taps, because the word intro, the page load and the text panel
 * settle only as time passes; idle(12) is the wait these tests give the intro. The audio tests
 * write a file at the path SettingsUsecase gives, register its duration with ShadowMediaPlayer,
 * and check playback on the SongService that Host returns.
 */
package legato.com.pom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static legato.com.host.Host.idle;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import legato.com.audioplayer.service.SongService;
import legato.com.host.Host;
import legato.com.usecases.SettingsUsecase;

/** The landing screen's jobs, from the launcher intent on. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Fetched fresh in setUp; used to locate the heart audio file and to deny permissions on the
     * shadow application.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Reset comes first, so the song service is requested only after the host's state is
        // cleared for this test.
        Host.reset();
        Host.songService();
    }

    /**
     * setup() takes the activity through create, start, resume and visible; the controller is
     * returned so a test can read the activity it holds after the screen is rebuilt.
     */
    static ActivityController<Start_Activity> start() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), Start_Activity.class);
        return Robolectric.buildActivity(Start_Activity.class, intent).setup();
    }

    static Start_Activity launch() {
        return start().get();
    }

    static ImageView word(Start_Activity activity, int k) {
        // Word views are found by name, so k runs from 1 to 10 (tvm_1 to tvm_10); getIdentifier
        // gives 0 for a name with no id, and then no view is found.
        return activity.findViewById(activity.getResources().getIdentifier("tvm_" + k, "id", activity.getPackageName()));
    }

    /** Runs the intro and taps word k (0-based); returns when the text panel is in place. */
    static Start_Activity openWord(int k) {
        Start_Activity activity = launch();
        idle(12);
        // The 0-based k maps to view tvm_(k+1): openWord(0) taps tvm_1, the word whose audio file
        // the playback tests write under R.string.b0.
        word(activity, k + 1).performClick();
        // Thirty more idle steps leave the text panel in place before the caller taps anything in
        // it.
        idle(30);
        return activity;
    }

    @Test
    public void introFliesWordsInAndEnablesThem() {
        Start_Activity activity = launch();
        idle(12);
        // All ten word views must be enabled once the intro has run; a word left disabled fails
        // with its number in the message.
        for (int k = 1; k <= 10; k++) {
            assertTrue("word " + k, word(activity, k).isEnabled());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_top).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.full_heart).getVisibility());
        assertTrue(activity.findViewById(R.id.next_btn).isEnabled());
    }

    /** One second in, all ten words are still in flight. */
    @Test
    public void allTenWordsFlyInTogether() {
        ShadowChoreographer.setPaused(true); // frames follow the clock instead of running the intro at once
        Start_Activity activity = launch();
        // A non-zero translationY on every word shows that none has landed yet and none is still
        // waiting to start.
        idle(1);
        for (int k = 1; k <= 10; k++) {
            assertTrue("word " + k, word(activity, k).getTranslationY() != 0);
        }
    }

    @Test
    public void wordTapShowsItsPageThenItsTextPanelAndBackReplaysTheIntro() {
        // The controller is kept because Back replaces the activity it holds.
        ActivityController<Start_Activity> controller = start();
        Start_Activity activity = controller.get();
        idle(12);
        WebView page = activity.findViewById(R.id.webview);
        word(activity, 3).performClick();
        idle(7);
        String url = shadowOf(page).getLastLoadedUrl();
        // View tvm_3 is 0-based word 2, so its asset page URL carries a 2, and once the panel is
        // up its text is R.string.bc2.
        assertTrue(url, url.startsWith("file:///android_asset/") && url.contains("2"));
        idle(25);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_audio).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.back_btn).getVisibility());
        assertEquals(activity.getString(R.string.bc2), ((TextView) activity.findViewById(R.id.tv_sv)).getText().toString());

        activity.findViewById(R.id.back_btn).performClick();
        idle(1);
        // After Back the same controller holds a new Start_Activity, so the screen was rebuilt
        // rather than the panel hidden; the new instance replays the intro and shows no audio
        // panel.
        Start_Activity replay = controller.get();
        assertTrue(replay != activity);
        idle(12);
        assertTrue(word(replay, 1).isEnabled());
        assertEquals(View.GONE, replay.findViewById(R.id.rl_audio).getVisibility());
    }

    /** The word page is picked by screen size and density. */
    @Test
    public void wordPageFollowsScreenSizeAndDensity() {
        // Each pair is a qualifier string and the asset page expected for view tvm_5 (0-based word
        // 4); for example, normal-xhdpi must load word_4 20.html.
        String[][] cases = {
                {"normal-mdpi", "index4.html"}, {"normal-xhdpi", "word_4 20.html"},
                {"normal-xxxhdpi", "word_4.html"}, {"xlarge-mdpi", "word_4 30.html"}};
        for (String[] c : cases) {
            // Qualifiers are set before launch so that the new activity is built for that screen
            // size and density.
            RuntimeEnvironment.setQualifiers(c[0]);
            Start_Activity activity = launch();
            idle(12);
            word(activity, 5).performClick();
            idle(7);
            assertEquals(c[0], "file:///android_asset/" + c[1],
                    shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
            // The panel is left to settle before the next case switches qualifiers and launches
            // again.
            idle(30);
        }
    }

    @Test
    public void playStoredWordThroughSongServiceThenPause() throws Exception {
        File file = SettingsUsecase.getHeartFile(app, R.string.b0);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only a non-empty file at that path is needed; its duration comes from the MediaInfo
            // registered below.
            out.write(new byte[64]);
        }
        // MediaInfo(65000, 0) gives a duration of 65000 ms and no preparation delay, so the end
        // label reads 01:05 (65 s = 1 min 5 s).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        SongService service = Host.songService();
        // A fresh install: the landing screen comes before MainActivity asks for the phone state.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);

        Start_Activity activity = openWord(0);
        activity.findViewById(R.id.play_btn).performClick();
        // The wait ends only when the service is both playing and has posted its foreground
        // notification.
        Host.waitFor(() -> service.isPlaying() && shadowOf(service).getLastForegroundNotification() != null);
        assertTrue(service.isPlaying());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        idle(3);
        // After three more idle steps playback has moved on: the seek bar is past 0 and the
        // elapsed label no longer reads 00:00.
        assertEquals("01:05", ((TextView) activity.findViewById(R.id.end)).getText().toString());
        assertTrue(((SeekBar) activity.findViewById(R.id.seekBar1)).getProgress() > 0);
        assertFalse("00:00".equals(((TextView) activity.findViewById(R.id.start)).getText().toString()));

        // A second tap on the same button pauses playback.
        activity.findViewById(R.id.play_btn).performClick();
        idle(0);
        assertFalse(service.isPlaying());
    }

    /** A word whose audio is slow to load: a second tap while it loads starts no second load. */
    @Test
    public void tapWhileTheWordLoadsStartsNoSecondLoad() throws Exception {
        File file = SettingsUsecase.getHeartFile(app, R.string.b0);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        AtomicInteger loads = new AtomicInteger();
        // loads counts each read of media info; loaded holds every read until it is counted down,
        // for at most 5 seconds.
        CountDownLatch loaded = new CountDownLatch(1);
        // The media framework reads the file until the test lets it finish.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            loads.incrementAndGet();
            try {
                loaded.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return new ShadowMediaPlayer.MediaInfo(65000, 0);
        });
        SongService service = Host.songService();
        Start_Activity activity = openWord(0);
        activity.findViewById(R.id.play_btn).performClick();
        idle(0);
        // The second tap comes while the first load is still blocked in the provider.
        activity.findViewById(R.id.play_btn).performClick();
        idle(0);
        // This gives a second load up to 50 × 10 ms = 500 ms to appear before the first is
        // released; the loop stops early once loads reaches 2, and the final check requires
        // exactly 1.
        for (int i = 0; i < 50 && loads.get() < 2; i++) {
            Thread.sleep(10);
        }
        loaded.countDown();
        Host.waitFor(service::isPlaying);
        assertTrue(service.isPlaying());
        assertEquals(1, loads.get());
    }

    @Test
    public void nextOpensMainActivityWithItsFiveTabs() {
        Start_Activity activity = launch();
        idle(12);
        activity.findViewById(R.id.next_btn).performClick();
        // Robolectric records the started intent without starting it, so the test checks its
        // target and then builds MainActivity from that same intent; Next also finishes the
        // landing screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(1);
        TabHost tabs = TabsFragment.getTabHost();
        // TabsFragment exposes its TabHost statically; after one idle step it must have five tabs.
        assertEquals(5, tabs.getTabWidget().getTabCount());
    }
}
