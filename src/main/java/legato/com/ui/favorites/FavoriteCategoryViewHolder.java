/*
 * Favorites row holder that reuses the history screen's ScriptureCategoryViewHolder and adds a row
 * click that reports its R.id.tag_position tag. A view keeps only one click listener, so the
 * listener set here replaces any that the superclass put on itemView. A negative position or a
 * null callback ignores the click.
 */
package legato.com.ui.favorites;

import android.view.View;

import butterknife.ButterKnife;

import legato.com.pom.R;
import legato.com.ui.history.ScriptureCategoryViewHolder;
import legato.com.utils.TagUtils;

public class FavoriteCategoryViewHolder extends ScriptureCategoryViewHolder {

        public FavoriteCategoryViewHolder(View itemView, FavoriteCategoryViewHolder.Callback callback) {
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
        protected void bindViews(View itemView) {
            // Only delegates, so the superclass's view lookups are used unchanged.
            super.bindViews(itemView);

        }

        /**
         * Adds a position-based row click to the inherited callback methods; FavoriteBookAdapter
         * implements it.
         */
        interface Callback extends ScriptureCategoryViewHolder.Callback {
            void onCategoryClicked(int position);
        }

    }
