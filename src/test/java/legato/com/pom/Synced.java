package legato.com.pom;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.android.controller.ActivityController;

import legato.com.host.Host;

/** MainActivity as the landing screen's Next opens it, after its first sync with the stand-in server. */
final class Synced {

    private Synced() {
    }

    static ActivityController<MainActivity> main() throws Exception {
        ActivityController<MainActivity> controller = Host.mainActivity();
        MainActivity main = controller.get();
        // The sync ends with the inbox badge: the store holds four push messages, all unread.
        Host.waitFor(() -> "4".equals(main.mInboxUnreadTv.getText().toString()));
        // The permission prompts it asked for are not what the tests look at.
        shadowOf(main).clearNextStartedActivities();
        return controller;
    }
}
