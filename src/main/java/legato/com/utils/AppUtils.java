/*
 * Clears every notification the app has posted, and opens a link in another app through a chooser.
 */
package legato.com.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;

import legato.com.pom.R;

public class AppUtils {

	public static void clearNotification(Context ctx) {
		if (ctx != null) {
			NotificationManager mgr = (NotificationManager) ctx.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
			if (mgr != null) {
				mgr.cancelAll();
			}
		}
	}

	public static void openExternalBrowser(Context context, String url) {
		if (context == null || TextUtils.isEmpty(url)) return;
		Uri webpage = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
		// Checking for a handler first avoids starting an intent that nothing can resolve; when
		// the list is empty the user gets a toast instead.
		List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
		if (!activities.isEmpty()) {
			// The new-task flag is set on the inner view intent, not on the chooser wrapping it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(Intent.createChooser(intent, "Open with"));
		} else {
			Toast.makeText(context, R.string.no_app_to_open, Toast.LENGTH_SHORT).show();
		}
	}
}
