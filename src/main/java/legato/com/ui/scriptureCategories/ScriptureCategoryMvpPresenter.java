/*
 * Declares what the category screen's view can ask of its presenter, all keyed by list position
 * except the id-based reload; onAttach takes the book id and is package-private.
 */
package legato.com.ui.scriptureCategories;

import legato.com.bases.BasePresenter;

public abstract class ScriptureCategoryMvpPresenter extends BasePresenter<ScriptureCategoryMvpView> {
    abstract void onAttach(ScriptureCategoryMvpView view, long bookId);

    public abstract void selectCategory(int position);

    public abstract void bookmarkCategory(int position, boolean isBookmarked);

    public abstract void downloadCategory(int position);

    public abstract void continuePlayCategory(int position);

    public abstract void reloadScriptures(long categoryId);

    public abstract void loadCategories();
}
