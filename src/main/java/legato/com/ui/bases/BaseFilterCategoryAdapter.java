/*
 * Shows a filtered copy of the category list in place of the full one. refreshCategories rebuilds
 * mFilteredCategories from mCategories with ScriptureCategoryFactory.filter and the current filter
 * string. The constructor runs it once, and setFilter runs it again before notifying the
 * RecyclerView. Binding, item count and getCategoryAt all index the filtered list, so positions
 * refer to filtered rows.
 */
package legato.com.ui.bases;

import java.util.ArrayList;
import java.util.List;

import legato.com.datas.objects.ScriptureCategory;
import legato.com.factory.ScriptureCategoryFactory;
import legato.com.pom.R;

/**
 * Base Category Adapter with filter function
 *
 * @param <V> Base ViewHolder type {@link BaseCategoryViewHolder}
 */
public abstract class BaseFilterCategoryAdapter<V extends BaseCategoryViewHolder> extends BaseCategoryAdapter<V> {

    protected List<ScriptureCategory> mFilteredCategories;
    private String mFilter;

    /**
     * @param categories {@link List<ScriptureCategory>}
     */
    public BaseFilterCategoryAdapter(List<ScriptureCategory> categories) {
        super(categories);
        // mFilter has not been set yet, so the first pass filters with a null string.
        refreshCategories();
    }

    @Override
    public void onBindViewHolder(V holder, int position) {
        if (position >= 0 && mFilteredCategories != null && position < mFilteredCategories.size()) {
            ScriptureCategory category = mFilteredCategories.get(position);
            if (category != null) {
                holder.bind(category);
                holder.itemView.setTag(R.id.tag_position, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mFilteredCategories != null) {
            return mFilteredCategories.size();
        }
        return 0;
    }

    protected void refreshCategories() {
        // With a null source list nothing changes: after construction the filtered list stays null
        // and getItemCount reports 0.
        if (mCategories != null) {

            if (mFilteredCategories == null) {
                mFilteredCategories = new ArrayList<>();
            } else {
                // The same list object is cleared and refilled, so code holding a reference to it
                // sees the new rows.
                mFilteredCategories.clear();
            }

            mFilteredCategories.addAll(ScriptureCategoryFactory.filter(mCategories, mFilter));
        }
    }

    public void setFilter(String filter) {
        mFilter = filter;
        refreshCategories();
        // The whole list is redrawn because refreshCategories gives no record of which rows
        // changed.
        notifyDataSetChanged();
    }

    /**
     * Returns null for an index outside the filtered list; a valid index matches the adapter
     * position.
     */
    protected ScriptureCategory getCategoryAt(int index) {
        if (index >= 0 && mFilteredCategories != null && index < mFilteredCategories.size()) {
            return mFilteredCategories.get(index);
        }
        return null;
    }
}
