/*
 * Receives control broadcasts and forwards them to the SongService given through setService; until
 * that call, every broadcast is ignored.
 */
package legato.com.audioplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import legato.com.audioplayer.Controls;
import legato.com.audioplayer.service.SongService;

public class ControllReciever extends BroadcastReceiver {

    private SongService mService;

    public void setService(SongService service){
        this.mService=service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(mService!=null) {

            // Expects the "TYPE" extra as sent by Controls.
            String type = intent.getExtras().getString("TYPE");

            boolean fromNoti = intent.getExtras().getBoolean(Controls.CONTROL_FROM_NOTIFICATION, false);
            if (type.equalsIgnoreCase("pause") || type.equalsIgnoreCase("play")) {

                // Play and pause both call playOrPause, so the service, not the word sent, decides
                // whether playback starts or stops.
                mService.playOrPause();

            } else if (type.equalsIgnoreCase("next") || type.equalsIgnoreCase("previous")) {

            } else if (type.equalsIgnoreCase("seekbar")) {

            }
        }
    }
}
