/*
 * Binds PrivateSActivity's tv field to R.id.need, the same id the need layout provides, and
 * releases it on unbind.
 */
package legato.com.ui.privateS;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import legato.com.pom.R;

public class PrivateSActivity_ViewBinding implements Unbinder {
  private PrivateSActivity target;

  public PrivateSActivity_ViewBinding(PrivateSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivateSActivity_ViewBinding(PrivateSActivity target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.need, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivateSActivity target = this.target;
    // Unbinding twice throws, since the first call nulls target before it clears the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
