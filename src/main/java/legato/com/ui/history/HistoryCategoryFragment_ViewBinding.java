/*
 * Connects HistoryCategoryFragment to its layout. The constructor requires a view with id
 * historyRcv under source, which must be a RecyclerView, and stores it in mHistoryRcv. unbind
 * clears that field and drops the target, and a second call throws IllegalStateException.
 */
package legato.com.ui.history;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import legato.com.pom.R;

public class HistoryCategoryFragment_ViewBinding implements Unbinder {
  private HistoryCategoryFragment target;

  @UiThread
  public HistoryCategoryFragment_ViewBinding(HistoryCategoryFragment target, View source) {
    this.target = target;

    target.mHistoryRcv = Utils.findRequiredViewAsType(source, R.id.historyRcv, "field 'mHistoryRcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HistoryCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryRcv = null;
  }
}
