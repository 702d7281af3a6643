/*
 * Wraps a Scripture as a list data row and tracks whether its audio file exists. Two constructors
 * start in NOT_DOWNLOADED, the third takes an explicit state, and refreshDownloadState rechecks
 * the file through ScriptureUsecase.
 */
package legato.com.datas.objects;

import android.content.Context;

import legato.com.Bean.Scripture;
import legato.com.datas.enums.ScriptureDownloadState;
import legato.com.datas.interfaces.ScriptureData;
import legato.com.usecases.ScriptureUsecase;

public class ScriptureChild extends Scripture implements ScriptureData {

	private ScriptureDownloadState downloadState ;
	public ScriptureChild(int sid, String title) {
		super(sid, title);
		downloadState = ScriptureDownloadState.NOT_DOWNLOADED;
	}

	public ScriptureChild(int sid, String title, ScriptureDownloadState downloadState) {
		super(sid, title);
		this.downloadState = downloadState;
	}

	/**
	 * Copies each field of an existing Scripture through the parent constructor, but resets the
	 * download state instead of checking the file.
	 */
	public ScriptureChild(Scripture scripture) {
		super(scripture.getSid(), scripture.getTitle(), scripture.getTime(), scripture.getFileId(), scripture.getScripture_category_id(), scripture.getSize(), scripture.getLastPlayedTime() ,
				scripture.getChapterName(),scripture.getDescription(), scripture.getVideoId(),
				scripture.getVideoContent());
		this.downloadState = ScriptureDownloadState.NOT_DOWNLOADED;
	}

	public ScriptureDownloadState getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(ScriptureDownloadState downloadState) {
		this.downloadState = downloadState;
	}

	public void refreshDownloadState(Context context) {
		// Needs a Context for the file lookup; the result replaces any state set earlier,
		// including DOWNLOADING.
		downloadState = ScriptureUsecase.isAudioFileExits(context, this.getFileId()) ? ScriptureDownloadState.DOWNLOADED : ScriptureDownloadState.NOT_DOWNLOADED;
	}

	@Override
	public String getScriptureTitle() {
		return this.title;
	}

	@Override
	public int getTypeData() {
		return TYPE_DATA;
	}
}
