/*
 * Receives Firebase Cloud Messaging data messages and turns them into system notifications. The
 * "default" data entry is parsed as JSON into a NotificationPush. Its own content string may carry
 * an "id" that decides where a tap leads: MainActivity with that id, or Start_Activity when there
 * is no positive id. When Setting.isAppStart is set, it then asks the API for pushes since the
 * stored pull time and, if the database then holds ad-hoc entries, opens InBoxPopUpActivity on top
 * of the activity held in Setting.AppContext. New registration tokens are posted to the
 * device-token endpoint.
 */
package legato.com.services;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Map;

import legato.com.Setting.Prefs;
import legato.com.Setting.Setting;
import legato.com.datas.objects.NotificationPush;
import legato.com.db.DatabaseHelper;
import legato.com.network.APImodule;
import legato.com.network.AnalyticsApp;
import legato.com.pom.InBoxPopUpActivity;
import legato.com.pom.MainActivity;
import legato.com.pom.Start_Activity;
import legato.com.utils.NotificationUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebasePushService extends FirebaseMessagingService {

    public FirebasePushService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Map<String, String> data = remoteMessage.getData();
        // Messages without a "default" data entry, or with an empty one, are ignored entirely.
        if (data.containsKey("default")) {
            String content = data.get("default");
            if (!TextUtils.isEmpty(content)) {
                try {
                    // A Gson parse failure is caught below, but the inbox check that follows still
                    // runs, so a malformed payload can still trigger the pop-up.
                    NotificationPush push = new Gson().fromJson(content, NotificationPush.class);
                    createNotification(push);
                } catch (JsonSyntaxException | JSONException e) {
                    e.printStackTrace();
                }
                if (Setting.isAppStart) {
                    showInBoxPopUp();
                }
            }
        }
    }


    private void showInBoxPopUp() {
        // The context is cast to FragmentActivity later, so it must be an activity, not the
        // application context.
        Context mContext = Setting.AppContext;
        if (mContext == null)
            return;

        String lastPull = Prefs.getPushDateTime(mContext);
        String apiUrl = "https://api-dev.example/pom_sit/api/start/" + lastPull + "/push";
        // The callback acts only for request type 6, which is the type passed to this request,
        // together with status 1.
        new APImodule(mContext, (requestType, status) -> {
            if (requestType == 6 && status == 1) {
                ArrayList<String> adsList = DatabaseHelper.getInstance(mContext).getADHoc();
                if (adsList.size() > 0) {
                    // Clearing the flag before launching stops a later push from opening the
                    // pop-up again until something sets it back.
                    Setting.isAppStart = false;
                    ((AnalyticsApp) ((FragmentActivity) mContext).getApplication()).Tenword = true;
                    Intent intent = new Intent(mContext, InBoxPopUpActivity.class);
                    intent.putStringArrayListExtra("InBoxArray", adsList);
                    ((FragmentActivity) mContext).startActivityForResult(intent, MainActivity.INBOX_REQ);
                }
            }
        }, 6, Setting.FieldLastUpDate, new String[1], apiUrl);
    }

    private void createNotification(NotificationPush push) throws JSONException {
        NotificationUtils notificationUtils = new NotificationUtils(this);
        String content = push.getContent();
        if (TextUtils.isEmpty(content)) {
            // With empty content, request code 0 is used, which routes the tap to Start_Activity.
            notificationUtils.createNotification(push.getTitle(), push.getDescription(), getPendingIntent(0));
        } else {
            // The content is itself a JSON string; a JSONException here propagates to
            // onMessageReceived's catch.
            JSONObject jObject = new JSONObject(content);
            // Content without an "id" key posts no notification at all.
            if (jObject.has("id")) {
                try {
                    // For example, "id":"42" gives a tap into MainActivity with EXTRA_STAT 42; a
                    // non-numeric id throws, is printed, and no notification is shown.
                    int id = Integer.parseInt(jObject.getString("id"));
                    notificationUtils.createNotification(push.getTitle(), push.getDescription(), getPendingIntent(id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public PendingIntent getPendingIntent(int id) {
        Intent intent;
        // Zero or negative ids fall back to the start screen without extras.
        if (id > 0) {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra(MainActivity.EXTRA_STAT, id);
        } else {
            intent = new Intent(this, Start_Activity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        // The id as request code keeps each notification's PendingIntent and extras its own.
        return PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        if (!TextUtils.isEmpty(token)) {
            // The values line up with Setting.FieldDevice; with a null callback the response is
            // not handled.
            String[] fieldsValue = new String[]{token, "3"};
            String url = "https://api-dev.example/pom_sit/api/device_token/";
            new APImodule(this, null, 4, Setting.FieldDevice, fieldsValue, url);
        }
    }
}
