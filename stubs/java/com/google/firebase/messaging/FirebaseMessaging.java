// Stand-in for com.google.firebase.messaging.FirebaseMessaging (real messaging needs Google's servers
// for a token). The token is a random UUID made once per install and kept in SharedPreferences.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseMessaging {

    private static final String PREFS = "firebase_messaging_standin";
    private static final String KEY_TOKEN = "token";

    private final Context mContext;

    private FirebaseMessaging(Context context) {
        mContext = context;
    }

    /** Needs an initialized FirebaseApp, as the real one does. */
    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
    }

    public Task<String> getToken() {
        synchronized (FirebaseMessaging.class) {
            SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_TOKEN, token).commit();
            }
            return Tasks.forResult(token);
        }
    }
}
