/*
 * Robolectric tests of tab 1's history and downloaded lists, plus direct checks of the model rules
 * they rest on. The played helper records a play and then rewrites its time, so the history can be
 * tested across week, month and older headers. For the downloaded list, audio files are written
 * either through real downloads or as empty files. Deleting is done from a category's detail
 * screen and from main's edit mode, including while the service plays one of the files. The last
 * test builds ScriptureChild and ScriptureCategory objects from the database to check download
 * state and the counts.
 */
package legato.com.ui;

import static legato.com.ui.ScriptureCategoryTest.tapBook;
import static legato.com.ui.ScriptureDownloadTest.tapCategory;
import static legato.com.ui.ScriptureReaderTest.page;
import static legato.com.ui.ScriptureTab.answer;
import static legato.com.ui.ScriptureTab.backToMain;
import static legato.com.ui.ScriptureTab.choose;
import static legato.com.ui.ScriptureTab.count;
import static legato.com.ui.ScriptureTab.loading;
import static legato.com.ui.ScriptureTab.open;
import static legato.com.ui.ScriptureTab.openMain;
import static legato.com.ui.ScriptureTab.recreateMain;
import static legato.com.ui.ScriptureTab.row;
import static legato.com.ui.ScriptureTab.started;
import static legato.com.ui.ScriptureTab.tap;
import static legato.com.ui.ScriptureTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import legato.com.Bean.Scripture;
import legato.com.Setting.Setting;
import legato.com.audioplayer.service.SongService;
import legato.com.datas.enums.ScriptureDownloadState;
import legato.com.datas.objects.ScriptureCategory;
import legato.com.datas.objects.ScriptureChild;
import legato.com.db.DatabaseHelper;
import legato.com.factory.ScriptureCategoryFactory;
import legato.com.host.Host;
import legato.com.pom.MainActivity;
import legato.com.pom.R;
import legato.com.ui.detailScripture.ScriptureDetailActivity;
import legato.com.ui.downloadCategoryDetail.DownloadedCategoryDetailActivity;
import legato.com.ui.scriptureCategories.ScriptureCategoryActivity;
import legato.com.ui.scriptures.ScripturesActivity;
import legato.com.usecases.ScriptureUsecase;

