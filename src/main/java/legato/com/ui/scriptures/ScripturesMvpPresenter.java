/*
 * Defines the actions the scriptures screen forwards to its presenter. onAttach, which receives
 * the category id, starts the screen.
 */
package legato.com.ui.scriptures;

import legato.com.bases.BasePresenter;
import legato.com.datas.enums.ScriptureAdapterState;

public abstract class ScripturesMvpPresenter extends BasePresenter<ScripturesMvpView>
{
    abstract void onContinueClicked();

    abstract void onDownloadStateChange();

    /**
     * Attaches the view and loads the given category.
     */
    abstract void onAttach(ScripturesMvpView view, long categoryId);

    public abstract void onFavoriteStateChange();

    public abstract void changeState(ScriptureAdapterState state);

    public abstract void reloadCategory();
}
