/*
 * Presenter base for the history screen that adds one request to load history.
 */
package legato.com.ui.history;

import legato.com.bases.BasePresenter;

public abstract class HistoryCategoryMvpPresenter extends BasePresenter<HistoryCategoryMvpView> {
    public abstract void loadHistory();
}
