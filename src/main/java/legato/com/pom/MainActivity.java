/*
 * Hosts the main tabbed screen. It builds a custom action bar, sends launch and later intents
 * (shared statement, video, push statement, inbox, dynamic link) to the tab fragment, and keeps
 * the scripture toolbar's radio buttons matched to the fragment's selected tab. It also holds
 * music-playback wiring in static fields: a controller broadcast receiver registered on the
 * application context and a bound SongService, with their flags mirrored in Setting and shared by
 * every instance. Permission launchers are registered in onCreate, and then the phone-state and
 * notification requests run one after the other. Back presses branch on Setting.currentPage,
 * either swapping a fragment back in or requiring a second press within three seconds to exit.
 */
package legato.com.pom;

import android.Manifest;
import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.github.curioustechizen.android.apppause.AbstractAppPauseActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import legato.com.Interface.APImoduleInterface;
import legato.com.Setting.MarshMallowPermission;
import legato.com.Setting.MyUtil;
import legato.com.Setting.Prefs;
import legato.com.Setting.Setting;
import legato.com.audioplayer.MediaContaint;
import legato.com.audioplayer.Utils;
import legato.com.audioplayer.receiver.ControllReciever;
import legato.com.audioplayer.service.SongService;
import legato.com.datas.Constance;
import legato.com.db.DatabaseHelper;
import legato.com.fragment.CardFragment;
import legato.com.fragment.EditCardFragment;
import legato.com.fragment.InputTextFragment;
import legato.com.fragment.QAFragment;
import legato.com.fragment.ScriptureFragment;
import legato.com.listenerImp.SettingListener;
import legato.com.network.APImodule;
import legato.com.network.AnalyticsApp;
import legato.com.ui.downloadedCategories.DownloadedCategoryFragment;
import legato.com.ui.settings.SettingActivity;

public class MainActivity extends AbstractAppPauseActivity implements APImoduleInterface, TabsFragment.Callback {
    /**
     * Intent extra keys. A statement opens only when both the statement id and the category index
     * are present; a video opens when the video id is present.
     */
    public static final String EXTRA_STATEMENT_ID = "extraStatementId";
    public static final String EXTRA_VIDEO_ID = "extraVideoId";
    public static final String EXTRA_CATEGORY = "extraCategoryIndex";

    /**
     * Request code checked in onActivityResult, together with result code 1, to react to the inbox
     * screen's result.
     */
    public static final int INBOX_REQ = 78;
    /**
     * Read as an int push statement id; only a positive value opens that statement.
     */
    public static final String EXTRA_STAT = "stat_it";

    /**
     * Static so other code can reach the newest instance; an older instance's onDestroy leaves it
     * pointing at the newer one.
     */
    private static MainActivity mInstance;

    public MainActivity() {
        super();
    }

    /**
     * Set from the launch intent's extra and again from the inbox screen's result; when true, the
     * inbox screen is opened.
     */
    boolean goinbox = false;
    /**
     * Static so it outlives single instances; it gets the service once the connection is made.
     */
    static ControllReciever controllReciever;
    /**
     * Built lazily by getIntf.
     */
    IntentFilter intf;

    /**
     * Set when the service connects and published through Setting; it stays null until then, so
     * static helpers check it before use.
     */
    public static SongService mService;
    public static boolean mBound = false;
    public static MediaContaint mediaContaint;

    /**
     * Taken from TabsFragment's static accessor in onCreate and may be null, so most callers guard
     * against null.
     */
    TabsFragment tabfragment;
    /**
     * Time in milliseconds of the last back press with an empty back stack, used for the
     * double-press exit.
     */
    private long back_pressed;
    TabHost tabhost;
    /**
     * Holds only the most recently created dialog; each startProgressDialog replaces the
     * reference.
     */
    ProgressDialog pd;
    private Context mContext;

    /**
     * The framework action bar, which may be null; both toolbar setups do nothing when it is.
     */
    private ActionBar actionBar;

