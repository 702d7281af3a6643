/*
 * Binds the views of the scriptures screen to fields of ScripturesActivity and routes taps on the
 * left action, right action and bookmark views to its handler methods through ButterKnife. The
 * constructor looks up each view by id under a root view and assigns it to the matching field. It
 * also keeps its own references to the three clickable views, so that unbind can later detach
 * their listeners. unbind clears every field it set and may be called only once.
 */
package legato.com.ui.scriptures;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import legato.com.pom.R;

public class ScripturesActivity_ViewBinding implements Unbinder
{
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private ScripturesActivity target;

  /**
   * Held apart from the target's field so that unbind can still remove the listener after it has
   * nulled that field.
   */
  private View leftActionView;

  private View rightActionView;

  private View bookmarkView;

  /**
   * Uses the window's decor view as the root, so the lookup searches the whole activity layout.
   */
  public ScripturesActivity_ViewBinding(ScripturesActivity target)
  {
    this(target, target.getWindow()
        .getDecorView());
  }

  public ScripturesActivity_ViewBinding(final ScripturesActivity target, View source)
  {
    this.target = target;

    View view;
    // The required lookups fail when the id is missing or the view has a different type, which
    // surfaces layout mismatches while the view is being bound.
    target.mScriptureRcv = Utils.findRequiredViewAsType(source, R.id.scriptureCategoryRcv, "field 'mScriptureRcv'",
      RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.leftAction, "field 'mLeftActionBtn' and method \'onLeftActionClicked\'");
    target.mLeftActionBtn = Utils.castView(view, R.id.leftAction, "field 'mLeftActionBtn'", Button.class);
    leftActionView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap runs the handler
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onLeftActionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rightAction, "field 'mRightAction' and method \'onRightActionClicked\'");
    target.mRightAction = Utils.castView(view, R.id.rightAction, "field 'mRightAction'", Button.class);
    rightActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onRightActionClicked();
      }
    });
    target.mBookTv = Utils.findRequiredViewAsType(source, R.id.scriptureBookNameTv, "field 'mBookTv'", TextView.class);
    target.mPreviewIv = Utils.findRequiredViewAsType(source, R.id.categoryPreviewIv, "field 'mPreviewIv'",
      ImageView.class);
    target.mBottomActionV = Utils.findRequiredView(source, R.id.supportAction, "field 'mBottomActionV'");
    view = Utils.findRequiredView(source, R.id.bookmarkIv, "field 'mBookmarkIv' and method 'onBookmarkClicked'");
    target.mBookmarkIv = Utils.castView(view, R.id.bookmarkIv, "field 'mBookmarkIv'", ImageView.class);
    bookmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onBookmarkClicked();
      }
    });
    target.mCategoryNameTv = Utils.findRequiredViewAsType(source, R.id.scriptureCategoryNameTv, "field 'mCategoryNameTv'",
      TextView.class);
    target.icBack = Utils.findRequiredViewAsType(source, R.id.icBack, "field 'icBack'", ImageView.class);
  }

  @Override
  public void unbind()
  {
    ScripturesActivity target = this.target;
    // A second unbind throws, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScriptureRcv = null;
    target.mLeftActionBtn = null;
    target.mRightAction = null;
    target.mBookTv = null;
    target.mPreviewIv = null;
    target.mBottomActionV = null;
    target.mBookmarkIv = null;
    target.mCategoryNameTv = null;
    target.icBack = null;

    // Listeners are removed as well, since they capture target and would otherwise keep it
    // reachable through the views.
    leftActionView.setOnClickListener(null);
    leftActionView = null;
    rightActionView.setOnClickListener(null);
    rightActionView = null;
    bookmarkView.setOnClickListener(null);
    bookmarkView = null;
  }
}
