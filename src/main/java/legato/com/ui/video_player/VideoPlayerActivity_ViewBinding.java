/*
 * Fills VideoPlayerActivity's progress bar, ExoPlayer PlayerView and PlayerControlView, and a
 * ConstraintLayout Group into its fields. The root is either the activity's window or a view the
 * caller passes. unbind clears all four fields and the activity reference, and it may be called
 * only once.
 */
package legato.com.ui.video_player;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.Group;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import legato.com.pom.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
    private VideoPlayerActivity target;

    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
        // The decor view is the lookup root, so setContentView must run before binding.
        this(target, target.getWindow().getDecorView());
    }

    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        // The PlayerView and the separate PlayerControlView are both required, so the layout must
        // contain playV and playerControlView with these exact types.
        target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.playV, "field 'mPlayerView'", PlayerView.class);
        target.mControlView = Utils.findRequiredViewAsType(source, R.id.playerControlView, "field 'mControlView'", PlayerControlView.class);
        // A ConstraintLayout Group applies its visibility to every view it references, so one
        // field governs that whole set of padding views.
        target.mPaddingGroup = Utils.findRequiredViewAsType(source, R.id.paddingGroup, "field 'mPaddingGroup'", Group.class);
    }

    @Override
    public void unbind() {
        VideoPlayerActivity target = this.target;
        // target is taken into a local and cleared first; a later unbind finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.mPlayerView = null;
        target.mControlView = null;
        target.mPaddingGroup = null;
    }
}
