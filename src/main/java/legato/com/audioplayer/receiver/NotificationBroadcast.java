/*
 * Turns hardware media-button presses and notification actions into player commands sent through
 * Controls. Media-button intents act only on key-down. Headset hook and play/pause map to the play
 * command, and next and previous map to commands flagged as coming from the notification.
 * Notification actions from SongService use Utils.MainA to choose between the two play/pause
 * channels.
 */
package legato.com.audioplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import legato.com.audioplayer.Controls;
import legato.com.audioplayer.Utils;
import legato.com.audioplayer.service.SongService;

public class NotificationBroadcast extends BroadcastReceiver {

    /**
     * Returns this receiver's fully qualified class name.
     */
    public String ComponentName() {
        return getClass().getName();
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
            KeyEvent event = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);

            // Acting only on ACTION_DOWN means each press is handled once and the matching key-up
            // is ignored.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        // Sends the play command; ControllReciever handles play and pause alike
                        // with playOrPause.
                        Controls.playControl(context);
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        Log.d("TAG", "TAG: KEYCODE_MEDIA_NEXT");
                        Controls.nextControl(context, true);
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        Log.d("TAG", "TAG: KEYCODE_MEDIA_PREVIOUS");
                        Controls.previousControl(context, true);
                        break;
                }

            }
        } else {

            if (intent.getAction().equals(SongService.NOTIFY_PLAY)) {
                // With MainA true the command goes on ACTION_CONTROLLER, otherwise on
                // START_ACTION_CONTROLLER.
                if (Utils.MainA)
                    Controls.playControl(context);
                else
                    Controls.SplayControl(context);

            } else if (intent.getAction().equals(SongService.NOTIFY_PAUSE)) {
                if (Utils.MainA)
                    Controls.pauseControl(context);
                else
                    Controls.SpauseControl(context);
            } else if (intent.getAction().equals(SongService.NOTIFY_NEXT)) {
                Controls.nextControl(context, true);
            } else if (intent.getAction().equals(SongService.NOTIFY_DELETE)) {
                // the delete action is ignored
            } else if (intent.getAction().equals(SongService.NOTIFY_PREVIOUS)) {
                Controls.previousControl(context, true);
            }
        }

    }
}
