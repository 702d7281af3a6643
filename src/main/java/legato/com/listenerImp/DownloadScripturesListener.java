/*
 * Passes the download success flag to a weakly held callback and drops it if the callback has been
 * garbage collected. Unlike the category listener, it carries no id.
 */
package legato.com.listenerImp;

import java.lang.ref.WeakReference;

import legato.com.Interface.DownloadFinish;

public class DownloadScripturesListener implements DownloadFinish {

    private WeakReference<Callback> mViewRef;

    public DownloadScripturesListener(Callback view) {
        mViewRef = new WeakReference<>(view);
    }

    @Override
    public void onDownloadFinish(boolean success) {
        Callback callback = mViewRef.get();
        if (null != callback) {
            callback.downloadScripturesFinish(success);
        }
    }

    public interface Callback {
        void downloadScripturesFinish(boolean success);
    }

}
