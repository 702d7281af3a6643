/*
 * The presenter contract the fragment calls: it loads the list, opens a category, deletes a
 * selection and handles continue-play by row position.
 */
package legato.com.ui.downloadedCategories;

import java.util.List;

import legato.com.bases.BasePresenter;
import legato.com.datas.objects.ScriptureCategory;

public abstract class DownloadedCategoryMvpPresenter extends BasePresenter<DownloadedCategoryMvpView> {
    public abstract void loadDownloadedCategories();

    public abstract void openDownloadCategory(ScriptureCategory category);
    public abstract void deleteCategories(List<ScriptureCategory> selectedCategories);
    public abstract void onContinuePlayClicked(int pos);
}
