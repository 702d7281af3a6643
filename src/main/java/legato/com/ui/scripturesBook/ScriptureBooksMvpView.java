/*
 * Calls a presenter can make on the book screen: show books, open one, check the network, toggle
 * loading, offer updates, and hand off to the inbox.
 */
package legato.com.ui.scripturesBook;

import android.content.Context;

import java.util.List;

import legato.com.bases.MvpView;
import legato.com.datas.objects.ScriptureBook;

public interface ScriptureBooksMvpView extends MvpView {
    void showScriptureBooks(List<ScriptureBook> books);

    void openBook(ScriptureBook book);

    boolean isOnline();

    void showLoading();

    void showUpdateDialog(boolean forced);

    void hideLoading();

    void alertNoNetwork();

    void displayInbox();

    Context getScreenContext();
}
