/*
 * Binds the two header views of OthersViewHolder by id and clears them again. The constructor
 * finds tvTitle and ivArrow in source and fails if either is missing or of the wrong type. unbind
 * nulls both fields and the target, so a second call throws IllegalStateException.
 */
package legato.com.fragment.other_section;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import legato.com.pom.R;

public class OthersViewHolder_ViewBinding implements Unbinder {
    private OthersViewHolder target;

    public OthersViewHolder_ViewBinding(OthersViewHolder target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTitleTv'", TextView.class);
        target.mArrowIv = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'mArrowIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        OthersViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mArrowIv = null;
    }
}
