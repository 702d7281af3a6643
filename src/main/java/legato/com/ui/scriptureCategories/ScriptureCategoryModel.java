/*
 * Holds one book and its categories for the category screen, reading both from DatabaseHelper and
 * turning raw rows into ScriptureCategory objects through ScriptureCategoryFactory. setBookId must
 * run before loadScriptureCategories, because loading reads the book's id. The list then stays in
 * mCategories until the next load, or until reloadCategory swaps a single entry in place. Index
 * lookups return null when out of range instead of throwing, and the download query returns an
 * empty list rather than null.
 */
package legato.com.ui.scriptureCategories;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import legato.com.Setting.PrefsHelper;
import legato.com.datas.enums.ScriptureDownloadState;
import legato.com.datas.objects.ScriptureBook;
import legato.com.datas.objects.ScriptureCategory;
import legato.com.datas.objects.ScriptureChild;
import legato.com.db.DatabaseHelper;
import legato.com.factory.ScriptureCategoryFactory;
import legato.com.factory.ScriptureFactory;

public class ScriptureCategoryModel implements ScriptureMvpModel {
    private List<ScriptureCategory> mCategories;
    private DatabaseHelper mDatabaseHelper;
    private ScriptureBook mBook;
    private PrefsHelper mPrefsHelper;
    private Context mContext;

    public ScriptureCategoryModel(DatabaseHelper databaseHelper, PrefsHelper prefsHelper, Context context) {
        mDatabaseHelper = databaseHelper;
        mPrefsHelper = prefsHelper;
        mContext = context;
    }

    @Override
    public void loadScriptureCategories() {
        // A new list replaces the old one on each load, so a caller still holding the list
        // returned earlier by getScriptureCategories keeps the old contents.
        mCategories = new ArrayList<>();
        mCategories.addAll(initCategories());
    }

    private List<ScriptureCategory> initCategories() {
        // Needs mBook from setBookId; if setBookId was never called or found no book, getId throws
        // here.
        return ScriptureCategoryFactory.provideCategoriesData(mDatabaseHelper.getScriptureCategoryOf(mBook.getId()), mDatabaseHelper, mContext);
    }

    @Override
    public List<ScriptureCategory> getScriptureCategories() {
        return mCategories;
    }

    @Override
    public String getBookName() {
        return mBook != null ? mBook.getBookName() : "";
    }

    @Override
    public String getBookPreviewUrl() {
        return mBook != null ? mBook.getPreviewUrl() : "";
    }

    @Override
    public ScriptureCategory getScriptureCategoryAt(int index) {
        // Covers negative indexes, indexes past the end and calls made before any load; with three
        // categories, index 3 gives null.
        if (index < 0 || mCategories == null || index >= mCategories.size()) {
            return null;
        }
        return mCategories.get(index);
    }

    @Override
    public void saveCategoryState(long id, boolean isBookmarked) {
        if (mDatabaseHelper != null) {
            mDatabaseHelper.saveCategoryState(id, isBookmarked);
        }
    }

    @Override
    public void setBookId(long id) {
        if (mDatabaseHelper != null) {
            mBook = mDatabaseHelper.getScriptureBookWith(id);
        }
    }

    @Override
    public long getBookId() {
        // Unlike the name and preview getters, this has no null guard, so it needs setBookId to
        // have found a book.
        return mBook.getId();
    }

    @Override
    public List<ScriptureChild> getUnDownloadScripturesOf(long categoryId) {
        List<ScriptureChild> unDownloadScriptures = new ArrayList<>();
        if (mDatabaseHelper != null) {
            List<ScriptureChild> childList = ScriptureFactory.export(mDatabaseHelper.getScriptureWith(categoryId), mContext);
            if (childList != null) {
                for (ScriptureChild child : childList) {
                    // Only children whose state is exactly NOT_DOWNLOADED are kept; null entries
                    // and every other state are skipped.
                    if (child == null
                            || ScriptureDownloadState.NOT_DOWNLOADED != child.getDownloadState()) {
                        continue;
                    }
                    unDownloadScriptures.add(child);
                }
            }
        }
        return unDownloadScriptures;
    }

    @Override
    public int reloadCategory(long categoryId) {
        if (mCategories != null) {
            // Replaces the category at its current position with a copy the factory rebuilds, so
            // list order is kept. The index is returned so the view can redraw that one row. It is
            // -1 when nothing is loaded, the id is absent or the factory gives null.
            ScriptureCategory oldCategory = getCategoryWith(categoryId);
            if (oldCategory != null) {
                int oldCategoryIndex = mCategories.indexOf(oldCategory);
                ScriptureCategory newCategory = ScriptureCategoryFactory.provideCategory(oldCategory, mDatabaseHelper, mContext);
                if (oldCategoryIndex >= 0 && newCategory != null) {
                    mCategories.set(oldCategoryIndex, newCategory);
                    return oldCategoryIndex;
                }
            }
        }
        return -1;
    }

    private ScriptureCategory getCategoryWith(long categoryId) {
        if (null != mCategories) {
            for (ScriptureCategory category : mCategories) {
                // The first category with a matching id wins; any later duplicates are never
                // reached.
                if (category != null && category.getId() == categoryId) {
                    return category;
                }
            }
        }
        return null;
    }
}
