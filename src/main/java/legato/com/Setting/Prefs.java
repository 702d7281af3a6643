package legato.com.Setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import legato.com.datas.objects.Sponsor;

/**
 * The app's stored preferences, all in one SharedPreferences file.
 */
public class Prefs {

    private static final String NAME = "pom_prefs";
    private static final String FIRST_TIME = "first_time";
    private static final String LAST_UPDATE = "last_update_time";
    private static final String PUSH_TIME = "push_date_time";
    private static final String UPDATE_LINK = "update_link";
    private static final String SPONSOR = "sponsor";
    private static final String FONT_SIZE = "font_size";
    private static final String READING_S = "reading_scripture";
    private static final String READING_Q = "reading_qa";
    private static final String CHANGE_FILE_NAME = "change_file_name";

    /**
     * Server time used before any reply has given one. It goes into a URL path as it is, so it
     * holds no space.
     */
    private static final String NO_TIME = "1970-01-01T00:00:00";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** True until a full data sync has succeeded; a database upgrade sets it again. */
    public static boolean isFirstTime(Context context) {
        return get(context).getBoolean(FIRST_TIME, true);
    }

    public static void setFirstTiem(Context context, boolean firstTime) {
        get(context).edit().putBoolean(FIRST_TIME, firstTime).apply();
    }

    /** The server's lastupdatedtime of the last start-data reply. */
    public static String getLastUpDateTime(Context context) {
        return get(context).getString(LAST_UPDATE, NO_TIME);
    }

    public static void setLastUpDateTime(Context context, String time) {
        get(context).edit().putString(LAST_UPDATE, time).apply();
    }

    /** The server's lastupdatedtime of the last push or start-data reply. */
    public static String getPushDateTime(Context context) {
        return get(context).getString(PUSH_TIME, NO_TIME);
    }

    public static void setPushDateTime(Context context, String time) {
        get(context).edit().putString(PUSH_TIME, time).apply();
    }

    /** Where the update dialog sends the user; empty until the version check gave one. */
    public static String getUpdateLink(Context context) {
        return get(context).getString(UPDATE_LINK, "");
    }

    public static void setUpdateLink(Context context, String link) {
        get(context).edit().putString(UPDATE_LINK, link).apply();
    }

    /** The sponsor last received, or null. */
    public static Sponsor getSponsor(Context context) {
        String json = get(context).getString(SPONSOR, null);
        if (json == null) return null;
        try {
            return new Gson().fromJson(json, Sponsor.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static void setSponsor(Context context, Sponsor sponsor) {
        get(context).edit().putString(SPONSOR, new Gson().toJson(sponsor)).apply();
    }

    /** Reading text size in sp: 15, 20 (the default) or 25. */
    public static int getSfont(Context context) {
        return get(context).getInt(FONT_SIZE, 20);
    }

    public static void setSfont(Context context, int size) {
        get(context).edit().putInt(FONT_SIZE, size).apply();
    }

    /** Id of the scripture last read, -1 if none. */
    public static int getReading_S(Context context) {
        return get(context).getInt(READING_S, -1);
    }

    public static void setReading_S(Context context, int scriptureId) {
        get(context).edit().putInt(READING_S, scriptureId).apply();
    }

    /** Id of the Q&A last read, -1 if none. */
    public static int getReading_Q(Context context) {
        return get(context).getInt(READING_Q, -1);
    }

    public static void setReading_Q(Context context, int qaId) {
        get(context).edit().putInt(READING_Q, qaId).apply();
    }

    /** The installed version, sent with the version check. */
    public static String getAppVersion(Context context) {
        return MyUtil.getVersion(context);
    }

    /** True until the audio files named by title have once been renamed to their file ids. */
    public static boolean needChangeFileName(Context context) {
        return get(context).getBoolean(CHANGE_FILE_NAME, true);
    }

    public static void setChangeFileName(Context context, boolean needChange) {
        get(context).edit().putBoolean(CHANGE_FILE_NAME, needChange).apply();
    }
}
