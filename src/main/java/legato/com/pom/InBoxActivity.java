/*
 * Shows the stored inbox messages in a list whose rows swipe left to reveal a delete button.
 * Tapping a row marks it read, both in the adapter and in the database, and opens InBoxDetail with
 * that InBox. Deleting removes the row from the database first and then from the adapter. On each
 * resume the list is rebuilt from the database and the activity stores itself in
 * Setting.AppContext, so AnalyticsApp can open the ad-hoc popup from it. The popup's result is
 * handled in onActivityResult.
 */
package legato.com.pom;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.github.curioustechizen.android.apppause.AbstractAppPauseActivity;

import java.util.ArrayList;

import legato.com.Bean.InBox;
import legato.com.Setting.MyUtil;
import legato.com.Setting.Setting;
import legato.com.adapter.InboxAdapter;
import legato.com.db.DatabaseHelper;
import legato.com.fragment.BaseFragment;

public class InBoxActivity extends AbstractAppPauseActivity  implements BaseFragment{

	Context context;
	InboxAdapter inboxAdapter;
	SwipeMenuListView lv;
	/**
	 * Holds the GoInBox choice from the most recent popup result.
	 */
	boolean goinbox=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inbox_activity);
		context=this;
		setUpActionBar();
		lv=findViewById(R.id.listview);
		setUpListView();
	}
	
	
	public void setUpListView(){
		// Each call loads the inbox again and replaces the adapter and both listeners. onResume
		// calls it too, so reads and deletions made in other screens show up on return.
		ArrayList<InBox> inbox=DatabaseHelper.getInstance(context).getInbox();
		lv.setMenuCreator(getMenuCreator());
		inboxAdapter=new InboxAdapter(context,inbox);
		lv.setAdapter(inboxAdapter);
		lv.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				InBox data=(InBox)inboxAdapter.getItem(position);
				// The adapter is updated first so the row shows as read at once; the database call
				// makes the change persist.
				inboxAdapter.setRead(position);
				DatabaseHelper.getInstance(context).setRead(data.getId());
				Intent i=new Intent(InBoxActivity.this,InBoxDetail.class);
				// InBoxDetail reads the message back with the same "InBox" key through
				// getParcelableExtra.
				i.putExtra("InBox", data);
				startActivity(i);
			}
		});
		
		lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				InBox data=(InBox)inboxAdapter.getItem(position);
				// The item is fetched by position before removeItem shifts the positions, and its
				// id is used for the database delete.
				DatabaseHelper.getInstance(context).deleteInbox(data.getId());
				inboxAdapter.removeItem(position);
				// In SwipeMenuListView, returning false closes the menu after the click.
				return false;
			}
		});
		
	}
	
	
	private SwipeMenuCreator getMenuCreator() {
		return new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// transparent spacer, delete button, transparent spacer

				SwipeMenuItem item1 = new SwipeMenuItem(InBoxActivity.this);
				// The three widths, 10dp + 50dp + 10dp, make 70dp of swipe reveal, converted to
				// pixels by MyUtil.dpToPx.
				item1.setWidth(MyUtil.dpToPx(10, context));
				item1.setBackground(new ColorDrawable(Color.TRANSPARENT));
				menu.addMenuItem(item1);
				
				SwipeMenuItem removeItem = new SwipeMenuItem(InBoxActivity.this);
				removeItem.setIcon(R.mipmap.inbox_delete);
				removeItem.setWidth(MyUtil.dpToPx(50, context));
				removeItem.setBackground(new ColorDrawable(Color.TRANSPARENT));
				menu.addMenuItem(removeItem);

				SwipeMenuItem item2 = new SwipeMenuItem(InBoxActivity.this);
				item2.setWidth(MyUtil.dpToPx(10, context));
				item2.setBackground(new ColorDrawable(Color.TRANSPARENT));
				menu.addMenuItem(item2);
				
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		setUpListView();
		// Re-registering on every resume makes the popup launch from whichever inbox screen is in
		// front.
		Setting.AppContext=context;
	}

	@Override
	public void setUpActionBar() {
		ActionBar bar=getActionBar();
		Resources res=getResources();
		// Without an action bar or resources, no custom title or back button is set up.
		if(bar==null||res==null)return;
		bar.setDisplayHomeAsUpEnabled(false);
		bar.setDisplayShowCustomEnabled(true);
		bar.setDisplayShowHomeEnabled(false);
		bar.setDisplayShowTitleEnabled(false);
		View view = LayoutInflater.from(this).inflate(R.layout.action_bar_title, null);
		bar.setCustomView(view);
		TextView a_title=view.findViewById(R.id.a_title);
		MyUtil.changefont(a_title, this);
		a_title.setText(getString(R.string.notic));
		ImageView action_back=view.findViewById(R.id.action_back);
		action_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// InBoxPopUpActivity returns result code 1 from both of its buttons, so setShowed runs
		// whichever button was pressed. An empty popup finishes with no result set and is skipped
		// here.
		if(requestCode==MainActivity.INBOX_REQ&&resultCode==1){
			DatabaseHelper.getInstance(context).setShowed();
			// If the GoInBox extra is absent, false is used.
			goinbox = intent.getBooleanExtra("GoInBox", false);
			if(goinbox){
				// The inbox relaunches itself with CLEAR_TOP and NEW_TASK, so any activities above
				// an existing InBoxActivity in its task are cleared.
				Intent i=new Intent(InBoxActivity.this,InBoxActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		}
		
	}
}
