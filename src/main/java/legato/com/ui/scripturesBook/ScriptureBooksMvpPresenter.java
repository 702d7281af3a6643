/*
 * Presenter base for the book screen, tied to ScriptureBooksMvpView, with a click hook that takes
 * a position.
 */
package legato.com.ui.scripturesBook;

import legato.com.bases.BasePresenter;

public abstract class ScriptureBooksMvpPresenter extends BasePresenter<ScriptureBooksMvpView> {
    public abstract void onBookClicked(int position);
}
