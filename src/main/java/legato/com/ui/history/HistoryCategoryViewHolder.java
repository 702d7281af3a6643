/*
 * Category row holder that adds a whole-row click to the continue-button handling. On click it
 * reads the row's tag_position tag and passes any non-negative value to onCategoryClicked.
 */
package legato.com.ui.history;

import android.view.View;

import butterknife.ButterKnife;

import legato.com.pom.R;
import legato.com.utils.TagUtils;

public class HistoryCategoryViewHolder extends ScriptureCategoryViewHolder {

    public HistoryCategoryViewHolder(View itemView, Callback callback) {
        super(itemView, callback);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = TagUtils.getTagPosition(R.id.tag_position, v);
                if (position >= 0 && callback != null) {
                    callback.onCategoryClicked(position);
                }
            }
        });
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
    }

    /**
     * Extends the parent callback, so one implementation serves both the row click and the
     * continue button. Inside this class the name Callback refers to this nested type.
     */
    interface Callback extends ScriptureCategoryViewHolder.Callback{
        void onCategoryClicked(int position);
    }
}
