/*
 * Connects a VideoViewHolder to the views of one cell. The constructor finds each required view by
 * id and assigns it to the matching holder field, and every view except the background root is
 * also checked against its widget type. unbind sets all six fields to null and clears the target,
 * so the holder no longer refers to those views.
 */
package legato.com.fragment.video_section;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import legato.com.pom.R;

public class VideoViewHolder_ViewBinding implements Unbinder {
    private VideoViewHolder target;

    @UiThread
    public VideoViewHolder_ViewBinding(VideoViewHolder target, View source) {
        this.target = target;

        // The background root is looked up as a plain View, because the holder only changes its
        // background.
        target.mBackgroundV = Utils.findRequiredView(source, R.id.cellRootV, "field 'mBackgroundV'");
        target.mVideoThumbnailIv = Utils.findRequiredViewAsType(source, R.id.videoThumbnailIv, "field 'mVideoThumbnailIv'", ImageView.class);
        target.mShareIv = Utils.findRequiredViewAsType(source, R.id.shareIv, "field 'mShareIv'", ImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.videoTitleTv, "field 'mTitleTv'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mVideoLengthTv = Utils.findRequiredViewAsType(source, R.id.videoLengthTv, "field 'mVideoLengthTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoViewHolder target = this.target;
        // A second call throws because the target has already been cleared, so the bindings can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackgroundV = null;
        target.mVideoThumbnailIv = null;
        target.mShareIv = null;
        target.mTitleTv = null;
        target.mProgressBar = null;
        target.mVideoLengthTv = null;
    }
}
