/*
 * Feeds push payloads to FirebasePushService the way the system would: the messaging event is
 * resolved through the manifest, and the service is started with the data in its "default" extra.
 * Posted notifications are read from the shadow NotificationManager. The tests check the channel,
 * title and text, and where the content intent leads: MainActivity with the statement id, or
 * Start_Activity when the id is unusable. They also check which payloads post nothing, and that a
 * running MainActivity hands a pushed statement to a new one whose player still works. A last test
 * checks that a new token is sent to the server and shows up in the file the test reads.
 */
package legato.com.pom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import legato.com.audioplayer.service.SongService;
import legato.com.host.Host;
import legato.com.services.FirebasePushService;
import legato.com.utils.NotificationUtils;

/** Push messages and the device token, as Firebase hands them to FirebasePushService. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The host's part: the system starts the manifest's messaging service with the message's data. */
    static FirebasePushService deliver(String data) {
        Application app = RuntimeEnvironment.getApplication();
        // The action is the Firebase messaging event. The package is set so that resolution
        // considers only this app's manifest.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        ResolveInfo route = app.getPackageManager().resolveService(event, 0);
        assertEquals(FirebasePushService.class.getName(), route.serviceInfo.name);
        // The payload travels in the "default" extra. startCommand(0, 1) passes no flags and start
        // id 1.
        return Robolectric.buildService(FirebasePushService.class, event.putExtra("default", data)).create().startCommand(0, 1).get();
    }

    private List<Notification> notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void pushPostsNotificationThatOpensTheStatementOrTheLandingScreen() throws Exception {
        Synced.main();

        // content is a JSON string nested inside the payload, so its quotes are escaped twice:
        // once for the outer JSON and once for Java.
        deliver("{\"title\":\"Today\",\"description\":\"A statement for you\",\"content\":\"{\\\"id\\\":\\\"3\\\"}\"}");
        Notification note = notifications().get(0);
        assertEquals(NotificationUtils.ANDROID_CHANNEL_MISCELLANEOUS, note.getChannelId());
        assertEquals("Today", note.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A statement for you", note.extras.getString(Notification.EXTRA_TEXT));

        // The user taps the notification.
        note.contentIntent.send();
        // After the notification's content intent is sent, the activity it starts is read from the
        // application's shadow.
        Intent open = shadowOf(app).getNextStartedActivity();
        // The statement id "3" from content must arrive as the int extra EXTRA_STAT; -1 is the
        // default if it is absent.
        assertEquals(3, open.getIntExtra(MainActivity.EXTRA_STAT, -1));
        Robolectric.buildActivity(MainActivity.class, open).setup();
        Host.idle(1);
        TabHost tabs = TabsFragment.getTabHost();
        assertEquals("3", tabs.getCurrentTabTag());
        Fragment statements = TabsFragment.gettabfragment().getFragmentManager().findFragmentById(R.id.tab_3);
        TextView text = statements.getView().findViewById(R.id.stateDayTv);
        // The day's statement text is shown with two leading line breaks.
        assertEquals("\n\nNot every question needs an answer today.", text.getText().toString());

        // Without an id in its content the notification opens the landing screen.
        shadowOf(app).clearNextStartedActivities();
        // Started activities and posted notifications are both cleared, so get(0) and
        // getNextStartedActivity see only the second push.
        app.getSystemService(NotificationManager.class).cancelAll();
        deliver("{\"title\":\"Hello\",\"description\":\"News\",\"content\":\"\"}");
        notifications().get(0).contentIntent.send();
        assertEquals(Start_Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The running screen hands a pushed statement to a fresh one, whose player still plays and pauses. */
    @Test
    public void pushToTheRunningScreenKeepsThePlayerControlsWorking() throws Exception {
        ActivityController<MainActivity> running = Synced.main();
        deliver("{\"title\":\"Today\",\"content\":\"{\\\"id\\\":\\\"3\\\"}\"}");
        notifications().get(0).contentIntent.send();
        running.newIntent(shadowOf(app).getNextStartedActivity());
        // Given the notification's intent, the running screen starts a fresh MainActivity. The old
        // one is then destroyed before the player is used from the fresh one.
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class, shadowOf(running.get()).getNextStartedActivity()).setup().get();
        Host.idle(1);
        running.pause().stop().destroy();
        Host.idle(1);
        SongService service = Host.songService();
        PlayerNotificationTest.playFirstQa(fresh, service);
        assertTrue(service.isPlaying());
        PlayerNotificationTest.tap(service, R.id.status_bar_next);
        assertFalse(service.isPlaying());
    }

    @Test
    public void pushContentDecidesTheNotificationAndWhatItOpens() throws Exception {
        Host.reset();
        // No notification: content with no id, a non-numeric id, a text that is no JSON object, empty data.
        for (String data : new String[]{"{\"title\":\"t\",\"content\":\"{\\\"no\\\":1}\"}",
                "{\"title\":\"t\",\"content\":\"{\\\"id\\\":\\\"x\\\"}\"}", "not json", ""}) {
            // Every payload in this loop must post no notification at all.
            deliver(data);
        }
        assertEquals(0, notifications().size());
        // Ids "12" and "13" are strings. The third payload gives id as the number 0, and its
        // notification opens Start_Activity without EXTRA_STAT, read as -1.
        deliver("{\"title\":\"t\",\"content\":\"{\\\"id\\\":\\\"12\\\"}\"}");
        Host.idle(1);
        deliver("{\"title\":\"t\",\"content\":\"{\\\"id\\\":\\\"13\\\"}\"}");
        Host.idle(1);
        deliver("{\"title\":\"t\",\"content\":\"{\\\"id\\\":0}\"}");
        // A TreeSet sorts the class-and-id strings, so the assertion does not depend on
        // notification order. Duplicates collapse into one entry.
        Set<String> opens = new TreeSet<>();
        for (Notification note : notifications()) {
            Intent open = shadowOf(note.contentIntent).getSavedIntent();
            opens.add(open.getComponent().getShortClassName() + open.getIntExtra(MainActivity.EXTRA_STAT, -1));
        }
        assertEquals("[.MainActivity12, .MainActivity13, .Start_Activity-1]", opens.toString());
    }

    @Test
    public void newTokenIsPostedToDeviceToken() throws Exception {
        Host.reset();
        Host.server();
        // nanoTime makes the token unique per run, so a line left in the received file by an
        // earlier run cannot satisfy the check.
        String token = "token-" + System.nanoTime();
        // Empty data posts nothing here, so deliver only supplies a service instance on which
        // onNewToken is called.
        deliver("").onNewToken(token);
        Path received = Paths.get("target/stub-server/received/device_token.jsonl");
        Host.waitFor(() -> read(received).contains(token));
        // The recorded request must carry the new token with type "3", sent to the asserted host
        // and device_token path.
        assertTrue(read(received).contains("\"host\":\"api-dev.example\",\"path\":\"/pom_sit/api/device_token/\",\"fields\":{\"token\":\"" + token + "\",\"type\":\"3\"}"));
    }

    /**
     * Returns the file's text, or an empty string when the file is missing or unreadable, so the
     * wait condition does not throw before the first write.
     */
    private static String read(Path file) {
        try {
            return Files.exists(file) ? new String(Files.readAllBytes(file)) : "";
        } catch (java.io.IOException e) {
            return "";
        }
    }
}