/** Tab 1's history and downloaded lists, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ScriptureListsTest {

    /** The scripture was last played ago ms before now, as the reader records a play. */
    static void played(DatabaseHelper db, int sid, long category, long ago) {
        // Sets the category's last played scripture as a play would. The lastPlayedTime column is
        // then overwritten, so the test chooses how long ago the play was.
        db.updateLastPlayedId(sid, category);
        ContentValues time = new ContentValues();
        time.put("lastPlayedTime", System.currentTimeMillis() - ago);
        // Rows are matched on the scriptrue_id column, using that column name as it stands.
        db.getPOMDataBase().update("table_pom_scripture", time, "scriptrue_id = ?", new String[]{String.valueOf(sid)});
    }

    @Test
    public void historyListsPlayedCategoriesUnderWeekMonthAndOlderHeadersAndContinues() throws Exception {
        MainActivity main = openMain();
        DatabaseHelper db = DatabaseHelper.getInstance(main);
        // One hour, ten days and forty days ago put the three categories under the within-week,
        // within-month and over-month headers.
        played(db, 21, 11, TimeUnit.HOURS.toMillis(1));
        played(db, 23, 12, TimeUnit.DAYS.toMillis(10));
        played(db, 24, 13, TimeUnit.DAYS.toMillis(40));
        choose(main, R.id.historyBtn);
        RecyclerView list = main.findViewById(R.id.historyRcv);
        // Six rows: three headers, each followed by its one category.
        assertEquals(6, count(list));
        assertEquals(main.getString(R.string.within_week), text(row(list, 0), R.id.timeTitle));
        assertEquals("Part A", text(row(list, 1), R.id.scriptureCategoryNameTv));
        // Part A has one of its two scriptures played, and the text shows that as played over
        // total.
        assertEquals("一/二", text(row(list, 1), R.id.scriptureCategoryPlayingTv));
        assertEquals(main.getString(R.string.within_month), text(row(list, 2), R.id.timeTitle));
        assertEquals("Part B", text(row(list, 3), R.id.scriptureCategoryNameTv));
        assertEquals(main.getString(R.string.over_month), text(row(list, 4), R.id.timeTitle));
        // Category 13 shares book two's name, so its row shows "Book two".
        assertEquals("Book two", text(row(list, 5), R.id.scriptureCategoryNameTv));
        tap(row(list, 5).findViewById(R.id.continueBtn));
        assertEquals(13L, started(main, ScriptureDetailActivity.class).getLongExtra("categoryId", -1));
        // Continue resumes category 13 at the played scripture, 24, the one recorded by played
        // above.
        assertEquals(24, Setting.nowReading);
    }

    @Test
    public void downloadedListsCategoriesWithAudioOnDiskOpensTheirScripturesAndDeletesThemPausingThePlayingOne() throws Exception {
        MainActivity main = openMain();
        SongService service = Host.songService();
        // Part B's audio through its category's download, Part A's first chapter on its own.
        ScriptureCategoryActivity categories = open(ScriptureCategoryActivity.class, tapBook(main, "one"));
        // Downloads the whole of Part B (row 1), which holds one scripture, 1103.
        tap(row(categories.findViewById(R.id.scriptureCategoryRcv), 1).findViewById(R.id.downloadIv));
        answer(DialogInterface.BUTTON_POSITIVE);
        Host.waitFor(() -> !loading());
        ScripturesActivity partA = open(ScripturesActivity.class, tapCategory(main, 0));
        // Downloads only Part A's first scripture, 1101, and waits for its file.
        tap(row(partA.findViewById(R.id.scriptureCategoryRcv), 0).findViewById(R.id.downloadIv));
        answer(DialogInterface.BUTTON_POSITIVE);
        Host.waitFor(() -> ScriptureUsecase.isAudioFileExits(main, 1101));

        choose(main, R.id.downloadBtn);
        RecyclerView list = main.findViewById(R.id.categoryRcv);
        // Both categories have audio on disk, so both are listed.
        assertEquals(2, count(list));
        assertEquals("Part A", text(row(list, 0), R.id.scriptureCategoryNameTv));
        // Part A has one of two files, so its row counts the downloaded scriptures. Part B has all
        // of its files and shows downloaded_all.
        assertEquals("Downloaded 1 scriptures", text(row(list, 0), R.id.scriptureCategoryPlayingTv));
        assertEquals(main.getString(R.string.downloaded_all), text(row(list, 1), R.id.scriptureCategoryPlayingTv));

        tap(row(list, 1));
        DownloadedCategoryDetailActivity partB = open(DownloadedCategoryDetailActivity.class,
                started(main, DownloadedCategoryDetailActivity.class));
        View screen = partB.findViewById(android.R.id.content);
        RecyclerView scriptures = partB.findViewById(R.id.scriptureCategoryRcv);
        assertEquals(1, count(scriptures));
        assertEquals("Chapter 3", text(row(scriptures, 0), R.id.titleTv));
        // In the detail screen the left action opens the category's scriptures and the right
        // action opens the reader, both on id 12.
        tap(partB.findViewById(R.id.leftAction));
        assertEquals(12L, started(partB, ScripturesActivity.class).getLongExtra("extraId", -1));
        tap(partB.findViewById(R.id.rightAction));
        assertEquals(12L, started(partB, ScriptureDetailActivity.class).getLongExtra("categoryId", -1));
        // Edit mode turns the left action into select_all. After selecting, the delete label shows
        // the count, here one.
        tap(partB.findViewById(R.id.editTv));
        assertEquals(main.getString(R.string.select_all), text(screen, R.id.leftAction));
        tap(partB.findViewById(R.id.leftAction));
        assertEquals(main.getString(R.string.delete) + " (1)", text(screen, R.id.rightAction));
        tap(partB.findViewById(R.id.rightAction));
        answer(DialogInterface.BUTTON_POSITIVE);
        // Confirming removes 1103's file, and the detail list empties.
        assertFalse(ScriptureUsecase.isAudioFileExits(main, 1103));
        assertEquals(0, count(scriptures));

        backToMain();
        assertEquals(1, count(list));
        // Asking for row 0 makes the list lay out, so the child count below shows no leftover view
        // for the removed Part B.
        row(list, 0);
        assertEquals(1, list.getChildCount());
        assertEquals("Part A", text(list.getChildAt(0), R.id.scriptureCategoryNameTv));

        tap(row(partA.findViewById(R.id.scriptureCategoryRcv), 0));
        ScriptureDetailActivity reader = open(ScriptureDetailActivity.class, started(partA, ScriptureDetailActivity.class));
        // ShadowMediaPlayer needs media info for the file's data source before it will play it. It
        // is added after the reader opens and before play is tapped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ScriptureUsecase.getScripturesAudioFilePath(main, 1101)),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        tap(page(reader.findViewById(R.id.viewpager), 0).findViewById(R.id.play_btn));
        Host.waitFor(service::isPlaying);
        assertTrue(service.isPlaying());
        // Main's edit mode shows the support bar. The left action then selects all, and the right
        // action deletes after confirmation.
        tap(main.findViewById(R.id.editTv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.supportDownloadRoot).getVisibility());
        tap(main.findViewById(R.id.leftAction));
        tap(main.findViewById(R.id.rightAction));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(ScriptureUsecase.isAudioFileExits(main, 1101));
        // Deleting the file being played stops the service playing. Edit mode closes once the list
        // is empty.
        assertFalse(service.isPlaying());
        assertEquals(View.GONE, main.findViewById(R.id.supportDownloadRoot).getVisibility());
        assertEquals(0, count(list));
    }

    @Test
    public void aDownloadedListTheSystemRecreatesCountsItsSelectionInEditMode() throws Exception {
        MainActivity main = openMain();
        ScriptureUsecase.getScripturesAudioFolder(main).mkdirs();
        // An empty file at 1101's path is enough for Part A to count as downloaded.
        new FileOutputStream(ScriptureUsecase.getScripturesAudioFilePath(main, 1101)).close();
        choose(main, R.id.downloadBtn);
        // After recreation only the new activity is used, since the old one's views are gone.
        main = recreateMain();
        tap(main.findViewById(R.id.editTv));
        // In edit mode a row tap selects the category, and the delete label counts it.
        tap(row(main.findViewById(R.id.categoryRcv), 0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.supportDownloadRoot).getVisibility());
        assertEquals(main.getString(R.string.delete) + " (1)", text(main.findViewById(R.id.supportDownloadRoot), R.id.rightAction));
    }

    /** The rules the lists rest on: downloaded = audio file on disk; a category counts its scriptures. */
    @Test
    public void downloadStateFollowsTheAudioFileAndCategoriesCountDownloadedAndPlayedScriptures() throws Exception {
        MainActivity main = openMain();
        DatabaseHelper db = DatabaseHelper.getInstance(main);
        ScriptureUsecase.getScripturesAudioFolder(main).mkdirs();
        new FileOutputStream(ScriptureUsecase.getScripturesAudioFilePath(main, 1101)).close();
        // Scripture 22 is marked played by time only; no last played id is set yet.
        db.updateLastPlayedTime(22);

        List<Scripture> partA = db.getScriptureWith(11);
        ScriptureChild first = new ScriptureChild(partA.get(0));
        ScriptureChild second = new ScriptureChild(partA.get(1));
        // The DOWNLOADING state is replaced by DOWNLOADED because the file exists. The refresh
        // goes by the disk, not by the earlier state.
        first.setDownloadState(ScriptureDownloadState.DOWNLOADING);
        first.refreshDownloadState(main);
        second.refreshDownloadState(main);
        assertEquals(ScriptureDownloadState.DOWNLOADED, first.getDownloadState());
        assertEquals(ScriptureDownloadState.NOT_DOWNLOADED, second.getDownloadState());

        ScriptureCategory category = ScriptureCategoryFactory.provideCategory(db.getScriptureCategoryWithId(11), db, main);
        // Part A has two scriptures: one downloaded (1101) and one played (22).
        assertEquals(2, category.getNumOfScripture());
        assertEquals(1, category.getTotalDownloaded());
        assertTrue(category.atLeastOneDownloaded());
        assertFalse(category.isAllDownloaded());
        assertEquals(1, category.getTotalPlayed());
        // With no last played id stored, the last played name falls back to the first scripture.
        assertEquals("no last chapter yet: the first", "A-1", category.getLastPlayedName());
        db.updateLastPlayedId(22, 11);
        category = ScriptureCategoryFactory.provideCategory(db.getScriptureCategoryWithId(11), db, main);
        // After 22 is recorded as last played in category 11, the name follows it.
        assertEquals("A-2", category.getLastPlayedName());

        List<ScriptureCategory> downloaded = ScriptureCategoryFactory.provideAtLeastDownloadedCategory(db.getScriptureCategories(), db, main);
        // Of the three categories, only 11 has a file on disk, so the filter keeps one.
        assertEquals(1, downloaded.size());
        assertEquals(11L, downloaded.get(0).getId());
    }
}
