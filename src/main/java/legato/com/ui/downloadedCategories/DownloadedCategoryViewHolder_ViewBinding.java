/*
 * ButterKnife binding for the downloaded-category holder. The constructor finds the select icon
 * and the continue button by id inside source and stores them in the target's fields; unbind
 * clears those fields and drops the target.
 */
package legato.com.ui.downloadedCategories;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import legato.com.pom.R;

public class DownloadedCategoryViewHolder_ViewBinding implements Unbinder {
  private DownloadedCategoryViewHolder target;

  public DownloadedCategoryViewHolder_ViewBinding(DownloadedCategoryViewHolder target,
      View source) {
    this.target = target;

    target.mSelectIv = Utils.findRequiredViewAsType(source, R.id.selectIv, "field 'mSelectIv'", ImageView.class);
    target.mContinueBtn = Utils.findRequiredViewAsType(source, R.id.continueBtn, "field 'mContinueBtn'", Button.class);
  }

  @Override
  public void unbind() {
    DownloadedCategoryViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectIv = null;
    target.mContinueBtn = null;
  }
}
