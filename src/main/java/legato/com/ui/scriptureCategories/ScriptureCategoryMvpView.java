/*
 * Callbacks the presenter uses to drive the category screen: rendering the list, book name and
 * preview, redrawing one row, starting downloads with their total size, opening or resuming a
 * category, and closing the screen.
 */
package legato.com.ui.scriptureCategories;

import java.util.List;

import legato.com.bases.MvpView;
import legato.com.datas.objects.ScriptureCategory;
import legato.com.datas.objects.ScriptureChild;

public interface ScriptureCategoryMvpView extends MvpView {
    void openCategoryDetail(ScriptureCategory scriptureCategory);

    void downloadScriptures(long fileSize, List<ScriptureChild> unDownloadScriptureList, long categoryId);

    void showCategories(List<ScriptureCategory> categoryList);

    void showBookName(String bookName);

    void loadBookPreview(String previewUrl);

    void continuePlayCategory(ScriptureCategory category);

    void updateCategoryAt(int index);

    void closeScreen();
}
