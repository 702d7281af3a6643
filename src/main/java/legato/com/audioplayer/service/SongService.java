/*
 * Plays the first item of a MediaContaint as a bound foreground service, with a custom
 * notification, audio focus handling and pausing during phone calls. A client binds through
 * LocalBinder, passes the content with setSongContaint or changeSongData, and drives playback with
 * playOrPause. The first playOrPause loads the track on a background thread, which prepares the
 * MediaPlayer, posts the foreground notification and starts the progress runnable on
 * progressHandler. Each second that runnable sends progress either as a broadcast limited to this
 * package or to the static handler in PlayerConstants, depending on
 * Utils.COMING_FROM_TEXT_OR_AUDIO_VER. Phone calls and audio focus changes share the
 * pausedByInterruption flag, so playback resumes only after a pause they caused.
 */
package legato.com.audioplayer.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RemoteControlClient;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import legato.com.Setting.MarshMallowPermission;
import legato.com.audioplayer.ArticleForIssueBean;
import legato.com.audioplayer.Controls;
import legato.com.audioplayer.MediaContaint;
import legato.com.audioplayer.Utils;
import legato.com.audioplayer.receiver.NotificationBroadcast;
import legato.com.audioplayer.util.MediaItem;
import legato.com.audioplayer.util.PlayerConstants;
import legato.com.pom.MainActivity;
import legato.com.pom.R;
import legato.com.pom.Start_Activity;
import legato.com.utils.NotificationUtils;

public class SongService extends Service implements AudioManager.OnAudioFocusChangeListener {
    String LOG_CLASS = "SongService";
    /**
     * The same id is passed to every startForeground call, so each call replaces the one ongoing
     * notification instead of adding another.
     */
    int NOTIFICATION_ID = 1;
    /**
     * onBind returns this one instance to every client, and getService hands them this service
     * object.
     */
    private final IBinder mBinder = new LocalBinder();
    private MediaPlayer mp;
    /**
     * Stays null until resetNotification first runs; playOrPause treats null as "nothing loaded
     * yet", and playPauseNotification does nothing while it is null.
     */
    private Notification mNotification;
    AudioManager audioManager;
    private ArticleForIssueBean articleBean;
    MediaContaint mediaContaint;
    private ComponentName remoteComponentName;
    private RemoteControlClient remoteControlClient;

    private static boolean isSongPaused;
    /**
     * Both flags are volatile because the loader thread in startPlayer writes isPreparing and
     * reads isToPlay, while callers read and write them from other threads.
     */
    private volatile boolean isPreparing = false, isToPlay = true;
    // Set only when a call or a loss of audio focus paused the player, so only then does its end
    // start it again.
    private boolean pausedByInterruption = false;
    /**
     * Action strings for the broadcasts that the notification buttons send to
     * NotificationBroadcast; setListeners uses the play and pause actions.
     */
    public static final String NOTIFY_PLAY = "com.tutorialsface.audioplayer.play";
    public static final String NOTIFY_PAUSE = "com.tutorialsface.audioplayer.pause";
    public static final String NOTIFY_NEXT = "com.tutorialsface.audioplayer.next";
    public static final String NOTIFY_PREVIOUS = "com.tutorialsface.audioplayer.previous";
    public static final String NOTIFY_DELETE = "com.tutorialsface.audioplayer.delete";

    public void setIsToPlay(boolean isToPlay) {
        this.isToPlay = isToPlay;
    }

