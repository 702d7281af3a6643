/*
 * Loads downloaded categories from the database into a cached list and deletes the scriptures of
 * chosen categories. loadDownloaded refills the cached list in place from the database categories,
 * passed through ScriptureCategoryFactory, and the presenter then reads it with
 * getDownloadedCategories.
 */
package legato.com.ui.downloadedCategories;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import legato.com.Bean.Scripture;
import legato.com.Setting.PrefsHelper;
import legato.com.datas.objects.ScriptureCategory;
import legato.com.db.DatabaseHelper;
import legato.com.factory.ScriptureCategoryFactory;
import legato.com.factory.ScriptureFactory;

public class DownloadedCategoryModel implements DownloadedCategoryMvpModel {

    private DatabaseHelper mDatabaseHelper;
    private PrefsHelper mPrefsHelper;
    private Context ctx;
    private List<ScriptureCategory> mDownloadedCategories;

    public DownloadedCategoryModel(DatabaseHelper helper, PrefsHelper prefsHelper, Context ctx) {
        // The list starts empty, so getDownloadedCategories never returns null before the first
        // load.
        this.mDownloadedCategories = new ArrayList<>();

        this.mDatabaseHelper = helper;
        this.mPrefsHelper = prefsHelper;
        this.ctx = ctx;
    }

    @Override
    public void loadDownloaded() {
        // The same list object is cleared and refilled, not replaced, so anyone holding the list
        // returned earlier sees the new contents.
        if (mDownloadedCategories != null) {
            mDownloadedCategories.clear();
        } else {
            mDownloadedCategories = new ArrayList<>();
        }

        mDownloadedCategories.addAll(loadDownloadedCategories());
    }

    private List<ScriptureCategory> loadDownloadedCategories() {
        List<ScriptureCategory> categories = mDatabaseHelper.getScriptureCategories();

        return ScriptureCategoryFactory.provideAtLeastDownloadedCategory(categories, mDatabaseHelper, ctx);
    }

    @Override
    public List<ScriptureCategory> getDownloadedCategories() {
        return mDownloadedCategories;
    }

    @Override
    public List<Scripture> deleteScripturesOf(List<ScriptureCategory> categories) {
        if (categories == null) {
            return null;
        }

        Iterator<ScriptureCategory> it = categories.iterator();

        List<Scripture> scriptures = new ArrayList<>();
        while (it.hasNext()) {
            ScriptureCategory category = it.next();
            if (category != null) {
                List<Scripture> requestedScriptures = mDatabaseHelper.getScriptureWith(category.getId());
                if (requestedScriptures != null && !requestedScriptures.isEmpty()) {
                    scriptures.addAll(requestedScriptures);
                }
            }

            // Null categories are removed from both lists as well; they just add no scriptures.
            it.remove();

            if (mDownloadedCategories != null) {
                mDownloadedCategories.remove(category);
            }
        }

        ScriptureFactory.removeFiles(scriptures, ctx);

        return scriptures;
    }

    @Override
    public long getBookId(ScriptureCategory category) {
        if (category != null) {
            return category.getBookId();
        }

        // Signals that there is no category to read a book id from.
        return -1;
    }
}
