/*
 * Connects each view field of a DownloadedScriptureViewHolder to the view with the matching id in
 * the row, and clears those fields on unbind. The constructor does the lookups; unbind may be
 * called once.
 */
package legato.com.ui.downloadCategoryDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import legato.com.pom.R;

public class DownloadedScriptureViewHolder_ViewBinding implements Unbinder {
  private DownloadedScriptureViewHolder target;

  public DownloadedScriptureViewHolder_ViewBinding(DownloadedScriptureViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.lengthTv, "field 'mTimeTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'mNameTv'", TextView.class);
    target.mSelectIv = Utils.findRequiredViewAsType(source, R.id.selectIv, "field 'mSelectIv'", ImageView.class);
    target.mHolderV = Utils.findRequiredView(source, R.id.holderIv, "field 'mHolderV'");
    target.mLastPlayIv = Utils.findRequiredViewAsType(source, R.id.lastPlayedIv, "field 'mLastPlayIv'", ImageView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source,R.id.tvbottom,"field 'mDescTv'",TextView.class);
  }

  @Override
  public void unbind() {
    DownloadedScriptureViewHolder target = this.target;
    // target is nulled below, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeTv = null;
    target.mNameTv = null;
    target.mSelectIv = null;
    target.mHolderV = null;
    target.mLastPlayIv = null;
    target.mDescTv=null;
  }
}
