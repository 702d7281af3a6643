/*
 * Connects the favorites view to a FavoriteCategoryModel that the presenter builds itself.
 * onAttach immediately asks the view to set up its widgets. loadFavorites loads through the model
 * within the same call, then pushes the list to the view if one is still attached.
 */
package legato.com.ui.favorites;

import android.content.Context;

import legato.com.Setting.PrefsHelper;
import legato.com.db.DatabaseHelper;

public class FavoriteCategoryPresenter extends FavoriteBooksMvpPresenter {

        private FavoriteBookMvpModel mModel;

        public FavoriteCategoryPresenter(DatabaseHelper databaseHelper, PrefsHelper prefsHelper, Context context) {
            mModel = new FavoriteCategoryModel(databaseHelper, prefsHelper, context);
        }

        @Override
        public void onAttach(FavoriteBooksMvpView view) {
            super.onAttach(view);
            // Widget setup happens here, so the view must have its fields bound before it is
            // attached.
            view.initViewAtLaunch();
        }

        @Override
        public void loadFavorites() {
            mModel.loadFavorites();

            FavoriteBooksMvpView view = getView();
            // After detach the load still runs, but nothing is shown.
            if (view != null) {
                view.showFavorites(mModel.getFavoriteCategories());
            }
        }

    }
