/*
 * Pages through all active Q&A entries in a ViewPager, starting at the entry whose id arrived in
 * the "Sid" argument. onCreateView reads the arguments, sets up the action bar, ensures the Q&A
 * audio folder exists and loads the rows before building QA_Page_Adapter over them. Each page
 * change updates the current id and title, saves the id through Prefs.setReading_Q and reports a
 * screen view. mContext is static so that the static checkfile and downloadaudio can use it, which
 * means both depend on onCreateView having run first.
 */
package legato.com.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;

import legato.com.Bean.pom_downloadaudio;
import legato.com.Bean.pom_qa;
import legato.com.Interface.DownloadFinish;
import legato.com.Setting.DownloadUtil;
import legato.com.Setting.Prefs;
import legato.com.Setting.Setting;
import legato.com.adapter.QA_Page_Adapter;
import legato.com.db.DatabaseHelper;
import legato.com.pom.MainActivity;
import legato.com.pom.R;
import legato.com.usecases.SettingsUsecase;

public class DetailQAFragment extends BaseFrag implements BaseFragment {
	static Context mContext;
	ViewPager vp;
	QA_Page_Adapter qapadapter;
	int current_sid;
	String current_title;
	ArrayList<pom_qa> apqa;
	static ProgressDialog pd;
	static ArrayList<pom_downloadaudio> apd;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		LayoutInflater lf = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), Setting.currentFont));
		View view = lf.inflate(R.layout.detail_scripture_pageview_fragment,  container, false);
		// Assigned before setUpActionBar, checkfile and getDetailQA, which all use mContext.
		mContext = getActivity();
		initval();
		setUpActionBar();
		checkfile();
		getDetailQA();
		
		vp = view.findViewById(R.id.viewpager);
		qapadapter = new QA_Page_Adapter(mContext, apqa);
		MainActivity.startMusicService(mContext);
		vp.setAdapter(qapadapter);
		// Keeps every page alive instead of recreating pages as the user swipes.
		vp.setOffscreenPageLimit(apqa.size());
		int position = 0;
		// Linear scan for the entry matching current_sid. If none matches, position stays 0 and
		// the first entry is shown.
		for (int i = 0; i < apqa.size(); i++) {
			if (current_sid == apqa.get(i).getQa_id()) {
				position = i;
			}
		}
		vp.setCurrentItem(position);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			@Override
			public void onPageSelected(int arg0) {
				qapadapter.notifyDataSetChanged();
				current_title = apqa.get(arg0).getTitle();
				current_sid = apqa.get(arg0).getQa_id();
				setUpActionBar();
				Prefs.setReading_Q(mContext, apqa.get(arg0).getQa_id());
				sendScreen("Detail QABean | "+current_sid);
			}

		});
		return view;
	}

	public void initval() {
		Bundle data = getArguments();
		if (data != null) {
			// Missing keys give 0 for the id and null for the title.
			current_sid = data.getInt("Sid");
			current_title = data.getString("Title");
		}
	}
	
	public void getDetailQA(){
		// Reuses an existing list, so a repeated call replaces the rows instead of appending to
		// them.
		if(apqa==null){
			apqa = new ArrayList<pom_qa>();
		}else{
			apqa.clear();
		}
		// The indices read below follow this SELECT order: 0 title, 1 audio_time, 2 file_id, 3
		// qa_id, 4 content, 5 size.
		Cursor cr = DatabaseHelper.getInstance(mContext).getPOMDataBase().rawQuery("SELECT title,audio_time,file_id,qa_id,content,size FROM table_pom_qa WHERE status='Active' ORDER BY sequence ASC", null);
		while(cr.moveToNext()){
			int sid = cr.getInt(3);
			
			// audio_time in seconds becomes mm:ss. For example, 125 gives minute 2 and sec 5,
			// shown as "02:05". Minutes above 99 print with three digits.
			int minute = cr.getInt(1) / 60;
			int sec = cr.getInt(1) % 60;
			String strminute = String.format("%02d", minute);
			String strsec = String.format("%02d", sec);

			String time = strminute + ":" + strsec;

			String title = cr.getString(0);
			String content = cr.getString(4);
			int fid = cr.getInt(2);
			int size = cr.getInt(5);
            pom_qa p = new pom_qa(sid, time, title, content, fid,size);
			apqa.add(p);
		}
		cr.close();
	}

	@Override
	public void onResume() {
		super.onResume();
		sendScreen("Detail QABean | "+current_sid);
		// 5001 marks this page. The first resume only records the code, since onCreateView has
		// already set up the action bar. Later resumes on the same page redo it.
		if (Setting.currentPage == 5001) {
			setUpActionBar();
		} else {
			Setting.currentPage = 5001;
		}
		// Refreshes the adapter's font size and play button state on every resume.
		if(qapadapter != null){
			qapadapter.setFontSize();
			qapadapter.setPlayBtn();
			qapadapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setUpActionBar() {
		setHasOptionsMenu(true);
		Setting.send.setVisibility(View.INVISIBLE);
		Setting.title.setText(mContext.getResources().getString(R.string.qa_title));
		Setting.back.setVisibility(View.VISIBLE);
		Setting.settingIv.setVisibility(View.GONE);
		Setting.back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Back replaces this screen with QAFragment in the tab_2 container.
				getFragmentManager().beginTransaction().replace(R.id.tab_2, new QAFragment()).commit();
			}
		});
	}
	
	public static void checkfile(){
		File qaFolder = SettingsUsecase.getQaAudioFolder(mContext);
		if (!qaFolder.exists()) {
			qaFolder.mkdirs();
		}

	}
	
	public static void downloadaudio() {
		// Looks up the entry chosen in Setting.chooseaudioQA. Nothing happens if it is not found,
		// and the completion callback ignores the result.
		pom_qa p = DatabaseHelper.getInstance(mContext).getQAById(Setting.chooseaudioQA);
		if (p != null) {
			DownloadUtil.getInstance(mContext).downloadQA(p, new DownloadFinish() {
				
				@Override
				public void onDownloadFinish(boolean success) {

				}
			});
		}
		
	}
}
