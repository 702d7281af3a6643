/*
 * Drives the scripture reader under Robolectric, starting from the main screen. `read` opens a
 * category's scripture list, taps its first row and returns the intent the list sent to the
 * reader. `page` finds the pager's view for a position by the tag on its seek bar. The first test
 * builds the reader through a controller so it can pause and resume it, then checks the text size,
 * the download question, audio playback with its saved last-played data, and a PDF shown in place
 * of text on the next page. The second test switches a page to its video tab and checks the intent
 * sent to the video player.
 */
package legato.com.ui;

import static legato.com.ui.ScriptureDownloadTest.AUDIO;
import static legato.com.ui.ScriptureDownloadTest.sizeQuestion;
import static legato.com.ui.ScriptureDownloadTest.tapCategory;
import static legato.com.ui.ScriptureTab.answer;
import static legato.com.ui.ScriptureTab.dialog;
import static legato.com.ui.ScriptureTab.open;
import static legato.com.ui.ScriptureTab.openMain;
import static legato.com.ui.ScriptureTab.row;
import static legato.com.ui.ScriptureTab.started;
import static legato.com.ui.ScriptureTab.tap;
import static legato.com.ui.ScriptureTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import legato.com.Bean.Scripture;
import legato.com.Bean.ScriptureDetail;
import legato.com.Setting.Prefs;
import legato.com.Setting.Setting;
import legato.com.audioplayer.service.SongService;
import legato.com.db.DatabaseHelper;
import legato.com.host.Host;
import legato.com.pom.MainActivity;
import legato.com.pom.R;
import legato.com.ui.detailScripture.ScriptureDetailActivity;
import legato.com.ui.scriptures.ScripturesActivity;
import legato.com.ui.video_player.VideoPlayerActivity;
import legato.com.usecases.ScriptureUsecase;

/** The reader: a category's pages, their text, PDF, video and audio. */
@RunWith(RobolectricTestRunner.class)
public class ScriptureReaderTest {

