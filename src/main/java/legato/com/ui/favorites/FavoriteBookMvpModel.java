/*
 * Data contract for the favorites screen: loadFavorites refreshes the held list,
 * getFavoriteCategories returns it, and getCategoryAt looks up a single entry by index.
 */
package legato.com.ui.favorites;

import java.util.List;

import legato.com.datas.objects.ScriptureCategory;

public interface FavoriteBookMvpModel {

        void loadFavorites();

        List<ScriptureCategory> getFavoriteCategories();

        ScriptureCategory getCategoryAt(int position);
}
