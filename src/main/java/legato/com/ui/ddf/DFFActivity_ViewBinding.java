/*
 * Connects DFFActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor searches under the activity window's decor view. Each lookup requires a
 * view with that id and type, and the string names the field for the error raised otherwise.
 * unbind nulls every field and the target, so a second call throws IllegalStateException.
 */
package legato.com.ui.ddf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import legato.com.pom.R;

public class DFFActivity_ViewBinding implements Unbinder {
  private DFFActivity target;

  public DFFActivity_ViewBinding(DFFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DFFActivity_ViewBinding(DFFActivity target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.download_lv, "field 'lv'", ListView.class);
    target.scriptureTv = Utils.findRequiredViewAsType(source, R.id.scripture, "field 'scriptureTv'", TextView.class);
    target.heartTv = Utils.findRequiredViewAsType(source, R.id.heart, "field 'heartTv'", TextView.class);
    target.fontTv = Utils.findRequiredViewAsType(source, R.id.ttf, "field 'fontTv'", TextView.class);
    target.qaTv = Utils.findRequiredViewAsType(source, R.id.qa, "field 'qaTv'", TextView.class);
    target.df_search = Utils.findRequiredViewAsType(source, R.id.df_search, "field 'df_search'", EditText.class);
    target.dfroot = Utils.findRequiredViewAsType(source, R.id.dfroot, "field 'dfroot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DFFActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, which marks this binding as used.
    this.target = null;

    target.lv = null;
    target.scriptureTv = null;
    target.heartTv = null;
    target.fontTv = null;
    target.qaTv = null;
    target.df_search = null;
    target.dfroot = null;
  }
}
