/*
 * Extends the shared category row with a bookmark toggle, a download button and its own continue
 * handling, and turns each tap into a callback that carries the row position. The position comes
 * from the tag_position tag that the adapter stores on the tapped view. Taps with a negative
 * position or no callback are dropped. bind fills the row from a ScriptureCategory and records the
 * bookmark state in the tag_checked tag, which the next bookmark tap reads and flips.
 */
package legato.com.ui.scriptureCategories;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import legato.com.datas.objects.ScriptureCategory;
import legato.com.pom.R;
import legato.com.ui.history.ScriptureCategoryViewHolder;
import legato.com.utils.TagUtils;

public class DetailCategoryViewHolder extends ScriptureCategoryViewHolder {
    /**
     * Adds row actions to the base callback; the inherited onContinuePlayedClicked is also called
     * from this holder.
     */
    interface Callback extends ScriptureCategoryViewHolder.Callback {
        void onCategoryClicked(int position);
        void onBookmarkClicked(int position, boolean newBookmarked);
        void onDownloadClicked(int position);
    }

    @BindView(R.id.bookmarkIv)
    public ImageView mBookmarkIv;
    @BindView(R.id.downloadIv)
    public ImageView mDownloadIv;
    private Callback mCallback;

    public DetailCategoryViewHolder(View itemView, Callback callback) {

        super(itemView, callback);

        ButterKnife.bind(this, itemView);
        mBookmarkIv.setVisibility(View.VISIBLE);
        mCallback = callback;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position tagged on the row view itself, and only a non-negative value
                // reaches onCategoryClicked.
                int position = TagUtils.getTagPosition(R.id.tag_position, v);
                if (position >= 0) {
                    if (callback != null) {
                        callback.onCategoryClicked(position);
                    }
                }
            }
        });
    }

    @OnClick(R.id.bookmarkIv)
    public void onBookmarkClicked(View v) {
        int position = TagUtils.getTagPosition(R.id.tag_position, v);
        // The stored state is written by bindBookmarked, and a tap is ignored while the tag is
        // null.
        Boolean bookmarked = TagUtils.getTagBoolean(R.id.tag_checked, v);
        if (position >= 0
                && mCallback != null
                && bookmarked != null) {
            boolean newValue = !bookmarked;
            // The icon and tag flip before the callback, so the row changes at once. For example,
            // a stored true gives newValue false, the star icon and onBookmarkClicked(position,
            // false).
            bindBookmarked(newValue);
            mCallback.onBookmarkClicked(position, newValue);
        }
    }

    @OnClick(R.id.downloadIv)
    public void onDownloadClicked(View v) {
        int position = TagUtils.getTagPosition(R.id.tag_position, v);
        if (position >= 0) {
            if (mCallback != null) {
                mCallback.onDownloadClicked(position);
            }
        }
    }

    @Override
    @OnClick(R.id.continueBtn)
    public void onContinueClicked(View v) {
        // Uses the same position tag as the other buttons, but forwards to the inherited
        // onContinuePlayedClicked.
        int position = TagUtils.getTagPosition(R.id.tag_position, v);
        if (position >= 0) {
            if (mCallback != null) {
                mCallback.onContinuePlayedClicked(position);
            }
        }
    }

    @Override
    public void bind(ScriptureCategory item) {
        super.bind(item);
        bindBookmarked(item.isBookmarked());
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // once every track is downloaded.
        mDownloadIv.setVisibility(item.isAllDownloaded() ? View.INVISIBLE : View.VISIBLE);
    }

    private void bindBookmarked(boolean bookmarked) {
        if (mBookmarkIv != null) {
            mBookmarkIv.setImageResource(bookmarked ? R.drawable.ic_bookmarked : R.drawable.ic_star);
            mBookmarkIv.setTag(R.id.tag_checked, bookmarked);
        }
    }
}
