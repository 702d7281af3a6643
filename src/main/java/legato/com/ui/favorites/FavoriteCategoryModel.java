/*
 * Holds the favorite categories loaded from the database. loadFavorites refills the list from
 * DatabaseHelper.loadFavoriteCategories after passing the rows through
 * ScriptureCategoryFactory.provideCategoriesData. getFavoriteCategories returns that same list,
 * and getCategoryAt reads from it with a bounds check.
 */
package legato.com.ui.favorites;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import legato.com.Setting.PrefsHelper;
import legato.com.datas.objects.ScriptureCategory;
import legato.com.db.DatabaseHelper;
import legato.com.factory.ScriptureCategoryFactory;

public class FavoriteCategoryModel implements FavoriteBookMvpModel {

        private PrefsHelper mPrefsHelper;
        private DatabaseHelper mDatabaseHelper;
        private Context mContext;

        /**
         * One list instance is reused across loads. Anyone holding it from getFavoriteCategories
         * sees its contents change on the next load.
         */
        private List<ScriptureCategory> mFavorites = new ArrayList<>();

        public FavoriteCategoryModel(DatabaseHelper databaseHelper, PrefsHelper prefsHelper, Context context) {
            mDatabaseHelper = databaseHelper;
            mPrefsHelper = prefsHelper;
            mContext = context;
        }

        @Override
        public void loadFavorites() {
            if (mFavorites != null) {
                // Clearing in place, instead of assigning a new list, keeps that shared instance
                // valid.
                mFavorites.clear();
            } else {
                mFavorites = new ArrayList<>();
            }

            mFavorites.addAll(loadFavoriteCategories());
        }

        private List<ScriptureCategory> loadFavoriteCategories() {
            return ScriptureCategoryFactory.provideCategoriesData(mDatabaseHelper.loadFavoriteCategories(), mDatabaseHelper, mContext);

        }

        @Override
        public List<ScriptureCategory> getFavoriteCategories() {
            return mFavorites;
        }

        @Override
        public ScriptureCategory getCategoryAt(int position) {
            // Out-of-range positions return null. With 3 favorites, positions 0 to 2 return
            // entries, while 3 or -1 return null.
            if (position >= 0 && mFavorites != null && position < mFavorites.size()) {
                return mFavorites.get(position);
            }

            return null;
        }
    }
