/*
 * When a download finishes, hands the stored ScriptureChild back to a weakly held callback and, on
 * success, shows a short success toast. The context and callback are held weakly so a closed
 * screen isn't kept alive; the child is held strongly.
 */
package legato.com.listenerImp;

import android.content.Context;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import legato.com.Interface.DownloadFinish;
import legato.com.datas.objects.ScriptureChild;
import legato.com.pom.R;

public class DownloadScriptureListener implements DownloadFinish {

    private WeakReference<Context> mContextRef;
    private WeakReference<Callback> mCallbackRef;

    private ScriptureChild scriptureChild;

    public DownloadScriptureListener(Callback callback, Context context, ScriptureChild scriptureChild) {
        mContextRef = new WeakReference<>(context);
        mCallbackRef = new WeakReference<>(callback);
        this.scriptureChild = scriptureChild;
    }

    @Override
    public void onDownloadFinish(boolean success) {
        Callback callback = mCallbackRef.get();
        if (null != callback) {
            // Runs whether or not the download succeeded, and receives the child rather than the
            // success flag.
            callback.downloadFinish(scriptureChild);
        }
        if (success) {
            // The toast is skipped if the context has been collected.
            Context context = mContextRef.get();
            if (null != context) {
                Toast.makeText(context, context.getString(R.string.success), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public interface Callback {
        void downloadFinish(ScriptureChild child);
    }
}
