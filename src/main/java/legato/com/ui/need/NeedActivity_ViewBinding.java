/*
 * Links NeedActivity's tv field to the R.id.need view and clears it again on unbind. The
 * one-argument constructor searches the activity's whole window decor view.
 */
package legato.com.ui.need;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import legato.com.pom.R;

public class NeedActivity_ViewBinding implements Unbinder {
  private NeedActivity target;

  public NeedActivity_ViewBinding(NeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NeedActivity_ViewBinding(NeedActivity target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.need, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    NeedActivity target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
