package legato.com.pom;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import legato.com.Interface.APImoduleInterface;
import legato.com.Setting.MyUtil;
import legato.com.Setting.Prefs;
import legato.com.Setting.Setting;
import legato.com.View.CoveredImageInterface;
import legato.com.View.CoveredImageView;
import legato.com.View.wrapViewPager;
import legato.com.adapter.PopUpAdapter;
import legato.com.audioplayer.Controls;
import legato.com.audioplayer.MediaContaint;
import legato.com.audioplayer.Utils;
import legato.com.audioplayer.service.SongService;
import legato.com.audioplayer.util.MediaItem;
import legato.com.audioplayer.util.PlayerConstants;
import legato.com.audioplayer.util.UtilFunctions;
import legato.com.db.DatabaseHelper;
import legato.com.network.APImodule;
import legato.com.network.AnalyticsApp;
import legato.com.network.NetworkUtils;
import legato.com.usecases.SettingsUsecase;
import legato.com.usecases.StatementUsecase;

import me.relex.circleindicator.CircleIndicator;

/**
 * The activity passes itself as both callback targets: as cii to the reveal calls, so
 * ANIM_CALLBACK hears when a reveal finishes, and as apimoduleInterface to APImodule, so
 * API_callBack hears when the push request completes.
 */
public class Start_Activity extends BaseActivity implements CoveredImageInterface, APImoduleInterface {

    @BindView(R.id.imvb)
    CoveredImageView imvb;

    @BindView(R.id.next_btn)
    CoveredImageView next_btn;

    @BindView(R.id.lovetop)
    ImageView lovetop;
    @BindView(R.id.lovebot)
    ImageView lovebot;

    @BindView(R.id.rl_top)
    RelativeLayout top;
    @BindView(R.id.rl_tenw)
    RelativeLayout rl_tenw;
    @BindView(R.id.rl_mid)
    RelativeLayout rl_mid;

    @BindView(R.id.webview)
    WebView wv;

    @BindView(R.id.tv1)
    TextView tv1;

    @BindView(R.id.seekBar1)
    SeekBar seekBar1;

    @BindView(R.id.start)
    TextView start;

    @BindView(R.id.end)
    TextView end;

    @BindView(R.id.sv_land)
    ScrollView sv;

    @BindView(R.id.tv_sv)
    TextView tvsv;

    @BindView(R.id.play_btn)
    ImageView play_btn;

    @BindView(R.id.full_heart)
    CoveredImageView civ;

    @BindView(R.id.full_heart_font)
    ImageView civf;

    @BindView(R.id.back_btn)
    ImageView back_btn;

    @BindView(R.id.rl_audio)
    RelativeLayout rl_audio;

    @BindView(R.id.rl_sv)
    RelativeLayout rl_sv;

    @BindView(R.id.big_text)
    TextView bigtext;

    @BindView(R.id.pager)
    wrapViewPager wvp;

    @BindView(R.id.indicator)
    CircleIndicator circleIndicator;

    @BindView(R.id.inbox_notification)
    RelativeLayout inbox_notification;

    @BindView(R.id.ok_inbox)
    ImageView ok_inbox;

    @BindView(R.id.go_inbox)
    ImageView go_inbox;

    @BindView(R.id.ll1)
    LinearLayout ll1;

    @BindView(R.id.ll2)
    LinearLayout ll2;


    static MediaPlayer player;
    static Handler seekbarHandler;
    static Runnable seekbarRunnable;
    static String[] audioa;
    static String[] a_name;
    static boolean playaudio;
    /**
     * Index 0 to 9 of the word the user tapped. It is static so the static GetFileSize task,
     * downloadfile and DownloadFile all read the same value: the string resource is "b" + chooseh
     * and the audio URL ends in (chooseh + 1) + ".mp3", so index 2 maps to "b2" and file 3.
     */
    static int chooseh;
    /**
     * Byte count of the selected word's audio, written by GetFileSize and shown in the download
     * dialog. It keeps its previous value until a new request finishes, and getContentLength
     * reports -1 when the server sends no length.
     */
    static long length;
    /**
     * One-item playlist shared with SongService through setSongContaint; downloadfile clears it
     * and adds the chosen word before each play or pause.
     */
    static MediaContaint mediaContaint = new MediaContaint();
    APImoduleInterface apimoduleInterface;
    /**
     * The ten word views, filled by viewholder so that index l holds the view with id tvm_(l + 1).
     */
    ImageView[] tvm;
    /**
     * Animator fields that GoAwayWords and the stage listeners reassign on each run, so a field
     * holds only the animator from its most recent assignment.
     */
    ObjectAnimator oa1, oa2, oa3, oa4, oa5, os, goaway1, goaway2, goaway3, goaway4, goaway5, goaway6, goaway7, goaway8,
            comehere1, comehere2, comehere3, comehere4, comehere5, comehere6, comehere7, comehere8, comehere9, comehere10,
            goupword, goupwSX, goupwSY, goupheart, gouphSX, gouphSY, heartin, heartout, wtY, hssX, hssY, htY, wssY, lit, lib, lo;
    ObjectAnimator gouphSMY,heartCY,heartCX,heartFCY,heartFCX,heartSX,heartSY,heartFSX,heartFSY;
    /**
     * Stage sets. tenword is the fly-in, gaw the exit of the unchosen words, ctw the move of the
     * chosen word, hi and ho the heart cross-fade, sss the hand-off to the web view, wv_bg the web
     * view fade, bgt the title lift and audio the final panel fade-in.
     */
    AnimatorSet tenword, bgt, sss, ctw, fo_sc, shake, gaw, hi, ho, wv_bg, audio;
    private Context mContext;
    ViewGroup viewGroup;
    /**
     * Index of the word that GoAwayWords treated as chosen.
     */
    int chooseid;
    ObjectAnimator wssX, bgup;
    /**
     * Scale factors set in GoAwayWords: X fits the word to the heart, Y sizes the heart in the
     * final stage, and X2 sizes the word in the final stage.
     */
    float X, Y, X2;
    float WafterY, WafterX;
    float HafterY, HafterX;
    /**
     * First set from rl_mid's position after the first layout, then replaced with the screen
     * centre in GoAwayWords, which is the value every move target there is measured against.
     */
    float RootX, RootY;
    /**
     * Display size in pixels, taken in GoAwayWords and reused by the later stage listeners.
     */
    float screenX, screenY;
    /**
     * Display density factor. GoAwayWords compares it exactly against 2.0, 3.0, 3.5 and 4.0 to
     * choose offsets and asset pages.
     */
    float sizedpi;
    /**
     * Scale that bgt applies to bigtext; the bgt end listener also uses it to place the text panel
     * below the shrunken title.
     */
    float texts;
    WebSettings websettings;
    CoveredImageInterface cii;
    ControllReciever controllReciever;
    IntentFilter intf;
    SongService mService;
    //boolean for love animation
    boolean love = false;
    boolean tabletSize = false;
    /**
     * When true, onResume relaunches the app's launch intent with CLEAR_TOP and then resets the
     * flag.
     */
    boolean background = false;
    /**
     * True from the moment startService binds until stopService unbinds. It is set before
     * onServiceConnected runs, so it guards unbindService rather than signalling that mService is
     * ready.
     */
    boolean mBound = false;
    /**
     * The connection that will be used to bind to the SongService
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        /**
         * Here we will get the service and update the player
         * @param className The class name that was connected to
         * @param service The service that we are connecting to
         */
        public void onServiceConnected(ComponentName className, IBinder service) {

            // Give each UI element the instance of the Service to control
            // the player. Each UI element deals with the player
            // differently and thus offers different controls.

            SongService.LocalBinder binder = (SongService.LocalBinder) service;

            mService = binder.getService();
            // The playlist has to be handed over before myStart so the service starts with the
            // shared mediaContaint.
            mService.setSongContaint(mediaContaint);
            mService.myStart();

            mBound = true;
        }

