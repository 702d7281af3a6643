/*
 * Creates detail category rows for a list of ScriptureCategory items and hands each holder the
 * same callback, which the category activity supplies as itself. After the base class binds a row,
 * the row's position is stored under tag_position on its bookmark, download and continue views.
 * The holder reads that tag when one of those views is tapped.
 */
package legato.com.ui.scriptureCategories;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import legato.com.datas.objects.ScriptureCategory;
import legato.com.pom.R;
import legato.com.ui.bases.BaseCategoryAdapter;

public class ScriptureCategoryAdapter extends BaseCategoryAdapter<DetailCategoryViewHolder> {
    private DetailCategoryViewHolder.Callback mCallback;

    public ScriptureCategoryAdapter(List<ScriptureCategory> categories, DetailCategoryViewHolder.Callback callback) {
        super(categories);
        mCallback = callback;
    }

    @Override
    public DetailCategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.cell_scipture_category, viewGroup, false);
        return new DetailCategoryViewHolder(view, mCallback);
    }

    @Override
    public void onBindViewHolder(DetailCategoryViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Tags are set only for positions inside the list, so a null list or an out-of-range
        // position leaves the old tags in place.
        if (position >= 0
                && mCategories != null
                && position < mCategories.size()) {
            holder.mBookmarkIv.setTag(R.id.tag_position, position);
            holder.mDownloadIv.setTag(R.id.tag_position, position);
            holder.mContinueBtn.setTag(R.id.tag_position, position);
        }
    }
}
