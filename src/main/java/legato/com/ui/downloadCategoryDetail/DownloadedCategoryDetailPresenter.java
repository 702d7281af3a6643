/*
 * Presenter that connects a view for one category's downloaded scriptures with a model built from
 * the database helper and context. onAttach has to run first: it sets up the view, gives the model
 * the category id, shows the book and category info, and then shows the normal state. Later calls
 * ask the model to refresh or delete data and push the result back to the view. Deleting also
 * pauses the shared player service when a deleted item is the one being read. Most methods return
 * early when no view is attached.
 */
package legato.com.ui.downloadCategoryDetail;

import android.content.Context;

import java.util.List;

import legato.com.Bean.Scripture;
import legato.com.Setting.Setting;
import legato.com.datas.enums.ScriptureAdapterState;
import legato.com.datas.objects.ScriptureBook;
import legato.com.db.DatabaseHelper;
import legato.com.pom.MainActivity;

public class DownloadedCategoryDetailPresenter extends DownloadedCategoryDetailMvpPresenter {

    /**
     * Holds the category id, the book and the scripture lists that every method below reads; it is
     * created in the constructor.
     */
    private DownloadCategoryDetailMvpModel mModel;

    public DownloadedCategoryDetailPresenter(DatabaseHelper dbHelper, Context context) {
        mModel = new DownloadCategoryDetailModel(dbHelper, context);
    }

    @Override
    void onAttach(DownloadedCategoryDetailMvpView view, long categoryId) {
        super.onAttach(view);
        view.initViewAtLaunch();
        // The category id is stored before loadBookInfo and loadCategoryInfo run, because both
        // read their data from the model afterwards.
        mModel.setCategoryId(categoryId);
        loadBookInfo();
        loadCategoryInfo();
        view.showNormalState(mModel.getScripturePlayName());
    }

    @Override
    public void loadDownloadedScriptures() {
        DownloadedCategoryDetailMvpView view = getView();
        if (null == mModel || null == view) {
            return;
        }
        // Both fetches refresh the model's stored data, and the getters on the next line read what
        // they loaded.
        mModel.fetchScriptureCategory();
        mModel.fetchDownloadedScriptures();
        view.showDownloadedScriptures(mModel.getDownloadedScriptures(), mModel.getLatestPlayingId());
        // The play name is refreshed only in normal state, so an open edit mode keeps its UI
        // instead of being switched back.
        if (ScriptureAdapterState.NORMAL == view.getState()) {
            view.showNormalState(mModel.getScripturePlayName());
        }

    }

    @Override
    public void onEditClicked() {
        DownloadedCategoryDetailMvpView view = getView();
        if (null == view) {
            return;
        }
        ScriptureAdapterState adapterState = view.getState();
        // EDIT goes back to normal with the current play name; any other state, such as NORMAL,
        // enters edit mode.
        switch (adapterState) {
            case EDIT:
                view.showNormalState(mModel.getScripturePlayName());
                break;
            default:
                view.showEditState();
                break;
        }
    }

    private void loadCategoryInfo() {
        DownloadedCategoryDetailMvpView view = getView();
        if (null == view) {
            return;
        }
        view.showCategoryName(mModel.getCategoryName());
    }

    @Override
    void onContinueClicked() {
        // The scripture is taken from the model even when no view is attached; it is only handed
        // on when a view exists.
        Scripture playScripture = mModel.getPlayScripture();
        DownloadedCategoryDetailMvpView view = getView();
        if(null != view) {
            view.playScripture(playScripture);
        }
    }

    @Override
    public void downloadMore() {
        if (null == mModel) {
            return;
        }
        long categoryId = mModel.getCategoryId();
        DownloadedCategoryDetailMvpView view = getView();
        if (null == view) {
            return;
        }
        view.openScriptures(categoryId);
    }

    @Override
    public void deleteScriptures(List<Scripture> scriptures) {
        if (null != mModel) {
            mModel.deleteScriptures(scriptures);
        }
        //如果其中包含正在播放的scripture,则暂停播放
        if(MainActivity.mService != null && MainActivity.mService.isPlaying()){
            if(scriptures != null && !scriptures.isEmpty()){
                for(Scripture scripture : scriptures){
                    if (null == scripture) {
                        continue;
                    }
                    int sid = scripture.getSid();
                    if(sid != 0 && sid == Setting.musicPlayerBean.getNowReading()){
                        MainActivity.mService.playOrPause();
                        break;
                    }
                }
            }
        }
        DownloadedCategoryDetailMvpView view = getView();
        if (null == view) {
            return;
        }
        // After the deletion, the view is redrawn from the model's current downloaded list and
        // latest-playing id.
        view.showDownloadedScriptures(mModel.getDownloadedScriptures(), mModel.getLatestPlayingId());
    }

    private void loadBookInfo() {
        // When the model has no book, the book header is left untouched.
        ScriptureBook book = mModel.getBook();
        if (null != book) {
            getView().showBookInfo(book.getBookName(), book.getPreviewUrl());
        }
    }
}
