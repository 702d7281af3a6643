package legato.com.Setting;

import android.content.Context;
import android.content.ServiceConnection;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import legato.com.View.MusicPlayerBean;
import legato.com.audioplayer.service.SongService;

/**
 * Process-wide state shared by the screens. Ids that may be "none" start at -1.
 */
public class Setting {

    // POST keys of the APImodule requests, paired by index with each caller's values.
    /** Start data (type 1) and push check (type 6): callers send one value, always null. */
    public static String[] FieldLastUpDate = {"lastupdatedtime"};
    /** Version check (type 5): values {"2", app version}. */
    public static String[] FieldVersion = {"type", "version"};
    /** Device token (type 4): values {token, "3"}. */
    public static String[] FieldDevice = {"token", "type"};
    /** Feedback (type 3): the form sends rdv3, rdv2, rdv1, rdv4 in this order; 1 and 4 are required. */
    public static String[] FieldFeedback = {"field3", "field2", "field1", "field4"};
    /** Older push-service ids sent by ScriptureFragment's device-token request. */
    public static String appid, channelId, userId;

    /** Base URL of the ten-word mp3s: tenword + n + ".mp3", n = 1..10. */
    public static String tenword = "https://app.example/pom/tenword/";
    /** Ten-word screen: chosen word 0..9 and the asset page shown for it. */
    public static int position;
    public static String url;

    // Action bar views of MainActivity, set each time a toolbar is inflated.
    public static TextView title;
    public static ImageView back;
    public static TextView send;
    public static ImageView settingIv;
    public static RelativeLayout inbox;
    public static TextView inbox_unread;

    /** Theme style the fragments inflate with. */
    public static int currentFont;
    /** Code of the page in front, read by MainActivity.onBackPressed. */
    public static int currentPage;
    public static boolean settingQ, Form_Tab;
    public static int monWidth, monHeight;
    /** Text size chosen in SettingActivity, in sp. */
    public static int fontsize;
    public static Context AppContext;
    /** True while the app is in the foreground. */
    public static boolean isAppStart;
    /** The play/pause receiver is registered. */
    public static boolean registerR;
    public static long apiTime, mLastClickTime;
    public static int stat_it = -1;

    // Version check reply.
    public static String sAppVer;
    public static boolean needF;

    // Player.
    public static SongService mService;
    public static ServiceConnection mConnection;
    public static boolean mBound;
    public static MusicPlayerBean musicPlayerBean;
    public static boolean musicPush;
    /** True when the last audio played was a scripture, false for Q&A. */
    public static boolean SAQ;
    /** True when the player holds a Q&A track, false for a scripture. */
    public static boolean sORq;
    public static boolean first = true, firstQA = true;

    // Scripture reading and audio (scripture ids).
    public static int nowReading = -1;
    public static String nowReadingTitle;
    public static int chooseaudio = -1;
    public static int nowaudio = -1;

    // Q&A reading and audio (qa ids, and the list position).
    public static int noewReadingQA = -1;
    public static int nowReadingPositionQA = -1;
    public static int chooseaudioQA = -1;
    public static int nowaudioQA = -1;

    // Greeting card.
    public static boolean editing;
    public static String imageText = "";
    public static String choose_image_path;
    public static int choose_image_id;
}
