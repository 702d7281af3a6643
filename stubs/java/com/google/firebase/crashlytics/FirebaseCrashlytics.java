// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (not served by the registry, and
// Firebase is not usable here). Only lets the app's code run: nothing is collected or sent.
package com.google.firebase.crashlytics;

import com.google.firebase.FirebaseApp;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics sInstance = new FirebaseCrashlytics();

    private boolean mCollectionEnabled;

    private FirebaseCrashlytics() {
    }

    /** Like the real one, needs an initialized FirebaseApp. */
    public static FirebaseCrashlytics getInstance() {
        FirebaseApp.getInstance();
        return sInstance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        mCollectionEnabled = enabled;
    }
}
