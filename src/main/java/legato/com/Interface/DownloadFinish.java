package legato.com.Interface;

/**
 * Called once on the main thread when a download started through DownloadUtil or
 * ScripturesDownloadTask has ended.
 */
public interface DownloadFinish {
    void onDownloadFinish(boolean success);
}
