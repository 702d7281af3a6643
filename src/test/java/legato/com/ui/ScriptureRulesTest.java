package legato.com.ui;

import static legato.com.ui.ScriptureTab.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.util.List;

import legato.com.Bean.Scripture;
import legato.com.datas.enums.ScriptureDownloadState;
import legato.com.datas.objects.ScriptureCategory;
import legato.com.datas.objects.ScriptureChild;
import legato.com.db.DatabaseHelper;
import legato.com.factory.ScriptureCategoryFactory;
import legato.com.pom.MainActivity;
import legato.com.usecases.ScriptureUsecase;

/** The rules the lists rest on: a scripture is downloaded when its audio file is on disk; a category counts them. */
@RunWith(RobolectricTestRunner.class)
public class ScriptureRulesTest {

    @Test
    public void downloadStateFollowsTheAudioFileAndCategoriesCountDownloadedAndPlayedScriptures() throws Exception {
        MainActivity main = openMain();
        DatabaseHelper db = DatabaseHelper.getInstance(main);
        ScriptureUsecase.getScripturesAudioFolder(main).mkdirs();
        new FileOutputStream(ScriptureUsecase.getScripturesAudioFilePath(main, 1101)).close();
        db.updateLastPlayedTime(22);

        List<Scripture> partA = db.getScriptureWith(11);
        ScriptureChild first = new ScriptureChild(partA.get(0));
        ScriptureChild second = new ScriptureChild(partA.get(1));
        first.setDownloadState(ScriptureDownloadState.DOWNLOADING);
        first.refreshDownloadState(main);
        second.refreshDownloadState(main);
        assertEquals(ScriptureDownloadState.DOWNLOADED, first.getDownloadState());
        assertEquals(ScriptureDownloadState.NOT_DOWNLOADED, second.getDownloadState());

        ScriptureCategory category = ScriptureCategoryFactory.provideCategory(db.getScriptureCategoryWithId(11), db, main);
        assertEquals(2, category.getNumOfScripture());
        assertEquals(1, category.getTotalDownloaded());
        assertTrue(category.atLeastOneDownloaded());
        assertFalse(category.isAllDownloaded());
        assertEquals(1, category.getTotalPlayed());
        assertEquals("no last chapter yet: the first", "A-1", category.getLastPlayedName());
        db.updateLastPlayedId(22, 11);
        category = ScriptureCategoryFactory.provideCategory(db.getScriptureCategoryWithId(11), db, main);
        assertEquals("A-2", category.getLastPlayedName());

        List<ScriptureCategory> downloaded = ScriptureCategoryFactory.provideAtLeastDownloadedCategory(db.getScriptureCategories(), db, main);
        assertEquals(1, downloaded.size());
        assertEquals(11L, downloaded.get(0).getId());
    }
}
