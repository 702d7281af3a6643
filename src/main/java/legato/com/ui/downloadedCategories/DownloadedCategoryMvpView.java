/*
 * The view contract the presenter drives, to show the loaded categories or open one category's
 * detail screen.
 */
package legato.com.ui.downloadedCategories;

import java.util.List;

import legato.com.bases.MvpView;
import legato.com.datas.objects.ScriptureCategory;

public interface DownloadedCategoryMvpView extends MvpView{
    void showDownloadedCategories(List<ScriptureCategory> categories);
    void openDownloadDetailCategory(ScriptureCategory category);
}
