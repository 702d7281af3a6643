/*
 * Data side of the category screen: it holds the current book and its categories, looks them up by
 * index or id, saves bookmark state and lists scriptures not yet downloaded; call setBookId before
 * loadScriptureCategories.
 */
package legato.com.ui.scriptureCategories;

import java.util.List;

import legato.com.datas.objects.ScriptureCategory;
import legato.com.datas.objects.ScriptureChild;

public interface ScriptureMvpModel {
    void loadScriptureCategories();

    List<ScriptureCategory> getScriptureCategories();

    String getBookName();

    String getBookPreviewUrl();

    ScriptureCategory getScriptureCategoryAt(int index);

    void saveCategoryState(long id, boolean isBookmarked);

    void setBookId(long id);

    long getBookId();

    List<ScriptureChild> getUnDownloadScripturesOf(long categoryId);

    int reloadCategory(long categoryId);
}
