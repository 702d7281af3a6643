/*
 * Finds the holder's five views in the inflated cell by id and stores them in its fields; unbind
 * sets those fields back to null. Each lookup is required: a missing id, or a view of the wrong
 * type, throws during construction, and the message names the field. A second unbind throws
 * IllegalStateException, because target is already null after the first.
 */
package legato.com.ui.scripturesBook;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import legato.com.pom.R;

public class ScriptureBookViewHolder_ViewBinding implements Unbinder {
  private ScriptureBookViewHolder target;

  public ScriptureBookViewHolder_ViewBinding(ScriptureBookViewHolder target, View source) {
    this.target = target;

    target.mPreviewIv = Utils.findRequiredViewAsType(source, R.id.bookPreviewIv, "field 'mPreviewIv'", ImageView.class);
    target.mBookTitleTv = Utils.findRequiredViewAsType(source, R.id.bookTitle, "field 'mBookTitleTv'", TextView.class);
    target.mBookDescriptionTv = Utils.findRequiredViewAsType(source, R.id.bookDescription, "field 'mBookDescriptionTv'", TextView.class);
    target.mRootV = Utils.findRequiredView(source, R.id.bookRootV, "field 'mRootV'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ScriptureBookViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    target.mPreviewIv = null;
    target.mBookTitleTv = null;
    target.mBookDescriptionTv = null;
    target.mRootV = null;
    target.mProgressBar = null;
  }
}
