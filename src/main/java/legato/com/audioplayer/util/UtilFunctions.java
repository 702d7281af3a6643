package legato.com.audioplayer.util;

import java.util.Locale;

public class UtilFunctions {

    /**
     * Formats a time in milliseconds as "mm:ss" for the player's time labels; minutes are not
     * wrapped into hours, so 3725000 gives "62:05". 0 gives "00:00".
     */
    public static String getDuration(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
