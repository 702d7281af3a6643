/*
 * Base fragment that reports screen views and events to a Google Analytics tracker taken from the
 * hosting activity's application, which is cast to AnalyticsApp. Any exception is caught and only
 * logged, including a missing activity or a failed cast, so callers never see a failure.
 */
package legato.com.fragment;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import legato.com.network.AnalyticsApp;

public class BaseFrag extends Fragment {
	
    public void sendScreen(String name){
        try {
        // [START screen_view_hit]
            Tracker t = ((AnalyticsApp) getActivity().getApplication()).getTracker(
                    AnalyticsApp.TrackerName.APP_TRACKER);
            t.setScreenName(name);
            t.send(new HitBuilders.ScreenViewBuilder().build());
        // [END screen_view_hit]
        }catch (Exception e) {
            Log.e("GOOGLE", "GOOGLE LIBRARY MISSING");
        }
    }
    
    /**
     * Sends an event hit with the given category, action and label and a fixed value of 1.
     */
    public void sendAction(String cat, String act, String lbl){
    	try {
            Tracker t = ((AnalyticsApp) getActivity().getApplication()).getTracker(
                    AnalyticsApp.TrackerName.APP_TRACKER);
            t.send(new HitBuilders.EventBuilder()
	           .setCategory(cat)
	           .setAction(act)
	           .setLabel(lbl)
	           .setValue(1)
	           .build());
        }catch (Exception e) {
            Log.e("GOOGLE", "GOOGLE LIBRARY MISSING"); 
        }
    }
}
