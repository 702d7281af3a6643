/*
 * Drives the history screen by building its own HistoryCategoryModel and passing the loaded
 * categories to the attached view.
 */
package legato.com.ui.history;

import android.content.Context;

import legato.com.Setting.PrefsHelper;
import legato.com.db.DatabaseHelper;

public class HistoryCategoryPresenter extends HistoryCategoryMvpPresenter {

    private HistoryCategoryMvpModel mModel;

    public HistoryCategoryPresenter(DatabaseHelper databaseHelper, PrefsHelper prefsHelper, Context context) {
        mModel = new HistoryCategoryModel(databaseHelper, prefsHelper, context);
    }

    @Override
    public void onAttach(HistoryCategoryMvpView view) {
        super.onAttach(view);
        // Attaching also runs the view's launch-time setup, after the base class has stored the
        // view.
        view.initViewAtLaunch();
    }

    @Override
    public void loadHistory() {
        // The model is reloaded even when no view is attached; the result is delivered only if a
        // view is present.
        mModel.loadHistories();
        HistoryCategoryMvpView view = getView();
        if (view == null) {
            return;
        }
        view.showHistory(mModel.getPlayedCategories());
    }
}