    /**
     * These bindings are filled only when setupScriptureActionBar binds them to the inflated
     * scripture toolbar. Until then they are null, which is why every display method checks them.
     */
    @BindView(R.id.allBookBtn)
    RadioButton mAllBookRb;
    @BindView(R.id.historyBtn)
    RadioButton mHistoryRb;
    @BindView(R.id.favoriteBtn)
    RadioButton mFavoriteBtn;
    @BindView(R.id.downloadBtn)
    RadioButton mDownloadRadioBtn;
    @BindView(R.id.editTv)
    TextView mEditTv;
    @BindView(R.id.inbox_unread)
    TextView mInboxUnreadTv;
    @BindView(R.id.inbox_icon)
    View mInboxIc;
    @BindView(R.id.settingIv)
    ImageView mSettingIv;

    /**
     * Both are registered in onCreate. The phone-state result always goes on to the notification
     * check, whatever was granted.
     */
    private ActivityResultLauncher<String> phoneStateLauncher;
    private ActivityResultLauncher<String> notificationPermissionLauncher;

    /**
     * Static so the static start and stop helpers bind and unbind with the same connection object
     * across instances.
     */
    private static final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            // The cast assumes the service runs in this process and returns its LocalBinder.
            SongService.LocalBinder binder = (SongService.LocalBinder) iBinder;
            // The connection and service are published through Setting so other code can reach
            // them.
            Setting.mConnection = mConnection;
            mService = binder.getService();
            Setting.mService = mService;
            // Requires controllReciever to be set, which holds once any instance has run onCreate.
            controllReciever.setService(mService);
            // The shared media content is handed to the service before myStart is called.
            mService.setSongContaint(mediaContaint);
            mService.myStart();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The system calls this only when the connection is lost unexpectedly, not after
            // unbindService.
            mBound = false;
        }
    };

    /**
     * Null before the first onCreate and after the newest instance's onDestroy.
     */
    public static MainActivity getInstance() {
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The action bar is set up before the layout is inflated. The custom view installed here
        // is the plain toolbar, which showScriptureToolbar can later replace.
        super.onCreate(savedInstanceState);
        initActionBar();
        setUpActionBar();
        setContentView(R.layout.activity_main);
        mInstance = this;
        mContext = this;
        Setting.currentFont = R.style.Theme_Medium;
        Utils.MainA = true;

        // An instance started while an older one is still to be destroyed keeps the receiver that
        // the older one registered.
        if (controllReciever == null || !Setting.registerR) {
            controllReciever = new ControllReciever();
        }

        // Registration happens only while Setting.registerR is clear, on the application, so the
        // receiver outlives the instance that registered it. onDestroy of the newest instance
        // clears the flag after unregistering.
        if (!Setting.registerR) {
            ContextCompat.registerReceiver(getApplicationContext(), controllReciever, getIntf(), ContextCompat.RECEIVER_NOT_EXPORTED);
            Setting.registerR = true;
        }

        // Both TabsFragment accessors are static, so they return whatever the fragment last
        // stored.
        tabhost = TabsFragment.getTabHost();

        // The display size in pixels is stored in Setting for use elsewhere.
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        Setting.monHeight = size.y;
        Setting.monWidth = size.x;
        tabfragment = TabsFragment.gettabfragment();
        if (tabfragment != null) {
            // Registering this activity lets the fragment switch toolbars and refresh the edit
            // label and inbox badge.
            tabfragment.setTabFragmentCallback(this);
        }

        Intent mIntent = getIntent();
        // Statement extras take priority over the video extra; otherwise the push and inbox extras
        // are read.
        if (isOpenStatementIntent(mIntent)) {
            handleShareStatementIntent(mIntent);
        } else if (isOpenVideoIntent(mIntent)) {
            handleOpenVideo(mIntent);
        } else {
            long pushstatement = -1;
            if (mIntent != null) {
                // getIntExtra's result is widened to long. A missing extra gives -1, and 0 is also
                // ignored by the > 0 check. For example, EXTRA_STAT=12 leads to
                // showDetailStatement(12, true).
                pushstatement = mIntent.getIntExtra(EXTRA_STAT, -1);
                goinbox = mIntent.getBooleanExtra("GoInbox", false);
            }

            // When both are present, the inbox takes priority over a push statement.
            if (goinbox) {
                Intent intent = new Intent(this, InBoxActivity.class);
                startActivity(intent);
            } else if (pushstatement > 0) {
                if (tabfragment != null) {
                    tabfragment.showDetailStatement(pushstatement, true);
                }
            }
        }

        // The launchers must be registered before any request, and AndroidX requires registration
        // before the activity is started, which onCreate satisfies.
        registerPermissionLauncher();
        requestPermissions();
        // The toolbar bindings may still be null here, so the radio and visibility changes are
        // skipped until the scripture toolbar is bound.
        bindCurrentTab();
        initDynamicLink();
    }

    /**
     * The phone-state callback ignores the grant result and moves on to the notification check.
     * The notification callback does nothing with its result.
     */
    private void registerPermissionLauncher() {
        phoneStateLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> checkNotificationPermission()
        );

        notificationPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {}
        );
    }

    /**
     * When phone-state permission is missing, this returns early and leaves the notification check
     * to the launcher callback, so the two prompts come one after the other.
     */
    private void requestPermissions() {
        MarshMallowPermission permission = new MarshMallowPermission(this);
        if (!permission.checkReadPhonePermission()) {
            if (phoneStateLauncher != null) {
                permission.requestPermissionForPhoneState(phoneStateLauncher, this);
                return;
            }
        }
        checkNotificationPermission();
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions are never
     * asked.
     */
    private void checkNotificationPermission() {
        MarshMallowPermission permission = new MarshMallowPermission(this);
        if (!permission.isNotificationPermissionGranted()) {
            if (Build.VERSION.SDK_INT >= 33) {
                if (notificationPermissionLauncher != null) {
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        }
    }

    /**
     * Firebase resolves the link from the current intent. Listeners registered with the activity
     * are removed when it stops.
     */
    private void initDynamicLink() {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // The data is null when the intent carries no dynamic link.
                        if (pendingDynamicLinkData != null) {
                            Uri deepLink = pendingDynamicLinkData.getLink();
                            try {
                                // Opens the statement whose id follows a "statements" path segment
                                for (int i = 0; i < deepLink.getPathSegments().size(); i++) {
                                    String segment = deepLink.getPathSegments().get(i);
                                    if (segment.equals("statements")) {
                                        String ids = deepLink.getPathSegments().get(i+1);
                                        long id = Long.parseLong(ids);
                                        Log.wtf("deeplink", "id = " + id);
                                        tabfragment.showDetailStatement(id, false);
                                    }
                                }
                            } catch (IndexOutOfBoundsException e) {
                            } catch (NumberFormatException e) {}
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    // Failures are ignored; no link simply means nothing is opened.
                    @Override
                    public void onFailure(Exception e) {
                    }
                });
    }

    @OnClick(R.id.inbox_icon)
    public void onInboxClicked() {
        Intent intent = new Intent(this, InBoxActivity.class);
        startActivity(intent);
    }

    /**
     * isPressed screens out the programmatic setChecked calls made by the display methods, so only
     * a user tap switches the fragment, and only the button that became checked acts. The default
     * branch covers downloadBtn.
     */
    @OnCheckedChanged({R.id.allBookBtn, R.id.favoriteBtn, R.id.historyBtn, R.id.downloadBtn})
    public void onScriptureTabCheckedChange(CompoundButton button, boolean checked) {
        if (button.isPressed() && checked && tabfragment != null) {
            switch (button.getId()) {
                case R.id.allBookBtn:
                    tabfragment.showAllBook();
                    displayAllBookToolbar();
                    break;
                case R.id.favoriteBtn:
                    tabfragment.showFavoriteCategories();
                    displayFavoriteToolbar();
                    break;
                case R.id.historyBtn:
                    tabfragment.showCategoriesHistory();
                    displayHistoryToolbar();
                    break;
                default:
                    tabfragment.showDownloadCategories();
                    displayDownloadedToolbar();
                    break;
            }
        }

        // Runs on every change, including the uncheck of the previous button.
        hideKeyboard();
    }

    /**
     * Hides the keyboard using the focused view's window token; nothing happens when no view has
     * focus.
     */
    private void hideKeyboard() {
        View v = getCurrentFocus();
        if(v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    /**
     * Asks the downloaded-categories fragment, if it is present, to toggle its state.
     */
    @OnClick(R.id.editTv)
    public void onEditClicked() {
        if (tabfragment != null) {
            DownloadedCategoryFragment fragment = tabfragment.findDownloadedCategoriesFragment();
            if (fragment != null) {
                fragment.changeState();
            }
        }
    }

    private boolean isOpenStatementIntent(Intent intent) {
        return intent != null
                && intent.hasExtra(EXTRA_STATEMENT_ID)
                && intent.hasExtra(EXTRA_CATEGORY);
    }

    private boolean isOpenVideoIntent(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_VIDEO_ID);
    }

    /**
     * A missing extra gives -1 and is ignored; any id of 0 or more is passed to the fragment.
     */
    private void handleOpenVideo(Intent intent) {
        if (intent == null) {
            return;
        }

        long videoId = intent.getLongExtra(EXTRA_VIDEO_ID, -1);
        if (videoId < 0) {
            return;
        }

        if (null != tabfragment) {
            tabfragment.showVideos(videoId);
        }
    }

    /**
     * The category index is only checked against Constance.statementCategories, not passed on. For
     * example, with 5 categories an index of 5 is rejected.
     */
    private void handleShareStatementIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        long statementId = intent.getLongExtra(EXTRA_STATEMENT_ID, -1);
        int categoryIndex = intent.getIntExtra(EXTRA_CATEGORY, -1);
        if (statementId < 0 || categoryIndex < 0 || categoryIndex >= Constance.statementCategories.length) {
            return;
        }

        if (tabfragment != null) {
            tabfragment.showDetailStatement(statementId, false);
        }
    }

    /**
     * setIntent makes getIntent, used by initDynamicLink, return the new intent. Routing matches
     * onCreate except for the last branch, which does not read the inbox extra.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        if (isOpenStatementIntent(intent)) {
            handleShareStatementIntent(intent);
        } else if (isOpenVideoIntent(intent)) {
            handleOpenVideo(intent);
        } else {
            int statementId = intent.getIntExtra(EXTRA_STAT, -1);
            if (statementId > 0) {
                // The relaunch intent carries only EXTRA_STAT, and the current instance finishes
                // first. For example, a push for statement 7 restarts the activity, and onCreate
                // then opens statement 7.
                Intent mIntent = new Intent(mContext, MainActivity.class);
                mIntent.putExtra(EXTRA_STAT, statementId);
                finish();
                startActivity(mIntent);
            } else {
                // Relies on tabhost and tabfragment having been set by onCreate.
                tabhost.getTabWidget().setVisibility(View.VISIBLE);
                Setting.musicPush = true;
                tabfragment.MusicPush();
            }
        }
        // Each intent's dynamic link is looked up once, here and in onCreate, not on every resume.
        initDynamicLink();
    }

    /**
     * Looks up tab_1 in the tab fragment's manager and returns null when it is absent or not a
     * ScriptureFragment. tabfragment must be non-null.
     */
    private ScriptureFragment findScriptureFragment() {
        FragmentManager fragmentManager = tabfragment.getFragmentManager();
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentById(R.id.tab_1);
            if (fragment != null && fragment instanceof ScriptureFragment) {
                return (ScriptureFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Hides home and title and enables the custom view, so the views installed by setCustomView
     * are what appear.
     */
    public void initActionBar() {
        actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
        }
    }

    /**
     * Each call inflates a new plain toolbar and replaces the Setting view references that other
     * screens use. INVISIBLE hides send while keeping its space in the layout.
     */
    public void setUpActionBar() {
        if (actionBar != null) {
            View mCustomView = LayoutInflater.from(this).inflate(R.layout.action_bar, null);
            actionBar.setCustomView(mCustomView);
            Setting.title = mCustomView.findViewById(R.id.a_title);
            Setting.back = mCustomView.findViewById(R.id.action_back);
            MyUtil.changefont(Setting.title, this);
            Setting.send = mCustomView.findViewById(R.id.send);
            Setting.settingIv = mCustomView.findViewById(R.id.settingIv);
            Setting.settingIv.setOnClickListener(new SettingListener(this));
            MyUtil.changefont(Setting.send, this);
            Setting.send.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Replaces the custom view with the scripture toolbar and re-binds the annotated fields to it.
     * It then matches the radios and icons to the fragment's current tab.
     */
    private void setupScriptureActionBar() {
        if (actionBar != null) {
            View mCustomView = LayoutInflater.from(this).inflate(R.layout.layout_scripture_toolbar, null);
            actionBar.setCustomView(mCustomView);
            Setting.settingIv = mCustomView.findViewById(R.id.settingIv);
            Setting.settingIv.setOnClickListener(new SettingListener(this));
            Setting.inbox = mCustomView.findViewById(R.id.inbox_icon);
            ButterKnife.bind(this, mCustomView);

            bindCurrentTab();
        }
    }

    /**
     * Each display method checks its own radio, which does not re-trigger the tab switch because
     * it is not a press, and then sets which icons are visible.
     */
    private void displayAllBookToolbar() {
        if (mAllBookRb != null) {
            mAllBookRb.setChecked(true);
        }

        displayEdit(false);
        displayInbox(true);
        // The inbox badge is refreshed only on the all-books tab, the only tab where it is
        // visible.
        updateInbox();
    }

    private void displayFavoriteToolbar() {
        if (mFavoriteBtn != null) {
            mFavoriteBtn.setChecked(true);
        }
        displayEdit(false);
        displayInbox(false);
    }

    private void displayHistoryToolbar() {
        if (mHistoryRb != null) {
            mHistoryRb.setChecked(true);
        }

        displayEdit(false);
        displayInbox(false);
    }

    private void displayDownloadedToolbar() {
        if (mDownloadRadioBtn != null) {
            mDownloadRadioBtn.setChecked(true);
        }

        displayInbox(false);
        // Only the downloads tab shows the edit label, and its text is reset each time.
        displayEdit(true);
        if (mEditTv != null) {
            mEditTv.setText(R.string.edit);
        }
    }

    /**
     * The inbox and settings icons are shown or hidden together; INVISIBLE keeps their layout
     * space.
     */
    private void displayInbox(boolean isDisplay) {
        if (mInboxIc != null) {
            mInboxIc.setVisibility(isDisplay ? View.VISIBLE : View.INVISIBLE);
        }

        if (mSettingIv != null) {
            mSettingIv.setVisibility(isDisplay ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void displayEdit(boolean isDisplay) {
        if (mEditTv != null) {
            mEditTv.setVisibility(isDisplay ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Tabs 0, 1 and 2 map to all books, favorites and history; any other index, including 3, maps
     * to downloads.
     */
    private void bindCurrentTab() {
        if (tabfragment == null) {
            return;
        }

        int currentTab = tabfragment.getSelectedScriptureTab();
        switch (currentTab) {
            case 0:
                displayAllBookToolbar();
                break;
            case 1:
                displayFavoriteToolbar();
                break;
            case 2:
                displayHistoryToolbar();
                break;
            default:
                displayDownloadedToolbar();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("MainActivity", "Current Page : " + Setting.currentPage);
        FragmentManager fm = getSupportFragmentManager();
        // Some pages swap a fragment back into tab_2 or tab_4 instead of leaving. Page 1000 first
        // lets the scripture fragment step its UI back. All other pages fall through to the
        // double-press exit.
        switch (Setting.currentPage) {
            case 5001:
            {
                fm.beginTransaction().replace(R.id.tab_2, new QAFragment()).commit();
                break;
            }
            case 3002:
            {
                fm.beginTransaction().replace(R.id.tab_4, new InputTextFragment()).commit();
                break;
            }
            case 1000:
            {
                boolean isChanged = changeUIScriptureState();
                if (!isChanged) {
                    handleBackPress();
                }
                break;
            }
            case 3001:
            {
                // The editing flag is used up here, so the next back press on this page restores
                // CardFragment.
                if (Setting.editing) {
                    fm.beginTransaction().replace(R.id.tab_4, new EditCardFragment()).commit();
                    Setting.editing = false;
                } else {
                    fm.beginTransaction().replace(R.id.tab_4, new CardFragment()).commit();
                }
                break;
            }
            default:
                handleBackPress();
        }
    }

    /**
     * Returns true only when the fragment exists and reports that it changed its state.
     */
    private boolean changeUIScriptureState() {
        ScriptureFragment fragment = findScriptureFragment();
        return fragment != null && fragment.changeScriptureUIState();
    }

    /**
     * With no back stack, a second press within 3000 ms exits. For example, a press at t=10000
     * shows the toast and stores 10000; a press at 12500 exits because 13000 > 12500, while a
     * press at 13500 toasts again. Since back_pressed starts at 0, the first press always toasts.
     */
    private void handleBackPress() {
        if(getSupportFragmentManager().getBackStackEntryCount() < 1){
            if (back_pressed + 3000 > System.currentTimeMillis()) {
                super.onBackPressed();
            } else {
                Toast.makeText(this, R.string.pressedBack, Toast.LENGTH_LONG).show();
            }
            back_pressed = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting.AppContext points to whichever instance resumed last, and the badge count is
        // refreshed on every resume.
        Setting.AppContext = this;
        updateInbox();
        disableAutoLock();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Created once per instance and reused; it matches Utils.ACTION_CONTROLLER broadcasts.
     */
    public IntentFilter getIntf() {
        if (intf == null)
            intf = new IntentFilter(Utils.ACTION_CONTROLLER);
        return intf;
    }

    /**
     * The dialog cannot be cancelled by the user, so closeProgressDialog is the only way to
     * dismiss it.
     */
    public void startProgressDialog(String msg) {
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage(msg);
        pd.show();
    }

    /**
     * Dismisses only when the dialog is showing and the activity is not finishing.
     */
    public void closeProgressDialog() {
        if (pd != null && pd.isShowing() && !isFinishing()) {
            pd.dismiss();
        }
    }

    private void onStoragePermissionGranted() {
        // The worker thread posts straight back to the UI thread, where the refresh and the dialog
        // close run.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tabfragment.refreshFragment();
                        closeProgressDialog();
                    }
                });
            }
        }).start();
    }

    @Override
    public void API_callBack(int code, int responseCode) {
    }

    public void disableAutoLock() {
    }

    /**
     * Tells the user the permission is needed and closes any open progress dialog.
     */
    private void onStoragePermissionDenied() {
        Toast.makeText(this, getResources().getString(R.string.needpermission), Toast.LENGTH_SHORT).show();
        closeProgressDialog();
    }

    public void backgroundMusicPlayer(String song, String title, Context context){}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data must be non-null for this result. The update is fetched from the stored push time,
        // and the callback refreshes the badge whatever id and response code it receives.
        if (requestCode == INBOX_REQ && resultCode == 1) {
            DatabaseHelper.getInstance(this).setShowed();
            goinbox = data.getBooleanExtra("GoInBox", false);

            String update_url = "https://api-dev.example/pom_sit/api/start/" + Prefs.getPushDateTime(this) + "/push";
            new APImodule(MainActivity.this, new APImoduleInterface() {
                @Override
                public void API_callBack(int id, int responseCode) {
                    updateInbox();

                    if (goinbox) {
                        Intent intent = new Intent(MainActivity.this, InBoxActivity.class);
                        // NEW_TASK with CLEAR_TOP reuses an existing inbox screen in the task
                        // instead of stacking another.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            }, 6, Setting.FieldLastUpDate, new String[1], update_url);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Any failure, including an application that is not an AnalyticsApp, is caught and logged.
     */
    public void sendScreen(String scrName) {
        try {
            Tracker t = ((AnalyticsApp) getApplication()).getTracker(AnalyticsApp.TrackerName.APP_TRACKER);
            t.setScreenName(scrName);
            t.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            Log.e("GOOGLE", "GOOGLE LIBRARY MISSING");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            // Only a non-null bean is saved. The bean is global in Setting, not per instance.
            if (Setting.musicPlayerBean != null)
                outState.putParcelable("MusicPlayBean", Setting.musicPlayerBean);
        } catch (Exception thw) {
            thw.printStackTrace();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            // getParcelable returns null when the key is absent, so a restore without a saved bean
            // clears Setting.musicPlayerBean.
            Setting.musicPlayerBean = savedInstanceState.getParcelable("MusicPlayBean");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Every instance unbinds and stops the music service, not only the newest one. Any
        // exception in this block is logged.
        super.onDestroy();
        try {
            stopMusicService(mContext);
            Intent i = new Intent(mContext, SongService.class);
            mContext.stopService(i);
            // Setting.registerR is shared by all instances. Only the newest instance, finding it
            // set, unregisters the receiver (an older one destroyed after a newer one started
            // leaves it to that one), and clearing the flag lets the next onCreate register again.
            if (Setting.registerR && mInstance == this) {
                getApplicationContext().unregisterReceiver(controllReciever);
                Setting.registerR = false;
                Setting.mService = null;
            }

            if (mInstance == this) {
                mInstance = null;
            }
        } catch (Exception thw) {
            thw.printStackTrace();
        }
    }

    /**
     * Setting.mBound guards against binding twice and is set right away, before the connection
     * arrives. The service is started before binding, so it keeps running after an unbind until
     * stopService.
     */
    public static void startMusicService(Context mContext) {
        try {
            if (!Setting.mBound) {
                Intent i = new Intent(mContext, SongService.class);
                mContext.startService(i);
                mContext.bindService(i, mConnection, BIND_AUTO_CREATE);
                Setting.mBound = true;
            }
        } catch (Exception thw) {
            thw.printStackTrace();
        }
    }

    /**
     * Unbinds only while Setting.mBound is set, stopping the service's telephony handling first
     * when it is connected. Stopping the service itself is left to the caller.
     */
    public static void stopMusicService(Context mContext) {
        Intent i = new Intent(mContext, SongService.class);
        if (Setting.mBound) {
            if (mService != null) {
                mService.stopTelephoneManager();
            }

            mContext.unbindService(mConnection);
            Setting.mBound = false;
        }

    }

    /**
     * Returns null until the first onCreate.
     */
    public static ControllReciever getReciever() {
        return controllReciever;
    }

    /**
     * Does nothing until the service connects; the content is not stored for later.
     */
    public static void SetSong(MediaContaint song) {
        if (mService != null) {
            mService.setSongContaint(song);
        }
    }

    /**
     * TabsFragment calls this when the scripture toolbar is needed, and showSampleToolbar when the
     * plain one is.
     */
    @Override
    public void showScriptureToolbar() {
        setupScriptureActionBar();
    }

    @Override
    public void showSampleToolbar() {
        setUpActionBar();
    }

    @Override
    public void updateEdit(String title) {
        if (mEditTv != null) {
            mEditTv.setText(title);
        }
    }

    @Override
    public void updateInbox() {
        if (mInboxUnreadTv != null) {
            mInboxUnreadTv.setText(String.valueOf(DatabaseHelper.getInstance(this).getInboxCount()));
        }
    }

    public void showSettingScreen() {
        startActivity(new Intent(this, SettingActivity.class));
    }
}
