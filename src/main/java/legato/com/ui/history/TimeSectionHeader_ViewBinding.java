/*
 * Connects TimeSectionHeader to its layout by requiring a TextView with id timeTitle and storing
 * it in mTimeTv; unbind clears the field and the target, and calling it a second time throws
 * IllegalStateException.
 */
package legato.com.ui.history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import legato.com.pom.R;

public class TimeSectionHeader_ViewBinding implements Unbinder {
  private TimeSectionHeader target;

  @UiThread
  public TimeSectionHeader_ViewBinding(TimeSectionHeader target, View source) {
    this.target = target;

    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.timeTitle, "field 'mTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeSectionHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeTv = null;
  }
}
