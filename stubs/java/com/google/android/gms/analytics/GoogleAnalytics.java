// Stand-in for com.google.android.gms.analytics.GoogleAnalytics (play-services-analytics, not served
// by the registry). It only lets the app's code run: trackers are made here and send nothing out.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private final Logger mLogger = new Logger();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public Logger getLogger() {
        return mLogger;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /** The tracker is named by its XML configuration resource id; the file itself is not read. */
    public Tracker newTracker(int configResId) {
        return new Tracker("xml:" + configResId);
    }

    public static class Logger {

        private int mLogLevel;

        public void setLogLevel(int level) {
            mLogLevel = level;
        }
    }
}
