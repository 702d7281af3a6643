/*
 * Drives the category screen by pairing a ScriptureCategoryModel, which it builds itself, with the
 * attached view. onAttach sets the book and loads the categories. If the book has a single
 * category with the book's own name, onAttach opens it directly and closes this screen.
 * loadCategories then pushes the list, name and preview to the view, reloading from the database
 * on every call except the first. Position-based actions look up the category in the model to
 * open, bookmark, resume or download it, and reloadScriptures refreshes one category and passes
 * its index to the view.
 */
package legato.com.ui.scriptureCategories;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import legato.com.Bean.Scripture;
import legato.com.Setting.PrefsHelper;
import legato.com.datas.objects.ScriptureCategory;
import legato.com.datas.objects.ScriptureChild;
import legato.com.db.DatabaseHelper;

public class ScriptureCategoryPresenter extends ScriptureCategoryMvpPresenter {
    private ScriptureMvpModel mModel;

    /**
     * The first loadCategories call skips reloading because onAttach has just loaded the list.
     */
    private boolean mFirstLoaded = true;

    public ScriptureCategoryPresenter(DatabaseHelper databaseHelper, PrefsHelper prefsHelper, Context context) {
        mModel = new ScriptureCategoryModel(databaseHelper, prefsHelper, context);
    }

    @Override
    void onAttach(ScriptureCategoryMvpView view, long bookId) {
        super.onAttach(view);
        view.initViewAtLaunch();
        mModel.setBookId(bookId);
        mModel.loadScriptureCategories();

        if (skipCategory()) {
            ScriptureCategory categorySkipTo = mModel.getScriptureCategoryAt(0);
            if (null != categorySkipTo) {
                view.openCategoryDetail(categorySkipTo);
                view.closeScreen();
                return;
            } else {
                throw new IllegalArgumentException("Can't skip if no category");
            }
        }
    }

    // A book whose only category carries the book's own name goes straight to that category.
    private boolean skipCategory() {
        if (null != mModel) {
            String bookName = mModel.getBookName();
            List<ScriptureCategory> categoryList = mModel.getScriptureCategories();
            if (categoryList != null && categoryList.size() == 1) {
                ScriptureCategory onlyCategory = categoryList.get(0);
                if (onlyCategory != null
                        && !TextUtils.isEmpty(bookName)
                        && bookName.equals(onlyCategory.getCategoryName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void selectCategory(int position) {
        ScriptureCategory category = mModel.getScriptureCategoryAt(position);
        ScriptureCategoryMvpView view = getView();
        if (category != null && view != null) {
            view.openCategoryDetail(category);
        }
    }

    @Override
    public void bookmarkCategory(int position, boolean isBookmarked) {
        ScriptureCategory category = mModel.getScriptureCategoryAt(position);
        // Needs a valid position, since a null category from the model would throw. The flag is
        // set on the cached object, and the value read back from it is what gets persisted.
        category.setBookmark(isBookmarked);
        mModel.saveCategoryState(category.getId(), category.isBookmarked());
    }

    @Override
    public void downloadCategory(int position) {
        ScriptureCategoryMvpView view = getView();
        ScriptureCategory category = mModel.getScriptureCategoryAt(position);
        // Expects an attached view and a valid position. If nothing is left to download, the
        // category is marked all downloaded and only its row is redrawn. Otherwise the view gets
        // the combined size to confirm.
        List<ScriptureChild> unDownloadScriptureList = mModel.getUnDownloadScripturesOf(category.getId());
        if (unDownloadScriptureList == null || unDownloadScriptureList.isEmpty()) {
            category.setAllDownloaded();
            view.updateCategoryAt(position);
        } else {
            long totalSize = getTotalFilesSize(unDownloadScriptureList);
            view.downloadScriptures(totalSize, unDownloadScriptureList, category.getId());
        }
    }

    @Override
    public void continuePlayCategory(int position) {
        ScriptureCategory category = mModel.getScriptureCategoryAt(position);
        ScriptureCategoryMvpView view = getView();
        if (view != null) {
            view.continuePlayCategory(category);
        }
    }

    @Override
    public void reloadScriptures(long categoryId) {
        // When the category is not in the list, the -1 from the model is passed to the view
        // unchanged.
        int oldCategoryIndex = mModel.reloadCategory(categoryId);
        ScriptureCategoryMvpView view = getView();
        if (view != null) {
            view.updateCategoryAt(oldCategoryIndex);
        }
    }

    @Override
    public void loadCategories() {
        // Traced: the first call after onAttach only shows the list; the second and later calls
        // reload from the database and then show it.
        if (mModel != null && !mFirstLoaded) {
            mModel.loadScriptureCategories();
        }
        mFirstLoaded = false;
        loadScriptureCategories();
    }

    private long getTotalFilesSize(List<ScriptureChild> childList) {
        long total = 0;
        if (childList != null) {
            for (Scripture child : childList) {
                // Only children with a positive file id count; sizes 10 and 20 with file ids 5 and
                // 0 total 10, matching the size of 0 the activity shows for entries without a file
                // id.
                if (child != null && child.getFileId() > 0) {
                    total += child.getSize();
                }
            }
        }

        return total;
    }

    private void loadScriptureCategories() {
        ScriptureCategoryMvpView view = getView();
        if (view != null) {
            // The view receives the model's own list reference, not a copy.
            view.showCategories(mModel.getScriptureCategories());
            view.showBookName(mModel.getBookName());
            view.loadBookPreview(mModel.getBookPreviewUrl());
        }
    }
}
