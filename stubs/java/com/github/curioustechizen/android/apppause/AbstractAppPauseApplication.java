// Stand-in for com.github.curioustechizen.android.apppause.AbstractAppPauseApplication
// (android-app-pause, not served by the registry). Counts the started AbstractAppPauseActivity
// screens: the app pauses when the count stays at 0 for a short while (so a screen rotation or a
// switch between two screens is no pause), and resumes when the count goes from 0 to 1 after a
// pause. The app starts paused, so the first screen to start brings the first resume.
package com.github.curioustechizen.android.apppause;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public abstract class AbstractAppPauseApplication extends Application {

    private static final long PAUSE_DELAY_MS = 700;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mStarted;
    private boolean mPaused = true;

    private final Runnable mPauseCheck = new Runnable() {
        @Override
        public void run() {
            if (mStarted == 0 && !mPaused) {
                mPaused = true;
                onAppPause();
            }
        }
    };

    protected abstract void onAppPause();

    protected abstract void onAppResume();

    /** Called on the main thread when an AbstractAppPauseActivity starts. */
    protected void bind() {
        mHandler.removeCallbacks(mPauseCheck);
        mStarted++;
        if (mStarted == 1 && mPaused) {
            mPaused = false;
            onAppResume();
        }
    }

    /** Called on the main thread when an AbstractAppPauseActivity stops. */
    protected void unbind() {
        if (mStarted > 0 && --mStarted == 0) {
            mHandler.postDelayed(mPauseCheck, PAUSE_DELAY_MS);
        }
    }
}
