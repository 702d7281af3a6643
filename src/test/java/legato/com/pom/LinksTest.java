/*
 * Checks that shared links reach the right screen. Each link is resolved through the package
 * manager as the system would, the single matching activity is built with that intent, and the
 * landing screen then hands the link on to MainActivity. The tests then read the tab host to
 * confirm that statement 3 is highlighted in the statements list, or that the videos tab received
 * video 61. Links arrive in three ways: a cold open, a new intent to a running Start_Activity, and
 * a short dynamic link sent to a running MainActivity. A last test calls the share-path parser on
 * its own.
 */
package legato.com.pom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import legato.com.host.Host;
import legato.com.tools.FirebaseLinkProvider;
import legato.com.usecases.StatementUsecase;

/** Links opened from outside the app (a browser, a chat): the manifest routes each form. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The host's part: the system picks the one activity whose filter takes the link, and starts it. */
    private Activity open(Uri link) throws Exception {
        // Links from a browser carry the BROWSABLE category, so only intent filters that list it
        // can match this intent.
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> takers = app.getPackageManager().queryIntentActivities(view, 0);
        // Exactly one activity must take the link. The link text is the failure message, so a
        // failed match names the link.
        assertEquals(link.toString(), 1, takers.size());
        String taker = takers.get(0).activityInfo.name;
        // The taker's class name comes from the manifest. It is loaded by reflection and built
        // with the same intent, now aimed explicitly at that class.
        Activity activity = Robolectric.buildActivity(Class.forName(taker).asSubclass(Activity.class), view.setClassName(app, taker)).setup().get();
        Host.idle(1);
        return activity;
    }

    /** The landing screen hands a link on to MainActivity. */
    private void openMain(Activity landing) {
        // The landing screen's next started activity must be MainActivity. MainActivity is built
        // from that intent so the link is handled there.
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        Host.idle(1);
    }

    private static Fragment in(int container) {
        // Looks up the fragment placed in a tab container, through the tabs fragment's fragment
        // manager.
        return TabsFragment.gettabfragment().getFragmentManager().findFragmentById(container);
    }

    /** The statements tab is shown with statement 3 highlighted. */
    private static void showsStatementThree() {
        // Tab tag "3" is the statements tab.
        assertEquals("3", TabsFragment.getTabHost().getCurrentTabTag());
        ViewGroup list = in(R.id.tab_3).getView().findViewById(R.id.stateRcv);
        String highlighted = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row counts as highlighted when its cell background was inflated from the selected
            // drawable. If several match, the last one wins; if none does, highlighted stays null
            // and the assertion fails.
            if (shadowOf(row.findViewById(R.id.cellRootV).getBackground()).getCreatedFromResId() == R.drawable.scrip_background_select) {
                highlighted = ((TextView) row.findViewById(R.id.statTv)).getText().toString();
            }
        }
        assertEquals("Not every question needs an answer today.", highlighted);
    }

    @Test
    public void shareLinkOpensTheStatementAndVideoLinkTheVideos() throws Exception {
        Synced.main();
        // The share path carries statement id 3, then category 4.
        openMain(open(Uri.parse("https://app.example/pom/share/statements/3/category/4")));
        showsStatementThree();

        openMain(open(Uri.parse("https://app.example/pom/share/videos/61")));
        // Tag "5" is the videos tab. The 61 from the path must arrive as the fragment's
        // EXTRA_VIDEO_ID argument.
        assertEquals("5", TabsFragment.getTabHost().getCurrentTabTag());
        assertEquals(61, in(R.id.tab_5).getArguments().getLong(MainActivity.EXTRA_VIDEO_ID));
    }

    @Test
    public void linkToTheRunningLandingScreenOpensItsStatement() throws Exception {
        Synced.main();
        ActivityController<Start_Activity> landing = StartActivityTest.start();
        // newIntent reaches the already running landing screen rather than building a new one. The
        // link must still be handed on to MainActivity.
        landing.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/pom/share/statements/3/category/4"))
                .setClass(app, Start_Activity.class));
        openMain(landing.get());
        showsStatementThree();
    }

    @Test
    public void dynamicLinkOpensMainActivityOnTheStatement() throws Exception {
        ActivityController<MainActivity> running = Synced.main();
        MainActivity main = running.get();
        // A one-element array lets the anonymous callback store the short link where the waiting
        // lambda can read it.
        Uri[] shortLink = new Uri[1];
        FirebaseLinkProvider.getDynamicStatementLink(FirebaseLinkProvider.getShareLink(3, main), "t", "d", main,
                new FirebaseLinkProvider.Callback() {
                    @Override
                    public void onGenerateLinkSuccess(Uri shortUri) {
                        shortLink[0] = shortUri;
                    }

                    @Override
                    public void onGenerateLinkFailed() {
                    }
                });
        Host.waitFor(() -> shortLink[0] != null);
        // With its query removed, the short link must equal the configured dynamic-links domain
        // string.
        assertEquals(app.getString(R.string.dynamics_link_domain), shortLink[0].buildUpon().clearQuery().build().toString());
        // While the app runs, the link comes to the running (singleTask) MainActivity.
        running.pause().newIntent(new Intent(Intent.ACTION_VIEW, shortLink[0]).setClass(app, MainActivity.class)).resume();
        // Pausing, sending the new intent and resuming mirrors how a running singleTask activity
        // receives a link.
        Host.idle(1);
        showsStatementThree();
        // The user goes on to the scriptures tab, leaves the app and comes back: still there.
        TabsFragment.getTabHost().getTabWidget().getChildTabViewAt(0).performClick();
        // The tab chosen at child 0, tag "1", must survive a full pause, stop, restart, start and
        // resume cycle.
        running.pause().stop().restart().start().resume();
        Host.idle(1);
        assertEquals("1", TabsFragment.getTabHost().getCurrentTabTag());
        // Opening the same short link cold must lead back to statement 3.
        open(shortLink[0]);
        showsStatementThree();
    }

    @Test
    public void launcherShareFormIsStatementThenCategory() {
        // The parser returns statement id first, then category. A non-numeric category or a videos
        // path yields null.
        Pair<Long, Integer> read = StatementUsecase.parseShareStatement("https://app.example/pom/share/statements/42/category/3");
        assertEquals(42L, (long) read.first);
        assertEquals(3, (int) read.second);
        assertNull(StatementUsecase.parseShareStatement("https://app.example/pom/share/statements/42/category/x"));
        assertNull(StatementUsecase.parseShareStatement("https://app.example/pom/share/videos/42"));
    }
}
