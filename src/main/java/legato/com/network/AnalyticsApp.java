/*
 * Application object that sets up Firebase, turns on Crashlytics collection and prepares
 * FileDownloader at creation, and makes itself reachable through a static singleton. Analytics
 * trackers are created lazily, one per TrackerName, and cached for later calls.
 * AbstractAppPauseApplication reports app-wide pause and resume: both update Setting.isAppStart,
 * and a resume can also start a push request with code 6 that reports back to this class. When
 * that request succeeds and the database holds ad-hoc entries, InBoxPopUpActivity is launched for
 * a result from the activity stored in Setting.AppContext.
 */
package legato.com.network;

import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.github.curioustechizen.android.apppause.AbstractAppPauseApplication;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;
import java.util.HashMap;

import legato.com.Interface.APImoduleInterface;
import legato.com.Setting.Prefs;
import legato.com.Setting.Setting;
import legato.com.db.DatabaseHelper;
import legato.com.pom.BuildConfig;
import legato.com.pom.InBoxPopUpActivity;
import legato.com.pom.MainActivity;
import legato.com.pom.R;

public class AnalyticsApp extends AbstractAppPauseApplication implements APImoduleInterface{
	
	private static AnalyticsApp mSingleton = null;
	
	/**
	 * Returns null until onCreate has run.
	 */
	public static AnalyticsApp getInstance(){
		return mSingleton;
	}
	
	// Skips the push check on the first resume after start or after a popup was shown
	public boolean Tenword=true;
	
	@Override
	protected void onAppPause() {
		Setting.isAppStart=false;
	}

	@Override
	protected void onAppResume() {
		Setting.isAppStart=true;
		if(!Tenword){
			// The URL is API_LINK followed by "api/start/", the push date-time stored in Prefs,
			// and "/push".
			String URL=BuildConfig.API_LINK+"api/start/"+Prefs.getPushDateTime(AnalyticsApp.this)+"/push";
			// This object is passed both as the context and as the callback, and request code 6
			// matches the case handled in API_callBack.
			new APImodule(AnalyticsApp.this, this, 6,Setting.FieldLastUpDate, new String[1],URL);
		}else{
			// Clearing the flag lets the next resume run the push check.
			Tenword=false;
		}
	}
	
	
	public static int GENERAL_TRACKER = 0;
	
	public enum TrackerName {
        APP_TRACKER, 
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    /**
     * Filled lazily by getTracker and holds at most one Tracker per TrackerName.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();  

    private static final String PROPERTY_ID = "UA-00000000-0";

	@Override
	public void onCreate() {
		super.onCreate();
		FirebaseApp.initializeApp(AnalyticsApp.this);
		FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
		FileDownloader.setup(getApplicationContext());
		// The singleton is set only after the libraries above are initialised.
		mSingleton=this;
	}

	/**
	 * Synchronized so two threads asking for the same name cannot both create and store a tracker.
	 */
	synchronized public Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t;
			analytics.getLogger().setLogLevel(0);
			if(trackerId== TrackerName.APP_TRACKER){
				// APP_TRACKER uses PROPERTY_ID and GLOBAL_TRACKER uses an XML resource. Every
				// other name, ECOMMERCE_TRACKER included, falls through to the ecommerce XML.
				t = analytics.newTracker(PROPERTY_ID);
			}else if(trackerId== TrackerName.GLOBAL_TRACKER){
				t = analytics.newTracker(R.xml.global_tracker);
			}else {
				t = analytics.newTracker(R.xml.ecommerce_tracker);
			}
			mTrackers.put(trackerId, t);
		}
		return mTrackers.get(trackerId);
	}
	public void sendAction(String category, String action, String label) {
		try{
			// Every event is sent with value 1. Exceptions are logged under the tag "GOOGLE" and
			// are not thrown to the caller.
			getTracker(TrackerName.APP_TRACKER).send(new HitBuilders.EventBuilder()
			              .setCategory(category)
			              .setAction(action)
			              .setLabel(label)
			              .setValue(1)
			              .build());
			}catch(Exception e){
				Log.e("GOOGLE","GOOGLE LIBRARY MISSING");	
			}
		}
	
	

	@Override
	public void API_callBack(int requestCode, int Status_Code) {
		switch(requestCode){
		case 6:
			// The popup is considered only for status 1, and only when an activity has registered
			// itself in Setting.AppContext.
			if(Status_Code==1 && Setting.AppContext!=null){
				ArrayList<String> array=DatabaseHelper.getInstance(Setting.AppContext).getADHoc();
				if(array.size()>0){
					Tenword=true;
					// The list travels under "InBoxArray", the key InBoxPopUpActivity reads.
					// Setting.AppContext must be a FragmentActivity for the cast below. The result
					// comes back with MainActivity.INBOX_REQ, which InBoxActivity and InBoxDetail
					// handle.
					Intent i=new Intent(Setting.AppContext,InBoxPopUpActivity.class);
					i.putStringArrayListExtra("InBoxArray", array);
					((FragmentActivity)Setting.AppContext).startActivityForResult(i, MainActivity.INBOX_REQ);
				}
			}
			break;
		}
		
	}
	

}
