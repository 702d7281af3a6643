package legato.com.pom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import legato.com.Setting.Setting;
import legato.com.db.DatabaseHelper;
import legato.com.host.Host;

/** MainActivity as the landing screen's Next opens it, after its first sync with the stand-in server. */
final class Synced {

    private Synced() {
    }

    /**
     * Robolectric keeps static fields from test to test, where a new start of the app would have
     * them fresh: the database singleton (bound to the first test's files) and the once-only flags.
     */
    static void freshProcess() throws Exception {
        Field db = DatabaseHelper.class.getDeclaredField("databaseHelper");
        db.setAccessible(true);
        db.set(null, null);
        Setting.registerR = false;
        Setting.mBound = false;
        Setting.firstQA = true;
        Setting.first = true;
        Setting.sORq = false;
        Setting.AppContext = null;
        MainActivity.mService = null;
    }

    static ActivityController<MainActivity> main() throws Exception {
        freshProcess();
        Host.server();
        Host.songService();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity main = controller.get();
        // The sync ends with the inbox badge: the store holds four push messages, all unread.
        Host.waitFor(() -> "4".equals(main.mInboxUnreadTv.getText().toString()));
        // The permission prompts it asked for are not what the tests look at.
        shadowOf(main).clearNextStartedActivities();
        return controller;
    }
}
