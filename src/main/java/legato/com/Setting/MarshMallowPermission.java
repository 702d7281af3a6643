package legato.com.Setting;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks and requests for the phone state (pausing audio on a call) and
 * notifications.
 */
public class MarshMallowPermission {

    private final Context context;

    public MarshMallowPermission(Context context) {
        this.context = context;
    }

    public boolean checkReadPhonePermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks through the activity's launcher; its callback gets the answer. */
    public void requestPermissionForPhoneState(ActivityResultLauncher<String> launcher, Activity activity) {
        launcher.launch(Manifest.permission.READ_PHONE_STATE);
    }

    /** Notifications need no runtime permission before API 33. */
    public boolean isNotificationPermissionGranted() {
        return Build.VERSION.SDK_INT < 33
                || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED;
    }
}
