/*
 * Header row for one group in the expandable list. It shows the trimmed title, hides the arrow
 * when the group carries a link, and turns the arrow 180 degrees on expand and back to 0 on
 * collapse.
 */
package legato.com.fragment.other_section;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import legato.com.pom.R;

public class OthersViewHolder extends GroupViewHolder {
    @BindView(R.id.tvTitle)
    TextView mTitleTv;

    @BindView(R.id.ivArrow)
    ImageView mArrowIv;

    private String url;

    public OthersViewHolder(View view_root) {
        super(view_root);
        ButterKnife.bind(this, view_root);
    }

    /**
     * A null or empty url marks an expandable group and keeps the arrow visible; title must be
     * non-null because it is trimmed.
     */
    public void bind(String title, String url) {
        mTitleTv.setText(title.trim());
        this.url = url;
        if (!TextUtils.isEmpty(url)) {
            mArrowIv.setVisibility(View.GONE);
        } else {
            mArrowIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void expand() {
        super.expand();
        mArrowIv.setRotation(180);
    }

    @Override
    public void collapse() {
        super.collapse();
        mArrowIv.setRotation(0);
    }
}
