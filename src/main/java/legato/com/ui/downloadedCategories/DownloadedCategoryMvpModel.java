/*
 * The data contract the presenter uses: load the categories, read them back, delete by category
 * and look up a category's book id.
 */
package legato.com.ui.downloadedCategories;

import java.util.List;

import legato.com.Bean.Scripture;
import legato.com.datas.objects.ScriptureCategory;

public interface DownloadedCategoryMvpModel {
    void loadDownloaded();
    List<ScriptureCategory> getDownloadedCategories();

    List<Scripture> deleteScripturesOf(List<ScriptureCategory> categories);

    long getBookId(ScriptureCategory category);
}
