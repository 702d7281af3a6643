/*
 * Robolectric tests of the main activity's first tab, driven through the ScriptureTab helpers.
 * They cover the tab host and the radio buttons that swap the tab's fragment, the two-press back
 * exit, and the start-up requests in the order the app sends them. The calls helper rebuilds that
 * order from the log tag finalapi, so request assertions count positions within one list that
 * keeps growing during a test. Network state is switched with online(false), and background work
 * is awaited through Host.waitFor on loading() before the screen is checked.
 */
package legato.com.ui;

import static legato.com.ui.ScriptureTab.answer;
import static legato.com.ui.ScriptureTab.choose;
import static legato.com.ui.ScriptureTab.dialog;
import static legato.com.ui.ScriptureTab.loading;
import static legato.com.ui.ScriptureTab.online;
import static legato.com.ui.ScriptureTab.openMain;
import static legato.com.ui.ScriptureTab.tab1;
import static legato.com.ui.ScriptureTab.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import legato.com.Setting.Prefs;
import legato.com.Setting.Setting;
import legato.com.db.DatabaseHelper;
import legato.com.host.Host;
import legato.com.pom.MainActivity;
import legato.com.pom.R;
import legato.com.pom.TabsFragment;
import legato.com.ui.downloadedCategories.DownloadedCategoryFragment;
import legato.com.ui.favorites.FavoriteCategoryFragment;
import legato.com.ui.history.HistoryCategoryFragment;
import legato.com.ui.scripturesBook.ScriptureBooksFragment;
import legato.com.ui.scripturesBook.ScriptureBooksPresenter;
import legato.com.usecases.SettingsUsecase;

