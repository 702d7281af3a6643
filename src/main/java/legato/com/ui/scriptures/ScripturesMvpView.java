/*
 * Lists the operations the presenter drives on the scriptures screen. It covers toggling between
 * normal and edit adapter states, showing book, category and bookmark data, playback and download
 * requests, and queries for the current state and selection.
 */
package legato.com.ui.scriptures;

import java.util.List;

import legato.com.Bean.Scripture;
import legato.com.bases.MvpView;
import legato.com.datas.enums.ScriptureAdapterState;
import legato.com.datas.objects.ScriptureChild;

public interface ScripturesMvpView extends MvpView
{
    void showEditState();

    void showNormalState(String lastPlayedScriptureName);

    ScriptureAdapterState getCurrentState();

    void showScriptures(List<ScriptureChild> mScriptures, long lastPlayedId);

    void showBookmark(boolean isBookmarked);

    void showBookInfo(String bookName, String url);

    void showCategoryName(String categoryName);

    void playLastScripture(Scripture lastPlayedScripture);

    void alertSelectScripture();

    /**
     * totalFileSize is the sum of the sizes of the listed entries that have a positive file id.
     */
    void downloadScriptures(long totalFileSize, List<ScriptureChild> list);

    List<ScriptureChild> getSelectedChild();

    void downloadScripture(ScriptureChild scripture);
}
