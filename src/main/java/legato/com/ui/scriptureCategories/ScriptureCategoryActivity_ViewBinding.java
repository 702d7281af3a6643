/*
 * Assigns the category screen's back icon, book name text, category list and preview image from
 * the layout, and on unbind drops the activity reference and nulls all four fields. Each lookup
 * throws if its id is missing or has the wrong view type, so the layout must contain all four
 * views. The one-argument constructor searches the window's decor view.
 */
package legato.com.ui.scriptureCategories;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import legato.com.pom.R;

public class ScriptureCategoryActivity_ViewBinding implements Unbinder {
  private ScriptureCategoryActivity target;

  public ScriptureCategoryActivity_ViewBinding(ScriptureCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScriptureCategoryActivity_ViewBinding(ScriptureCategoryActivity target, View source) {
    this.target = target;

    target.icBack = Utils.findRequiredViewAsType(source, R.id.icBack, "field 'icBack'", ImageView.class);
    target.mScriptureBookTv = Utils.findRequiredViewAsType(source, R.id.scriptureBookNameTv, "field 'mScriptureBookTv'", TextView.class);
    target.mCategoryRcv = Utils.findRequiredViewAsType(source, R.id.scriptureCategoryRcv, "field 'mCategoryRcv'", RecyclerView.class);
    target.mPreviewIv = Utils.findRequiredViewAsType(source, R.id.categoryPreviewIv, "field 'mPreviewIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScriptureCategoryActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icBack = null;
    target.mScriptureBookTv = null;
    target.mCategoryRcv = null;
    target.mPreviewIv = null;
  }
}
