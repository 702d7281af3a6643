/*
 * Robolectric tests for MainActivity's tabs, each run after the start-data sync that the test
 * waits for. setUp resets the host, brings up its server and song service, and registers the test
 * on the default EventBus. onSynced sets synced when the sync's DataUpdateEvent arrives, and
 * open() builds MainActivity and then waits on that flag. openTab() follows the user's path from
 * the landing screen's Next to a tab index, while the view helpers lay lists out at a fixed size
 * and read their row texts, so the assertions compare plain lists of strings. The share checks
 * unwrap the chooser intent and the link carried at the end of the shared text.
 */
package legato.com.pom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static legato.com.host.Host.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import legato.com.Setting.Prefs;
import legato.com.Setting.Setting;
import legato.com.db.DatabaseHelper;
import legato.com.events.DataUpdateEvent;
import legato.com.factory.StatementFactory;
import legato.com.fragment.QAFragment;
import legato.com.fragment.video_section.VideoSectionFragment;
import legato.com.host.Host;
import legato.com.network.remote_models.gson.get_all_data.PomAppMenu;
import legato.com.tools.FirebaseLinkProvider;
import legato.com.ui.video_player.VideoPlayerActivity;
import legato.com.usecases.SettingsUsecase;

/** Tabs 3, 2, 4 and 5 (indexes 1-4) after the start-data sync that MainActivity's tab 1 starts. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private Application app;
    /**
     * Set by onSynced on the main thread and read by open(); JUnit makes a new instance for each
     * test, so every test starts with it false.
     */
    private boolean synced;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Host.reset();
        Host.server();
        Host.songService();
        // Registering needs the @Subscribe method below; tearDown unregisters so the process-wide
        // default bus keeps no instance from an earlier test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** Runs after the app's own listeners: the sync's DataUpdateEvent has been handled. */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = -1)
    public void onSynced(DataUpdateEvent event) {
        synced = true;
    }

    /** Opens MainActivity with the given intent and lets its start-data sync finish. */
    private ActivityController<MainActivity> open(Intent intent) throws Exception {
        // setup() takes MainActivity to resumed, which starts the sync; the wait then ends on the
        // flag that onSynced sets.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        Host.waitFor(() -> synced);
        // Fails with a message if the flag is still false when waitFor returns.
        assertTrue("start data synced", synced);
        return controller;
    }

    /** Landing, Next, then the tab at index (the tab bar's order). */
    private MainActivity openTab(int index) throws Exception {
        Start_Activity start = StartActivityTest.launch();
        idle(12);
        start.findViewById(R.id.next_btn).performClick();
        // The intent that Next recorded is opened, not a new one, so MainActivity gets whatever
        // extras the landing screen added.
        MainActivity main = open(shadowOf(start).getNextStartedActivity()).get();
        // Index 2 shows tab_2, 3 shows tab_4 and 4 shows tab_5, as the tests below use them.
        TabsFragment.getTabHost().setCurrentTab(index);
        idle(1);
        return main;
    }

    /**
     * Views are looked up inside one tab's container because tabs share ids such as R.id.search
     * and R.id.shareIv.
     */
    private static <T extends View> T in(MainActivity main, int tabId, int id) {
        return main.findViewById(tabId).findViewById(id);
    }

    private static void layout(View v) {
        // An exact 480 × 4000 px measure gives a list a fixed width and room for its rows; a
        // RecyclerView or ListView has row children only after this layout pass.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 4000);
    }

    /** The text of textId in each laid-out row of a list. */
    private static List<String> texts(ViewGroup list, int textId) {
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are read, that is, rows that fit in the 4000 px height; each
            // text is trimmed before comparing.
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString().trim());
        }
        return texts;
    }

    /** The ACTION_SEND text inside the share chooser the activity started. */
    private static String shared(MainActivity main) {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual ACTION_SEND intent in EXTRA_INTENT, and the shared text
        // is that intent's EXTRA_TEXT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The long link carried by a short link of the dynamic-links stand-in. */
    private static String longLink(String text) {
        // The short link is everything after the last line break; with no line break lastIndexOf
        // gives -1 and the whole text is parsed. The long link is its link query parameter.
        return Uri.parse(text.substring(text.lastIndexOf('\n') + 1)).getQueryParameter("link");
    }

    /**
     * Stored statement texts: S1 is statement 1, S2 is 2 and S3 is 3, as the share link and
     * highlight checks below require.
     */
    private static final String S1 = "What you cannot put down, set down for one breath.";
    private static final String S2 = "Count three things you are grateful for today.";
    private static final String S3 = "Not every question needs an answer today.";

    @Test
    public void statementsPushedTextListSearchShareAndHighlight() throws Exception {
        // A pushed statement opens MainActivity before any data is stored; the sync's event fills it.
        ActivityController<MainActivity> controller = open(new Intent(app, MainActivity.class).putExtra("stat_it", 3));
        MainActivity main = controller.get();
        // A stat_it extra of 3 selects the tab tagged 3 and opens its detail view on S3.
        assertEquals("3", TabsFragment.getTabHost().getCurrentTabTag());
        assertEquals(View.VISIBLE, in(main, R.id.tab_3, R.id.detailRootV).getVisibility());
        assertEquals(S3, ((TextView) in(main, R.id.tab_3, R.id.stateDayTv)).getText().toString().trim());

        in(main, R.id.tab_3, R.id.btnShowMore).performClick();
        idle(1);
        RecyclerView list = in(main, R.id.tab_3, R.id.stateRcv);
        assertEquals(View.GONE, in(main, R.id.tab_3, R.id.detailRootV).getVisibility());
        // Show more hides the detail view and lists every statement newest first, S3 down to S1.
        assertEquals(Arrays.asList(S3, S2, S1), texts(list, R.id.statTv));

        EditText search = in(main, R.id.tab_3, R.id.search);
        search.setText("grateful");
        // Filtering follows the text at once, with no idle step: grateful leaves only S2.
        assertEquals(Collections.singletonList(S2), texts(list, R.id.statTv));
        list.getChildAt(0).findViewById(R.id.shareIv).performClick();
        idle(1);
        String text = shared(main);
        assertTrue(text, text.startsWith(S2 + "\n" + app.getString(R.string.dynamics_link_domain)));
        // S2 is statement 2, so the long link in the shared text must equal FirebaseLinkProvider's
        // share link for id 2.
        assertEquals(FirebaseLinkProvider.getShareLink(2, app), longLink(text));
        search.setText("");
        assertEquals(Arrays.asList(S3, S2, S1), texts(list, R.id.statTv));

        // A shared statement link (as the landing screen forwards it) highlights its row.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("extraStatementId", 1L).putExtra("extraCategoryIndex", 0));
        idle(1);
        // The list is looked up again after the new intent rather than reusing the earlier
        // reference.
        list = in(main, R.id.tab_3, R.id.stateRcv);
        assertEquals(Arrays.asList(S3, S2, S1), texts(list, R.id.statTv));
        for (int i = 0; i < 3; i++) {
            int background = shadowOf(list.getChildAt(i).getBackground()).getCreatedFromResId();
            // Statement id 1 is S1, the third row (i = 2), so that row alone must have the select
            // drawable as its background.
            assertEquals(i == 2, background == R.drawable.scrip_background_select);
        }
    }

    @Test
    public void statementSearchMatchesActiveContentNewestFirst() throws Exception {
        open(new Intent(app, MainActivity.class));
        List<String> all = new ArrayList<>();
        // An empty query returns every active statement, newest first.
        StatementFactory.queryStatementDetails(app, "").forEach(s -> all.add(s.getContent()));
        assertEquals(Arrays.asList(S3, S2, S1), all);
        // Matching ignores case: TODAY finds S2 and S3, which contain today; a null query acts
        // like the empty one and returns all three.
        assertEquals(2, StatementFactory.queryStatementDetails(app, "TODAY").size());
        assertEquals(3, StatementFactory.queryStatementDetails(app, null).size());
        assertTrue(StatementFactory.queryStatementDetails(app, "taken off").isEmpty());
        // Punctuation and spaces are part of the match: down, set is a substring of S1.
        assertEquals(S1, StatementFactory.queryStatementDetails(app, "down, set").get(0).getContent());
    }

    @Test
    public void qaSearchOpensPagerAtItemPlaysDownloadedAudioAndBackReturns() throws Exception {
        // Font size 25 is stored before the tab opens, so the page text is 25 sp, which is 25 ×
        // scaledDensity px, as checked below.
        Prefs.setSfont(app, 25);
        MainActivity main = openTab(2);
        ListView list = in(main, R.id.tab_2, R.id.lv_sp);
        assertEquals(Arrays.asList("Why listen?", "How often?"), texts(list, R.id.tvleft));
        ((EditText) in(main, R.id.tab_2, R.id.search)).setText("often");
        idle(1);
        assertEquals(Collections.singletonList("How often?"), texts(list, R.id.tvleft));
        // Position 0 of the filtered list is How often?, which is item 1 of the two unfiltered
        // items, so the pager opens at 1.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle(1);

        ViewPager pager = in(main, R.id.tab_2, R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        layout(pager);
        View page = null;
        // Pages sit side by side in the pager, so the page on screen is the child whose left edge
        // equals the pager's scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                page = child;
            }
        }
        TextView text = page.findViewById(R.id.tv_scr);
        assertTrue(text.getText().toString(), text.getText().toString().contains("A little every day."));
        assertEquals(25 * app.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);

        // Not on the device yet: the confirm dialog, then the download from the server.
        View play = page.findViewById(R.id.play_btn);
        play.performClick();
        idle(1);
        // The confirm dialog comes before any download, and its positive button starts the
        // download.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File audio = new File(SettingsUsecase.getQaAudioFilePath(app, 1302));
        Host.waitFor(() -> audio.length() > 0);
        // The download is complete when the local file's byte length equals that of the server's
        // chapter.mp3.
        assertEquals(new File("stubs/server/store/files/chapter.mp3").length(), audio.length());

        // Downloaded: Play plays it through SongService (the device decodes: the host's part).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        // With the file present the same Play button goes straight to playback, with no dialog;
        // the 65000 ms duration registered above shows as 01:05.
        play.performClick();
        idle(1);
        Host.waitFor(() -> MainActivity.mService.isPlaying());
        assertTrue(MainActivity.mService.isPlaying());
        idle(3);
        assertEquals("01:05", ((TextView) page.findViewById(R.id.endtime)).getText().toString());
        assertFalse("00:00".equals(((TextView) page.findViewById(R.id.starttime)).getText().toString()));
        assertTrue(((SeekBar) page.findViewById(R.id.seekBar)).getProgress() > 0);

        // Setting.back is a static reference to the back control; after it, tab_2 holds QAFragment
        // again.
        Setting.back.performClick();
        idle(1);
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.tab_2);
        assertTrue(tab instanceof QAFragment);
    }

    @Test
    public void sponsorTabShowsStoredSponsorHtml() throws Exception {
        MainActivity main = openTab(3);
        // The stored HTML is compared by its text, trimmed.
        assertEquals("This app is made possible by its sponsors.",
                ((TextView) in(main, R.id.tab_4, R.id.tvContent)).getText().toString().trim());
    }

    @Test
    public void videoLinkListsHighlightsPlaysAndSharesTheVideo() throws Exception {
        // A VIEW intent with the share link for video 61 enters through the landing screen, which
        // forwards it to MainActivity with extraVideoId 61; the default of -1 makes a missing
        // extra fail.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(FirebaseLinkProvider.getShareVideoLink(61, app)))
                .setClass(app, Start_Activity.class);
        Start_Activity start = Robolectric.buildActivity(Start_Activity.class, view).setup().get();
        idle(1);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(61L, next.getLongExtra("extraVideoId", -1));
        MainActivity main = open(next).get();
        // That extra selects the tab tagged 5, which holds VideoSectionFragment.
        assertEquals("5", TabsFragment.getTabHost().getCurrentTabTag());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.tab_5) instanceof VideoSectionFragment);

        RecyclerView list = in(main, R.id.tab_5, R.id.videoRcv);
        // Video 61 is Test video, the second row, so row 1 carries the select background, and
        // tapping it opens VideoPlayerActivity with its stream URL.
        assertEquals(Arrays.asList("Second video", "Test video"), texts(list, R.id.videoTitleTv));
        View row = list.getChildAt(1);
        assertEquals(R.drawable.scrip_background_select, shadowOf(row.getBackground()).getCreatedFromResId());

        row.performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("https://assets.example/video/1/index.m3u8", play.getStringExtra("videoUrl"));

        row.findViewById(R.id.shareIv).performClick();
        idle(1);
        String text = shared(main);
        assertTrue(text, text.startsWith("Test video\n"));
        // The long link in the shared text must equal the link the test came in with.
        assertEquals(FirebaseLinkProvider.getShareVideoLink(61, app), longLink(text));
    }

    /** The laid-out group titles (and child titles, indented by "- ") of the others list. */
    private static List<String> others(RecyclerView list) {
        layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String title = ((TextView) row.findViewById(R.id.tvTitle)).getText().toString().trim();
            // Group rows contain an arrow view and child rows do not, so children are marked with
            // a dash: News, then - New chapter.
            rows.add(row.findViewById(R.id.ivArrow) != null ? title : "- " + title);
        }
        return rows;
    }

    /**
     * Lays the list out first, since a click may have changed its rows, then returns the first row
     * whose trimmed title matches exactly.
     */
    private static View row(RecyclerView list, String title) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvTitle)).getText().toString().trim().equals(title)) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Expands every group that has no URL and gives the rows as others() does. */
    private static List<String> tree(RecyclerView list) {
        for (String title : others(list)) {
            // Rows are found again by title after each click, because expanding a group inserts
            // child rows and moves the rows below; a group with a URL hides its arrow and is not
            // clicked.
            View row = row(list, title);
            if (row.findViewById(R.id.ivArrow).getVisibility() == View.VISIBLE) {
                row.performClick();
            }
        }
        return others(list);
    }

    /** Types into the others search box and waits for the (debounced) result list. */
    private static List<String> search(MainActivity main, String query) throws InterruptedException {
        RecyclerView list = in(main, R.id.tab_5, R.id.rv);
        // Each search sets a new adapter, so a change in adapter identity shows that the debounced
        // result has been applied.
        RecyclerView.Adapter<?> before = list.getAdapter();
        ((EditText) in(main, R.id.tab_5, R.id.search)).setText(query);
        Host.waitFor(() -> list.getAdapter() != before);
        // Fails if the adapter was never replaced within the wait.
        assertTrue(list.getAdapter() != before);
        return tree(list);
    }

    @Test
    public void othersGroupsChildrenBrowserAndSearch() throws Exception {
        Host.browser();
        MainActivity main = openTab(4);
        RecyclerView list = in(main, R.id.tab_5, R.id.rv);
        // Before any click only group titles show, in their stored order.
        assertEquals(Arrays.asList("Places", "News", "Giving", "Account", "Website"), others(list));
        List<String> categories = new ArrayList<>();
        DatabaseHelper.getInstance(app).getPlaces().forEach(place -> categories.add(place.getCategories()));
        assertEquals(Arrays.asList("location", "class"), categories);
        row(list, "News").performClick();
        // Clicking News expands its two children directly beneath it.
        assertEquals(Arrays.asList("Places", "News", "- New chapter", "- Text only", "Giving", "Account", "Website"), others(list));
        // News 71's image comes from the server (through a collection while it loads); news 72 has none.
        View news = row(list, "New chapter");
        System.gc();
        // The image has arrived once the loading indicator is gone; the row then shows the 64 × 48
        // image and its iv_re view, while Text only hides iv_re.
        Host.waitFor(() -> news.findViewById(R.id.image_loading).getVisibility() == View.GONE);
        Drawable image = ((ImageView) news.findViewById(R.id.iv)).getDrawable();
        assertEquals(View.VISIBLE, news.findViewById(R.id.iv_re).getVisibility());
        assertEquals(64, image.getIntrinsicWidth());
        assertEquals(48, image.getIntrinsicHeight());
        assertEquals(View.GONE, row(list, "Text only").findViewById(R.id.iv_re).getVisibility());

        row(list, "Website").performClick();
        // Website is a URL group: clicking it opens a chooser around an ACTION_VIEW of its URL
        // instead of expanding.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent browse = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://app.example/", browse.getDataString());

        // The search result goes through tree(), so matching children show under their group.
        assertEquals(Arrays.asList("Places", "- Class hours"), search(main, "hours"));
    }

    @Test
    public void othersSearchKeepsMatchingGroupsWholeElseOnlyMatchingChildren() throws Exception {
        MainActivity main = openTab(4);
        // GIV matches the Giving title whatever the case, so Giving keeps all its children;
        // saturdays matches only within Class hours, so Places shows that child alone.
        assertEquals(Arrays.asList("Giving", "- How to give"), search(main, "GIV"));
        assertEquals(Arrays.asList("Places", "- Class hours"), search(main, "saturdays"));
        assertEquals(Arrays.asList("News", "- New chapter", "- Text only", "Account", "- Do I need an account?"), search(main, "ne"));
        // A query that matches nothing gives no rows.
        assertEquals(Collections.emptyList(), search(main, "nothing like this"));
        // An empty query restores every group and child; Website has no children.
        assertEquals(Arrays.asList("Places", "- Where we meet", "- Class hours", "News", "- New chapter", "- Text only",
                "Giving", "- How to give", "Account", "- Do I need an account?", "Website"), search(main, ""));
    }

    @Test
    public void othersMenusGroupByTypeInSortOrder() throws Exception {
        // Opening tab 0 runs the sync; the extra menus are stored after it, and the tab 5 list is
        // built when index 4 is shown.
        MainActivity main = openTab(0);
        // Further menus, stored as the sync stores app menus.
        Gson gson = new Gson();
        DatabaseHelper db = DatabaseHelper.getInstance(app);
        // Gson reads these relaxed strings with unquoted names and single quotes. Menu 6 sorts
        // first (sort_order 0) and, as an faq, lists faq 92's question; menu 7 is Inactive and
        // must not appear; menu 8 has sort_order 9 and comes last with no children.
        for (String menu : new String[]{
                "{app_menu_id: '6', title: 'More questions', type: 'faq', sort_order: 0, faq_id: '92', url: '', status: 'Active'}",
                "{app_menu_id: '7', title: 'Old link', type: 'url', sort_order: 2, faq_id: '0', url: 'https://app.example/old', status: 'Inactive'}",
                "{app_menu_id: '8', title: 'Coming soon', type: 'podcast', sort_order: 9, faq_id: '0', url: '', status: 'Active'}"}) {
            db.saveAppMenu(gson.fromJson(menu, PomAppMenu.class));
        }
        TabsFragment.getTabHost().setCurrentTab(4);
        idle(1);
        assertEquals(Arrays.asList("More questions", "- Does it work offline?", "Places", "- Where we meet", "- Class hours",
                "News", "- New chapter", "- Text only", "Giving", "- How to give", "Account", "- Do I need an account?",
                "Website", "Coming soon"), tree(in(main, R.id.tab_5, R.id.rv)));
        // Website, a URL menu, hides its expand arrow.
        assertEquals(View.GONE, row(in(main, R.id.tab_5, R.id.rv), "Website").findViewById(R.id.ivArrow).getVisibility());
    }
}
