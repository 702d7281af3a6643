package legato.com.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import legato.com.pom.R;

/**
 * Creates the app's two notification channels on Android O and later and posts notifications
 * through them.
 */
public class NotificationUtils extends ContextWrapper {

    public static final String ANDROID_CHANNEL_ID = "legato.com.pom";
    public static final String STREAMING_CHANNEL_ID = "SongService";
    public static final String ANDROID_CHANNEL_MISCELLANEOUS = ANDROID_CHANNEL_ID + "_Miscellaneous";
    public static final String STREAMING_CHANNEL_NAME = "Streaming";

    private NotificationManager mManager;

    public NotificationUtils(Context base) {
        super(base);
        // Channels exist only from API 26. Below that, builders ignore the channel ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannels();
        }
    }

    /**
     * Runs on every construction. Re-creating an existing channel ID keeps the user's settings,
     * and only the name can change.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannels() {

        // create streaming channel
        NotificationChannel streamingChannel = new NotificationChannel(STREAMING_CHANNEL_ID, STREAMING_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT);

        // Sets whether notifications posted to this channel should display notification lights
        streamingChannel.enableLights(false);
        // Sets whether notification posted to this channel should vibrate.
        streamingChannel.enableVibration(false);
        // Sets the notification sound for this channel.
        streamingChannel.setSound(null, null);
        // Sets whether notifications posted to this channel appear on the lockscreen or not
        streamingChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        // create default channel
        NotificationChannel defaultChannel = new NotificationChannel(ANDROID_CHANNEL_MISCELLANEOUS, "Miscellaneous",
            NotificationManager.IMPORTANCE_DEFAULT);

        // Sets whether notifications posted to this channel should display notification lights
        defaultChannel.enableLights(true);
        // Sets whether notification posted to this channel should vibrate.
        defaultChannel.enableVibration(true);
        // Sets whether notifications posted to this channel appear on the lockscreen or not
        defaultChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        // The streaming channel has no lights, vibration or sound, so the ongoing playback
        // notification stays quiet. The miscellaneous channel does alert.
        getManager().createNotificationChannel(streamingChannel);
        getManager().createNotificationChannel(defaultChannel);
    }

    /**
     * The caller adds the content. Posting on the streaming channel keeps it silent.
     */
    public NotificationCompat.Builder getServiceNotification(){
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), STREAMING_CHANNEL_ID);
        builder.setSmallIcon(R.mipmap.push_notification_icon);
        return builder;
    }

    public void createNotification(String title, String body, PendingIntent pendingIntent) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(),
                ANDROID_CHANNEL_MISCELLANEOUS);
	    // setSound takes effect only below O. From O on, the channel's settings decide.
	    builder.setSmallIcon(R.mipmap.push_notification_icon).setColor(ContextCompat.getColor(this, R.color.tab_background_color))
			    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI).setContentTitle(title).setContentText(body)
			    .setAutoCancel(true).setContentIntent(pendingIntent);
        // The id is current millis cut to int, so each post gets its own id and earlier ones are
        // not replaced. Posts in the same millisecond share one.
        notify((int) System.currentTimeMillis(), builder.build());
    }

    /**
     * Fetched lazily once and cached for later calls.
     */
    public NotificationManager getManager() {

        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    /**
     * If the manager is unavailable, the notification is dropped silently.
     */
    public void notify(int id, Notification notification) {
        if(getManager() != null){
            getManager().notify(id, notification);
        }
    }
}
