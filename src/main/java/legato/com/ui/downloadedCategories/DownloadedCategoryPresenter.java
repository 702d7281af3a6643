/*
 * Connects the fragment to the model. Attaching sets up the view, loads read the model's cached
 * list into the view, and deletes remove scripture files and then check whether the deleted
 * scriptures include the one now playing.
 */
package legato.com.ui.downloadedCategories;

import android.content.Context;

import java.util.List;

import legato.com.Bean.Scripture;
import legato.com.Setting.PrefsHelper;
import legato.com.Setting.Setting;
import legato.com.datas.objects.ScriptureCategory;
import legato.com.db.DatabaseHelper;
import legato.com.pom.MainActivity;

public class DownloadedCategoryPresenter extends DownloadedCategoryMvpPresenter {

    private DownloadedCategoryMvpModel mModel;

    public DownloadedCategoryPresenter(DatabaseHelper helper, PrefsHelper prefsHelper, Context context) {
        mModel = new DownloadedCategoryModel(helper, prefsHelper, context);
    }

    @Override
    public void onAttach(DownloadedCategoryMvpView v) {
        super.onAttach(v);

        // Called right after attaching, so the list has a layout manager before any load reaches
        // the view.
        v.initViewAtLaunch();
    }

    @Override
    public void loadDownloadedCategories() {
        mModel.loadDownloaded();

        DownloadedCategoryMvpView v = getView();
        if(v != null) {
            // When no view is attached, the model is still reloaded, but nothing is shown.
            v.showDownloadedCategories(mModel.getDownloadedCategories());
        }
    }

    @Override
    public void deleteCategories(List<ScriptureCategory> selectedCategories) {
        // Playback is checked only after the files have been removed, and is left alone if nothing
        // was deleted or nothing is playing.
        List<Scripture> deletedScriptures = mModel.deleteScripturesOf(selectedCategories);
        // Stop playing if deleted scripture is getting play
        if (MainActivity.mService == null
                || !MainActivity.mService.isPlaying()
                || deletedScriptures == null
                || deletedScriptures.isEmpty()) {
            return;
        }

        for (Scripture s : deletedScriptures) {
            if (s == null
                    || s.getSid() == 0
                    || s.getSid() != Setting.musicPlayerBean.getNowReading()) {
                continue;
            }

            // Toggled once for the first match; since the service was playing, the toggle pauses
            // it.
            MainActivity.mService.playOrPause();

            break;
        }
    }

    @Override
    public void onContinuePlayClicked(int pos) {

    }

    @Override
    public void openDownloadCategory(ScriptureCategory category) {
        DownloadedCategoryMvpView v = getView();
        if (category == null || v == null) {
            return;
        }

        v.openDownloadDetailCategory(category);
    }
}
