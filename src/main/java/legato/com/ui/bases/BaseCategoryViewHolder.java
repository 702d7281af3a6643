/*
 * Holds a category row's views and fills them from a ScriptureCategory. bind writes the category
 * name into the name text and loads the preview URL through Glide with center-crop and rounded
 * corners, showing the progress bar while the load runs. Subclasses find the views in bindViews,
 * which the constructor calls first, and bind skips any view they leave null. The shared listener
 * hides the progress bar when a load succeeds and when it fails.
 */
package legato.com.ui.bases;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ibm.icu.text.NumberFormat;

import java.util.Locale;

import legato.com.datas.objects.ScriptureCategory;

public abstract class BaseCategoryViewHolder extends RecyclerView.ViewHolder {
    protected TextView mScriptureCategoryNameTv;
    protected TextView mDescriptionTv;
    protected ImageView mPreviewIv;
    protected ProgressBar mProgressBar;
    protected NumberFormat mNumberFormat;
    private RequestOptions mRequestOptions;
    /**
     * Both callbacks return false, so Glide still puts the image or failure state into the view
     * itself; the listener only hides the progress bar.
     */
    private RequestListener mListener = new RequestListener() {

   		public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {

   			if (mProgressBar != null) {
   				mProgressBar.setVisibility(View.GONE);
   			}

   			return false;
   		}

   		public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {

   			if (mProgressBar != null) {
   				mProgressBar.setVisibility(View.GONE);
   			}

   			return false;
   		}
   	};

    public BaseCategoryViewHolder(View view) {
        super(view);
        // bindViews runs inside this constructor, before the subclass constructor body and its own
        // field initializers, so an initializer on a subclass field would overwrite what bindViews
        // set there.
        bindViews(view);
        // Center-crop runs first and rounding second, so the 5 px corners are cut from the cropped
        // image.
        mRequestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(5));
        // The ICU locale's numbers keyword picks the numbering system this formatter uses;
        // subclasses reach it through the protected field.
        mNumberFormat = NumberFormat.getInstance(new Locale("C@numbers=hans"));
    }

    protected abstract void bindViews(View v);

    /**
     * category must be non-null because its getters are called directly; both adapters only pass
     * non-null entries.
     */
    public void bind(ScriptureCategory category) {
        bindCategoryName(category);
        bindCategoryPreview(category.getPreviewUrl());
    }

    private void bindCategoryName(ScriptureCategory category) {
        String categoryName = category.getCategoryName();
        if (mScriptureCategoryNameTv != null) {
            // A null or empty name sets an empty string, which also clears text left from a
            // recycled row.
            mScriptureCategoryNameTv.setText(TextUtils.isEmpty(categoryName) ? "" : categoryName);
        }
    }

    private void bindCategoryPreview(String url) {
        if (mPreviewIv != null) {

        	// With a URL, the progress bar shows until the listener hides it on success or
        	// failure.
        	if (!TextUtils.isEmpty(url)) {

        		if (mProgressBar != null) {
        			mProgressBar.setVisibility(View.VISIBLE);
        		}

        		Glide.with(mPreviewIv.getContext())
        		.load(url)
                .apply(mRequestOptions)
        		.listener(mListener)
        		.into(mPreviewIv);

        	} else { // no img url
        		// The earlier load is cancelled and resource 0 clears the image, so a recycled
        		// holder does not keep an earlier preview.
        		Glide.with(mPreviewIv.getContext()).clear(mPreviewIv);
        		if (mProgressBar != null) {
        			mProgressBar.setVisibility(View.GONE);
        		}
        		mPreviewIv.setImageResource(0);
        	}

        }
    }

}