    public void myStart() {
        try {
            if (mediaContaint.getMediaList().size() > 0) {
                MediaItem mediaItem = mediaContaint.getMediaList().get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lets a client bound in the same process call the public methods below directly on this
     * service instance.
     */
    public class LocalBinder extends Binder {
        public SongService getService() {
            return SongService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        mp = new MediaPlayer();
        // Focus is requested once; the listeners and the seek handler below are set up whether or
        // not it is granted.
        successfullyRetrievedAudioFocus();
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Completion handling runs only when Utils.COMING_FROM_TEXT_OR_AUDIO_VER is 1, the
                // same case in which the progress runnable uses the static handler.
                if (Utils.COMING_FROM_TEXT_OR_AUDIO_VER != 1) {
                    return;
                }
                // Rewinds to the start and stays paused, so the next playOrPause plays the track
                // again from zero without reloading it.
                if (mediaPlayer.getDuration() > 0) {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.pause();
                }

                // The last element is 2, whereas the progress runnable sends 1 or 0 there for
                // playing or paused; the percent element is sent as 0.
                int[] array = {mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration(), 0, 2};
                if (PlayerConstants.PROGRESSBAR_HANDLER != null)
                    PlayerConstants.PROGRESSBAR_HANDLER.sendMessage(PlayerConstants.PROGRESSBAR_HANDLER.obtainMessage(0, array));
                playPauseNotification();
            }
        });

        this.mp.setOnPreparedListener(null);

        super.onCreate();

        // Seeks to the percentage position sent by the progress bar
        PlayerConstants.PROGRESSBAR_CHNAGE_HANDLER = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Example: percent 25 on a 200000 ms track seeks to 25 * 200000 / 100 = 50000 ms.
                // The product percent * duration stays within int only for durations up to about
                // 21.4 million ms at percent 100.
                int percent = (int) msg.obj;
                if (mp != null) {
                    int seek = (percent * mp.getDuration()) / 100;
                    mp.seekTo(seek);
                    Log.v("C", mp.getCurrentPosition() + "");
                }
                return false;
            }
        });
    }

    /**
     * Builds the notification around a custom RemoteViews whose track name is the title of the
     * first media item, so mediaContaint must hold at least one item or get(0) throws.
     */
    private Notification newNotification() {
        Notification mainNotification = null;
        NotificationUtils notificationUtils = new NotificationUtils(SongService.this);
        NotificationCompat.Builder notificationBuilder = notificationUtils.getServiceNotification();
        notificationBuilder.setContentTitle("PoM");
        mainNotification = notificationBuilder.build();
        RemoteViews views = new RemoteViews(getApplicationContext().getPackageName(),
                R.layout.notificaation_view);
        setListeners(views);
        mainNotification.contentView = views;
        mainNotification.contentView.setTextViewText(R.id.status_bar_track_name, mediaContaint.getMediaList().get(0).getTitle());
        mainNotification.contentView.setTextViewText(R.id.status_bar_artist_name, "慧明上人");
        // FLAG_ONGOING_EVENT keeps the user from swiping the notification away while the service
        // owns it.
        mainNotification.flags |= Notification.FLAG_ONGOING_EVENT;
        return mainNotification;
    }

    public void setListeners(RemoteViews view) {
        Intent pause = new Intent(SongService.this, NotificationBroadcast.class);
        pause.setAction(NOTIFY_PAUSE);
        Intent play = new Intent(SongService.this, NotificationBroadcast.class);
        play.setAction(NOTIFY_PLAY);
        // Both PendingIntents use request code 0, but their actions differ, so Android keeps them
        // as two separate broadcasts instead of merging them.
        PendingIntent pause_broadcast = PendingIntent.getBroadcast(getApplicationContext(), 0, pause, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent play_broadcast = PendingIntent.getBroadcast(getApplicationContext(), 0, play, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // The pause broadcast is attached to the status_bar_next view, which playPauseNotification
        // shows while playing. The play broadcast is attached to status_bar_play, which is shown
        // while paused.
        view.setOnClickPendingIntent(R.id.status_bar_next, pause_broadcast);
        view.setOnClickPendingIntent(R.id.status_bar_play, play_broadcast);

        Intent player = null;
        if (Utils.MainA) {
            player = new Intent(SongService.this, MainActivity.class);
        } else {
            player = new Intent(SongService.this, Start_Activity.class);
        }
        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the chosen activity to the
        // front instead of stacking a new one. The activity is MainActivity or Start_Activity,
        // chosen by Utils.MainA when the notification is built.
        player.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        view.setOnClickPendingIntent(R.id.player, PendingIntent.getActivity(this, 0, player, PendingIntent.FLAG_IMMUTABLE));

    }

    @Override
    public void onDestroy() {
        // Release frees the native player. Setting mp to null makes isPlaying,
        // playPauseNotification and the runnable skip the player afterwards.
        if (mp != null) {
            mp.release();
            mp = null;
        }
        if (progressHandler != null) {
            progressHandler.removeCallbacks(runnable);
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
        super.onDestroy();
    }

    /**
     * Runs on the loader thread from startPlayer. mediaItem is not read here; only the path
     * decides what loads.
     */
    private void playSong(String mediaFile, final MediaItem mediaItem) {
        if (progressHandler != null) {
            progressHandler.removeCallbacks(runnable);
        }
        try {
            // An empty or null path skips the track: depending on PlayerConstants.NEXT_PREVIOUS,
            // the Controls next or previous action is called with false.
            if (mediaFile == null || mediaFile.isEmpty()) {
                if (PlayerConstants.NEXT_PREVIOUS.equalsIgnoreCase(PlayerConstants.NEXT)) {
                    Controls.nextControl(getApplicationContext(), false);
                } else if (PlayerConstants.NEXT_PREVIOUS.equalsIgnoreCase(PlayerConstants.PREVIOUS)) {
                    Controls.previousControl(getApplicationContext(), false);
                }
                isPreparing = false;

            } else {
                // reset returns the player to its idle state, which setDataSource requires
                // whatever the player was doing before.
                mp.reset();
                mp.setDataSource(mediaFile);

                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        if (isToPlay) {
                            // isToPlay is true unless a caller cleared it, so a prepared track
                            // plays and registers the call listener, with or without the phone
                            // permission.
                            mediaPlayer.start();
                            playPauseNotification();
                            startTelephoneManager();
                        }

                        isPreparing = false;
                    }
                });
                // prepare is synchronous, so this thread blocks until the source is ready or
                // throws. A failure lands in the catch, which resets the player and reopens
                // playOrPause.
                mp.prepare();

                // progressHandler was created in the constructor, so the runnable runs on that
                // handler's looper even though this post comes from the loader thread.
                progressHandler.postDelayed(runnable, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mp.reset();
            isPreparing = false;
        }

    }

    /**
     * Request audio focus
     *
     * @return true if focus granted
     */
    private boolean successfullyRetrievedAudioFocus() {
        // The return value is ignored by onCreate. With no AudioManager the result is 0, which
        // never equals AUDIOFOCUS_REQUEST_GRANTED, so the method returns false.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager != null ? audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) : 0;
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Called when Audio Focus Changes
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only permanent and transient loss, and gain, are handled; any other change, such as a
        // ducking request, leaves playback alone. A pause here does not refresh the notification
        // directly; the runnable's paused branch does that on its next tick.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (isPlaying())
                    if (mp != null) {
                        mp.pause();
                        pausedByInterruption = true;
                    }
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                if (mp != null && !isPlaying() && pausedByInterruption) {
                    if (mp != null)
                        mp.start();
                }
                // Cleared on every gain, so a later gain does not restart a player that the user
                // paused after the focus loss.
                pausedByInterruption = false;
                break;
        }
    }

    /**
     * Tracks only calls to stopHandler; the runnable posts made by playSong do not change it.
     */
    boolean handlerrunning = false;

    /**
     * True removes every pending run of the runnable. False schedules it again after 100 ms, and
     * each false call adds another scheduled run.
     */
    public void stopHandler(boolean isFinish) {
        if (isFinish) {
            if (progressHandler != null) {
                progressHandler.removeCallbacks(runnable);
                handlerrunning = false;
            }
        } else {
            if (progressHandler != null) {
                progressHandler.postDelayed(runnable, 100);
                handlerrunning = true;

            }
        }
    }

    public boolean checkHandler() {
        return handlerrunning;
    }

    public boolean isPlaying() {
        return mp != null && mp.isPlaying();

    }

    /**
     * reset leaves mNotification and checkstopmusic unchanged, so the next playOrPause takes the
     * toggle branch on an idle player instead of reloading.
     */
    public void stopPlayer() {
        if (mp != null) {
            mp.reset();
            pausedByInterruption = false;
        }
    }

    boolean checkstopmusic = false;

    /**
     * Setting checkstopmusic sends the next playOrPause through startPlayer, which loads the
     * current first item again.
     */
    public void stopMusic() {
        if (mp != null) {
            mp.stop();
            mp.reset();
            checkstopmusic = true;
            pausedByInterruption = false;
        }
    }

    private Handler progressHandler;

    /**
     * The handler binds to the looper of the thread that constructs the service, which for an
     * Android service is the main thread.
     */
    public SongService() {
        progressHandler = new Handler();
    }

    // Publishes playback progress every second
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (mp != null) {
                if (mp.isPlaying()) {
                    // Runs only while the position is below a positive duration, so the division
                    // below never sees zero. Example: 30000 ms into a 120000 ms track gives
                    // percent 30000 * 100 / 120000 = 25.
                    if (mp.getCurrentPosition() < (mp.getDuration()) && mp.getDuration() > 0) {
                        Intent intent = null;
                        int percent = (mp.getCurrentPosition() * 100) / mp.getDuration();
                        int[] array = {mp.getCurrentPosition(), mp.getDuration(), percent, mp.isPlaying() ? 1 : 0};
                        try {
                            if (Utils.COMING_FROM_TEXT_OR_AUDIO_VER == 0) {
                                intent = new Intent(Utils.ACTION_CONTROLLER);
                                intent.putExtra("TYPE", "seekbar");
                                intent.putExtra("progress", array);
                                // setPackage limits the broadcast to receivers in this app.
                                intent.setPackage(getPackageName());
                                sendBroadcast(intent);
                            } else {
                                PlayerConstants.PROGRESSBAR_HANDLER.sendMessage(PlayerConstants.PROGRESSBAR_HANDLER.obtainMessage(0, array));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (mp.getCurrentPosition() < (mp.getDuration()) && mp.getDuration() > 0) {
                        Intent intent = null;
                        int percent = (mp.getCurrentPosition() * 100) / mp.getDuration();
                        int[] array = {mp.getCurrentPosition(), mp.getDuration(), percent, mp.isPlaying() ? 1 : 0};
                        try {
                            if (Utils.COMING_FROM_TEXT_OR_AUDIO_VER == 0) {
                                intent = new Intent(Utils.ACTION_CONTROLLER);
                                intent.putExtra("TYPE", "seekbar");
                                intent.putExtra("progress", array);
                                intent.setPackage(getPackageName());
                                sendBroadcast(intent);
                            } else {
                                PlayerConstants.PROGRESSBAR_HANDLER.sendMessage(PlayerConstants.PROGRESSBAR_HANDLER.obtainMessage(0, array));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Refreshes the notification on each paused tick, so pauses made by focus loss
                    // or a ringing call show the play button within about a second.
                    playPauseNotification();
                }
            }
            // Reschedules itself every second whatever the player state; only removeCallbacks in
            // onDestroy, playSong or stopHandler stops the loop.
            progressHandler.postDelayed(runnable, 1000);
        }
    };

    /**
     * Used below API 31, where startTelephoneManager registers it with TelephonyManager.listen.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            handleCallStateChanged(state);
            super.onCallStateChanged(state, incomingNumber);
        }


    };

    /**
     * registerTelephonyCallback takes a TelephonyCallback, so this type joins that class with its
     * CallStateListener interface.
     */
    private static abstract class CallStateListener extends TelephonyCallback implements TelephonyCallback.CallStateListener {
        @Override
        public abstract void onCallStateChanged(int state);
    }

    /**
     * Created only on API 31 and above, because TelephonyCallback does not exist on older
     * versions. There it stays null and only the legacy listener is used.
     */
    private final CallStateListener callStateListener = Build.VERSION.SDK_INT >= 31 ? new CallStateListener() {
        @Override
        public void onCallStateChanged(int state) {
            handleCallStateChanged(state);
        }
    } : null;

    private void startPlayer() {
        // An empty list throws here before isPreparing is set; playOrPause's catch absorbs the
        // exception and nothing loads.
        final MediaItem currentItem = mediaContaint.getMediaList().get(0);
        final String path = currentItem.getPath();
        try {

            // prepare() blocks, so loading runs off the main thread. The notification calls follow
            // it on the same thread. Taps are ignored from here until the track is prepared or
            // fails to load.
            isPreparing = true;
            Thread loader = new Thread(() -> {
                playSong(path, currentItem);
                // The notification is rebuilt after playSong returns, whether the track loaded or
                // failed, so the foreground notification shows the current title either way.
                resetNotification();
                playPauseNotification();
            });
            loader.start();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Building a new notification drops any button visibility set earlier, which is why callers
     * follow it with playPauseNotification.
     */
    private void resetNotification() {
        mNotification = newNotification();
        startForeground(NOTIFICATION_ID, mNotification);
    }

    public boolean isSongPaused() {
        return isSongPaused;
    }

    public void setSongContaint(MediaContaint mediaContaint) {
        this.mediaContaint = mediaContaint;
    }

    public MediaContaint getSongContaint() {
        return mediaContaint;
    }

    public boolean isPreparing() {
        return isPreparing;
    }

    /**
     * Taps while a track is loading are ignored. The first call, or any call after stopMusic or
     * changeSongData, loads the track; later calls toggle the already prepared player.
     */
    public void playOrPause() {
        try {
            if (!isPreparing()) {
                // A user tap clears the interruption flag, so a later call end or focus gain does
                // not override the user's choice.
                pausedByInterruption = false;
                if (mNotification != null && !checkstopmusic) {
                    if (isPlaying()) {
                        mp.pause();
                    } else {
                        mp.start();
                    }
                    playPauseNotification();
                } else {
                    checkstopmusic = false;
                    startPlayer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows exactly one of the two buttons: status_bar_play while not playing and status_bar_next
     * while playing. It then reposts the notification through startForeground so the change
     * appears.
     */
    public void playPauseNotification() {
        if (mp != null && mNotification != null) {
            if (!isPlaying()) {
                if (mNotification.contentView != null) {
                    mNotification.contentView.setViewVisibility(R.id.status_bar_next, View.GONE);
                    mNotification.contentView.setViewVisibility(R.id.status_bar_play, View.VISIBLE);
                }

            } else {
                if (mNotification.contentView != null) {
                    mNotification.contentView.setViewVisibility(R.id.status_bar_play, View.GONE);
                    mNotification.contentView.setViewVisibility(R.id.status_bar_next, View.VISIBLE);
                }

            }
            startForeground(NOTIFICATION_ID, mNotification);
        }
    }

    /**
     * Stops the current track, swaps in the new content and rebuilds the notification with its
     * title. Because stopMusic sets checkstopmusic, the next playOrPause loads the new track
     * rather than toggling.
     */
    public void changeSongData(MediaContaint mediaContaint) {
        stopMusic();
        this.mediaContaint = mediaContaint;
        resetNotification();
        playPauseNotification();
    }

    /**
     * cancelAll removes every notification this app has posted, not only the one with
     * NOTIFICATION_ID.
     */
    public void clearNotification() {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

    }

    /**
     * Returns position, duration, percent and a 1 or 0 playing value, in that order. With no
     * player, or with a zero duration whose division throws, the result is all zeros.
     */
    public int[] getCurrentPositionData() {
        int[] array = new int[4];
        if (mp != null) {
            try {
                int percent = (mp.getCurrentPosition() * 100) / mp.getDuration();
                array = new int[]{mp.getCurrentPosition(), mp.getDuration(), percent, mp.isPlaying() ? 1 : 0};
            } catch (Exception e) {
            }
        }
        return array;
    }

    /**
     * Pauses for both a ringing call and an answered call; only the answered case refreshes the
     * notification at once, and the runnable catches up on ringing.
     */
    private void handleCallStateChanged(int state) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                // The end of a call starts the player again only if the call paused it.
                if (!isPlaying() && pausedByInterruption) {
                    if (mp != null) {
                        mp.start();
                        playPauseNotification();
                    }
                }
                // Cleared at every idle state, including one that follows a call during which
                // nothing was playing.
                pausedByInterruption = false;
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (isPlaying()) {
                    if (mp != null) {
                        mp.pause();
                        pausedByInterruption = true;
                        playPauseNotification();
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                if (isPlaying()) {
                    if (mp != null) {
                        mp.pause();
                        pausedByInterruption = true;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Registers only when READ_PHONE_STATE is granted according to MarshMallowPermission;
     * otherwise calls never pause playback. clearCallingIdentity makes the registration run under
     * this app's identity rather than that of a binder caller, and the finally block restores it
     * even when a SecurityException is caught.
     */
    public void startTelephoneManager() {
        final TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        final MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
        if (telephonyManager != null && marshMallowPermission.checkReadPhonePermission()) {
            final long identity = Binder.clearCallingIdentity();
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    telephonyManager.registerTelephonyCallback(getMainExecutor(), callStateListener);
                } else {
                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                }
            } catch (final SecurityException e) {
                e.printStackTrace();
            } finally {
                Binder.restoreCallingIdentity(identity);
            }

        }
    }

    /**
     * Unregisters whichever listener startTelephoneManager used on this API level; only the legacy
     * path catches a SecurityException.
     */
    public void stopTelephoneManager() {
        final TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                telephonyManager.unregisterTelephonyCallback(callStateListener);
            } else {
                try {
                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
