/*
 * Holds the scripture categories the user has played, reloaded on demand from the database and
 * built into full category objects by ScriptureCategoryFactory. loadHistories must run before
 * getPlayedCategories or getCategoryAt return anything. It refills the same list instance in
 * place.
 */
package legato.com.ui.history;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import legato.com.Setting.PrefsHelper;
import legato.com.datas.objects.ScriptureCategory;
import legato.com.db.DatabaseHelper;
import legato.com.factory.ScriptureCategoryFactory;

public class HistoryCategoryModel implements HistoryCategoryMvpModel {

    private DatabaseHelper mDatabaseHelper;
    private PrefsHelper mPrefsHelper;
    private Context mContext;

    /**
     * getPlayedCategories returns this list itself, so callers see the live contents and any
     * change they make to it.
     */
    private List<ScriptureCategory> mHistories;

    public HistoryCategoryModel(DatabaseHelper dbHelper,
                                PrefsHelper prefsHelper, Context context) {
        mHistories = new ArrayList<>();
        mDatabaseHelper = dbHelper;
        mPrefsHelper = prefsHelper;
        mContext = context;
    }

    @Override
    public void loadHistories() {
        // Clearing instead of replacing means a reference handed out earlier shows the reloaded
        // data.
        if (mHistories != null) {
            mHistories.clear();
        } else {
            mHistories = new ArrayList<>();
        }
        mHistories.addAll(loadPlayedCategories());
    }

    private List<ScriptureCategory> loadPlayedCategories() {
        return ScriptureCategoryFactory.provideCategoriesData(
                mDatabaseHelper.getPlayedScriptureCategories(),
                mDatabaseHelper, mContext);
    }

    @Override
    public List<ScriptureCategory> getPlayedCategories() {
        return mHistories;
    }

    @Override
    public ScriptureCategory getCategoryAt(int position) {
        // Indexes this plain list, which has no section headers; returns null for any position out
        // of range.
        return position < 0 || mHistories == null || position >= mHistories.size() ?
                null : mHistories.get(position);
    }
}
