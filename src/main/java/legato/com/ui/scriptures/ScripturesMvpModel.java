/*
 * Sets out the data a scripture category screen needs. The implementation expects setCategoryId to
 * be called before the other calls return real values.
 */
package legato.com.ui.scriptures;

import java.util.List;

import legato.com.Bean.Scripture;
import legato.com.datas.objects.ScriptureChild;

public interface ScripturesMvpModel
{
    void setCategoryId(long categoryId);

    List<ScriptureChild> getScriptures();

    boolean isCategoryBookmarked();

    void saveCategoryBookmark(boolean isBookmark);

    /**
     * Re-reads the current category and its scriptures from storage.
     */
    void reloadCategory();

    String getCategoryName();

    long getLastPlayedId();

    String getLastPlayedName();

    Scripture getLastPlayedScripture();

    String getBookName();

    String getPreviewUrl();
}
