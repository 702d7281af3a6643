/*
 * Contract the presenter uses for one category's downloaded items. setCategoryId loads the
 * category and its book, the fetch methods reload from storage, and the getters read what was last
 * loaded.
 */
package legato.com.ui.downloadCategoryDetail;

import java.util.List;

import legato.com.Bean.Scripture;
import legato.com.datas.objects.ScriptureBook;
import legato.com.datas.objects.ScriptureChild;

/**
 * {@link DownloadCategoryDetailMvpModel} interface: phương thức xử lý dữ liệu cho Presenter.
 */

public interface DownloadCategoryDetailMvpModel {
	void setCategoryId(long id);

	ScriptureBook getBook();

	String getCategoryName();

	void deleteScriptures(List<Scripture> scripture);

	long getBookId();

	long getCategoryId();

	List<ScriptureChild> getDownloadedScriptures();

	void fetchDownloadedScriptures();

	long getLatestPlayingId();

	String getScripturePlayName();

	void fetchScriptureCategory();

	Scripture getPlayScripture();
}
