/*
 * Lists favorite categories on top of the filtering base adapter. Each bound row stores its
 * position as a tag on the item view and on the continue button. Holder callbacks carry only that
 * position, which getCategoryAt turns back into a ScriptureCategory before it goes to the screen's
 * Callback.
 */
package legato.com.ui.favorites;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import legato.com.datas.objects.ScriptureCategory;
import legato.com.pom.R;
import legato.com.ui.bases.BaseFilterCategoryAdapter;

public class FavoriteBookAdapter extends BaseFilterCategoryAdapter<FavoriteCategoryViewHolder>
        implements FavoriteCategoryViewHolder.Callback {

    interface Callback {
        void onCategoryClicked(ScriptureCategory category);

        void onContinuePlayedClicked(ScriptureCategory category);
    }

    private Callback mCallback;

    public FavoriteBookAdapter(List<ScriptureCategory> categories,
                               Callback callback) {
        super(categories);
        mCallback = callback;
    }

    @Override
    public FavoriteCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_scipture_category, parent, false);
        // Passing this as the holder callback sends row clicks back into onCategoryClicked(int)
        // below.
        return new FavoriteCategoryViewHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(FavoriteCategoryViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Tags are set only for positions inside mFilteredCategories. The guard runs after the
        // base binding, so an out-of-range position still gets base binding but no tag.
        if (position < 0 || mFilteredCategories == null || position >= mFilteredCategories.size()) return;
        holder.itemView.setTag(R.id.tag_position, position);
        // The continue button gets its own tag because its click listener reads the tag from the
        // button, not from the row.
        holder.mContinueBtn.setTag(R.id.tag_position, position);
    }

    @Override
    public void onCategoryClicked(int position) {
        ScriptureCategory category = getCategoryAt(position);
        // A position that yields no category, or a missing callback, drops the click without any
        // effect.
        if (category != null && mCallback != null) {
            mCallback.onCategoryClicked(category);
        }
    }

    @Override
    public void onContinuePlayedClicked(int position) {
        ScriptureCategory category = getCategoryAt(position);
        if (category != null && mCallback != null) {
            mCallback.onContinuePlayedClicked(category);
        }
    }
}
