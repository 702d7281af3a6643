package legato.com.ui.scriptures;

import android.content.Context;

import java.util.List;

import legato.com.Bean.Scripture;
import legato.com.datas.enums.ScriptureAdapterState;
import legato.com.datas.objects.ScriptureChild;
import legato.com.db.DatabaseHelper;

/**
 * Drives the scriptures screen from a ScripturesModel it builds with the given database helper.
 */
public class ScripturesPresenter extends ScripturesMvpPresenter
{
    private ScripturesMvpModel mModel;
    private Context mContext;

    public ScripturesPresenter(DatabaseHelper databaseHelper, Context context)
    {
        mModel = new ScripturesModel(databaseHelper, context);
        mContext = context;
    }

    @Override
    void onAttach(ScripturesMvpView view, long categoryId)
    {
        super.onAttach(view);
        view.initViewAtLaunch();
        // The model must load the category before book and category info are shown. The scripture
        // list is not shown here, only through reloadCategory.
        mModel.setCategoryId(categoryId);
        loadBookInfo();
        loadCategoryInfo();
        view.showNormalState(mModel.getLastPlayedName());
    }

    private void loadCategoryInfo()
    {
        ScripturesMvpView mView = getView();
        if (mView != null)
        {
            mView.showBookmark(mModel.isCategoryBookmarked());
            mView.showCategoryName(mModel.getCategoryName());
        }
    }

    @Override
    void onDownloadStateChange()
    {
        ScripturesMvpView mView = getView();
        if (mView != null)
        {
            ScriptureAdapterState mState = mView.getCurrentState();
            if (mState != null)
            {
                if (ScriptureAdapterState.NORMAL == mState) mView.showEditState();
                else mView.showNormalState(mModel.getLastPlayedName());
            }
        }
    }

    @Override
    void onContinueClicked()
    {
        ScripturesMvpView mView = getView();
        if (mView != null)
        {
            ScriptureAdapterState mState = mView.getCurrentState();
            if (mState != null)
            {
                // In edit state the button downloads the selection. Otherwise it plays the last
                // played scripture, or the first one.
                if (ScriptureAdapterState.EDIT == mState) downloadSelectedScriptures();
                else mView.playLastScripture(mModel.getLastPlayedScripture());
            }
        }
    }

    @Override
    public void onFavoriteStateChange()
    {
        if (mModel != null)
        {
            // The new value is the inverse of the current one. The view shows it before the model
            // saves it.
            boolean isBookmark = !mModel.isCategoryBookmarked();
            ScripturesMvpView mView = getView();
            if (mView != null) mView.showBookmark(isBookmark);
            mModel.saveCategoryBookmark(isBookmark);
        }
    }

    @Override
    public void reloadCategory()
    {
        if (mModel != null)
        {
            mModel.reloadCategory();
            loadScriptures();
        }
    }

    @Override
    public void changeState(ScriptureAdapterState state)
    {
        ScripturesMvpView mView = getView();
        if (mView != null)
        {
            // Any state other than NORMAL, including null, shows the edit state.
            if (ScriptureAdapterState.NORMAL.equals(state))
                mView.showNormalState(mModel.getLastPlayedName());
            else mView.showEditState();
        }
    }

    /**
     * A single selection downloads directly. Several go to the bulk download with their total
     * size. An empty selection asks the user to pick.
     */
    private void downloadSelectedScriptures()
    {
        ScripturesMvpView mView = getView();
        if (mView != null)
        {
            List<ScriptureChild> mList = mView.getSelectedChild();
            if (mList != null && !mList.isEmpty())
            {
                if (mList.size() == 1)
                {
                    mView.downloadScripture(mList.get(0));
                }
                else
                {
                    mView.downloadScriptures(getTotalFilesSize(mList), mList);
                }
            }
            else mView.alertSelectScripture();
        }
    }

    /**
     * Only entries with a file id above zero count, and null entries are skipped. For example,
     * sizes 10 and 20 with file ids 3 and 0 give 10.
     */
    private long getTotalFilesSize(List<ScriptureChild> mList)
    {
        long totalSize = 0;
        if (mList != null)
            for (Scripture mScripture : mList)
                if (mScripture != null && mScripture.getFileId() > 0) totalSize += mScripture.getSize();
        return totalSize;
    }

    private void loadBookInfo()
    {
        ScripturesMvpView mView = getView();
        if (mView != null && mModel != null) mView.showBookInfo(mModel.getBookName(), mModel.getPreviewUrl());
    }

    private void loadScriptures()
    {
        ScripturesMvpView mView = getView();
        if (mModel != null && mView != null) mView.showScriptures(mModel.getScriptures(), mModel.getLastPlayedId());
    }
}
