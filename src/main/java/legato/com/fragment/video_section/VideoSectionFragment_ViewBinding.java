/*
 * Connects VideoSectionFragment to its layout. The constructor looks up the required RecyclerView
 * by id and stores it in the fragment's field, and unbind clears that field again.
 */
package legato.com.fragment.video_section;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import legato.com.pom.R;

public class VideoSectionFragment_ViewBinding implements Unbinder {
    private VideoSectionFragment target;

    @UiThread
    public VideoSectionFragment_ViewBinding(VideoSectionFragment target, View source) {
        this.target = target;

        target.mVideoRcv = Utils.findRequiredViewAsType(source, R.id.videoRcv, "field 'mVideoRcv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoSectionFragment target = this.target;
        // A second unbind finds target already null and throws, so the bindings can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoRcv = null;
    }
}
