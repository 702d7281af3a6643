/*
 * Connects ScriptureCategoryViewHolder to its row layout. The constructor requires continueBtn to
 * exist and be a Button, stores it in mContinueBtn and routes its clicks through a
 * DebouncingOnClickListener to onContinueClicked. It then requires processSb as a ProgressBar.
 * unbind reverses this by clearing both fields and the button's listener.
 */
package legato.com.ui.history;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import legato.com.pom.R;

public class ScriptureCategoryViewHolder_ViewBinding implements Unbinder {
  private ScriptureCategoryViewHolder target;

  /**
   * Kept separately so unbind can remove the click listener after the target's field has been
   * cleared.
   */
  private View mContinueBtnView;

  @UiThread
  public ScriptureCategoryViewHolder_ViewBinding(ScriptureCategoryViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.continueBtn, "field 'mContinueBtn' and method 'onContinueClicked'");
    target.mContinueBtn = Utils.castView(view, R.id.continueBtn, "field 'mContinueBtn'", Button.class);
    mContinueBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClicked(v);
      }
    });
    target.mProcessSb = Utils.findRequiredViewAsType(source, R.id.processSb, "field 'mProcessSb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScriptureCategoryViewHolder target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContinueBtn = null;
    target.mProcessSb = null;

    mContinueBtnView.setOnClickListener(null);
    mContinueBtnView = null;
  }
}
