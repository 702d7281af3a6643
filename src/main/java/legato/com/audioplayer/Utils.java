/*
 * Shared action strings for player control broadcasts, plus mutable static flags; MainA decides
 * which action NotificationBroadcast uses for play and pause.
 */
package legato.com.audioplayer;

public class Utils {
    public static final String ACTION_CONTROLLER = "com.play.pause.song";
    public static final String START_ACTION_CONTROLLER = "com.start.play.pause.song";
    public static final String ACTION_SEEKBAR="com.seekbar.int";

    public static boolean MainA=false;

    public static int COMING_FROM_TEXT_OR_AUDIO_VER =1,COMING_FROM_TEXT_OR_AUDIO_VER_LAST=1;

}
