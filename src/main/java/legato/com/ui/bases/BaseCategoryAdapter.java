/*
 * Adapts a list of ScriptureCategory objects to a RecyclerView and leaves view holder creation to
 * subclasses. For each position it hands the category to the holder's bind and tags the item view
 * with that position. A null list shows as zero rows.
 */
package legato.com.ui.bases;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import legato.com.datas.objects.ScriptureCategory;
import legato.com.pom.R;

/**
 * Base category adapter, {@link List<ScriptureCategory>}
 *
 * @param <V> ViewHolder Type
 */
public abstract class BaseCategoryAdapter<V extends BaseCategoryViewHolder> extends RecyclerView.Adapter<V> {

    protected List<ScriptureCategory> mCategories;

    /**
     * @param categories {@link List<ScriptureCategory>}
     */
    public BaseCategoryAdapter(List<ScriptureCategory> categories) {
        mCategories = categories;
    }

    @Override
    public void onBindViewHolder(V holder, int position) {
        // Binding does nothing for an out-of-range position, a null list or a null entry, so the
        // holder keeps whatever it last showed.
        if (position >= 0 && mCategories != null && position < mCategories.size()) {
            ScriptureCategory category = mCategories.get(position);
            if (category != null) {
                holder.bind(category);
                holder.itemView.setTag(R.id.tag_position, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mCategories != null) {
            return mCategories.size();
        }
        return 0;
    }
}
