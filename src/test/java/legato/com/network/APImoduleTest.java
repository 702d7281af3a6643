/*
 * Runs APImodule against the local content server that Host starts, and checks the status each
 * request reports and the rows it leaves in the database. call() builds an APImodule whose
 * callback appends the status to outcomes, then runs the main looper until a new entry arrives.
 * rows() counts a table's rows. setUp resets process state before each test, so every test begins
 * as a first-time install.
 */
package legato.com.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import legato.com.Setting.Prefs;
import legato.com.Setting.Setting;
import legato.com.db.DatabaseHelper;
import legato.com.host.Host;
import legato.com.pom.R;

/** What APImodule hands its callers for each kind of reply, and the sync rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class APImoduleTest {

    /**
     * Every request URL below is built on this base; the unreachable-server test changes only the
     * port, to 1.
     */
    private static final String API = "https://api.example/pom_sit/api/";

    private Application app;
    /**
     * Statuses are kept in arrival order and persist across calls within a test, so call() reads
     * the entry at the size it recorded beforehand.
     */
    private final List<Integer> outcomes = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.reset();
        Host.server();
    }

    private int call(int type, String url) throws Exception {
        int before = outcomes.size();
        // The constructor itself sends the request, and type picks the kind of call (6 and 1
        // below). The test never reads the String array it passes.
        new APImodule(app, (code, status) -> outcomes.add(status), type, Setting.FieldLastUpDate, new String[1], url);
        Host.waitFor(() -> outcomes.size() > before);
        // If no status arrives within waitFor's 1000 rounds of about 10 ms, the result is
        // Integer.MIN_VALUE, so the assertion fails on an impossible status instead of an index
        // error.
        return outcomes.size() > before ? outcomes.get(before) : Integer.MIN_VALUE;
    }

    private int rows(String table) {
        return DatabaseHelper.getInstance(app).getPOMDataBase().rawQuery("SELECT * FROM " + table, null).getCount();
    }

    @Test
    public void outcomesReachTheCaller() throws Exception {
        // Fetching push messages since the stored push time reports 1 and stores the server's four
        // inbox rows.
        assertEquals(1, call(6, API + "start/" + Prefs.getPushDateTime(app) + "/push"));
        assertEquals(4, rows("table_inbox"));

        // A time in the URL that cannot be parsed comes back as status 0.
        assertEquals(0, call(6, API + "start/not-a-time/push"));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the module reports -1 and shows the sErrorNetworkNotAvailable
        // toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-1, call(6, API + "start/all"));
        assertEquals(app.getString(R.string.sErrorNetworkNotAvailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerOnlyToasts() throws Exception {
        new APImodule(app, (code, status) -> outcomes.add(status), 6, Setting.FieldLastUpDate, new String[1],
                "https://api.example:1/pom_sit/api/start/all");
        // When no reply comes, the callback never runs, so the test waits on the sErrorNetwork
        // toast instead of using call().
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.sErrorNetwork), ShadowToast.getTextOfLatestToast());
        assertTrue(outcomes.isEmpty());
    }

    @Test
    public void fullSyncThenDeltaKeepsWhatWasStored() throws Exception {
        assertTrue(Prefs.isFirstTime(app));
        // Type 1 with start/all is the full sync: it clears the first-time flag and leaves the
        // push time equal to the last update time.
        assertEquals(1, call(1, API + "start/all"));
        assertFalse(Prefs.isFirstTime(app));
        String last = Prefs.getLastUpDateTime(app);
        assertEquals(last, Prefs.getPushDateTime(app));
        int statements = rows("table_pom_dailystatement");
        assertTrue(statements > 0);

        // Nothing changed since the last sync: the server sends {} for the core sections.
        assertEquals(1, call(1, API + "start/" + last));
        // Same row count, same last update time and no toast: an empty delta leaves stored data
        // untouched.
        assertEquals(statements, rows("table_pom_dailystatement"));
        assertEquals(last, Prefs.getLastUpDateTime(app));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scriptureEntryWithoutWholeSizeIsSkippedAndTheRestStored() throws Exception {
        // Reuses the server's own scripture file, setting size to JSON null on the first entry and
        // to "2048" on every other entry.
        JSONArray entries = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/server/store/data/pom_scripture.json")), "UTF-8"));
        for (int i = 0; i < entries.length(); i++) {
            entries.getJSONObject(i).put("size", i == 0 ? JSONObject.NULL : "2048");
        }
        DatabaseHelper.getInstance(app).updateScripture(entries);
        // Only the entry whose size is null is skipped, so 5 entries would give 4 rows.
        assertEquals(entries.length() - 1, rows("table_pom_scripture"));
    }
}
