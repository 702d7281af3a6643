/*
 * Base Activity that stores itself as mContext in onCreate and gives subclasses shared helpers.
 * These cover connectivity checks, toasts and alert dialogs, hiding the keyboard, logging, and
 * styling bracketed text. It also sends analytics screen views and events through the
 * application's APP_TRACKER. Those two analytics helpers need the Application to be an
 * AnalyticsApp.
 */
package legato.com.pom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import legato.com.network.AnalyticsApp;

public class BaseActivity extends Activity {

	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ShowToast, ShowValidationText and startActivityFromBase use mContext, so they work only
		// after this line has run.
		mContext = this;
	}

	
	protected boolean isTesting() {

		return true;
	}

	
	private void getAppVersionCode() {
	}

	
	protected void getAppVersionName() {
	}

	
	private void getAppName() {
	}

	protected boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// Returns false when there is no active network, because getActiveNetworkInfo then returns
		// null. It also returns false when a network exists but is not connected.
		return networkInfo != null && networkInfo.isConnected();
	}

	protected void ShowToast(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}

	protected void ShowValidationText(String message) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext,
				AlertDialog.THEME_HOLO_LIGHT);
		// A null listener means OK only dismisses the dialog.
		alertDialog.setNeutralButton("OK", null);
		alertDialog.setTitle(mContext.getString(R.string.app_name)).setMessage(
				message);
		alertDialog.show();
	}

	/**
	 * Hide key board module.
	 *
	 * @param view
	 *            the view
	 */
	protected void hideKeyBoard(View view) {
		// The view only supplies a window token, so any view attached to the focused window will
		// do.
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	protected void Log(String message) {
		// Every message from this helper goes out at verbose level under the tag "CIC".
		Log.v("CIC", message);
	}
	protected void LogTag(String tag,String message) {
		Log.v(tag, message);
	}
	protected void LogTagError(String tag,String message) {
		Log.e(tag, message);
	}
	
	protected void startActivityFromBase(Intent intent) {
		mContext.startActivity(intent);
	}
		protected void setTextUI(TextView tv){
		
		// The text is read back after this line, so all span offsets index the bracketed string.
		// For example, "Go" becomes "[  Go  ]" with length 8. The spans then enlarge indexes 0 and
		// 7, the brackets, to 1.5x and squeeze indexes 1 and 6, the spaces beside them, to half
		// width. Empty text becomes "[    ]", which is still long enough for every span.
		tv.setText( "[  " + tv.getText().toString() + "  ]" );
		SpannableStringBuilder str = new SpannableStringBuilder(tv.getText().toString());
		str.setSpan( new RelativeSizeSpan(1.5f) , 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		str.setSpan( new RelativeSizeSpan(1.5f) , tv.getText().toString().length() - 1
				, tv.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		str.setSpan( new ScaleXSpan(.5f) , 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		str.setSpan( new ScaleXSpan(.5f) , tv.getText().toString().length() - 2
				, tv.getText().toString().length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		tv.setText(str);
	}
	
	
	public void sendScreen(String screenName) {
		try{
	        // A ClassCastException from this cast is caught below and logged with the same
	        // "library missing" message.
	        Tracker t = ((AnalyticsApp) getApplication()).getTracker(AnalyticsApp.TrackerName.APP_TRACKER);
	        // The screen name stays set on the shared tracker, so later hits from APP_TRACKER
	        // carry it too.
	        t.setScreenName(screenName);
	        t.send(new HitBuilders.ScreenViewBuilder().build());
	     }catch(Exception e){
	    	 Log.e("GOOGLE","GOOGLE LIBRARY MISSING");	
	     }
	  }
	
	
	
	/**
	 * Sends the same event as AnalyticsApp.sendAction: value 1, with failures only logged.
	 */
	public void sendAction(String category, String action, String label) {
		try{
		 ((AnalyticsApp) getApplication()).getTracker(AnalyticsApp.TrackerName.APP_TRACKER).send(new HitBuilders.EventBuilder()
		              .setCategory(category)
		              .setAction(action)
		              .setLabel(label)
		              .setValue(1)
		              .build());
		}catch(Exception e){
			Log.e("GOOGLE","GOOGLE LIBRARY MISSING");	
		}
	}
	
	
}
