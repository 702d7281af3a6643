/*
 * Sets OtherSectionFragment's recycler view, progress bar and search field from its inflated
 * layout, and clears them again on unbind. Each lookup throws when its id is missing from source,
 * naming the field. unbind throws IllegalStateException on a second call, because target is
 * cleared before the fields are.
 */
package legato.com.fragment.other_section;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import legato.com.pom.R;

public class OtherSectionFragment_ViewBinding implements Unbinder {
    private OtherSectionFragment target;

    public OtherSectionFragment_ViewBinding(OtherSectionFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mPb = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'mPb'", ProgressBar.class);
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearchEt'", EditText.class);
    }

    @Override
    public void unbind() {
        OtherSectionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mPb = null;
        target.mSearchEt = null;
    }
}
