/*
 * Click listener that asks MainActivity to show its settings screen; it holds the activity weakly
 * so the listener doesn't keep it alive.
 */
package legato.com.listenerImp;

import android.view.View;

import java.lang.ref.WeakReference;

import legato.com.pom.MainActivity;

public class SettingListener implements View.OnClickListener {

    private WeakReference<MainActivity> mActivityRef;

    public SettingListener(MainActivity activity) {
        mActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = mActivityRef.get();
        // Clicks that arrive after the activity has been collected do nothing.
        if (null != activity) {
            activity.showSettingScreen();
        }
    }
}
