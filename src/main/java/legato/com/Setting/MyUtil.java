/*
 * Static helpers used across the app: text and byte-size formatting, checks on the running service
 * and foreground state, the installed version, and housekeeping that reconciles files on disk with
 * the database. Each housekeeping method reads rows through DatabaseHelper, then renames or
 * deletes files under folders from SettingsUsecase or ScriptureUsecase. The two that query
 * directly close their cursor in a finally block. No state is kept between calls.
 */
package legato.com.Setting;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import legato.com.Bean.CardImage;
import legato.com.audioplayer.service.SongService;
import legato.com.db.DatabaseHelper;
import legato.com.pom.BuildConfig;
import legato.com.usecases.ScriptureUsecase;
import legato.com.usecases.SettingsUsecase;

public class MyUtil {

    /** The app's display font. */
    public static void changefont(TextView tv, Context context) {
        if (tv == null) return;
        // Loads the font from assets again on every call; a null view returns before that.
        tv.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/WeibeiTC-Bold.otf"));
    }

    /** Same formula as Start_Activity.dpToPx: dp * densityDpi / 160, truncated once. */
    public static int dpToPx(int dp, Context context) {
        // For example, 10 dp at 420 dpi gives 10 * 420 = 4200, then 4200 / 160 = 26.
        return dp * context.getResources().getDisplayMetrics().densityDpi / 160;
    }

    /**
     * For example 1234567 gives "1.2 MB" with si and "1.2 MiB" without. 0 gives "0 B"; a negative
     * count (size not known) gives "?".
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        if (bytes < 0) return "?";
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        // exp picks the unit prefix. For 1234567 with si, log(1234567)/log(1000) is about 2.03, so
        // exp 2 selects 'M' and 1234567 / 1000^2 formats as 1.2. exp is at least 1 here because
        // bytes is at least unit.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        // Locale.ENGLISH keeps the decimal point a dot whatever the device language.
        return String.format(Locale.ENGLISH, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    public static void showToast(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Whether SongService is running in this app. */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;
        // Matches by full class name, so another service with the same simple name does not count.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (SongService.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** True unless one of this app's processes is in the foreground. */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes =
                manager == null ? null : manager.getRunningAppProcesses();
        // No ActivityManager or no process list is treated as background.
        if (processes == null) return true;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only foreground importance counts; a process that is merely visible leaves the app
            // in background.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.pkgList != null) {
                for (String pkg : process.pkgList) {
                    if (pkg.equals(context.getPackageName())) return false;
                }
            }
        }
        return true;
    }

    /** The installed versionName, e.g. "1.54". */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the version this build was compiled with.
            return BuildConfig.VERSION_NAME;
        }
    }

    /** Renames Q&A audio files still named by their title to their file id, as QA/<file_id>. */
    public static void changeQAToFileId(Context context) {
        File folder = SettingsUsecase.getQaAudioFolder(context);
        Cursor c = DatabaseHelper.getInstance(context).customSelect(
                "SELECT title, file_id FROM table_pom_qa WHERE status = ? AND file_id > 0",
                new String[]{"Active"});
        try {
            while (c.moveToNext()) {
                String title = c.getString(0);
                // A null title cannot name a file, so its row is skipped. Only existing regular
                // files are renamed, so rows already renamed or never downloaded do nothing.
                File old = title == null ? null : new File(folder, title);
                if (old != null && old.isFile()) {
                    old.renameTo(SettingsUsecase.getQaAudioFile(context, c.getInt(1)));
                }
            }
        } finally {
            c.close();
        }
    }

    /**
     * Deletes the audio files of scriptures that are no longer Active, unless an Active
     * scripture uses the same file.
     */
    public static void deleteDisableScriptureFile(Context context) {
        // DISTINCT visits each file id once, and the NOT IN subquery spares a file still used by
        // an Active row. If file 7 belongs to one inactive and one Active scripture, it is not
        // selected and stays.
        Cursor c = DatabaseHelper.getInstance(context).customSelect(
                "SELECT DISTINCT file_id FROM table_pom_scripture WHERE status != ? AND file_id > 0"
                        + " AND file_id NOT IN (SELECT file_id FROM table_pom_scripture WHERE status = ?)",
                new String[]{"Active", "Active"});
        try {
            while (c.moveToNext()) {
                File file = ScriptureUsecase.getScripturesAudioFile(context, c.getInt(0));
                if (file.isFile()) file.delete();
            }
        } finally {
            c.close();
        }
    }

    /** Deletes every file in the card folder that is not the file of an active card image. */
    public static void deleteUselessImage(Context context) {
        File[] files = SettingsUsecase.getCardFolder(context).listFiles();
        if (files == null) return;
        Set<String> keep = new HashSet<>();
        // Keeps absolute paths so they compare equal to the listFiles entries, whichever path form
        // the card folder uses.
        for (CardImage card : DatabaseHelper.getInstance(context).getCard()) {
            keep.add(new File(card.getCardFilePath(context)).getAbsolutePath());
        }
        for (File file : files) {
            // isFile skips subfolders; a missing folder had already ended the method when
            // listFiles returned null.
            if (file.isFile() && !keep.contains(file.getAbsolutePath())) file.delete();
        }
    }
}