    /** The page the pager made for position (each page's views carry their position as tag). */
    static View page(ViewPager pager, int position) {
        // A ViewPager's child order follows the order pages were added, not their positions, so
        // every child is searched by tag instead of being indexed.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Integer.valueOf(position).equals(...) is false for a null or non-Integer tag, so a
            // page whose seek bar has no tag is skipped rather than causing an exception.
            if (Integer.valueOf(position).equals(page.findViewById(R.id.seekBar).getTag())) {
                return page;
            }
        }
        // Only pages the pager has created are children, so a position outside the offscreen limit
        // around the current page also ends here.
        throw new AssertionError("no page " + position);
    }

    /** From book one's category at position, taps its first scripture: the reader's intent. */
    static Intent read(MainActivity main, int category) {
        ScripturesActivity scriptures = open(ScripturesActivity.class, tapCategory(main, category));
        // row measures and lays out the list at 480x4000 first, so the view holder for position 0
        // exists when it is tapped.
        tap(row(scriptures.findViewById(R.id.scriptureCategoryRcv), 0));
        // started throws unless the next started activity is ScriptureDetailActivity, so a wrong
        // navigation fails at this step.
        return started(scriptures, ScriptureDetailActivity.class);
    }

    @Test
    public void aTappedScripturePagesItsCategoryInTheSettingsFontShowsItsPdfAndPlaysItsAudioOnceDownloaded() throws Exception {
        MainActivity main = openMain();
        SongService service = Host.songService();
        // The font is set before the reader is built, so its first layout already uses 25.
        Prefs.setSfont(main, 25);
        // A controller is kept instead of calling open, so the same reader can later be paused and
        // resumed.
        ActivityController<ScriptureDetailActivity> controller = Robolectric.buildActivity(ScriptureDetailActivity.class, read(main, 0)).setup();
        ScriptureDetailActivity reader = controller.get();
        Host.idle(1);
        View screen = reader.findViewById(android.R.id.content);
        ViewPager pager = reader.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Chapter 1", text(screen, R.id.title));
        TextView words = page(pager, 0).findViewById(R.id.tv_scr);
        assertTrue(words.getText().toString().contains("Text of chapter 1."));
        // getTextSize is in pixels, so the expected size is the preference times the pixel size of
        // 1 sp; at a density and font scale of 1, 25 sp gives 25 px.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, reader.getResources().getDisplayMetrics());
        assertEquals(25 * sp, words.getTextSize(), 0.01);
        Prefs.setSfont(main, 15);
        // The same TextView is checked again after the pause/resume cycle, so the new size must be
        // applied to the existing page, not to a rebuilt one.
        controller.pause().resume();
        assertEquals(15 * sp, words.getTextSize(), 0.01);

        View play = page(pager, 0).findViewById(R.id.play_btn);
        tap(play);
        // With no audio file on disk, the first tap on play asks whether to download instead of
        // playing.
        assertEquals(sizeQuestion(main, AUDIO), shadowOf(dialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        // The download finishes off the main thread, so the test polls until the file exists.
        Host.waitFor(() -> ScriptureUsecase.isAudioFileExits(main, 1101));
        String audio = ScriptureUsecase.getScripturesAudioFilePath(main, 1101);
        // ShadowMediaPlayer can prepare only a data source that has registered media info: here a
        // 2000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(2000, 0));
        tap(play);
        Host.waitFor(service::isPlaying);
        assertTrue(service.isPlaying());
        // Idling lets the progress updates reach the page's seek bar, which must have moved past
        // 0.
        Host.idle(1);
        assertTrue(((SeekBar) page(pager, 0).findViewById(R.id.seekBar)).getProgress() > 0);
        Scripture first = DatabaseHelper.getInstance(main).getScriptureWith(11).get(0);
        assertTrue(first.getLastPlayedTime() > 0);
        assertEquals(21L, DatabaseHelper.getInstance(main).getScriptureCategoryWithId(11).getLastPlayScriptureId());

        // Turning to page 1 must update the title and Setting.nowReading as well.
        pager.setCurrentItem(1);
        Host.idle(1);
        assertEquals("Chapter 2", text(screen, R.id.title));
        assertEquals(22, Setting.nowReading);
        ScriptureDetail second = DatabaseHelper.getInstance(main).getScriptureDetailList(11).get(1);
        // The second chapter's PDF is fetched after the page turn; once the file exists, that page
        // shows the PDF view and hides the scrolling text.
        Host.waitFor(() -> ScriptureUsecase.isPdfFileExits(main, second));
        Host.idle(1);
        assertTrue(ScriptureUsecase.isPdfFileExits(main, second));
        assertEquals(View.VISIBLE, page(pager, 1).findViewById(R.id.scripturePdf).getVisibility());
        assertEquals(View.GONE, page(pager, 1).findViewById(R.id.scrollV).getVisibility());
    }

    @Test
    public void theVideoTabOpensTheVideoPlayerWithTheScripturesVideo() throws Exception {
        MainActivity main = openMain();
        ScriptureDetailActivity reader = open(ScriptureDetailActivity.class, read(main, 1));
        View page = page(reader.findViewById(R.id.viewpager), 0);
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        // Selecting tab 1 shows the video group; isShown also checks ancestors, so the content
        // group fails it whether it or a parent is hidden.
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, page.findViewById(R.id.videoGroup).getVisibility());
        assertFalse(page.findViewById(R.id.contentGroup).isShown());
        tap(page.findViewById(R.id.ivPlayVideoView));
        Intent video = started(reader, VideoPlayerActivity.class);
        // The URL travels under the "videoUrl" extra, the key VideoPlayerActivity reads.
        assertEquals("https://assets.example/video/1/index.m3u8", video.getStringExtra("videoUrl"));
    }
}
