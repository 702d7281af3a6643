/*
 * Shows one book's cover, title and description in a cell, and reports clicks on the cell by
 * position. The constructor binds the views with ButterKnife, builds the Glide options once, and
 * installs a click listener. That listener reads the position tag the adapter set during bind.
 * bind starts a Glide load for the cover with a progress bar that hides when the load succeeds or
 * fails; an empty URL clears the image instead. updateBackground lets the screen change the cell's
 * border drawable as items scroll.
 */
package legato.com.ui.scripturesBook;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import legato.com.datas.objects.ScriptureBook;
import legato.com.pom.R;
import legato.com.utils.TagUtils;

public class ScriptureBookViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.bookPreviewIv)
    ImageView mPreviewIv;

    @BindView(R.id.bookTitle)
    TextView mBookTitleTv;

    @BindView(R.id.bookDescription)
    TextView mBookDescriptionTv;

    @BindView(R.id.bookRootV)
    public View mRootV;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    private RequestOptions mRequestOptions;

    public ScriptureBookViewHolder(View v, Callback callback) {
        super(v);
        ButterKnife.bind(this, v);

        // Center crop runs first, then rounded corners. The radius is the border_radius dimension
        // in pixels, truncated by the cast; for example, 8.75 px becomes 8.
        mRequestOptions = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners((int) v.getResources().getDimension(R.dimen.border_radius)));

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = TagUtils.getTagPosition(R.id.tag_position, v);
                // Only a position of zero or more is passed on; a negative value from TagUtils
                // sends no click.
                if (position >= 0 && callback != null)
                    callback.onBookClicked(position);
            }
        });
    }

    public void updateBackground(int resId) {
        // Does nothing if the root view was not bound.
        if (mRootV != null)
            mRootV.setBackgroundResource(resId);
    }

    public void bind(ScriptureBook book) {
        // With a null book the cell keeps whatever it showed before.
        if (book == null) return;
        bindPreviewBook(book.getPreviewUrl());

        String name = book.getBookName();
        // A null or empty name becomes "", so the text view is always given a non-null string; the
        // description below follows the same rule.
        name = TextUtils.isEmpty(name) ? "" : name;
        mBookTitleTv.setText(name);

        String desc = book.getBookDescription();
        desc = TextUtils.isEmpty(desc) ? "" : desc;
        mBookDescriptionTv.setText(desc);
    }

    /**
     * Shared by every load this holder starts. Both outcomes hide the progress bar, and returning
     * false lets Glide go on to update the image view itself.
     */
    private RequestListener mListener = new RequestListener() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            if (mProgressBar != null)
                mProgressBar.setVisibility(View.GONE);

            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            if (mProgressBar != null)
                mProgressBar.setVisibility(View.GONE);

            return false;
        }
    };

    private void bindPreviewBook(String url) {
        final Context context = mRootV.getContext();
        if (context == null) return;

        // A non-empty URL shows the progress bar until mListener hides it.
        if (!TextUtils.isEmpty(url)) {
            if (mProgressBar != null)
                mProgressBar.setVisibility(View.VISIBLE);

            Glide.with(context).load(url)
                    .apply(mRequestOptions)
                    .listener(mListener)
                    .into(mPreviewIv);
        } else {
            // A recycled cell drops the earlier book's cover and its pending load.
            Glide.with(context).clear(mPreviewIv);
            if (mProgressBar != null)
                mProgressBar.setVisibility(View.GONE);
            // A plain white background sits behind the cleared image.
            mPreviewIv.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    /**
     * Implemented by the adapter, which maps the reported position back to a book.
     */
    interface Callback {
        void onBookClicked(int position);
    }
}
