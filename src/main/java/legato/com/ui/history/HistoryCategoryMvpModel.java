/*
 * Contract for the history data source: one load step, then read access to the loaded categories.
 */
package legato.com.ui.history;

import java.util.List;

import legato.com.datas.objects.ScriptureCategory;

public interface HistoryCategoryMvpModel {
    void loadHistories();

    List<ScriptureCategory> getPlayedCategories();

    ScriptureCategory getCategoryAt(int position);
}
