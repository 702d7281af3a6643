/*
 * Passes a download-finished signal to a callback, along with the category id fixed at
 * construction. The callback is held weakly so that its owner can still be garbage collected.
 */
package legato.com.listenerImp;

import java.lang.ref.WeakReference;

import legato.com.Interface.DownloadFinish;

public class DownloadScriptureCategoryListener implements DownloadFinish {

    private WeakReference<Callback> mViewRef;

    private long mCategoryId;

    public DownloadScriptureCategoryListener(Callback view, long categoryId) {
        mViewRef = new WeakReference<>(view);
        mCategoryId = categoryId;
    }

    @Override
    public void onDownloadFinish(boolean success) {
        // If the callback has been collected, the result is dropped silently.
        Callback callback = mViewRef.get();
        if (null != callback) {
            callback.downloadScripturesFinish(success, mCategoryId);
        }
    }

    public interface Callback {
        void downloadScripturesFinish(boolean success, long categoryId);
    }

}
