/*
 * Presenter base for the favorites screen, tied to FavoriteBooksMvpView and adding a loadFavorites
 * step.
 */
package legato.com.ui.favorites;

import legato.com.bases.BasePresenter;

public abstract class FavoriteBooksMvpPresenter extends BasePresenter<FavoriteBooksMvpView> {

        public abstract void loadFavorites();
}
