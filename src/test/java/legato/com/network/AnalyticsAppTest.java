/*
 * Checks that InBoxActivity, after being stopped and brought back, starts InBoxPopUpActivity for a
 * result carrying the unread ad-hoc messages from the local content server. setUp resets process
 * state and starts the server. The first launch must start nothing; only the return trip may start
 * the popup.
 */
package legato.com.network;

import static legato.com.host.Host.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import legato.com.host.Host;
import legato.com.pom.InBoxActivity;
import legato.com.pom.InBoxPopUpActivity;

/** The push check that runs when the app comes back to the foreground. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsAppTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
        Host.server();
    }

    @Test
    public void comingBackToTheInboxOpensThePopUpOfUnreadAdHocMessages() throws Exception {
        ActivityController<InBoxActivity> controller = Robolectric.buildActivity(InBoxActivity.class).setup();
        InBoxActivity inbox = controller.get();
        // Two seconds of main-looper time let the first launch's work settle before checking that
        // no popup is pending yet.
        idle(2);
        assertNull(shadowOf(inbox).peekNextStartedActivityForResult());

        // Stopping and then restarting the controller takes the activity through the
        // background-to-foreground path the push check runs on.
        controller.pause().stop();
        idle(2);
        controller.restart().start().resume();
        Host.waitFor(() -> shadowOf(inbox).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult popUp = shadowOf(inbox).getNextStartedActivityForResult();
        assertEquals(InBoxPopUpActivity.class.getName(), popUp.intent.getComponent().getClassName());
        // The return trip must use request code 78 and carry two messages in InBoxArray.
        assertEquals(78, popUp.requestCode);
        assertEquals(2, popUp.intent.getStringArrayListExtra("InBoxArray").size());
    }
}
