/*
 * Robolectric tests of downloading scripture audio. A whole category is downloaded from the
 * category screen, a single scripture from a scripture list, and a selection from that list's
 * select mode. Each path first shows a confirmation whose text is built by sizeQuestion from a
 * byte count. AUDIO is the length of the server's chapter file, so a request for n scriptures
 * expects n times AUDIO. Finished downloads are checked through ScriptureUsecase.isAudioFileExits
 * and the rows' download icons. The tapCategory helper reopens book one's categories from the main
 * activity and taps one row.
 */
package legato.com.ui;

import static legato.com.ui.ScriptureCategoryTest.tapBook;
import static legato.com.ui.ScriptureTab.answer;
import static legato.com.ui.ScriptureTab.dialog;
import static legato.com.ui.ScriptureTab.loading;
import static legato.com.ui.ScriptureTab.online;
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

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import legato.com.Setting.MyUtil;
import legato.com.Setting.Setting;
import legato.com.host.Host;
import legato.com.pom.MainActivity;
import legato.com.pom.R;
import legato.com.ui.detailScripture.ScriptureDetailActivity;
import legato.com.ui.scriptureCategories.ScriptureCategoryActivity;
import legato.com.ui.scriptures.ScripturesActivity;
import legato.com.usecases.ScriptureUsecase;

/** Downloading scripture audio: a whole category, one scripture, a selection. */
@RunWith(RobolectricTestRunner.class)
public class ScriptureDownloadTest {

    /** The size the stand-in server gives a scripture's audio: its file's length. */
    static final long AUDIO = new File("stubs/server/store/files/chapter.mp3").length();

    /**
     * The expected text of the size question: the downloads string, the formatted byte count, then
     * the downloads2 string. Example: a two-scripture category passes 2 * AUDIO.
     */
    static String sizeQuestion(MainActivity main, long bytes) {
        return main.getString(R.string.downloads) + MyUtil.humanReadableByteCount(bytes, true) + main.getString(R.string.downloads2);
    }

    @Test
    public void aWholeCategoryDownloadsBehindABatchProgressThenItsRowIsMarkedDownloadedOfflineToasts() throws Exception {
        MainActivity main = openMain();
        ScriptureCategoryActivity categories = open(ScriptureCategoryActivity.class, tapBook(main, "one"));
        RecyclerView list = categories.findViewById(R.id.scriptureCategoryRcv);

        // Offline, the size question still shows the category's two files. Confirming only toasts
        // the network error and leaves nothing loading.
        online(false);
        tap(row(list, 0).findViewById(R.id.downloadIv));
        assertEquals(sizeQuestion(main, 2 * AUDIO), shadowOf(dialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.sErrorNetworkNotAvailable), ShadowToast.getTextOfLatestToast());
        assertFalse(loading());

        online(true);
        tap(row(list, 0).findViewById(R.id.downloadIv));
        answer(DialogInterface.BUTTON_POSITIVE);
        // Online, confirming shows a ProgressDialog for the batch, and the test waits until it
        // closes.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Host.waitFor(() -> !progress.isShowing());
        // The finished message reports two of two done and none failed.
        assertEquals("Downloading total 2/2 - failed 0", shadowOf(progress).getMessage().toString());
        assertTrue(ScriptureUsecase.isAudioFileExits(main, 1101));
        assertTrue(ScriptureUsecase.isAudioFileExits(main, 1102));
        // Only Part A, the downloaded category, hides its download icon. Part B's icon stays
        // visible.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.downloadIv).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.downloadIv).getVisibility());
    }

    @Test
    public void inAScriptureListOneDownloadsAfterTheSizeQuestionASelectionDownloadsTogetherAndContinuePlays() throws Exception {
        MainActivity main = openMain();
        ScriptureCategoryActivity categories = open(ScriptureCategoryActivity.class, tapBook(main, "one"));
        // Row 1 is Part B; its first scripture is 1103.
        tap(row(categories.findViewById(R.id.scriptureCategoryRcv), 1));
        ScripturesActivity partB = open(ScripturesActivity.class, started(categories, ScripturesActivity.class));
        RecyclerView list = partB.findViewById(R.id.scriptureCategoryRcv);
        tap(row(list, 0).findViewById(R.id.downloadIv));
        // Answering no to the size question downloads nothing, and the icon stays.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("cancelled", View.VISIBLE, row(list, 0).findViewById(R.id.downloadIv).getVisibility());
        tap(row(list, 0).findViewById(R.id.downloadIv));
        assertEquals(sizeQuestion(main, AUDIO), shadowOf(dialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        // A single download reports success by toast, with no progress dialog, so the wait watches
        // the latest toast.
        Host.waitFor(() -> main.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(main.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        assertTrue(ScriptureUsecase.isAudioFileExits(main, 1103));
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.downloadIv).getVisibility());

        // tapCategory opens a fresh category screen from main and taps row 0, which is Part A.
        ScripturesActivity partA = open(ScripturesActivity.class, tapCategory(main, 0));
        list = partA.findViewById(R.id.scriptureCategoryRcv);
        // The left action enters select mode, and the right action turns into download_all.
        tap(partA.findViewById(R.id.leftAction));
        assertEquals(main.getString(R.string.download_all), text(partA.findViewById(android.R.id.content), R.id.rightAction));
        tap(partA.findViewById(R.id.rightAction));
        // Download with nothing selected only toasts please_select_at_least_one and asks nothing.
        assertEquals(main.getString(R.string.please_select_at_least_one), ShadowToast.getTextOfLatestToast());
        // Tapping rows in select mode selects them. The two selections are asked about together as
        // 2 * AUDIO.
        tap(row(list, 0));
        tap(row(list, 1));
        tap(partA.findViewById(R.id.rightAction));
        assertEquals(sizeQuestion(main, 2 * AUDIO), shadowOf(dialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        Host.waitFor(() -> !loading());
        assertTrue(ScriptureUsecase.isAudioFileExits(main, 1101));
        assertTrue(ScriptureUsecase.isAudioFileExits(main, 1102));
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.downloadIv).getVisibility());
        // Once the download ends, the right action goes back to continuing from A-1.
        assertEquals(main.getString(R.string.continue_watch) + "A-1", text(partA.findViewById(android.R.id.content), R.id.rightAction));

        tap(partA.findViewById(R.id.rightAction));
        // Continue opens the reader on Part A (11) and sets nowReading to 21.
        assertEquals(11L, started(partA, ScriptureDetailActivity.class).getLongExtra("categoryId", -1));
        assertEquals(21, Setting.nowReading);
    }

    /** From book one's categories, taps a row: the intent for its scriptures. */
    static android.content.Intent tapCategory(MainActivity main, int position) {
        // Each call searches "one" on main and opens a new category screen, so earlier screens do
        // not affect the row tapped.
        ScriptureCategoryActivity categories = open(ScriptureCategoryActivity.class, tapBook(main, "one"));
        tap(row(categories.findViewById(R.id.scriptureCategoryRcv), position));
        return started(categories, ScripturesActivity.class);
    }
}
