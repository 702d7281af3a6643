/*
 * An Activity that collects feedback in text fields and sends four of them with APImodule, showing
 * a toast when the request reports success. setUpActionBar builds a custom action bar whose send
 * label triggers submitsuggest, so it must run in onCreate before the click listener is attached.
 * When onStop finds the app has gone to the background, the next onResume relaunches the app's
 * launch activity with CLEAR_TOP.
 */
package legato.com.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import legato.com.Interface.APImoduleInterface;
import legato.com.Setting.MyUtil;
import legato.com.Setting.Setting;
import legato.com.network.APImodule;
import legato.com.pom.R;

public class SuggestFragment extends Activity implements APImoduleInterface {
	Context mContext;
	EditText rdv1,rdv2,rdv3,rdv4;
	TextView send,tv1,tv2,tv3,tv4;
	ActionBar actionBar;
	APImoduleInterface apimoduleInterface;

	boolean background = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggest);
		mContext = this;
		actionBar = this.getActionBar();
		setUpActionBar();


		apimoduleInterface = this;

		tv1 = this.findViewById(R.id.tv1);
		tv2 = this.findViewById(R.id.tv2);
		tv3 = this.findViewById(R.id.tv3);
		tv4 = this.findViewById(R.id.tv4);

		rdv1 = this.findViewById(R.id.rdv1);
		rdv2 = this.findViewById(R.id.rdv2);
		rdv3 = this.findViewById(R.id.rdv3);
		rdv4 = this.findViewById(R.id.rdv4);

		// send is assigned inside setUpActionBar, so this line depends on that call having run
		// above.
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitsuggest();
			}
		});


	}
	public void setUpActionBar() {
		Resources resource = getResources();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		final LayoutInflater inflator = LayoutInflater.from(this);
		final View customNav = inflator.inflate(R.layout.action_bar, null);
		actionBar.setCustomView(customNav);
		actionBar.setDisplayShowCustomEnabled(true);

		Bitmap rawWrapperBg = BitmapFactory.decodeResource(resource,R.mipmap.actionbarback);
		BitmapDrawable wrapperBg = new BitmapDrawable(resource, rawWrapperBg);
		actionBar.setBackgroundDrawable(wrapperBg);

		// Stored in the field so onCreate can attach the submit listener to this action bar label.
		send = customNav.findViewById(R.id.send);

		send.setText(mContext.getResources().getString(R.string.send));
		send.setVisibility(View.VISIBLE);

		TextView title = customNav.findViewById(R.id.a_title);

		MyUtil.changefont(title, this);
		MyUtil.changefont(send, this);
		title.setText(mContext.getResources().getString(R.string.sug));
		ImageView back = customNav.findViewById(R.id.action_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

	}
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
	public void submitsuggest() {
		
		// Only the first and fourth fields are required; if either is empty the missing-info toast
		// is shown and nothing is sent. Whitespace-only text counts as filled.
		if (rdv1.getText().toString().equals("") || rdv4.getText().toString().equals("")){
			Toast.makeText(this, getResources().getString(R.string.missinfo), Toast.LENGTH_SHORT).show();
		}else{
			// The array order is third, second, first, fourth field, not the order of the fields'
			// names.
			String[] sugg=new String[]{rdv3.getText().toString(),rdv2.getText().toString(),rdv1.getText().toString(),rdv4.getText().toString()};
			new APImodule(mContext,apimoduleInterface,3,Setting.FieldFeedback,sugg,"https://api-dev.example/pom_sit/api/feedback/");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// background is set in onStop, so this branch runs only on the first resume after the app
		// was judged to be in the background, and then clears the flag.
		if(background)
		{
			Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName() );
			mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mStartActivity);
			background=false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		background=MyUtil.isAppIsInBackground(this);
	}

	@Override
	public void API_callBack(int method, int state) {
		// Method 3 is the id this activity passes to APImodule in submitsuggest; any other state
		// gives no feedback to the user.
		if(method==3&&state==1)
		{
			Log.d("Suggest", "Send FeedBack success");
			Toast.makeText(this, getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
		}

	}
}
