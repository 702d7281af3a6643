/*
 * Assigns PlacesActivity's four text view fields from their layout ids, and on unbind drops the
 * activity reference and nulls each field. The one-argument constructor uses the window's decor
 * view as the search root, so the layout must already be set.
 */
package legato.com.ui.places;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import legato.com.pom.R;

public class PlacesActivity_ViewBinding implements Unbinder {
  private PlacesActivity target;

  public PlacesActivity_ViewBinding(PlacesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlacesActivity_ViewBinding(PlacesActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or its view is not a TextView.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.place_title, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.place_content, "field 'mContentTv'", TextView.class);
    target.mClassTitleTv = Utils.findRequiredViewAsType(source, R.id.place_title_hour, "field 'mClassTitleTv'", TextView.class);
    target.mClassContentTv = Utils.findRequiredViewAsType(source, R.id.place_content_hour, "field 'mClassContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PlacesActivity target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mContentTv = null;
    target.mClassTitleTv = null;
    target.mClassContentTv = null;
  }
}
