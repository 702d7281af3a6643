// Stand-in for com.github.curioustechizen.android.apppause.AbstractAppPauseActivity
// (android-app-pause, not served by the registry; the published one extends the old support-library
// FragmentActivity). This one is an androidx FragmentActivity that reports its start and stop to
// the AbstractAppPauseApplication.
package com.github.curioustechizen.android.apppause;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

public abstract class AbstractAppPauseActivity extends FragmentActivity {

    @Override
    protected void onStart() {
        super.onStart();
        Application app = getApplication();
        if (app instanceof AbstractAppPauseApplication) {
            ((AbstractAppPauseApplication) app).bind();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Application app = getApplication();
        if (app instanceof AbstractAppPauseApplication) {
            ((AbstractAppPauseApplication) app).unbind();
        }
    }
}
