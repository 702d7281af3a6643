/*
 * Exercises the settings screen reached from MainActivity and the screens its list opens. Each
 * screen is built from the intent the previous screen started, using openSettings and openRow, and
 * is then checked by the views it shows. The tests cover the three font sizes stored in Prefs and
 * their use in the Q&A text, the inbox and the landing screen. They also cover the
 * downloaded-files screen with its four categories, its search and the deletion of the file that
 * is playing. The rest covers the terms and privacy pages, the disabled version row, and how the
 * downloads screen names files from database rows. Audio files are written with
 * PlayerNotificationTest.audio.
 */
package legato.com.pom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import legato.com.Bean.DeleteFile;
import legato.com.Setting.Prefs;
import legato.com.audioplayer.service.SongService;
import legato.com.db.DatabaseHelper;
import legato.com.host.Host;
import legato.com.ui.ddf.DFFActivity;
import legato.com.ui.need.NeedActivity;
import legato.com.ui.privateS.PrivateSActivity;
import legato.com.ui.settings.SettingActivity;
import legato.com.usecases.ScriptureUsecase;
import legato.com.usecases.SettingsUsecase;

/** Settings, reached from the main screen's settings icon. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private float sp(int size) {
        // Converts sp to pixels with the test device's metrics, the unit getTextSize reports. For
        // example, at a scaled density of 1, 25 sp is 25 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, app.getResources().getDisplayMetrics());
    }

    private static SettingActivity openSettings(MainActivity main) {
        // The settings icon starts SettingActivity, which is built from that started intent.
        main.findViewById(R.id.settingIv).performClick();
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Taps row `position` of the settings list and opens the screen it starts. */
    private static <T extends android.app.Activity> T openRow(SettingActivity settings, int position, Class<T> screen) {
        ListView rows = settings.findViewById(R.id.lv_set);
        // performItemClick is given the row's laid-out view, so the row at that position must be
        // among the list's children.
        rows.performItemClick(rows.getChildAt(position), position, 0);
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(screen, open).setup().get();
    }

    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every adapter position is inflated with a null convertView, so rows not on screen
            // are included. The names are sorted so the adapter's order does not matter.
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.delete_name)).getText().toString());
        }
        names.sort(null);
        return names;
    }

    @Test
    public void fontSizeIsSavedAndUsedByQaInboxAndLandingTexts() throws Exception {
        MainActivity main = Synced.main().get();
        SettingActivity settings = openSettings(main);
        assertEquals(app.getString(R.string.tab5), ((Toolbar) settings.findViewById(R.id.toolbar)).getTitle().toString());
        // The size row opens the ll_set panel holding the size choices; large stores 25.
        settings.findViewById(R.id.size).performClick();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_set).getVisibility());
        settings.findViewById(R.id.large).performClick();
        assertEquals(25, Prefs.getSfont(app));

        PlayerNotificationTest.playFirstQa(main, Host.songService());
        TextView qa = main.findViewById(R.id.tab_2).findViewById(R.id.tv_scr);
        // The 0.01 tolerance allows for float rounding in the conversion.
        assertEquals(sp(25), qa.getTextSize(), 0.01f);
        InBoxActivity inbox = Robolectric.buildActivity(InBoxActivity.class).setup().get();
        Host.idle(1);
        assertEquals(sp(25), ((TextView) ((ListView) inbox.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.message)).getTextSize(), 0.01f);
        assertEquals(sp(25), ((TextView) StartActivityTest.launch().findViewById(R.id.tv_sv)).getTextSize(), 0.01f);
    }

    @Test
    public void downloadedFilesInFourTabsWithSearchAndDeleteOfThePlayingItem() throws Exception {
        MainActivity main = Synced.main().get();
        SongService service = Host.songService();
        PlayerNotificationTest.playFirstQa(main, service);
        // Six files are spread over the scripture, heart, font and Q&A folders. Where a database
        // row matches, its title is shown: the playing Q&A 1301 shows as "Why listen?", while 777
        // keeps its number.
        for (File file : new File[]{ScriptureUsecase.getScripturesAudioFile(app, 1101), new File(ScriptureUsecase.getScripturesAudioFolder(app), "Chapter 2"),
                ScriptureUsecase.getScripturesAudioFile(app, 999), SettingsUsecase.getHeartFile(app, R.string.b0),
                new File(SettingsUsecase.getFontFolder(app), "font.ttf"), SettingsUsecase.getQaAudioFile(app, 777)}) {
            PlayerNotificationTest.audio(file);
        }

        DFFActivity files = openRow(openSettings(main), 0, DFFActivity.class);
        ListView list = files.findViewById(R.id.download_lv);
        assertEquals("[999, Chapter 1, Chapter 2]", rows(list).toString());
        ((EditText) files.findViewById(R.id.df_search)).setText("chap");
        Host.idle(1);
        // The search "chap" keeps both chapter rows and drops 999, so matching ignores case.
        assertEquals("[Chapter 1, Chapter 2]", rows(list).toString());
        files.findViewById(R.id.heart).performClick();
        assertEquals("[01]", rows(list).toString());
        files.findViewById(R.id.ttf).performClick();
        // font.ttf is listed without its extension.
        assertEquals("[font]", rows(list).toString());
        files.findViewById(R.id.qa).performClick();
        assertEquals("[777, Why listen?]", rows(list).toString());

        // Delete the Q&A that is playing: asked first, paused, then gone from the device and the list.
        Host.idle(1);
        // The playing row is found among the laid-out children by its shown name, then its delete
        // button is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("Why listen?".equals(((TextView) row.findViewById(R.id.delete_name)).getText().toString())) {
                row.findViewById(R.id.delete_btn).performClick();
            }
        }
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Why listen?", shadowOf(confirm).getMessage().toString());
        // The confirm dialog must come up while the Q&A is still playing.
        assertTrue(service.isPlaying());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(1);
        // Confirming stops the service, deletes file 1301 and leaves only 777 in the list.
        assertFalse(service.isPlaying());
        assertFalse(SettingsUsecase.getQaAudioFile(app, 1301).exists());
        assertEquals("[777]", rows(list).toString());
    }

    @Test
    public void termsAndPrivacyPages() throws Exception {
        Host.reset();
        // SettingActivity is built here with no intent.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        NeedActivity terms = openRow(settings, 1, NeedActivity.class);
        assertEquals(app.getString(R.string.need), ((Toolbar) terms.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(app.getString(R.string.useinfo), ((TextView) terms.findViewById(R.id.need)).getText().toString());
        PrivateSActivity privacy = openRow(settings, 2, PrivateSActivity.class);
        assertEquals(app.getString(R.string.privateS), ((Toolbar) privacy.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(((TextView) privacy.findViewById(R.id.need)).getText().toString().startsWith("Privacy policy\n\nThe app sends"));
        // The last row, the version, opens nothing.
        ListView rows = settings.findViewById(R.id.lv_set);
        // Row 3 shows the version string. Its adapter reports it disabled, so tapping it starts
        // nothing.
        assertEquals("v1.54(9195)", ((TextView) rows.getChildAt(3).findViewById(R.id.tv_set)).getText().toString());
        assertFalse(rows.getAdapter().isEnabled(3));
        toolbarBackCloses(privacy);
    }

    @Test
    public void fontSizeOptionsStoreFifteenTwentyOrTwentyFiveAndMarkOne() throws Exception {
        Host.reset();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // After Host.reset the stored size is 20 and the normal option is selected.
        assertEquals(20, Prefs.getSfont(app));
        assertTrue(settings.findViewById(R.id.normal).isSelected());
        int[] ids = {R.id.small, R.id.normal, R.id.large};
        int[] sizes = {15, 20, 25};
        // Each click must store its size and leave exactly that one option selected.
        for (int i = 0; i < ids.length; i++) {
            settings.findViewById(ids[i]).performClick();
            assertEquals(sizes[i], Prefs.getSfont(app));
            for (int id : ids) {
                assertEquals(id == ids[i], settings.findViewById(id).isSelected());
            }
        }
        settings.findViewById(R.id.small).performClick();
        // A newly built SettingActivity reads the stored size back and marks small.
        assertTrue(Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.small).isSelected());
    }

    @Test
    public void downloadsManagerNamesFilesFromTheirRows() throws Exception {
        Host.reset();
        SQLiteDatabase db = DatabaseHelper.getInstance(app).getWritableDatabase();
        // Rows go straight into the database: scripture 5, titled Psalm, with file id 50, and Q&A
        // 6, titled Why?, with file id 60.
        db.execSQL("INSERT INTO table_scripture_category(scripture_category_id,name,status) VALUES (1,'Part','Active')");
        db.execSQL("INSERT INTO table_pom_scripture(scriptrue_id,title,file_id,status,scripture_category_id) VALUES (5,'Psalm',50,'Active',1)");
        db.execSQL("INSERT INTO table_pom_qa(qa_id,title,file_id,status) VALUES (6,'Why?',60,'Active')");
        File audios = ScriptureUsecase.getScripturesAudioFolder(app);
        File qa = SettingsUsecase.getQaAudioFolder(app);
        // One file is named by a scripture title and one by a file id with .mp3. Q&A files 60 and
        // 61 have only one matching row, and the font folder holds a .ttf file and a .txt file.
        for (File file : new File[]{new File(audios, "Psalm"), new File(audios, "50.mp3"), new File(qa, "60"), new File(qa, "61"),
                new File(SettingsUsecase.getFontFolder(app), "a.b.ttf"), new File(SettingsUsecase.getFontFolder(app), "readme.txt")}) {
            PlayerNotificationTest.audio(file);
        }
        DFFActivity files = Robolectric.buildActivity(DFFActivity.class).setup().get();
        // A file still named by its scripture's title was renamed to the scripture's file id.
        assertTrue(ScriptureUsecase.getScripturesAudioFile(app, 50).exists());
        // "50" matches scripture 5 and takes its title. "50.mp3" matches no row, giving id 0 and
        // the raw name; likewise Q&A 60 matches and 61 does not.
        assertEquals("5 Psalm, 0 50.mp3", named(files.GetScriptureFileByName("50", ""), files.GetScriptureFileByName("50.mp3", "")));
        assertEquals("6 Why?, 0 61", named(files.GetQAFileByName("60", ""), files.GetQAFileByName("61", "")));
        files.findViewById(R.id.ttf).performClick();
        // Only a.b.ttf is listed, and only its last extension is dropped; readme.txt does not
        // appear.
        assertEquals("[a.b]", rows(files.findViewById(R.id.download_lv)).toString());
    }

    private static String named(DeleteFile a, DeleteFile b) {
        // Formats two results as "id name, id name" so a single assertion covers both.
        return a.getId() + " " + a.getName() + ", " + b.getId() + " " + b.getName();
    }

    private static void toolbarBackCloses(android.app.Activity screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's navigation button is its ImageButton child; clicking it must leave the
            // screen finishing.
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(screen.isFinishing());
    }
}