/** The main screen and tab 1's books: tabs, toolbar, the start-up chain against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ScriptureBooksTest {

    /**
     * The API calls the app made, in order, without their parameters (APImodule logs each one),
     * from this test's first version check on: requests an earlier test left queued come first.
     */
    private static List<String> calls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("finalapi")) {
            // Keeps the part of each logged message before its first '?'. This relies on every
            // message under the tag holding a query, because indexOf returns -1 otherwise.
            String call = item.msg.substring(0, item.msg.indexOf('?'));
            // Nothing is kept until a path ending in /version appears; after that, every entry is
            // kept. Example: the log [a/start/all, b/version, b/start/all] yields [b/version,
            // b/start/all].
            if (!calls.isEmpty() || call.endsWith("/version")) {
                calls.add(call);
            }
        }
        return calls;
    }

    @Test
    public void mainShowsFiveTabsAndRadioButtonsSwitchTabOneThenBackTwiceExits() throws Exception {
        MainActivity main = openMain();
        TabHost tabs = TabsFragment.getTabHost();
        // The tab host is built with five tabs, and the one tagged "1" is selected when the
        // activity opens.
        assertEquals(5, tabs.getTabWidget().getTabCount());
        assertEquals("1", tabs.getCurrentTabTag());
        assertTrue(main.findViewById(R.id.allBookBtn).isShown());
        // Each radio button below replaces the fragment held in tab 1, and the check after each
        // tap reads that fragment's type.
        assertTrue(tab1(main) instanceof ScriptureBooksFragment);

        choose(main, R.id.favoriteBtn);
        assertTrue(tab1(main) instanceof FavoriteCategoryFragment);
        choose(main, R.id.historyBtn);
        assertTrue(tab1(main) instanceof HistoryCategoryFragment);
        choose(main, R.id.downloadBtn);
        assertTrue(tab1(main) instanceof DownloadedCategoryFragment);
        // The edit action is only asserted visible while the downloaded list is in tab 1.
        assertEquals(View.VISIBLE, main.findViewById(R.id.editTv).getVisibility());
        choose(main, R.id.allBookBtn);
        assertTrue(tab1(main) instanceof ScriptureBooksFragment);
        // Coming back to all books starts a load, so the test waits for it to end before pressing
        // back.
        Host.waitFor(() -> !loading());

        // The first back press only shows the pressedBack toast and leaves the activity running.
        // The second press finishes it.
        main.onBackPressed();
        assertEquals(main.getString(R.string.pressedBack), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabOneOnlineSyncsThenRegistersTokenAndFetchesCardsOfflineShowsStoredBooks() throws Exception {
        MainActivity main = openMain();
        String api = "https://api.example/pom_sit/api/";
        // Opening the main activity online sends exactly three requests, in this order: the
        // version check, the full start data, then the device token.
        assertEquals(List.of(api + "version", api + "start/all", api + "device_token/"), calls());
        DatabaseHelper db = DatabaseHelper.getInstance(main);
        // The start/all reply has been stored: two books and three categories.
        assertEquals(2, db.loadAllBooks().size());
        assertEquals(3, db.getScriptureCategories().size());
        String[] cards = SettingsUsecase.getCardFolder(main).list();
        // File.list gives no order, so the card names are sorted before being compared.
        Arrays.sort(cards);
        assertEquals("active cards", "[1401, 1402]", Arrays.toString(cards));
        View screen = main.getWindow().getDecorView();
        // The counter shows the current position and the total count with a leading " /", here for
        // the two stored books.
        assertEquals("1", text(screen, R.id.countTv));
        assertEquals(" /2", text(screen, R.id.totalTv));
        assertTrue(db.getInboxCount() > 0);
        // The unread badge shows the database's inbox count as text. The count is checked above
        // zero first, so a badge showing "0" cannot pass by chance.
        assertEquals(String.valueOf(db.getInboxCount()), text(screen, R.id.inbox_unread));

        // Offline, reselecting all books toasts the network error, shows the stored books, and
        // sends nothing: the call count stays at the three from start-up.
        online(false);
        choose(main, R.id.favoriteBtn);
        choose(main, R.id.allBookBtn);
        assertFalse(loading());
        assertEquals(main.getString(R.string.sErrorNetworkNotAvailable), ShadowToast.getTextOfLatestToast());
        assertEquals(" /2", text(screen, R.id.totalTv));
        assertEquals(3, calls().size());
    }

    @Test
    public void startDataAsksForAllFirstThenForChangesSinceTheStoredTimeAndAFailedStartClosesTheDialog() throws Exception {
        MainActivity main = openMain();
        String time = Prefs.getLastUpDateTime(main);
        // The first full sync has stored the reply's update time in Prefs.
        assertEquals("2024-03-20T08:00:00", time);
        choose(main, R.id.favoriteBtn);
        choose(main, R.id.allBookBtn);
        Host.waitFor(() -> !loading());
        // After the three start-up calls, the next visit to all books sends start with the stored
        // time in place of "all". That request is the fifth logged call.
        assertEquals("https://api.example/pom_sit/api/start/" + time, calls().get(4));
        assertEquals(2, DatabaseHelper.getInstance(main).loadAllBooks().size());

        // The server answers status "0" to a time it cannot read.
        Prefs.setLastUpDateTime(main, "yesterday");
        choose(main, R.id.favoriteBtn);
        choose(main, R.id.allBookBtn);
        // The time "yesterday" fails on the server, but loading must still end; otherwise this
        // wait would never return.
        Host.waitFor(() -> !loading());
        assertFalse(loading());
        // Index 7 is this second visit's start request, three entries after index 4. It shows that
        // the stored text is sent as it is.
        assertEquals("https://api.example/pom_sit/api/start/yesterday", calls().get(7));
        // A failed start keeps the books already stored, so the total still reads two.
        assertEquals(" /2", text(main.getWindow().getDecorView(), R.id.totalTv));
    }

    @Test
    public void aServerVersionAboveTheAppsShowsTheUpdateDialogForcedByForceUpdateAndConfirmOpensTheLink() throws Exception {
        MainActivity main = openMain();
        // The progress dialog from start-up is kept, so the test can later prove that no new
        // dialog opened.
        Dialog progress = ShadowDialog.getLatestDialog();
        Host.browser();
        online(false);
        // A fresh presenter is attached to tab 1's fragment, so checkAppVersion can be called
        // directly with versions the test sets.
        ScriptureBooksPresenter presenter = new ScriptureBooksPresenter(DatabaseHelper.getInstance(main));
        presenter.onAttach((ScriptureBooksFragment) tab1(main));

        // As APImodule stores a version reply: version and force_update (dl_link came from the server).
        Setting.sAppVer = "1.54";
        // With "1.54" stored as the server version, no update dialog opens, and the latest dialog
        // is still the start-up one.
        presenter.checkAppVersion();
        assertSame(progress, ShadowDialog.getLatestDialog());
        Setting.sAppVer = "1.6";
        Setting.needF = false;
        // "1.6" counts as newer. Without needF set, the update dialog can be cancelled, and its
        // negative button closes it.
        presenter.checkAppVersion();
        assertTrue(shadowOf(dialog()).isCancelable());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());

        Setting.needF = true;
        // With needF set, the dialog cannot be cancelled and hides its negative button, so
        // confirming is the only way out.
        presenter.checkAppVersion();
        assertFalse(shadowOf(dialog()).isCancelable());
        assertFalse(dialog().getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog().isShowing());
        // Confirming starts an activity whose EXTRA_INTENT holds the ACTION_VIEW intent for the
        // download link.
        Intent view = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://app.example/pom/download/", view.getDataString());
        // The opened link is the update link stored in Prefs.
        assertEquals(Prefs.getUpdateLink(main), view.getDataString());
    }
}
