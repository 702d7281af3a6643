package legato.com.pom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import legato.com.Setting.Setting;
import legato.com.host.Host;

/** MainActivity as the landing screen's Next opens it, after its first sync with the stand-in server. */
final class Synced {

    private Synced() {
    }

    /** Host.reset, and the player's and the front screen's statics as a new start of the app has them. */
    static void freshProcess() throws Exception {
        Host.reset();
        Setting.mBound = false;
        Setting.first = Setting.firstQA = true;
        Setting.sORq = false;
        Setting.nowaudio = Setting.nowaudioQA = -1;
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
