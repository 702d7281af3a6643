/*
 * Binds the activity's views by id and routes the three clickable views to their handler methods;
 * the one-argument constructor searches the window's decor view. Each lookup fails if the id is
 * absent or of the wrong type, and the error message names the field. unbind clears every bound
 * field and click listener, and a second call throws IllegalStateException.
 */
package legato.com.ui.downloadCategoryDetail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import legato.com.pom.R;

public class DownloadedCategoryDetailActivity_ViewBinding implements Unbinder {
  private DownloadedCategoryDetailActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View editView;

  private View leftActionView;

  private View rightActionView;

  public DownloadedCategoryDetailActivity_ViewBinding(
      DownloadedCategoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownloadedCategoryDetailActivity_ViewBinding(
      final DownloadedCategoryDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mScriptureRcv = Utils.findRequiredViewAsType(source, R.id.scriptureCategoryRcv, "field 'mScriptureRcv'", RecyclerView.class);
    target.icBack = Utils.findRequiredViewAsType(source, R.id.icBack, "field 'icBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.leftAction, "field 'mLeftActionBtn' and method 'onDownloadMoreClicked'");
    target.mLeftActionBtn = Utils.castView(view, R.id.leftAction, "field 'mLeftActionBtn'", Button.class);
    leftActionView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not toggle
    // the selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rightAction, "field 'mRightAction' and method 'onRightActionClicked'");
    target.mRightAction = Utils.castView(view, R.id.rightAction, "field 'mRightAction'", Button.class);
    rightActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightActionClicked();
      }
    });
    target.mBookTv = Utils.findRequiredViewAsType(source, R.id.categoryBookNameTv, "field 'mBookTv'", TextView.class);
    target.mPreviewIv = Utils.findRequiredViewAsType(source, R.id.categoryPreviewIv, "field 'mPreviewIv'", ImageView.class);
    target.mBottomActionV = Utils.findRequiredView(source, R.id.supportAction, "field 'mBottomActionV'");
    target.mCategoryNameTv = Utils.findRequiredViewAsType(source, R.id.categoryNameTv, "field 'mCategoryNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.editTv, "field 'mEditTv' and method 'onEditClicked'");
    target.mEditTv = Utils.castView(view, R.id.editTv, "field 'mEditTv'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DownloadedCategoryDetailActivity target = this.target;
    // target is nulled straight after this check, so any repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScriptureRcv = null;
    target.icBack = null;
    target.mLeftActionBtn = null;
    target.mRightAction = null;
    target.mBookTv = null;
    target.mPreviewIv = null;
    target.mBottomActionV = null;
    target.mCategoryNameTv = null;
    target.mEditTv = null;

    // The listeners are removed because each anonymous listener captures target, and the views
    // would otherwise keep the activity reachable.
    leftActionView.setOnClickListener(null);
    leftActionView = null;
    rightActionView.setOnClickListener(null);
    rightActionView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
