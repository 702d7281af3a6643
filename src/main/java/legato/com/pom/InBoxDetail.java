/*
 * Shows one InBox message passed under the "InBox" extra, with the text size taken from Prefs. A
 * custom action bar shows the message title and a back button, and hides the settings area. On
 * resume the activity stores itself in Setting.AppContext so the ad-hoc popup can open over it.
 * The popup's result is handled like InBoxActivity's, except that this screen finishes after
 * opening the inbox.
 */
package legato.com.pom;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.curioustechizen.android.apppause.AbstractAppPauseActivity;

import legato.com.Bean.InBox;
import legato.com.Setting.MyUtil;
import legato.com.Setting.Prefs;
import legato.com.Setting.Setting;
import legato.com.db.DatabaseHelper;
import legato.com.fragment.BaseFragment;

public class InBoxDetail extends AbstractAppPauseActivity implements BaseFragment{

	Context context;
	TextView message;
	InBox item;
	boolean goinbox=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inbox_detail);
		context=this;
		message=findViewById(R.id.message_detail);
		// The single-argument setTextSize treats the value as sp.
		message.setTextSize(Prefs.getSfont(context));
		Intent i=getIntent();
		if(i!=null){
			item=i.getParcelableExtra("InBox");
		}
		// Without the extra, the text stays empty and the action bar is left alone. setUpActionBar
		// dereferences item for the title, so it must only run once item is set.
		if(item!=null){
			// Two leading newlines push the message down from the top of the view.
			message.setText("\n\n"+item.getMessage());
			setUpActionBar();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Setting.AppContext=context;
	}

	@Override
	public void setUpActionBar() {
		Resources res=getResources();
		ActionBar bar=getActionBar();
		if(bar==null)return;
		bar.setDisplayShowHomeEnabled(false);
		bar.setDisplayHomeAsUpEnabled(false);
		bar.setDisplayShowTitleEnabled(false);
		View view = LayoutInflater.from(this).inflate(R.layout.action_bar, null);
		bar.setCustomView(view);
		bar.setDisplayShowCustomEnabled(true);
		Bitmap bitmap = BitmapFactory.decodeResource(res,R.mipmap.actionbarback);
		bar.setBackgroundDrawable(new BitmapDrawable(res, bitmap));
		TextView a_title=view.findViewById(R.id.a_title);
		// Each view from R.layout.action_bar is checked for null; an id that is not found is
		// skipped.
		if(a_title!=null){
			MyUtil.changefont(a_title, this);
			a_title.setText(item.getTitle(context));
		}
		ImageView action_back=view.findViewById(R.id.action_back);	
		if(action_back!=null){
			action_back.setVisibility(View.VISIBLE);
			action_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		View settingRoot=view.findViewById(R.id.settingRoot);
		if(settingRoot!=null){
			// The settings area of the shared action bar layout is hidden on this screen.
			settingRoot.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if(requestCode==MainActivity.INBOX_REQ&&resultCode==1){
			DatabaseHelper.getInstance(context).setShowed();
			goinbox = intent.getBooleanExtra("GoInBox", false);
			if(goinbox){
				Intent i=new Intent(InBoxDetail.this,InBoxActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				// This screen finishes after starting the inbox, so Back from the inbox does not
				// return to this message.
				finish();
			}
			
		}
		
	}

}
