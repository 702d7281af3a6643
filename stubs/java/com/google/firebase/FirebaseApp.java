// Stand-in for com.google.firebase.FirebaseApp (Firebase is not usable here: it needs Google's
// servers and project configuration). Holds the application context for the other Firebase
// stand-ins; they fail with IllegalStateException until initializeApp has run.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp sDefault;

    private final Context mContext;

    private FirebaseApp(Context context) {
        mContext = context;
    }

    /** Makes the default app; a new Application (each Robolectric test makes one) gets a new one. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        Context appContext = context.getApplicationContext();
        if (sDefault == null || sDefault.mContext != appContext) {
            sDefault = new FirebaseApp(appContext);
        }
        return sDefault;
    }

    public static synchronized FirebaseApp getInstance() {
        if (sDefault == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized; call FirebaseApp.initializeApp(Context) first.");
        }
        return sDefault;
    }

    public Context getApplicationContext() {
        return mContext;
    }
}
