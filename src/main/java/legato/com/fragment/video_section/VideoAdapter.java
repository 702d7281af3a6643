/*
 * Shows a list of video sections in a RecyclerView, inflating one cell per row and filling it
 * through the view holder. The list is kept by reference, so its owner changes it in place and
 * then calls a notify method. Each bind tags the row and its share icon with the row's position so
 * that the holder's click listeners can report it, and at most one row is drawn with the highlight
 * background.
 */
package legato.com.fragment.video_section;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import legato.com.datas.objects.VideoSection;
import legato.com.pom.R;

public class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {
    private List<VideoSection> mVideoSections;
    private VideoViewHolder.Callback mHolderCb;
    /**
     * -1 means no row is highlighted, because no adapter position is negative.
     */
    private int mSelectedPosition = -1;

    public VideoAdapter(List<VideoSection> videos, VideoViewHolder.Callback cb) {
        mVideoSections = videos;
        mHolderCb = cb;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_video_section, parent, false);
        return new VideoViewHolder(cell, mHolderCb);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        if (position < 0 || mVideoSections == null || position >= mVideoSections.size()) return;
        holder.itemView.setTag(R.id.tag_position, position);
        holder.mShareIv.setTag(R.id.tag_position, position);
        holder.bind(mVideoSections.get(position));
        // The background is set again on every bind, so a recycled cell drops an old highlight;
        // with mSelectedPosition 3, only row 3 gets the selected drawable.
        holder.mBackgroundV.setBackgroundResource(position == mSelectedPosition ? R.drawable.scrip_background_select : R.drawable.bg_cell);
    }

    @Override
    public int getItemCount() {
        return mVideoSections != null ? mVideoSections.size() : 0;
    }

    /**
     * Only stores the index; the caller must notify the affected rows before the highlight is
     * redrawn.
     */
    public void setHighLightPosition(int selectPosition) {
        mSelectedPosition = selectPosition;
    }
}
