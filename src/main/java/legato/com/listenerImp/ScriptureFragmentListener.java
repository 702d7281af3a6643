/*
 * Two hooks that hide or show a fragment's download-related UI.
 */
package legato.com.listenerImp;

public interface ScriptureFragmentListener {

    void hideSupportDownloadUI();

    void showSupportDownloadUI();

}
