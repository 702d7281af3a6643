/*
 * Fills OthersDetailViewHolder's image, image container, title, content and loading spinner from
 * the row view, and nulls them on unbind. The row layout must contain iv, iv_re, tvTitle,
 * tvContent and image_loading, or the constructor throws and names the missing field.
 */
package legato.com.fragment.other_section;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import legato.com.pom.R;

public class OthersDetailViewHolder_ViewBinding implements Unbinder {
    private OthersDetailViewHolder target;

    public OthersDetailViewHolder_ViewBinding(OthersDetailViewHolder target, View source) {
        this.target = target;

        target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
        target.mIvContainer = Utils.findRequiredViewAsType(source, R.id.iv_re, "field 'mIvContainer'", RelativeLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
        target.mPb = Utils.findRequiredViewAsType(source, R.id.image_loading, "field 'mPb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        OthersDetailViewHolder target = this.target;
        // target is cleared before the fields, so any later unbind call throws
        // IllegalStateException instead of acting on a released holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIv = null;
        target.mIvContainer = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mPb = null;
    }
}
