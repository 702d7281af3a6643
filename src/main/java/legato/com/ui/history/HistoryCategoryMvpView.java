/*
 * View contract for the history screen: it receives the played categories to display.
 */
package legato.com.ui.history;

import java.util.List;

import legato.com.bases.MvpView;
import legato.com.datas.objects.ScriptureCategory;

public interface HistoryCategoryMvpView extends MvpView {
    void showHistory(List<ScriptureCategory> categories);
}
