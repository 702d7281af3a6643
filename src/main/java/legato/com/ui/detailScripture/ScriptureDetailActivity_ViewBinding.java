/*
 * Copies ScriptureDetailActivity's toolbar into its mToolbar field and clears it again. The
 * single-argument constructor looks the toolbar up under the activity's window, the two-argument
 * one under any root view, and unbind drops both the field and the held activity.
 */
package legato.com.ui.detailScripture;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import legato.com.pom.R;

public class ScriptureDetailActivity_ViewBinding implements Unbinder {
    private ScriptureDetailActivity target;

    public ScriptureDetailActivity_ViewBinding(ScriptureDetailActivity target) {
        // The decor view is the lookup root, so setContentView must run before binding.
        this(target, target.getWindow().getDecorView());
    }

    public ScriptureDetailActivity_ViewBinding(ScriptureDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time, naming the quoted field, when R.id.toolbar is
        // missing from the root or is not a Toolbar.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ScriptureDetailActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
