/*
 * Turns player commands into broadcasts restricted to this app's package. Play and pause go to
 * either Utils.ACTION_CONTROLLER or Utils.START_ACTION_CONTROLLER. Next and previous go to
 * ACTION_CONTROLLER with a flag for whether the command came from the notification. The command
 * word travels in the "TYPE" extra, which ControllReciever reads to pick its action. sendProgress
 * instead posts progress straight to the shared Handler in PlayerConstants when one is set.
 */
package legato.com.audioplayer;

import android.content.Context;
import android.content.Intent;

import legato.com.audioplayer.util.PlayerConstants;

public class Controls {

    static String LOG_CLASS = "Controls";
    /**
     * Extra key for the boolean marking a command as coming from the notification;
     * ControllReciever reads it with false as default.
     */
    public static final String CONTROL_FROM_NOTIFICATION = "CONTROL_FROM_NOTIFICATION";

    public static void playControl(Context context) {
        Intent audioPlayerIntent = new Intent(Utils.ACTION_CONTROLLER);
        audioPlayerIntent.putExtra("TYPE", "play");
        // Limits delivery to receivers in this app's own package.
        audioPlayerIntent.setPackage(context.getPackageName());
        context.sendBroadcast(audioPlayerIntent);
    }

    public static void pauseControl(Context context) {
        Intent audioPlayerIntent = new Intent(Utils.ACTION_CONTROLLER);
        audioPlayerIntent.putExtra("TYPE", "pause");
        audioPlayerIntent.setPackage(context.getPackageName());
        context.sendBroadcast(audioPlayerIntent);
    }

    /**
     * Same as playControl but sent on START_ACTION_CONTROLLER, which NotificationBroadcast uses
     * when Utils.MainA is false.
     */
    public static void SplayControl(Context context) {
        Intent audioPlayerIntent = new Intent(Utils.START_ACTION_CONTROLLER);
        audioPlayerIntent.putExtra("TYPE", "play");
        audioPlayerIntent.setPackage(context.getPackageName());
        context.sendBroadcast(audioPlayerIntent);
    }

    public static void SpauseControl(Context context) {
        Intent audioPlayerIntent = new Intent(Utils.START_ACTION_CONTROLLER);
        audioPlayerIntent.putExtra("TYPE", "pause");
        audioPlayerIntent.setPackage(context.getPackageName());
        context.sendBroadcast(audioPlayerIntent);
    }



    public static void nextControl(Context context, boolean isFromNoti) {
        Intent audioPlayerIntent = new Intent(Utils.ACTION_CONTROLLER);
        audioPlayerIntent.putExtra(CONTROL_FROM_NOTIFICATION, isFromNoti);
        audioPlayerIntent.putExtra("TYPE", "next");
        audioPlayerIntent.setPackage(context.getPackageName());
        context.sendBroadcast(audioPlayerIntent);
    }

    public static void previousControl(Context context, boolean isFromNoti) {
        Intent audioPlayerIntent = new Intent(Utils.ACTION_CONTROLLER);
        audioPlayerIntent.putExtra("TYPE", "previous");
        audioPlayerIntent.putExtra(CONTROL_FROM_NOTIFICATION, isFromNoti);
        audioPlayerIntent.setPackage(context.getPackageName());
        context.sendBroadcast(audioPlayerIntent);
    }

    public static void sendProgress(int progress) {
        if (PlayerConstants.PROGRESSBAR_CHNAGE_HANDLER != null)
            try {
                // The message's what is 0 and its obj is the boxed progress, e.g. 42 arrives as an
                // Integer in msg.obj; exceptions are printed and dropped.
                PlayerConstants.PROGRESSBAR_CHNAGE_HANDLER.sendMessage(PlayerConstants.PROGRESSBAR_CHNAGE_HANDLER.obtainMessage(0, progress));
            } catch (Exception e) {
                e.printStackTrace();
            }
    }


}
