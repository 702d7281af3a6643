/*
 * Lists downloaded files from one of four folders and lets the user delete them. onCreate binds
 * the views and renames scripture audio files still named by a title to their file id. It then
 * fills deleteFiles and hands it to delete_adapter, whose filter follows the search box. The four
 * tabs set choose, and getdeletefile reads it to pick the folder and refill deleteFiles in place.
 * Deleting goes through a confirm dialog that pauses playback when the file is the one playing,
 * removes the file and reloads the list.
 */
package legato.com.ui.ddf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.util.ArrayList;

import legato.com.Bean.DeleteFile;
import legato.com.Bean.Scripture;
import legato.com.Interface.DeleteFileInterface;
import legato.com.Setting.Setting;
import legato.com.adapter.delete_adapter;
import legato.com.db.DatabaseHelper;
import legato.com.pom.BaseToolbarActivity;
import legato.com.pom.MainActivity;
import legato.com.pom.R;
import legato.com.usecases.ScriptureUsecase;
import legato.com.usecases.SettingsUsecase;

public class DFFActivity extends BaseToolbarActivity implements DeleteFileInterface {
	
	@BindView(R.id.download_lv)
	ListView lv;
	@BindView(R.id.scripture)
	TextView scriptureTv;
	@BindView(R.id.heart)
	TextView heartTv;
	@BindView(R.id.ttf)
	TextView fontTv;
	@BindView(R.id.qa)
	TextView qaTv;
	@BindView(R.id.df_search)
	EditText df_search;
	@BindView(R.id.dfroot)
	RelativeLayout dfroot;
	/**
	 * This list instance is passed to the adapter and then cleared and refilled by getdeletefile,
	 * never replaced.
	 */
	ArrayList<DeleteFile> deleteFiles;
	delete_adapter deleteAdapter;
	/**
	 * Picks the folder to list: 1 scripture audio, 2 heart, 3 QA audio, 4 fonts. It starts at 1,
	 * so the scripture folder is listed first.
	 */
	int choose = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.downloadedfile);
		ButterKnife.bind(this);
		setupToolbar();
		// Renaming runs before configDeleteLv lists the folder, so the first listing already sees
		// id-named files that can be matched to database rows.
		ScriptureFileToID(this);
		scriptureTv.setOnClickListener(listener);
		heartTv.setOnClickListener(listener);
		fontTv.setOnClickListener(listener);
		qaTv.setOnClickListener(listener);
		configDeleteLv();
	}
	
	private void configDeleteLv(){
		deleteFiles = new ArrayList<DeleteFile>();
        getdeletefile();
        deleteAdapter = new delete_adapter(DFFActivity.this, R.layout.list_item_delete, deleteFiles, DFFActivity.this);
        lv.setAdapter(deleteAdapter);

		// Each text change re-filters the adapter; the tab listener's setText("") also lands here
		// and filters with an empty string.
		df_search.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (deleteAdapter != null)
					deleteAdapter.getFilter().filter(s);
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});
	}
	
	private void hideKeyboard(View v) {
		
		if (v != null){
			
			InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The search is cleared before the reload, so the new tab's rows are not shown through
			// the old query.
			df_search.setText("");
			hideKeyboard(v);
			Resources res = getResources();
			// Each case colors the tapped tab black and the other three grey. The ttf tab sets 4
			// and the qa tab sets 3, matching the cases in getdeletefile.
			switch (v.getId()) {
			case R.id.scripture:
				scriptureTv.setTextColor(res.getColor(R.color.black));
				heartTv.setTextColor(res.getColor(R.color.non_ch_text));
				fontTv.setTextColor(res.getColor(R.color.non_ch_text));
				qaTv.setTextColor(res.getColor(R.color.non_ch_text));
				choose = 1;
				break;
			case R.id.heart:
				heartTv.setTextColor(res.getColor(R.color.black));
				scriptureTv.setTextColor(res.getColor(R.color.non_ch_text));
				fontTv.setTextColor(res.getColor(R.color.non_ch_text));
				qaTv.setTextColor(res.getColor(R.color.non_ch_text));
				choose = 2;
				break;
			case R.id.ttf:
				fontTv.setTextColor(res.getColor(R.color.black));
				heartTv.setTextColor(res.getColor(R.color.non_ch_text));
				scriptureTv.setTextColor(res.getColor(R.color.non_ch_text));
				qaTv.setTextColor(res.getColor(R.color.non_ch_text));
				choose = 4;
				break;
			case R.id.qa:
				qaTv.setTextColor(res.getColor(R.color.black));
				heartTv.setTextColor(res.getColor(R.color.non_ch_text));
				scriptureTv.setTextColor(res.getColor(R.color.non_ch_text));
				fontTv.setTextColor(res.getColor(R.color.non_ch_text));
				choose = 3;
				break;
			}
			// Reloads with the new choose value, then redraws the rows.
			getdeletefile();
			deleteAdapter.notifyDataSetChanged();
		}
	};
	
	public void getdeletefile(){
		// checkfile runs first so the scripture audio and font folders exist before they are
		// listed.
		checkfile();
		deleteFiles.clear();
		switch (choose) {
		case 1:
			File scriptureAudioF = ScriptureUsecase.getScripturesAudioFolder(this);
			// listFiles returns null when the path is not a readable directory; the list then
			// stays empty for this tab.
			if (scriptureAudioF.listFiles() != null) {
				File[] files = scriptureAudioF.listFiles();

				for (int i = 0; i < files.length; i++) {
					String nameFile = files[i].getName();
					// Scripture entries go through a database lookup so id-named files can show
					// their scripture details.
					deleteFiles.add(GetScriptureFileByName(nameFile, files[i].getPath()));
				}
			}
			break;
		case 2:
			File fileheart = SettingsUsecase.getHeartFolder(this);
			if (fileheart .listFiles() != null) {

				File[] files = fileheart .listFiles();
				for (int i = 0; i < files.length; i++) {
					String nameFile = files[i].getName();
					deleteFiles.add(new DeleteFile(nameFile, files[i].getPath()));
				}
			}
			break;
		case 3:
			File qaFile = SettingsUsecase.getQaAudioFolder(this);
			if(qaFile.listFiles() != null) {

				File[] qaFiles = qaFile.listFiles();

				for (int i = 0; i < qaFiles.length; i++) {
					String nameFile = qaFiles[i].getName();
					deleteFiles.add(GetQAFileByName(nameFile, qaFiles[i].getPath()));
				}
			}
			break;
			case 4:
				File fontFile = SettingsUsecase.getFontFolder(this);
				if(fontFile.listFiles() != null) {
					File[] fontFiles = fontFile.listFiles();
					for (int i = 0; i < fontFiles.length; i++) {
						// Only names containing ".ttf" are listed, shown without the last
						// extension: "Kai.ttf" is shown as "Kai".
						if(fontFiles[i].getName().contains(".ttf")) {
							String nameFile = fontFiles[i].getName().substring(0, fontFiles[i].getName().lastIndexOf("."));
							deleteFiles.add(new DeleteFile(nameFile, fontFiles[i].getPath()));
						}
					}
				}
				break;
		}
	}
	protected String getScreenTitle() {
		return getString(R.string.downloadfile);
	}
	public void onResume(){
		super.onResume();
		// Runs on every resume, so the screen is reported each time it comes back to the front.
		sendScreen("Setting - Downloaded File");
	}
	
	public void checkfile(){
		
		File scriptureAudioF = ScriptureUsecase.getScripturesAudioFolder(this);
		File fontFile = SettingsUsecase.getFontFolder(this);
		File heartFile = SettingsUsecase.getHeartFolder(this);
		File qaAudioFile = SettingsUsecase.getQaAudioFolder(this);

		if(!scriptureAudioF.exists()){
			
			scriptureAudioF.mkdirs();
		}
		if(!fontFile.exists()){
			fontFile.mkdirs();
		}
		if(!heartFile.exists()){
			
			heartFile.exists();
		}
	
		if(!qaAudioFile.exists()){
			
			qaAudioFile.exists();
		}
	}
	
	/**
	 * Static, so it needs only a Context. It first collects every file in the scripture audio
	 * folder. Then, for each scripture whose title equals a file name exactly, it renames that
	 * file to the path getScripturesAudioFile gives for the scripture's file id. Every scripture
	 * is compared with every file.
	 */
	public static void ScriptureFileToID(Context context){
	
		ArrayList<Scripture> scriptures = DatabaseHelper.getInstance(context).getScripture();
		ArrayList<DeleteFile> deletfiles = new ArrayList<DeleteFile>();
		
		File scriptureAudioF = ScriptureUsecase.getScripturesAudioFolder(context);
		if (scriptureAudioF.listFiles() != null) {
			File[] files = scriptureAudioF.listFiles();

			for (int i = 0; i < files.length; i++) {
				String nameFile = files[i].getName();
				deletfiles.add(new DeleteFile(nameFile, files[i].getPath()));
			}
		}
		
		// rename audio files still named by title to their file id
		for(Scripture s : scriptures){
			for(DeleteFile d: deletfiles){
				if(s.getTitle().equals(d.getName())){
					int fid = s.getFileId();
					File old = new File(d.getPathName());
					File newname = ScriptureUsecase.getScripturesAudioFile(context, fid);
					if(old.exists()){
						
						old.renameTo(newname);
					}
				}
			}
		}
	}
	public DeleteFile GetScriptureFileByName(String nameFile, String pathfile){
		// A name made only of digits is treated as an id and looked up: "123" is looked up, while
		// "123.mp3" or a title is shown as is. A failed lookup falls back to a plain entry with
		// the name and path.
		if(nameFile.matches("[0-9]+")){
			DeleteFile dfile = DatabaseHelper.getInstance(this).getDeleteScriptureById(nameFile, pathfile);
			return dfile != null ? dfile : new DeleteFile(nameFile, pathfile);
		}else{
			return new DeleteFile(nameFile, pathfile);
		}
	}
	public DeleteFile GetQAFileByName(String nameFile, String pathfile){
		// Same rule as for scripture files, but looked up among QA records.
		if(nameFile.matches("[0-9]+")){
			DeleteFile dfile = DatabaseHelper.getInstance(this).getDeleteQAById(nameFile, pathfile);
			return dfile != null ? dfile : new DeleteFile(nameFile, pathfile);
		}else{
			return new DeleteFile(nameFile, pathfile);
		}
	}

	@Override
	public void OnDeleteFile(DeleteFile deletefile) {
		AlertDialog.Builder alert = new AlertDialog.Builder(DFFActivity.this);
		// Only the font tab gets its own title; every other tab uses the audio title.
		if(choose == 4) {
			alert.setTitle("刪除字體檔案");
		}else {
			alert.setTitle("刪除法師聲音檔案");
		}
		alert.setMessage(deletefile.getName());
		final DeleteFile df = deletefile;
		
		alert.setPositiveButton("刪除", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Playback is toggled only when audio is playing and this entry's non-zero id
				// equals the id now being read. Because playOrPause runs only while playing, it
				// pauses.
				if(MainActivity.mService != null) {
					if (MainActivity.mService.isPlaying()){

						Log.d("POM", "Playing audio id : "+Setting.musicPlayerBean.getNowReading()+" nowplaying : "+df.getId()+" path : "+df.getPathName());
						if (df.getId() != 0) {
							if (df.getId() == Setting.musicPlayerBean.getNowReading()) {
								MainActivity.mService.playOrPause();
							}
						}
					}
				}
				File file = new File(df.getPathName());
				file.delete();
				// The list is rebuilt from the folder after deletion and handed to the adapter
				// through updateAdapter.
				getdeletefile();
				if(deleteAdapter != null) {
					deleteAdapter.updateAdapter(deleteFiles);
				}
				dialog.dismiss();
			}
		});
		
		// Cancel only closes the dialog; no file or list changes.
		alert.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Canceled.
				dialog.dismiss();
			}
		});
		
		alert.show();
	}
}
