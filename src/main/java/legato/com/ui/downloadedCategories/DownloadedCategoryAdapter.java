/*
 * Shows downloaded scripture categories from the base class's filtered list and switches between
 * two modes. In NORMAL mode a row tap is passed to the callback as a category to open, and the
 * continue button asks the callback to resume playback. In EDIT mode a tap toggles that category
 * in a selection map keyed by category id, redraws the row and reports the new count to the
 * callback. The host switches modes with setState, and selectedAll, unSelectAll and
 * getSelectedCategories read or change the same map.
 */
package legato.com.ui.downloadedCategories;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import legato.com.datas.enums.ScriptureAdapterState;
import legato.com.datas.objects.ScriptureCategory;
import legato.com.pom.R;
import legato.com.ui.bases.BaseFilterCategoryAdapter;

public class DownloadedCategoryAdapter
        extends BaseFilterCategoryAdapter<DownloadedCategoryViewHolder>
        implements DownloadedCategoryViewHolder.Callback {

    /**
     * Receives opening, continue-play and selection-count events; every use is null-checked, so a
     * null callback only silences them.
     */
    private Callback mCallback;
    private ScriptureAdapterState mState;
    /**
     * Keyed by category id rather than row position, so a selection stays attached to its category
     * when filtering moves it to another position; false entries mean deselected and are not
     * counted.
     */
    private Map<Long, Boolean> mSelectedCategories;

    public DownloadedCategoryAdapter(List<ScriptureCategory> categories, Callback cb) {
        super(categories);
        mCallback = cb;
        mSelectedCategories = new HashMap<>();
        mState = ScriptureAdapterState.NORMAL;
    }

    @Override
    public DownloadedCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.cell_downloaded_category, parent, false);

        return new DownloadedCategoryViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(DownloadedCategoryViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // The base bind runs first, and this guard keeps an out-of-range position or a missing
        // filtered list from reaching the get call below.
        if (position < 0 || (mFilteredCategories == null) || position >= mFilteredCategories.size()) {
            return;
        }

        // Rewritten on every bind because a recycled holder can move to a new position, and a
        // stale tag would map a click to the wrong row.
        holder.itemView.setTag(R.id.tag_position, position);
        holder.mContinueBtn.setTag(R.id.tag_position, position);

        ScriptureCategory category = mFilteredCategories.get(position);
        if (category == null) {
            return;
        }

        // Any state other than NORMAL is drawn as edit, with the checkbox state taken from the
        // map; an id never toggled counts as not selected.
        if (ScriptureAdapterState.NORMAL.equals(mState)) {
            holder.bindNormalState();
        } else {
            long catId = category.getId();

            boolean isSelected = false;
            if(mSelectedCategories != null && mSelectedCategories.containsKey(catId)) {
                isSelected = mSelectedCategories.get(catId);
            }

            holder.bindEditState(isSelected);
        }
    }

    /**
     * Implement {@link DownloadedCategoryViewHolder.Callback}
     */

    @Override
    public void onCategoryClicked(int position) {
        // Both modes need the category, so a bad position or a missing map ends the click with no
        // effect.
        ScriptureCategory category = getCategoryAt(position);
        if (category == null
                || mSelectedCategories == null) {

            return;
        }

        // When current state is in edit
        if (ScriptureAdapterState.EDIT == mState) {
            // Update selected ids
            long catId = category.getId();
            // Absent becomes true, true becomes false and false becomes true, so the first tap
            // selects and the second deselects.
            Boolean value = mSelectedCategories.get(catId);
            if (value == null) {
                value = true;
            } else {
                value = !value;
            }

            mSelectedCategories.put(catId, value);

            // Only this row is redrawn; the other rows keep their state.
            notifyItemChanged(position);

            alertSelectedCategories();
        } else {
            if (mCallback != null) {
                mCallback.onSelectCategory(category);
            }
        }
    }

    private void alertSelectedCategories() {
        if (mCallback == null) {
            return;
        }

        int numOfSelectedCat = getNumOfSelected();
        mCallback.onNumOfSelectChanged(numOfSelectedCat);

        if (isSelectedAll()) {
            mCallback.onSelectedAll();
        }
    }

    public ScriptureAdapterState getState() {
        return mState;
    }

    private int getNumOfSelected() {
        List<Long> selectedCategoriesIds = getSelectedCategoriesIds();
        if (selectedCategoriesIds == null) {
            return 0;
        }

        return selectedCategoriesIds.size();
    }

    private List<Long> getSelectedCategoriesIds() {
        List<Long> out = new ArrayList<>();

        // The values are unboxed directly; the map is only ever given true or false, never null.
        for (Map.Entry<Long, Boolean> e : mSelectedCategories.entrySet()) {
            if (e.getValue()) {
                out.add(e.getKey());
            }
        }

        return out;
    }

    /**
     * Compares the number of true entries in the whole map with the size of the filtered list, so
     * selections hidden by the current filter also count: 2 visible rows plus 1 hidden selected id
     * with both visible rows selected gives 3 against 2, which is false.
     */
    boolean isSelectedAll() {
        List<Long> selectedIds = getSelectedIds();
        return (mFilteredCategories != null) && (mFilteredCategories.size() == selectedIds.size());
    }

    private List<Long> getSelectedIds() {
        List<Long> out = new ArrayList<>();

        if(mSelectedCategories == null) {
            return out;
        }

        for (Map.Entry<Long, Boolean> e : mSelectedCategories.entrySet()) {
            Boolean isSelected = e.getValue();
            if (isSelected != null && isSelected) {
                out.add(e.getKey());
            }
        }

        return out;
    }

    @Override
    public void onContinuePlayScriptureClicked(int position) {
        // Pressing continue in edit mode leaves edit mode instead of playing; unlike setState,
        // this path does not clear the selection map.
        if (ScriptureAdapterState.EDIT == mState) {
            mState = ScriptureAdapterState.NORMAL;

            notifyDataSetChanged();

            return;
        }

        if (position < 0 || (mFilteredCategories == null) || position >= mFilteredCategories.size()) {
            return;
        }

        ScriptureCategory category = getCategoryAt(position);

        if (mCallback != null) {
            mCallback.onContinuePlay(category);
        }
    }

    /**
     * Marks every visible non-null category as true without clearing earlier entries, then redraws
     * all rows and reports the count, which also fires onSelectedAll when isSelectedAll holds.
     */
    void selectedAll() {
        if (mFilteredCategories != null) {
            for (ScriptureCategory c : mFilteredCategories) {
                if (c == null) {
                    continue;
                }

                if (mSelectedCategories != null)
                    mSelectedCategories.put(c.getId(), true);
            }

            notifyDataSetChanged();
        }

        alertSelectedCategories();
    }

    /**
     * Returns only categories that are currently visible and selected; a selected id hidden by the
     * filter is left out, in filtered-list order.
     */
    public List<ScriptureCategory> getSelectedCategories() {
        List<Long> selectedIds = getSelectedCategoriesIds();
        List<ScriptureCategory> out = new ArrayList<>();
        if (selectedIds == null || mFilteredCategories == null) {
            return out;
        }

        for (ScriptureCategory c : mFilteredCategories) {
            if (c == null
                    || !selectedIds.contains(c.getId())) {
                continue;
            }

            out.add(c);
        }

        return out;
    }

    /**
     * Returning to NORMAL drops all selections, so the next edit session starts empty; entering
     * EDIT keeps whatever the map holds.
     */
    public void setState(ScriptureAdapterState state) {
        mState = state;

        if(ScriptureAdapterState.NORMAL.equals(mState)
                && mSelectedCategories != null) {
            mSelectedCategories.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Clears the selection and reports zero directly instead of through alertSelectedCategories,
     * so onSelectedAll is never fired from here.
     */
    public void updateSelectedCategories() {
        if(mSelectedCategories != null) {
            mSelectedCategories.clear();
        }

        if(mCallback != null) {
            mCallback.onNumOfSelectChanged(0);
        }

        refreshCategories();
    }

    /**
     * Clear all selection
     */
    public void unSelectAll() {
        // Recreates the map if it is missing, so later toggles have somewhere to record into; the
        // report afterwards sends a count of zero.
        if(mSelectedCategories != null) {
            mSelectedCategories.clear();
        } else {
            mSelectedCategories = new HashMap<>();
        }

        notifyDataSetChanged();

        alertSelectedCategories();
    }

    /**
     * Replaces the source list and rebuilds the filtered list through the base class before
     * redrawing.
     */
    public void setData(List<ScriptureCategory> categories) {
        mCategories = categories;
        refreshCategories();
        notifyDataSetChanged();
    }

    /**
     * Implemented by the hosting fragment; onSelectedAll fires only when a count report finds
     * every visible row selected.
     */
    interface Callback {
        void onNumOfSelectChanged(int num);
        void onSelectCategory(ScriptureCategory category);
        void onSelectedAll();
        void onContinuePlay(ScriptureCategory category);
    }
}
