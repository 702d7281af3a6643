/*
 * Connects the scriptures screen to a ScripturesModel that it creates itself. onAttach loads the
 * category into the model, then pushes the book info, bookmark flag, category name and normal
 * state to the view. The view's current adapter state decides what the continue and download
 * actions do. Calls made after attach check getView() for null and skip their updates when no view
 * is attached.
 */
package legato.com.ui.scriptures;

import android.content.Context;

import java.util.List;

import legato.com.Bean.Scripture;
import legato.com.datas.enums.ScriptureAdapterState;
import legato.com.datas.objects.ScriptureChild;
import legato.com.db.DatabaseHelper;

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
        // setCategoryId must run before loadBookInfo and loadCategoryInfo, since their getters
        // only read what it cached.
        view.initViewAtLaunch();
        mModel.setCategoryId(categoryId);
        loadBookInfo();
        loadCategoryInfo();
        // The scripture list is not pushed here; in this class only reloadCategory calls
        // loadScriptures.
        view.showNormalState(mModel.getLastPlayedName());
    }

    private void loadCategoryInfo()
    {
        ScripturesMvpView view = getView();
        if (view != null)
        {
            view.showBookmark(mModel.isCategoryBookmarked());
            view.showCategoryName(mModel.getCategoryName());
        }
    }

    @Override
    void onDownloadStateChange()
    {
        ScripturesMvpView view = getView();
        if (view != null)
        {
            ScriptureAdapterState state = view.getCurrentState();
            // Acts as a toggle: NORMAL switches to edit and any other state switches back to
            // normal; a null state changes nothing.
            if (state != null)
            {
                if (ScriptureAdapterState.NORMAL == state) view.showEditState();
                else view.showNormalState(mModel.getLastPlayedName());
            }
        }
    }

    @Override
    void onContinueClicked()
    {
        ScripturesMvpView view = getView();
        if (view != null)
        {
            ScriptureAdapterState state = view.getCurrentState();
            if (state != null)
            {
                // In EDIT the button downloads the selection; in any other non-null state it plays
                // the last scripture, or the first one when none was played.
                if (ScriptureAdapterState.EDIT == state) downloadSelectedScriptures();
                else view.playLastScripture(mModel.getLastPlayedScripture());
            }
        }
    }

    @Override
    public void onFavoriteStateChange()
    {
        if (mModel != null)
        {
            // The new flag is the inverse of the stored one. The view is updated before the model
            // saves it.
            boolean isBookmark = !mModel.isCategoryBookmarked();
            ScripturesMvpView view = getView();
            if (view != null) view.showBookmark(isBookmark);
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
        ScripturesMvpView view = getView();
        if (view != null)
        {
            // Calling equals on the constant avoids a null dereference; a null state, or any state
            // other than NORMAL, shows the edit state.
            if (ScriptureAdapterState.NORMAL.equals(state))
                view.showNormalState(mModel.getLastPlayedName());
            else view.showEditState();
        }
    }

    private void downloadSelectedScriptures()
    {
        ScripturesMvpView view = getView();
        if (view != null)
        {
            List<ScriptureChild> list = view.getSelectedChild();
            if (list != null && !list.isEmpty())
            {
                // One selection is downloaded on its own without a size total; two or more go out
                // with their summed size; an empty or null selection only shows an alert.
                if (list.size() == 1)
                {
                    view.downloadScripture(list.get(0));
                }
                else
                {
                    view.downloadScriptures(getTotalFilesSize(list), list);
                }
            }
            else view.alertSelectScripture();
        }
    }

    private long getTotalFilesSize(List<ScriptureChild> list)
    {
        long totalSize = 0;
        if (list != null)
            for (Scripture scripture : list)
                if (scripture != null && scripture.getFileId() > 0) totalSize += scripture.getSize();
        return totalSize;
    }

    private void loadBookInfo()
    {
        ScripturesMvpView view = getView();
        if (view != null && mModel != null) view.showBookInfo(mModel.getBookName(), mModel.getPreviewUrl());
    }

    private void loadScriptures()
    {
        ScripturesMvpView view = getView();
        if (mModel != null && view != null) view.showScriptures(mModel.getScriptures(), mModel.getLastPlayedId());
    }
}
