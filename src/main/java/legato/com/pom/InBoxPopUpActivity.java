/*
 * Popup that receives the ad-hoc strings under "InBoxArray" and pages through them with a circle
 * indicator. Both buttons set Setting.isAppStart to true and return result code 1. OK sends
 * GoInBox false and the inbox button sends true. An empty list closes the popup at once.
 */
package legato.com.pom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import legato.com.Setting.MyUtil;
import legato.com.Setting.Setting;
import legato.com.View.wrapViewPager;
import legato.com.adapter.PopUpAdapter;
import legato.com.fragment.BaseFragment;

import me.relex.circleindicator.CircleIndicator;

public class InBoxPopUpActivity extends BaseActivity implements BaseFragment{

	RelativeLayout inbox_notification;
	wrapViewPager wvp;
	CircleIndicator circleIndicator;
	ImageView ok_inbox,go_inbox;
	TextView tv1;
	ArrayList<String> message;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inboxpopup_activity);
		inbox_notification=findViewById(R.id.inbox_notification);
		wvp=findViewById(R.id.pager);
		circleIndicator = findViewById(R.id.indicator);
		tv1=findViewById(R.id.tv1);
		ok_inbox=findViewById(R.id.ok_inbox);
		go_inbox=findViewById(R.id.go_inbox);
		MyUtil.changefont(tv1, mContext);
		// The caller must supply "InBoxArray", because size() is called on the list without a null
		// check.
		message=getIntent().getStringArrayListExtra("InBoxArray");
		// Setting the offscreen limit to the message count keeps every page alive. With 3
		// messages, up to 3 pages on each side stay loaded.
		wvp.setOffscreenPageLimit(message.size());
		if(message.size()>0){
			PopUpAdapter pa=new PopUpAdapter(this, message);
			wvp.setAdapter(pa);
			circleIndicator.setUserColorCode(true, "#59241D",this);
			circleIndicator.setViewPager(wvp);
			// Registering the indicator's observer keeps the dots in step if the adapter's data
			// changes.
			pa.registerDataSetObserver(circleIndicator.getDataSetObserver());
			ok_inbox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Setting.isAppStart=true;
					Intent intent = new Intent();
					intent.putExtra("GoInBox", false);		
					// Result code 1 with INBOX_REQ is what InBoxActivity and InBoxDetail check
					// before reading GoInBox.
					setResult(1,intent);
					finish();
				}
			});
			
			go_inbox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Setting.isAppStart=true;
					Intent intent = new Intent();
					intent.putExtra("GoInBox", true);				
					setResult(1,intent);
					finish();
				}
			});
			
		}else{
			// With no messages, the popup finishes without calling setResult. The caller then gets
			// the default result code 0 and skips its handling.
			finish();
		}
	}
	@Override
	public void setUpActionBar() {
	}

}