        /**
         * When we get disconnected from the service we set the boolean mBound to false
         * @param arg0
         */
        public void onServiceDisconnected(ComponentName arg0) {
            mBound = false;
        }
    };
    /**
     * Item built in downloadfile for the chosen word's local audio file.
     */
    MediaItem mediaitem;
    /**
     * Progress dialog owned by DownloadFile, shown in onPreExecute and dismissed in onPostExecute.
     */
    ProgressDialog pd;

    /**
     * Called when the activity is already running and gets a new intent, for example from a deep
     * link.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent otherwise keeps returning the intent that first created the activity, so
        // handleIntent would read a stale URI.
        setIntent(intent);
        handleIntent();
    }

    /**
     * Plays or pauses audio that is already downloaded; otherwise offers to download it.
     */
    @OnClick(R.id.play_btn)
    public void onPlayClicked() {
        downloadfile();
    }


    /**
     * True only for an ACTION_VIEW intent that carries a data URI, which is the shape of a deep
     * link.
     */
    private boolean isActionViewIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            Uri data = intent.getData();
            return Intent.ACTION_VIEW.equals(action) && data != null;
        }

        return false;
    }

    /**
     * Routes a deep link to MainActivity. A URI string containing "statements" is checked first,
     * so a URI that contains both keywords takes the statement path. When StatementUsecase returns
     * null, or the video segment is not a number, the method does nothing and the landing screen
     * carries on.
     */
    private void handleIntent() {
        if (isActionViewIntent()) {
            Intent intent = getIntent();
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    String deepLink = data.toString();
                    if (!TextUtils.isEmpty(deepLink)) {

                        if (deepLink.contains("statements")) {
                            Pair<Long, Integer> result = StatementUsecase.parseShareStatement(deepLink);
                            if (result != null) {
                                directToStatementDetailScreen(result);
                                return;
                            }

                        } else if (deepLink.contains("videos")) {
                            // The last path segment must parse as a long. For a URI ending in
                            // /videos/42 it is 42; a segment such as "abc" throws, and the
                            // exception is only logged.
                            String id = data.getLastPathSegment();
                            try {
                                long videoId = Long.parseLong(id);

                                directToSpecificVideo(videoId);
                                // Returning prevents any further routing for the same intent once
                                // a redirect has started.
                                return;

                            } catch (NumberFormatException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the screen to replay the intro: it unbinds the service, unregisters the controller
     * receiver, zeroes the seek bar and recreates the activity.
     */
    @OnClick(R.id.back_btn)
    public void onBackClicked() {
        stopService();
        // Unregistering only when the static flag is set avoids unregistering a receiver that was
        // never registered; the flag is cleared only once unregistering succeeds.
        if (Setting.registerR)
            try {
                unregisterReceiver(getBroadcastReciever());
                Setting.registerR = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        seekBar1.setProgress(0);
        recreate();
    }

    /**
     * Leaves for MainActivity. The button is disabled first so a second tap during the transition
     * cannot start MainActivity twice.
     */
    @OnClick(R.id.next_btn)
    public void onNextClicked() {
        next_btn.setEnabled(false);
        if (mService != null) {
            mService.clearNotification();
        }
        openMainActivity(mContext);
    }

    /**
     * Set-up order matters: ButterKnife binds the views, handleIntent may redirect, initialize
     * sets mContext and the word views, and only then are fonts, the web view and the animations
     * configured.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //avoid the activity being opened again when coming from deeplinks
        if (!isTaskRoot()) {
            // When the launcher starts this activity while another activity already roots the
            // task, finishing here sends the user back to the existing task instead of replaying
            // the intro.
            if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        setContentView(R.layout.landing_page);
        // Every @BindView field is null until this call, so no view may be touched before it.
        ButterKnife.bind(this);

        // This runs before initialize, so during a redirect mContext is still null.
        // finalizeActivity checks mContext before using it, and stopService does nothing while
        // mBound is false.
        handleIntent();
        initialize();

        // Needs mContext, which initialize has just set.
        MyUtil.changefont(tv1, mContext);

        // Returning users trigger request number 6, whose URL carries the stored push date-time;
        // API_callBack handles 6 by building the inbox pop-up. First-time users never see the
        // banner.
        if (!Prefs.isFirstTime(this)) {
            String pushUrl = "https://app.example/pom_sit/api/start/" + Prefs.getPushDateTime(mContext) + "/push";
            new APImodule(
                    mContext,
                    apimoduleInterface,
                    6,
                    Setting.FieldLastUpDate,
                    new String[1],
                    pushUrl);
        } else {
            inbox_notification.setVisibility(View.GONE);
        }

        configWebView();

        configViews();

        MyUtil.changefont(bigtext, mContext);


        // fo_sc plays on imvb after ANIM_CALLBACK receives view 1; when it ends, civ becomes
        // visible and is revealed with id 3, which leads ANIM_CALLBACK to show the top bar and
        // enable the words.
        fo_sc = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.fadeout_scale);
        fo_sc.setTarget(imvb);
        fo_sc.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                civ.setVisibility(View.VISIBLE);
                civ.reveal(2000, 3, cii);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });


        // tenword must exist before tenwordin, which adds the fly-in animators to this set and
        // starts it.
        tenword = new AnimatorSet();
        shake = new AnimatorSet();

        //setup the poms enter an assign variables
        tenwordin();

        // Attaches a click handler to each word. Every word is disabled at the end of this loop
        // and stays disabled until ANIM_CALLBACK(3, 1) enables them after the intro.
        for (int k = 0; k < 10; k++) {
            // A final copy of the loop index, because the listener runs later and must remember
            // which word it belongs to.
            final int finalBtn = k;
            tvm[k].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    sendAction("Ten words", "Selected Word", "ten_word_id = " + finalBtn);

                    // Stops the shake view animation that ANIM_CALLBACK started on every word, so
                    // it does not fight the property animators about to run.
                    for (int m = 0; m < 10; m++) {
                        tvm[m].clearAnimation();
                    }

                    Utils.MainA = false;

                    //Start the service to play the audio
                    startService();

                    // Registers the controller receiver only once; Setting.registerR is the static
                    // flag that every unregister path in this class checks and clears.
                    if (Setting.registerR == false)
                        try {
                            //Follow the player and register the controllReciever
                            controllReciever = new ControllReciever();
                            // RECEIVER_NOT_EXPORTED limits delivery of START_ACTION_CONTROLLER
                            // broadcasts to this app.
                            ContextCompat.registerReceiver(mContext, getBroadcastReciever(),
                                    new IntentFilter(Utils.START_ACTION_CONTROLLER), ContextCompat.RECEIVER_NOT_EXPORTED);


                            Setting.registerR = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    chooseh = finalBtn;

                    // Fetches the audio's size in the background for the download dialog. If the
                    // user taps play before the request finishes, the dialog shows whatever length
                    // held before.
                    GetFileSize getFileSize = new GetFileSize();
                    getFileSize.execute(Setting.tenword + (chooseh + 1) + ".mp3");

                    // Resources are found by name. For word index 2 the names are the mipmap
                    // word_3_uncombined and the strings b2, bc2 and bt2; getIdentifier returns 0
                    // for a name it cannot find.
                    String imageName = "word_" + (finalBtn + 1) + "_uncombined";

                    String titleName = "b" + finalBtn;
                    String textName = "bc" + finalBtn;
                    String timeName = "bt" + finalBtn;

                    int titleId = mContext.getResources().getIdentifier(titleName, "string", mContext.getPackageName());
                    int imageId = mContext.getResources().getIdentifier(imageName, "mipmap", mContext.getPackageName());
                    int textId = mContext.getResources().getIdentifier(textName, "string", mContext.getPackageName());
                    int timeId = mContext.getResources().getIdentifier(timeName, "string", mContext.getPackageName());


                    tvsv.setText(textId);
                    end.setText(timeId);
                    // Word 3 keeps its current image; every other word switches to its uncombined
                    // mipmap before moving.
                    if (finalBtn != 3)
                        tvm[finalBtn].setImageDrawable(mContext.getResources().getDrawable(imageId));
                    bigtext.setText(mContext.getResources().getString(titleId));


                    Setting.position = finalBtn;
                    // Default page for the chosen word; GoAwayWords may replace it with a page
                    // picked by screen size and density before it is loaded.
                    Setting.url = "file:///android_asset/index" + finalBtn + ".html";
                    wv.clearHistory();
                    wv.clearView();
                    wv.clearCache(true);
                    // Returning true for every URL keeps links inside the local page from
                    // navigating anywhere.
                    wv.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            return true;
                        }
                    });

                    // Starts the transition and builds all the later animation stages for this
                    // word.
                    GoAwayWords(finalBtn);

                }
            });
            tvm[k].setEnabled(false);
        }



    }

    /**
     * The description text size comes from the saved font preference; the end time shows 00:00
     * until the player reports a duration, and next_btn stays disabled until the intro reveals
     * finish.
     */
    private void configViews() {
        tvsv.setTextSize(Prefs.getSfont(mContext));
        end.setText("00:00");
        next_btn.setScaleType(ImageView.ScaleType.FIT_START);
        civ.setScaleType(ImageView.ScaleType.FIT_START);
        imvb.setScaleType(ImageView.ScaleType.FIT_START);
        next_btn.setEnabled(false);

    }

    /**
     * Must run before anything that uses mContext, cii or apimoduleInterface.
     */
    private void initialize() {
        mContext = this;
        cii = this;
        apimoduleInterface = this;
        tabletSize = getResources().getBoolean(R.bool.isTablet);

        // Opens or creates the database at start-up so later reads such as getADHoc find it ready.
        createDB(mContext);

        // Root of the inflated layout. The bgt end listener later removes the web view from it.
        viewGroup = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);

        viewholder(viewGroup);
        sizedpi = mContext.getResources().getDisplayMetrics().density;
    }

    /**
     * The background is transparent so the screen behind shows through the page, and caching is
     * off so each load reads the asset again.
     */
    private void configWebView() {
        wv.setBackgroundColor(Color.TRANSPARENT);
        websettings = wv.getSettings();
        wv.clearAnimation();
        wv.clearFormData();
        wv.clearMatches();
        websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        websettings.setLoadsImagesAutomatically(true);
        websettings.setJavaScriptEnabled(true);
        websettings.setLoadWithOverviewMode(false);
        websettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Consuming ACTION_MOVE stops the page from scrolling or dragging while taps still reach
        // it.
        wv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
        // Consuming the long click keeps the web view from starting its text selection.
        wv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
    }

    /**
     * The view numbers match the ids passed as the second argument to reveal: 1 for imvb, 2 for
     * next_btn and 3 for civ. Id 2 is ignored, id 1 starts fo_sc and enables next, and id 3 fades
     * in the top bar and then lets the words be tapped; any value other than 1 is ignored.
     */
    @Override
    public void ANIM_CALLBACK(int view, int value) {
        Log.d("SA", " Anim_callback " + view + " " + value);
        if (view == 1) {
            if (value == 1) {
                fo_sc.start();
                next_btn.setEnabled(true);
            }
        }
        if (view == 3) {
            if (value == 1) {
                final Animation myAnim = AnimationUtils.loadAnimation(mContext, R.anim.alpha_come);
                top.setAnimation(myAnim);
                top.startAnimation(myAnim);
                top.setVisibility(View.VISIBLE);

                myAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        final Animation myAnim2 = AnimationUtils.loadAnimation(mContext, R.anim.shake);

                        for (int kk = 0; kk < 10; kk++) {
                            tvm[kk].startAnimation(myAnim2);
                            tvm[kk].setEnabled(true);
                            next_btn.setEnabled(true);
                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }


    /**
     * Finds the ten word views by the names tvm_1 to tvm_10. setClickable(false) is undone when
     * onCreate calls setOnClickListener, which makes a view clickable again, so setEnabled is what
     * actually blocks the taps.
     */
    public void viewholder(View view) {
        tvm = new ImageView[10];
        for (int l = 0; l < 10; l++) {
            String focusedIdName = "tvm_" + (l + 1);
            int focusedID = mContext.getResources().getIdentifier(focusedIdName, "id", mContext.getPackageName());
            tvm[l] = view.findViewById(focusedID);
            tvm[l].setClickable(false);
        }

        // The listener removes itself on its first call, so it runs once, after the first layout,
        // when rl_mid's getX and getY hold real values.
        rl_mid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rl_mid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                RootX = rl_mid.getX();
                RootY = rl_mid.getY();

            }
        });


    }

    /**
     * Plays the transition for the chosen word. Each unchosen word spins, shrinks and fades, along
     * with the background, next button and top bar. For the chosen word the method computes move
     * and scale targets from the current layout and the screen size, then builds ctw, sss and the
     * listener chain that carries the sequence through to the audio panel.
     */
    public void GoAwayWords(int chooseH) {

        for (int m = 0; m < 10; m++) {
            tvm[m].setEnabled(false);
        }

        next_btn.setEnabled(false);

        gaw = new AnimatorSet();
        ctw = new AnimatorSet();
        hi = new AnimatorSet();
        ho = new AnimatorSet();
        bgt = new AnimatorSet();
        wv_bg = new AnimatorSet();


        // The heart cross-fade: civf fades in while civ fades out over one second. Only the word-3
        // path starts these, from the ctw end listener.
        heartin = ObjectAnimator.ofFloat(civf, "alpha", 0, 1);
        heartout = ObjectAnimator.ofFloat(civ, "alpha", 1, 0);
        hi.play(heartin);
        ho.play(heartout);
        hi.setDuration(1000);
        ho.setDuration(1000);


        for (int l = 0; l < tvm.length; l++) {

            //for check which view is selected by user
            //if user selected current in
            if (l != chooseH) {
                // 3780 degrees is ten and a half turns, so each unchosen word ends edge-on while
                // it also shrinks and fades.
                goaway1 = ObjectAnimator.ofFloat(tvm[l], "rotationX", 3780);
                goaway2 = ObjectAnimator.ofFloat(tvm[l], "rotationY", 3780);
                goaway3 = ObjectAnimator.ofFloat(tvm[l], "scaleX", 1, 0);
                goaway4 = ObjectAnimator.ofFloat(tvm[l], "scaleY", 1, 0);
                goaway5 = ObjectAnimator.ofFloat(tvm[l], "alpha", 1, 0);
                goaway6 = ObjectAnimator.ofFloat(imvb, "alpha", 0.5f, 0);
                goaway7 = ObjectAnimator.ofFloat(next_btn, "alpha", 1, 0);
                goaway8 = ObjectAnimator.ofFloat(top, "alpha", 1, 0);
                gaw.playTogether(goaway1,
                        goaway2,
                        goaway3,
                        goaway4,
                        goaway5,
                        goaway6,
                        goaway7,
                        goaway8);
                gaw.setDuration(1000);
                gaw.start();
            } else {
                // heart is civ's Y plus rl_mid's top plus rl_mid's height, a vertical reference in
                // screen terms. hearth and hearthh are civ's width less 140 dp and its height less
                // 80 dp, the inner area the word is scaled to fit.
                float heart = civ.getY() + rl_mid.getY() + rl_mid.getHeight();
                float hearth = civ.getWidth() - dpToPx(140);
                float hearthh = civ.getHeight() - dpToPx(80);
                float tenwY = rl_tenw.getY();
                float ll2Y = ll2.getY();

                Point size = new Point();
                getWindowManager().getDefaultDisplay().getSize(size);
                int PointX = size.x;
                int PointY = size.y;

                screenX = size.x;
                screenY = size.y;

                Log.d("Start Activity","isTablet " + String.valueOf(tabletSize) + " " );

                // Every later move target is measured from the screen centre. With a 1080 by 1920
                // display, RootX is 540 and RootY is 960.
                RootX = PointX / 2;
                RootY = PointY / 2;

                // setTextSize with a bare float is in scaled pixels, so a 1080 px wide screen
                // gives the title 180 sp.
                bigtext.setTextSize(size.x/6);
                bigtext.setIncludeFontPadding(false);

                if(!tabletSize) {
                    Log.d("Start Activity","Set small font size");
                    // The integer division truncates: 1080 / 5 / 15 gives 14 on a phone, while a
                    // 1600 px tablet gets 1600 / 4 / 15, which is 26.
                    websettings.setDefaultFontSize(size.x / 5 / 15);
                }
                else {
                    Log.d("Start Activity","Set big font size");
                    websettings.setDefaultFontSize(size.x /4 / 15);
                }

                Log.d("Start Activity", " PointX " + size.x/4 + " wv defaul font size " + websettings.getDefaultFontSize());

                Log.d("Start Activity", " ll1Y " + tenwY + " ll2Y " + ll2Y);
                Log.d("Start Activity", "rl_mid X " + RootX + " Y " + RootY + " heartY " + heart);
                Log.d("Start Activity", "rl_mid Y " + rl_mid.getY() + " Height " + rl_mid.getHeight());
                Log.d("Start Activity", " tvm[l].Y " + tvm[l].getY() + " l " + l + " X " + tvm[l].getX());
                Log.d("Start Activity", "tvm left " + tvm[l].getLeft() + " tvm right " + tvm[l].getRight() +
                        " tvm width " + tvm[l].getWidth() + " tvm height " + tvm[l].getHeight());

                // The word's left edge in screen terms, with a 50 dp offset (25 dp for word 3).
                // moveToX shifts the word's centre to RootX: with RootX 540, tvmX 300 and width
                // 200 the result is 540 - (200 + 600) / 2, which is 140.
                float tvmX = l != 3 ? tvm[l].getX() + rl_mid.getX() + dpToPx(50) : tvm[l].getX() + rl_mid.getX() + dpToPx(25);
                float moveToX = RootX - (tvm[l].getWidth() + tvmX + tvmX) / 2;

                float tvmY, moveToY;

                // The word's top edge in screen terms. Indices 0 to 4 form the upper row and 5 to
                // 9 the lower row, which adds the word's height; the dp offsets per index differ
                // between phone and tablet layouts.
                if (!tabletSize) {

                    if (l < 5) {
                        if (l != 3) {
                            tvmY = tenwY + rl_mid.getY() + tvm[l].getY();
                            Log.d("Start Activity", "" + tvmY);
                        } else {
                            tvmY = tenwY + rl_mid.getY() + tvm[l].getY() + dpToPx(20);
                        }
                    } else {
                        if (l == 7 || l == 9) {
                            tvmY = tenwY + rl_mid.getY() + tvm[l].getY() + tvm[l].getHeight() + dpToPx(30);
                        } else if (l == 5 || l == 8)
                            tvmY = tenwY + rl_mid.getY() + tvm[l].getY() + tvm[l].getHeight() + dpToPx(10);
                        else
                            tvmY = tenwY + rl_mid.getY() + tvm[l].getY() + tvm[l].getHeight() + dpToPx(15);
                    }
                } else {
                    if (l < 5) {
                        if (l != 3) {
                            tvmY = tenwY + rl_mid.getY() + tvm[l].getY() + dpToPx(60);
                        } else {
                            tvmY = tenwY + rl_mid.getY() + tvm[l].getY();
                        }
                    } else {
                        if (l == 7 || l == 9) {
                            tvmY = tenwY + rl_mid.getY() + tvm[l].getY() + tvm[l].getHeight() + dpToPx(27);
                        } else if (l == 5 || l == 8)
                            tvmY = tenwY + rl_mid.getY() + tvm[l].getY() + tvm[l].getHeight() + dpToPx(10);
                        else
                            tvmY = tenwY + rl_mid.getY() + tvm[l].getY() + tvm[l].getHeight() + dpToPx(20);
                    }
                }

                // X scales the word so that hearth fits its width less padding on both sides. When
                // the heart reference lies below the screen middle, Y and X2 target a third of the
                // screen width, otherwise a quarter. Word 3 only gets X, since the love path works
                // out its own scales.
                if (l == 7 || l == 9) {
                    X = hearth / (tvm[l].getWidth() - dpToPx(8) - dpToPx(8));
                    if (screenY / 2 < heart) {
                        if (l == 7)
                            Y = screenX / 3 / hearth;
                        else
                            Y = screenX / 3 / (hearth - dpToPx(10) - dpToPx(10));
                        X2 = (screenX / 3) / (tvm[l].getWidth() - dpToPx(10) - dpToPx(10));
                    } else {
                        Y = screenX / 4 / hearth;
                        X2 = (screenX / 4) / (tvm[l].getWidth() - dpToPx(10) - dpToPx(10));
                    }
                } else if (l != 3) {
                    X = hearth / (tvm[l].getWidth() - dpToPx(10) - dpToPx(10));
                    if (screenY / 2 < heart) {
                        Y = screenX / 3 / hearth;
                        X2 = (screenX / 3) / (tvm[l].getWidth() - dpToPx(10) - dpToPx(10));
                    } else {
                        Y = screenX / 4 / hearth;
                        X2 = (screenX / 4) / (tvm[l].getWidth() - dpToPx(10) - dpToPx(10));
                    }
                } else {
                    X = hearth / (tvm[l].getWidth() - dpToPx(13) - dpToPx(13));
                }

                // Words 1 and 8 land 30 px further left than the computed centre.
                float movetoX = l == 1 || l == 8 ? moveToX - 30 : moveToX;


                float movetoY;


                // movetoY is the shift that puts the word on the heart; moveToY is the later shift
                // that lifts it to the screen middle. Word 3 gets no lift, because the love path
                // never uses it.
                if (l < 5) {
                    if (l != 3) {

                        movetoY = heart - tvm[l].getHeight() - tvmY - dpToPx(10);
                        moveToY = screenY / 2 - tvm[l].getHeight() - tvmY - dpToPx(10);

                    } else {
                        movetoY = heart - tvm[l].getHeight() - tvmY;
                        moveToY = 0;
                    }
                } else {
                    movetoY = heart - tvm[l].getHeight() - tvmY + dpToPx(10);
                    moveToY = screenY / 2 - tvm[l].getHeight()- tvmY + dpToPx(10);
                }
                // Translation that lifts the heart reference to the screen middle, used by
                // goupheart.
                float heartUp = screenY / 2 - heart;


                // Normal-size screens at density exactly 2.0 move both targets down 10 dp, use
                // smaller padding in the scales and pull words 1 and 8 back 15 px to the right.
                if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        == Configuration.SCREENLAYOUT_SIZE_NORMAL)) {
                    if(sizedpi == 2.0){
                        movetoY = movetoY + dpToPx(10);
                        moveToY = moveToY + dpToPx(10);
                        if (l != 3) {
                            if (l == 7 || l == 9) {
                                X = hearth / (tvm[l].getWidth() - dpToPx(5) - dpToPx(5));
                            } else {
                                X = hearth / (tvm[l].getWidth() - dpToPx(5) - dpToPx(5));
                            }
                            X2 = (screenX / 4) / (tvm[l].getWidth() - dpToPx(5) - dpToPx(5));
                        }
                        if (l == 1 || l == 8) {
                            movetoX = movetoX + 15;
                        }
                    }
                }

                Log.d("Start Activity", "Width " + hearth + " / " + tvm[l].getWidth() + " = " + X);
                Log.d("Start Activity", "movetoX " + movetoX + " movetoY " + movetoY + " tvmY " + tvmY + " tvmX " + tvmX + " dptopx " + dpToPx(5));

                Log.d("GoAway", " movetoY " + movetoY);

                // Default scales for the chosen word; the love path replaces these two with the
                // lovetop scales.
                comehere1 = ObjectAnimator.ofFloat(tvm[l], "scaleX", 1, X);
                comehere2 = ObjectAnimator.ofFloat(tvm[l], "scaleY", 1, X);
                final int finalL = l;


                // Word 3 runs the love path. On an extra-large, normal or large layout the page
                // becomes a word_ page chosen by screen size and density; any other layout keeps
                // the index page set in the click handler.
                if (l == 3) {
                    love = true;
                    if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                            Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                        Setting.url = "file:///android_asset/" + "word_" + Setting.position + " 30.html";
                    }
                    if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                            == Configuration.SCREENLAYOUT_SIZE_NORMAL) ||
                            ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                                    == Configuration.SCREENLAYOUT_SIZE_LARGE)) {
                        if(sizedpi == 2.0){
                            Setting.url = "file:///android_asset/" + "word_" + Setting.position + " 20.html";
                        } else if(sizedpi == 3.0){
                            Setting.url = "file:///android_asset/" + "word_" + Setting.position + " 30.html";
                        } else {
                            Setting.url = "file:///android_asset/" + "word_" + Setting.position + ".html";
                        }
                    }

                    // Love path geometry. X becomes two thirds of hearth relative to lovebot's
                    // width; with hearth 600 and a lovebot width of 200, X is 2, so lovetop scales
                    // to 3, lovebot to 2 and the heart to 0.2. Both halves then move so they
                    // centre on RootX.
                    Y = 0;
                    X = 0;
                    float 頂部x = tvm[2].getX() + tvm[2].getWidth();
                    float 頂部y = lovetop.getY();
                    float 底部x = tvm[2].getX() + tvm[2].getWidth();
                    float 底部y = lovebot.getY();
                    X = hearth / 3 * 2 / lovebot.getWidth();
                    float loveX = rl_mid.getX() + 頂部x + dpToPx(25) + dpToPx(25);
                    float lovetopY = rl_mid.getY() + tenwY + lovetop.getY();
                    float lovebotY = rl_mid.getY() + tenwY + lovebot.getY();
                    float movetoXlovetop = RootX - (lovetop.getWidth() + loveX + loveX) / 2;
                    float movetoYlovetop = RootY - lovetopY - lovetop.getHeight() - X * 0.15f * hearthh;
                    float movetoYlovebot = RootY - lovebotY + lovebot.getHeight() - dpToPx(10);
                    float heartYY = RootY - heart - X * lovebot.getHeight();


                    float heartY = heartYY - X * 0.1f * civ.getHeight() - dpToPx(10);

                    if( ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                            == Configuration.SCREENLAYOUT_SIZE_NORMAL) )
                        if(sizedpi == 2.0){
                            heartY = heartY - dpToPx(5);
                        }

                    Log.d("Start Activity", "heartmoveY " + heartY + " heartH " + hearthh + " civfh " + civf.getHeight() + " " + civf.getHeight() * (X * 0.1f));
                    Log.d("Start Activity", "tvmY2 " + lovebotY + " tvmY " + lovetopY);
                    Log.d("Start Activity", "lovetopX " + 頂部x + " lovebotX " + 底部x + " lovetopY " + 頂部y + " lovebotY " + 底部y + " loveX " + loveX + " lovetopwidth " + lovetop.getWidth() + " lovetopheight " + lovetop.getHeight());
                    Log.d("Start Activity", "movetoX " + movetoXlovetop + " movetoY " + movetoYlovetop + " movetoY2 " + movetoYlovebot);
                    Log.d("Start Activity", "Scale X " + X);


                    // lovetop is sized and moved with 1 + X, lovebot with X, and the word itself
                    // fades out, while both heart images shrink and rise together.
                    comehere1 = ObjectAnimator.ofFloat(lovetop, "scaleX", 1, 1 + X);
                    comehere2 = ObjectAnimator.ofFloat(lovetop, "scaleY", 1, 1 + X);
                    comehere3 = ObjectAnimator.ofFloat(lovetop, "rotation", 0);
                    comehere4 = ObjectAnimator.ofFloat(lovetop, "translationY", movetoYlovetop);
                    comehere5 = ObjectAnimator.ofFloat(lovetop, "translationX", movetoXlovetop);
                    comehere6 = ObjectAnimator.ofFloat(lovebot, "rotation", 0);
                    comehere7 = ObjectAnimator.ofFloat(lovebot, "translationY", movetoYlovebot);
                    comehere8 = ObjectAnimator.ofFloat(lovebot, "translationX", movetoXlovetop + 20);
                    comehere9 = ObjectAnimator.ofFloat(lovebot, "scaleX", 1, X);
                    comehere10 = ObjectAnimator.ofFloat(lovebot, "scaleY", 1, X);
                    heartCY =ObjectAnimator.ofFloat(civ, "translationY", heartY - dpToPx(10));
                    heartFCY =ObjectAnimator.ofFloat(civf, "translationY",heartY);
                    heartCX =ObjectAnimator.ofFloat(civ, "translationX",-15);
                    heartFCX =ObjectAnimator.ofFloat(civf, "translationX",-15);
                    heartSX =ObjectAnimator.ofFloat(civ, "scaleX", 1, X * 0.1f);
                    heartSY =ObjectAnimator.ofFloat(civ, "scaleY", 1, X * 0.1f);
                    heartFSX =ObjectAnimator.ofFloat(civf, "scaleX", 1, X * 0.1f);
                    heartFSY =ObjectAnimator.ofFloat(civf, "scaleY", 1, X * 0.1f);
                    lit = ObjectAnimator.ofFloat(lovetop, "alpha", 0, 1);
                    lib = ObjectAnimator.ofFloat(lovebot, "alpha", 0, 1);
                    lo = ObjectAnimator.ofFloat(tvm[finalL], "alpha", 1, 0);

                    ctw.playTogether(comehere1, comehere2, comehere3, comehere4, comehere5,
                            comehere6, comehere7, comehere8, comehere9, comehere10,
                            lit, lib, lo,
                            heartCY,heartFCY,heartSX,heartSY,heartFSX,heartFSY
                    );

                    // The two halves are made visible right away; their alpha animators start them
                    // from 0.
                    lovetop.setVisibility(View.VISIBLE);
                    lovebot.setVisibility(View.VISIBLE);
                } else {
                    // The other words' path. The word rotates level and moves onto the heart, then
                    // after a delay it and the heart rise to the screen middle, resize and fade.
                    // gouphSMY adds a density-dependent heart offset.
                    love = false;
                    Log.d("Start Activity", " Y " + Y + " heart Y " + heart + " screen/2 " + screenY / 2);
                    comehere3 = ObjectAnimator.ofFloat(tvm[l], "rotation", 0);
                    comehere4 = ObjectAnimator.ofFloat(tvm[l], "translationY", movetoY);
                    comehere5 = ObjectAnimator.ofFloat(tvm[l], "translationX", movetoX);
                    goupword = ObjectAnimator.ofFloat(tvm[l], "translationY", moveToY);
                    goupheart = ObjectAnimator.ofFloat(civf, "translationY", heartUp);


                    // Normal or large layouts pick the asset page and the heart offset by exact
                    // density; a density that matches none of the listed values keeps the index
                    // page and uses the 18 and 16 dp offsets.
                    if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                            == Configuration.SCREENLAYOUT_SIZE_NORMAL) ||
                            ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                                    == Configuration.SCREENLAYOUT_SIZE_LARGE)) {

                        if(sizedpi == 2.0){
                            Setting.url = "file:///android_asset/" + "word_" + Setting.position + " 20.html";
                            if (finalL < 5) {
                                gouphSMY =ObjectAnimator.ofFloat(civf, "translationY", screenY/2 -  heart - MyUtil.dpToPx(30,mContext) * X2 / 2);
                            } else
                                gouphSMY = ObjectAnimator.ofFloat(civf, "translationY", screenY/2 -  heart - MyUtil.dpToPx(30,mContext) * X2 / 2);
                        } else if(sizedpi == 3.0){
                            Setting.url = "file:///android_asset/" + "word_" + Setting.position + " 30.html";
                            if (finalL < 5) {
                                gouphSMY =ObjectAnimator.ofFloat(civf, "translationY", screenY/2 -  heart - MyUtil.dpToPx(18,mContext) * X2 / 2);
                            } else
                                gouphSMY = ObjectAnimator.ofFloat(civf, "translationY", screenY/2 -  heart - MyUtil.dpToPx(16,mContext) * X2 / 2);
                        } else if(sizedpi == 3.5 ) {
                            Setting.url = "file:///android_asset/" + "word_" + Setting.position + ".html";
                            if (finalL < 5) {
                                gouphSMY =ObjectAnimator.ofFloat(civf, "translationY", screenY/2 -  heart - MyUtil.dpToPx(18,mContext) * X2 / 2);
                            } else
                                gouphSMY = ObjectAnimator.ofFloat(civf, "translationY", screenY/2 -  heart - MyUtil.dpToPx(16,mContext) * X2 / 2);
                        } else if(sizedpi == 4.0 ){
                            Setting.url = "file:///android_asset/" + "word_" + Setting.position + ".html";
                            if (finalL < 5) {
                                gouphSMY =ObjectAnimator.ofFloat(civf, "translationY", screenY/2 -  heart - MyUtil.dpToPx(22,mContext) * X2 / 2);
                            } else
                                gouphSMY = ObjectAnimator.ofFloat(civf, "translationY", screenY/2 -  heart - MyUtil.dpToPx(20,mContext) * X2 / 2);
                        } else {
                            if (finalL < 5) {
                                gouphSMY =ObjectAnimator.ofFloat(civf, "translationY", screenY/2 -  heart - MyUtil.dpToPx(18,mContext) * X2 / 2);
                            } else
                                gouphSMY = ObjectAnimator.ofFloat(civf, "translationY", screenY/2 -  heart - MyUtil.dpToPx(16,mContext) * X2 / 2);
                        }


                        Log.d("Start Activity", "This is a normal screen size");
                    } else {
                        Log.d("Start Activity", "This is not a normal screen size");
                    }
                    // These size checks only log.
                    if ((getResources().getConfiguration().screenLayout
                            & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
                        Log.d("Start Activity", "This is a small screen size");
                    } else {
                        Log.d("Start Activity", "This is not a small screen size");
                    }
                    if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                            == Configuration.SCREENLAYOUT_SIZE_UNDEFINED) {
                        Log.d("Start Activity", "This is a undefind size");
                    } else {
                        Log.d("Start Activity", "This is not a undefind size");
                    }
                    // Extra-large layouts always use a word_ page and smaller heart offsets,
                    // replacing any choice made above.
                    if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                            == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                        Setting.url = "file:///android_asset/" + "word_" + Setting.position + " 30.html";
                        if (finalL < 5)
                            gouphSMY = ObjectAnimator.ofFloat(civf, "translationY", screenY/2 - heart - MyUtil.dpToPx(5 , mContext) * X2 / 2);
                        else
                            gouphSMY = ObjectAnimator.ofFloat(civf, "translationY", screenY/2 - heart - MyUtil.dpToPx(3 , mContext) * X2 / 2);
                        Log.d("Start Activity", "This is a xlarge screen size");
                    } else {
                        Log.d("Start Activity", "This is not a xlarge screen size");
                    }

                    Log.d("Start Activity", " 30 dp / 2 " + (-MyUtil.dpToPx(10, mContext) * X2 / 2) +
                            " 30dp " + (-MyUtil.dpToPx(10, mContext) * X2) +
                            " -heartY " + (-MyUtil.dpToPx(10, mContext) * X2 / 2 + Y * hearthh) + " hearth*Y " + Y * hearthh);
                    goupwSX = ObjectAnimator.ofFloat(tvm[l], "scaleX", X2);
                    goupwSY = ObjectAnimator.ofFloat(tvm[l], "scaleY", X2);
                    gouphSX = ObjectAnimator.ofFloat(civf, "scaleX", Y);
                    gouphSY = ObjectAnimator.ofFloat(civf, "scaleY", Y);
                    heartin = ObjectAnimator.ofFloat(civf, "alpha", 0, 1);
                    heartout = ObjectAnimator.ofFloat(civ, "alpha", 1, 0);
                    wtY = ObjectAnimator.ofFloat(tvm[l], "alpha", 1, 0);
                    htY = ObjectAnimator.ofFloat(civf, "alpha", 1, 0);
                    // Timeline once ctw starts: ctw.setDuration(2000) gives every child two
                    // seconds, replacing the durations set here, but the start delays remain. So
                    // the move runs 0 to 2 s, the heart cross-fade 2 to 4 s, the rise 3 to 5 s,
                    // and the resize and fade 5 to 7 s.
                    if (wtY != null)
                        wtY.setStartDelay(5000);
                    if (htY != null)
                        htY.setStartDelay(5000);
                    if (gouphSMY != null)
                        gouphSMY.setStartDelay(5000);
                    if (goupwSX != null)
                        goupwSX.setStartDelay(5000);
                    if (goupwSY != null)
                        goupwSY.setStartDelay(5000);
                    if (gouphSX != null)
                        gouphSX.setStartDelay(5000);
                    if (gouphSY != null)
                        gouphSY.setStartDelay(5000);
                    if (goupword != null)
                        goupword.setStartDelay(3000);
                    if (goupheart != null)
                        goupheart.setStartDelay(3000);
                    if (gouphSMY != null)
                        gouphSMY.setDuration(2000);
                    if (goupheart != null)
                        goupheart.setDuration(2000);
                    if (goupword != null)
                        goupword.setDuration(2000);
                    if (heartin != null)
                        heartin.setDuration(1000);
                    if (heartout != null)
                        heartout.setDuration(1000);
                    if (heartin != null)
                        heartin.setStartDelay(2000);
                    if (heartout != null)
                        heartout.setStartDelay(2000);

                    // On extra-large layouts words 7 and 9 skip the heart scale and the extra
                    // heart offset.
                    if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                            == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                        if (l != 7 && l != 9)
                            ctw.playTogether(comehere3, comehere1, comehere2, comehere4, comehere5, heartin, heartout,
                                    goupword, goupheart, goupwSX, goupwSY, gouphSX, gouphSY, gouphSMY, wtY, htY);
                        else
                            ctw.playTogether(comehere3, comehere1, comehere2, comehere4, comehere5, heartin, heartout,
                                    goupword, goupheart, goupwSX, goupwSY, wtY, htY);
                    } else {
                        ctw.playTogether(comehere3, comehere1,
                                comehere2, comehere4, comehere5, heartin, heartout,
                                goupword, goupheart, goupwSX, goupwSY, gouphSX, gouphSY, gouphSMY, wtY, htY);
                    }
                }

                // Outside the love path, timed posts match the ctw timeline: civf becomes visible
                // at 2.1 s as its fade-in starts, its pivot moves at 3.9 s on normal screens at
                // density 3.0, and the page loads at 5.5 s while the word and heart fade out.
                if (!love) {
                    final Handler vis = new Handler();
                    final Runnable set = new Runnable() {
                        public void run() {
                            civf.setVisibility(View.VISIBLE);
                        }
                    };
                    final Runnable set1 = new Runnable() {
                        public void run() {
                            if ((getResources().getConfiguration().screenLayout
                                    & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {

                                if(sizedpi == 3.0){
                                    civf.setPivotY(100);
                                }
                            }
                        }
                    };

                    final Runnable set2 = new Runnable() {
                        public void run() {
                            wv.loadUrl(Setting.url);
                        }
                    };
                    vis.postDelayed(set, 2100);
                    vis.postDelayed(set1, 3900);
                    vis.postDelayed(set2, 5500);
                }

                // Also overrides the durations of every animator already in ctw, as described
                // above.
                ctw.setDuration(2000);
                ctw.start();
                // Read right after start, so these reflect sizes before the animation has changed
                // anything.
                WafterX = tvm[finalL].getHeight() * X;
                WafterY = tvm[finalL].getWidth() * X;
                HafterX = civf.getHeight();
                HafterY = civf.getWidth();
                Y = 0;
                X = hearth / 4 * 2 / WafterX;

                // Outside the love path sss is empty, so starting it ends at once and hands
                // straight to its end listener. For word 3 it fades out both halves and the heart
                // and fades in the title.
                if (l != 3) {
                    sss = new AnimatorSet();
                } else {
                    wtY = ObjectAnimator.ofFloat(lovetop, "alpha", 1, 0);
                    hssY = ObjectAnimator.ofFloat(lovebot, "alpha", 1, 0);
                    htY = ObjectAnimator.ofFloat(civf, "alpha", 1, 0);
                    wssY = ObjectAnimator.ofFloat(bigtext, "alpha", 0, 1);

                    sss = new AnimatorSet();
                    sss.playTogether(wtY, hssY, htY, wssY);
                }
                chooseid = l;
            }
        }

        // The word and heart have arrived. Other words go straight to the web-view stage through
        // an empty sss; word 3 first shows civf and cross-fades the hearts.
        ctw.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Log.d("Start Activity", "Start Animation");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!love) {
                    sss.setDuration(0);
                    sss.start();
                } else {
                    civf.setVisibility(View.VISIBLE);
                    hi.start();
                    ho.start();
                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Love path only: once the hearts have cross-faded, the title is hidden, the page loads
        // and sss fades the halves out over two seconds.
        hi.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                bigtext.setVisibility(View.INVISIBLE);
                wv.loadUrl(Setting.url);
                sss.setDuration(2000);
                sss.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Gives the web view the full screen width and the title's height, then places it with a
        // top margin. With screenY 1920 and a title bottom of 800, CalWvH is 960 - 800 / 4, which
        // is 760. The title then fades out as the page fades in over two seconds.
        sss.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                websettings.setLoadWithOverviewMode(true);
                websettings.setUseWideViewPort(true);
                wv.setHorizontalScrollBarEnabled(false);

                // CalWvW is only logged; just the vertical margin is applied.
                int CalWvW = (int) (screenX / 2 - (bigtext.getRight() / 2 / 2));
                int CalWvH = (int) (screenY / 2 - (bigtext.getBottom() / 2 / 2));


                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wv.getLayoutParams());

                layoutParams.height = bigtext.getHeight();
                layoutParams.width = (int) (screenX);


                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

                layoutParams.setMargins(0, CalWvH, 0, 0);

                wv.setLayoutParams(layoutParams);
                Log.d("Start Activtiy", "WV height " + bigtext.getLeft() + " width" + bigtext.getTop() + " wv getwidth " + wv.getWidth());
                Log.d("Start Activtiy", "CalWvH " + CalWvH + " CalWvW " + CalWvW);

                wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                goaway3 = ObjectAnimator.ofFloat(bigtext, "alpha", 1, 0); //bigtext
                goaway2 = ObjectAnimator.ofFloat(wv, "alpha", 0, 1); //webview

                // Both branches add the same two fades, so the order of arguments makes no
                // difference.
                if (!love) {
                    wv_bg.playTogether(goaway3, goaway2);
                    wv.setVisibility(View.VISIBLE);
                } else {
                    wv_bg.playTogether(goaway2, goaway3);
                    wv.setVisibility(View.VISIBLE);
                }
                wv_bg.setDuration(2000);
                wv_bg.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // After the page has shown for five seconds, the title fades back in as the page fades
        // out, and the title shrinks and moves up beside the top bar.
        wv_bg.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Handler waiting = new Handler();
                Runnable waitu = new Runnable() {
                    @Override
                    public void run() {
                        bigtext.setVisibility(View.VISIBLE);
                        goaway3 = ObjectAnimator.ofFloat(bigtext, "alpha", 0, 1); //bigtext
                        goaway2 = ObjectAnimator.ofFloat(wv, "alpha", 1, 0); //webview
                        texts = 0;
                        // Title scale: a twelfth of the screen width over a quarter of the current
                        // text size in pixels. With screenX 1080 and a text size of 480 px, that
                        // is 90 / 120, or 0.75.
                        texts = ((float) screenX / 12) / ((float) bigtext.getTextSize() / 4);
                        Log.d("Start Activity", "SY " + screenY + " SX " + screenX);

                        float Cal = (top.getY() + top.getHeight() - (bigtext.getY() + (bigtext.getY() + bigtext.getHeight() * texts / 2)));
                        // Scaling uses the view's centre as pivot, so the scaled top edge sits at
                        // getY plus half the lost height; moveToY2 moves that edge to the top
                        // bar's Y.
                        float moveToY = bigtext.getY() + (bigtext.getHeight() -  bigtext.getHeight()* texts) / 2;
                        float moveToY2 = top.getY() - moveToY;
                        bgup = ObjectAnimator.ofFloat(bigtext, "translationY", moveToY2);
                        Log.d("Start Activity", " BigText " + bigtext.getY() + " Cal " + Cal + " Texts " + texts + " top.h " + top.getHeight() + " movetoY " + moveToY2 +
                                " bigtext.getTextSize() " + (float) bigtext.getTextSize() / 3);

                        wssX = ObjectAnimator.ofFloat(bigtext, "scaleX" , 1 , texts);
                        wssY = ObjectAnimator.ofFloat(bigtext, "scaleY" , 1 , texts);

                        bgt.setDuration(1000);
                        bgt.playTogether(bgup, wssY,wssX,   goaway3, goaway2);
                        bgt.start();
                    }
                };
                waiting.postDelayed(waitu, 5000);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // The web view is torn down and removed from the layout root, which makes way for the
        // description panel below the shrunken title and above the audio controls. The word area
        // is hidden, and next_btn, now showing a new image, fades in with back, audio and text
        // over three seconds.
        bgt.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }
            @Override
            public void onAnimationEnd(Animator animator) {
                wv.stopLoading();
                wv.clearFormData();
                wv.clearView();
                wv.clearAnimation();
                wv.freeMemory();
                wv.destroyDrawingCache();
                wv.removeAllViews();
                viewGroup.removeView(wv);
                wv.destroy();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rl_sv.getLayoutParams());

                // The top margin equals the scaled title height, so with a 300 px title and texts
                // 0.75 the panel starts 225 px down.
                layoutParams.setMargins(10, (int) (bigtext.getHeight() * texts), 10, 0);
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.rl_audio);
                rl_sv.setLayoutParams(layoutParams);

                audio = new AnimatorSet();
                next_btn.setEnabled(true);
                next_btn.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.know_btn));
                sv.setVisibility(View.VISIBLE);
                back_btn.setVisibility(View.VISIBLE);
                rl_audio.setVisibility(View.VISIBLE);
                goaway7 = ObjectAnimator.ofFloat(next_btn, "alpha", 0, 1);
                goaway6 = ObjectAnimator.ofFloat(back_btn, "alpha", 0, 1);
                goaway5 = ObjectAnimator.ofFloat(rl_audio, "alpha", 0, 1);
                goaway4 = ObjectAnimator.ofFloat(sv, "alpha", 0, 1);
                rl_tenw.setVisibility(View.GONE);
                audio.playTogether(goaway5, goaway6, goaway7, goaway4);
                audio.setDuration(3000);
                audio.start();

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Integer math truncates the result: 10 dp at 480 dpi is 10 * 480 / 160, or 30 px, while 5 dp
     * at 420 dpi gives 13 px instead of 13.125.
     */
    public int dpToPx(int dp) {
        return dp * getResources().getDisplayMetrics().densityDpi / 160;
    }

    /**
     * Words 0–4 fly in from above (start Y -500 to -1500 px) and words 5–9 from below. side falls in
     * [1, 11), so about 40% of words start on the left and 60% on the right. 3960° is eleven full
     * turns; the linear interpolator keeps the spin speed constant.
     */
    public void tenwordin() {
        // Each pass adds that word's five animators to the one shared tenword set, so all fifty
        // start together when the set starts.
        for (int l = 0; l < 10; l++) {
            if (l < 5) {
                int startY = -((int) (500 + Math.random() * 1000));
                double side = Math.random() * 10 + 1;
                int startX = 0;
                if (side <= 5) {
                    startX = -((int) (500 + Math.random() * 1000));
                } else {
                    startX = (int) (500 + Math.random() * 1000);
                }
                oa1 = ObjectAnimator.ofFloat(tvm[l], "rotationX", 3960);
                oa2 = ObjectAnimator.ofFloat(tvm[l], "rotationY", 3960);
                oa3 = ObjectAnimator.ofFloat(tvm[l], "translationX", startX, 0);
                oa4 = ObjectAnimator.ofFloat(tvm[l], "translationY", startY, 0);
                oa5 = ObjectAnimator.ofFloat(tvm[l], "alpha", 0.6f, 1);
            } else {
                int startY = (int) (500 + Math.random() * 1000);
                double side = Math.random() * 10 + 1;
                int startX = 0;
                if (side <= 5) {
                    startX = -((int) (500 + Math.random() * 1000));
                } else {
                    startX = (int) (500 + Math.random() * 1000);
                }
                oa1 = ObjectAnimator.ofFloat(tvm[l], "rotationX", 3960);
                oa2 = ObjectAnimator.ofFloat(tvm[l], "rotationY", 3960);
                oa3 = ObjectAnimator.ofFloat(tvm[l], "translationX", startX, 0);
                oa4 = ObjectAnimator.ofFloat(tvm[l], "translationY", startY, 0);
                oa5 = ObjectAnimator.ofFloat(tvm[l], "alpha", 0.6f, 1);
            }

            oa1.setInterpolator(new LinearInterpolator());
            oa2.setInterpolator(new LinearInterpolator());
            // A set's duration applies to every child, so all the fly-in animators last three
            // seconds.
            tenword.setDuration(3000);

            tenword.playTogether(oa1, oa2, oa3, oa4, oa5);
            os = ObjectAnimator.ofFloat(tvm[l], "rotation", -10, 10);
            os.setRepeatMode(ValueAnimator.REVERSE);
            os.setRepeatCount(ValueAnimator.INFINITE);
            os.setDuration(90);
        }
        // Adding the listener after start still works, since the end comes three seconds later.
        tenword.start();

        tenword.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            // Once the words have landed, imvb and next_btn are revealed with ids 1 and 2, which
            // ANIM_CALLBACK picks up to continue the intro.
            @Override
            public void onAnimationEnd(Animator animator) {
                next_btn.setVisibility(View.VISIBLE);
                imvb.setVisibility(View.VISIBLE);
                imvb.reveal(2000, 1, cii);
                next_btn.reveal(2000, 2, cii);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * If the word's audio file already exists, it rebuilds the one-item playlist and toggles play
     * or pause through Controls, then hooks the seek bar; otherwise it asks to download, showing
     * the size held in length.
     */
    public void downloadfile() {
        String titleName = "b" + chooseh;
        int titleId = mContext.getResources().getIdentifier(titleName, "string", mContext.getPackageName());
        File file = SettingsUsecase.getHeartFile(mContext, titleId);

        if (file.exists()) {
            sendAction("Ten words", "Play Audio", "ten_word_id = " + chooseh);
            mediaitem = new MediaItem();
            // Clearing first keeps exactly one item, the current word, in the list the service
            // plays.
            mediaContaint.getMediaList().clear();
            mediaitem.setTitle(mContext.getResources().getString(titleId));
            mediaitem.setPath(file.getPath());
            mediaContaint.getMediaList().add(mediaitem);
            // mService is null until the bind completes; in that case only the seek bar is hooked
            // up.
            if (null != mService) {
                if (mService.isPlaying()) {
                    Controls.SpauseControl(this);
                } else {
                    Controls.SplayControl(this);
                }
            }
            forProgressBar(seekBar1, start, play_btn, end);

        } else {
            String fileSize = MyUtil.humanReadableByteCount(length, true);
            Log.d("Start Activity", "File size " + fileSize);
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(R.string.downloadst);
            builder.setMessage(mContext.getResources().getString(R.string.downloads) + fileSize + mContext.getResources().getString(R.string.downloads2));
            builder.setPositiveButton(mContext.getResources().getString(R.string.download), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // The download starts only when the device is online; the dialog is dismissed
                    // either way.
                    if (!NetworkUtils.isOnline(mContext)) {
                        Toast.makeText(mContext, getString(R.string.sErrorNetworkNotAvailable), Toast.LENGTH_SHORT).show();
                    } else {
                        DownloadFile downloadfile = new DownloadFile();
                        downloadfile.execute();
                    }
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();


        }


    }

    /**
     * Only request 6, the push request started in onCreate, has an effect: it builds the inbox
     * pop-up.
     */
    @Override
    public void API_callBack(int caseNumber, int value) {
        switch (caseNumber) {
            case 6:
                setUpInboxPopUp();
                break;
            default:
                break;
        }
    }

    /**
     * Static, so it holds no reference to the activity; it reports its result only through the
     * static length field.
     */
    private static class GetFileSize extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                // A HEAD-like size check done with a plain connect. On any connection or URL error
                // the exception is logged and length keeps its old value.
                URL url = new URL(params[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                length = conn.getContentLength();
                conn.disconnect();
                Log.d("Start Activity", "File Size " + MyUtil.humanReadableByteCount(length, true));

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }

    }

    /**
     * Ensures the audio folder exists before DownloadFile creates the temporary file inside it.
     */
    public void checkfile() {
        File mediaStorageDir = SettingsUsecase.getHeartFolder(this);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
    }

    /**
     * Handles START_ACTION_CONTROLLER broadcasts through the TYPE extra. For play or pause it sets
     * the icon from the state before toggling, so a playing track shows the play icon as it
     * pauses. Other types do nothing, and nothing happens while mService is null.
     */
    private class ControllReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (mService != null) {
                String type = intent.getExtras().getString("TYPE");
                intent.getExtras().getBoolean(Controls.CONTROL_FROM_NOTIFICATION, false);

                if (type.equalsIgnoreCase("pause") || type.equalsIgnoreCase("play")) {
                    if (mService.isPlaying())
                        play_btn.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.play));
                    else
                        play_btn.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.pause_btn));
                    mService.playOrPause();
                } else if (type.equalsIgnoreCase("next") || type.equalsIgnoreCase("previous")) {

                } else if (type.equalsIgnoreCase("seekbar")) {

                }
            }

        }
    }

    public void createDB(Context context) {
        DatabaseHelper.getInstance(context).getPOMDataBase();
    }

    /**
     * Each resume reports the landing screen to analytics.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sendScreen("Landing");
        if (background) {
            Intent i = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            background = false;
        }
    }

    /**
     * Unbinds when the screen is hidden. The service itself is stopped only in onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            stopService();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (playaudio) {
            playaudio = false;
        }
    }

    /**
     * An inner class, so it can reach mContext, pd and the static chooseh. Progress comes in as
     * (bytes so far, total); a lone value of 9 is the failure signal that doInBackground publishes
     * after an I/O error.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(mContext);
            pd.setMessage(mContext.getResources().getString(R.string.downloading));
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(false);
            pd.show();


        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pd.isShowing())
                pd.dismiss();

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);

            if (progress[0] != 9) {
                pd.setMessage(mContext.getResources().getString(R.string.downloading) +
                        "(" + MyUtil.humanReadableByteCount(progress[0], true) + "/" +
                        MyUtil.humanReadableByteCount(progress[1], true) + ")");
            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.sErrorNetworkNotAvailable) , Toast.LENGTH_SHORT).show();
            }


        }

        /**
         * Streams the audio in 4096-byte chunks into a temporary file, then renames it to the
         * final file only if its length is at least the bytes counted. After an I/O error the
         * temporary file is deleted, so no partial file becomes final; downloadfile's exists check
         * decides between playing and asking again.
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            String titleName = "b" + chooseh;
            int titleId = mContext.getResources().getIdentifier(titleName, "string", mContext.getPackageName());
            checkfile();
            File tempFile = SettingsUsecase.getHeartTempFile(mContext, titleId);
            long total = 0;
            try {
                URL url = new URL(Setting.tenword + (chooseh + 1) + ".mp3");
                URLConnection conn = url.openConnection();
                conn.connect();
                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                long lenghtOfFile = conn.getContentLength();
                Log.d("DS", "Length " + lenghtOfFile);
                // download the file
                InputStream input = new BufferedInputStream(conn.getInputStream());
                OutputStream output = new FileOutputStream(tempFile);
                byte data[] = new byte[4096];
                while ((count = input.read(data)) != -1) {
                    total += count;

                    // writing data to file
                    output.write(data, 0, count);
                    // For a 10000-byte file the updates read 4096, 8192 and 10000 against a total
                    // of 10000.
                    publishProgress((int) total, (int) lenghtOfFile);
                }
                output.flush();
                output.close();
                input.close();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                tempFile.delete();
                publishProgress(9);
                e.printStackTrace();
            }

            File file = SettingsUsecase.getHeartFile(mContext, titleId);
            if (tempFile.exists() && tempFile.length() >= total)
                tempFile.renameTo(file);

            return null;
        }
    }

    /**
     * Leaves for MainActivity without opening the inbox.
     */
    public void openMainActivity(Context context) {
        openMainActivity(context, false);
    }

    /**
     * Releases the receiver and the service binding, starts MainActivity (asking it to open the
     * inbox when directToInbox is true) and finishes this screen.
     */
    public void openMainActivity(Context context, boolean directToInbox) {
        finalizeActivity();

        Intent intent = new Intent(mContext, MainActivity.class);
        if (directToInbox) {
            intent.putExtra("GoInbox", true);
        }

        startActivity(intent);
        finish();
    }

    /**
     * The shared clean-up before every hand-off to MainActivity. It also sets the Tenword flag on
     * the application object.
     */
    private void finalizeActivity() {
        Log.d("MPMR", "Call send token");
        if (Setting.registerR) {
            if (mContext != null)
                try {
                    mContext.unregisterReceiver(getBroadcastReciever());
                    Setting.registerR = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        stopService();

        if (mContext != null) {
            AnalyticsApp app = (AnalyticsApp) mContext.getApplicationContext();
            app.Tenword = true;
        }
    }

    /**
     * Opens MainActivity on the given video after clean-up, then finishes this screen.
     */
    private void directToSpecificVideo(long videoId) {
        finalizeActivity();

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(MainActivity.EXTRA_VIDEO_ID, videoId);

        startActivity(intent);
        finish();
    }


    /**
     * Passes the statement id and category from the parsed deep link on to MainActivity.
     */
    private void directToStatementDetailScreen(Pair<Long, Integer> result) {
        finalizeActivity();

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(MainActivity.EXTRA_STATEMENT_ID, result.first);
        intent.putExtra(MainActivity.EXTRA_CATEGORY, result.second);

        startActivity(intent);
        finish();
    }

    /**
     * We will initiate the service
     */
    public void startService() {
        Intent myIntent = new Intent(mContext, SongService.class);
        if (!MyUtil.isServiceRunning(this)) {
            mContext.startService(myIntent);
            mContext.bindService(myIntent, mConnection, Context.BIND_AUTO_CREATE);
            mBound = true;
        }
    }

    /**
     * Unbinds only; the service keeps running until onDestroy stops it. stopTelephoneManager is
     * called first whenever the connection has delivered the service.
     */
    public void stopService() {
        if (mBound) { // Make sure we're not doing redundant work
            if (mService != null)
                mService.stopTelephoneManager();
            mContext.unbindService(mConnection);
            mBound = false;
        }
    }

    /**
     * While the thumb is held, the service's progress updates are paused, and a paused song is
     * sent a pause control. On release, playback resumes if needed, the new position is sent and
     * updates restart.
     */
    public void forProgressBar(final SeekBar seekBar, final TextView stime, final ImageView play, final TextView etime) {

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mService != null) {
                    if (!mService.isPlaying()) {
                        Controls.SplayControl(mContext);
                    }
                    Controls.sendProgress(seekBar.getProgress());
                    mService.stopHandler(false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mService != null) {
                    mService.stopHandler(true);
                    if (mService.isSongPaused()) {
                        Controls.SpauseControl(mContext);
                    }
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }
        });
        try {

            // The static handler the service posts progress to. The no-argument constructor ties
            // it to the current thread's looper, which is the main thread here. The message
            // carries an int array: elapsed time, duration, bar position and a state where 2 marks
            // the end of the track, which resets the icon to play.
            PlayerConstants.PROGRESSBAR_HANDLER = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    int[] progress = (int[]) msg.obj;
                    etime.setText(UtilFunctions.getDuration(progress[1]));
                    seekBar.setProgress(progress[2]);
                    stime.setText(UtilFunctions.getDuration(progress[0]));
                    Log.d("POM", "Is it end ? : " + progress[3] + " " + UtilFunctions.getDuration(progress[0]) + " " + UtilFunctions.getDuration(progress[1]) );
                    if (progress[3] == 2) {
                        play.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.play));
                        stime.setText(UtilFunctions.getDuration(progress[0]));
                    }

                }
            };

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null until a word has been tapped, because the receiver is created in that click
     * handler.
     */
    public BroadcastReceiver getBroadcastReciever() {
        return controllReciever;
    }

    /**
     * Sends a screen view to the application's tracker. Any failure, including an application that
     * is not an AnalyticsApp, is only logged.
     */
    @Override
    public void sendScreen(String screenName) {
        try {
            AnalyticsApp application = (AnalyticsApp) getApplication();
            Tracker tracker = application.getTracker(AnalyticsApp.TrackerName.APP_TRACKER);
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("GOOGLE", "GOOGLE LIBRARY MISSING");
        }
    }

    /**
     * Sends an event with a fixed value of 1 under the given category, action and label.
     */
    @Override
    public void sendAction(final String category, final String action, final String label) {
        try {
            AnalyticsApp application = (AnalyticsApp) getApplication();
            Tracker tracker = application.getTracker(AnalyticsApp.TrackerName.APP_TRACKER);

            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .setValue(1)
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("GOOGLE", "GOOGLE LIBRARY MISSING");
        }
    }

    /**
     * Stops the service outright, not just the binding, and unregisters the receiver if the static
     * flag says it is registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            Intent myIntent = new Intent(mContext, SongService.class);
            mContext.stopService(myIntent);
            if (Setting.registerR) {
                unregisterReceiver(getBroadcastReciever());
                Setting.registerR = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the ad hoc messages from the database. When there are any, the pager keeps all of its
     * pages alive, the banner's buttons are wired up, the banner is shown and the messages are
     * marked as shown; with none, the banner stays hidden.
     */
    private void setUpInboxPopUp() {
        ArrayList<String> popList =  DatabaseHelper.getInstance(mContext).getADHoc();
        wvp.setOffscreenPageLimit(popList.size());
        if (popList.size() > 0) {
            PopUpAdapter adapter = new PopUpAdapter(Start_Activity.this, popList);
            wvp.setAdapter(adapter);
            circleIndicator.setUserColorCode(true, "#59241D", this);
            circleIndicator.setViewPager(wvp);
            adapter.registerDataSetObserver(circleIndicator.getDataSetObserver());

            ok_inbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inbox_notification.setVisibility(View.GONE);
                }
            });
            go_inbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mService != null) {
                        mService.clearNotification();
                    }
                    // Opens MainActivity and asks it to go straight to the inbox.
                    openMainActivity(mContext, true);
                }
            });

            inbox_notification.setVisibility(View.VISIBLE);
            // Marks the pop-up messages as shown, which happens only after the banner is visible.
            DatabaseHelper.getInstance(Start_Activity.this).setShowed();
        } else {
            inbox_notification.setVisibility(View.GONE);
        }


    }
}
