/*
 * View side of the favorites screen; showFavorites receives the loaded category list to display.
 */
package legato.com.ui.favorites;

import java.util.List;

import legato.com.bases.MvpView;
import legato.com.datas.objects.ScriptureCategory;

public interface FavoriteBooksMvpView extends MvpView {

        void showFavorites(List<ScriptureCategory> favorites);
}
