/*
 * View holder for one downloaded-scripture row. ButterKnife fills its view fields from the row
 * layout. A click reads the position that the adapter stored as a tag on the item view and hands
 * it to the Callback. The bind methods fill in the length, title and last-played marker, and
 * switch the row between the edit layout (check icon) and the normal layout (placeholder).
 */
package legato.com.ui.downloadCategoryDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import legato.com.datas.objects.ScriptureChild;
import legato.com.pom.R;
import legato.com.utils.TagUtils;

public class DownloadedScriptureViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.lengthTv)
    TextView mTimeTv;

    @BindView(R.id.titleTv)
    TextView mNameTv;

    @BindView(R.id.selectIv)
    public ImageView mSelectIv;

    @BindView(R.id.holderIv)
    View mHolderV;

    @BindView(R.id.lastPlayedIv)
    ImageView mLastPlayIv;

    @BindView(R.id.tvbottom)
    TextView mDescTv;

    private Callback mCallback;

    public DownloadedScriptureViewHolder(@NonNull View itemView, Callback callback) {
        super(itemView);
        // Fills the BindView fields from itemView; they must be set before any bind method runs.
        ButterKnife.bind(this, itemView);
        mCallback = callback;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position comes from the tag set in onBindViewHolder; values below zero are
                // ignored, so no callback fires.
                int position = TagUtils.getTagPosition(R.id.tag_position, view);
                if (position >= 0) {
                    if (null != mCallback) {
                        mCallback.onScriptureClicked(position);
                    }
                }

            }
        });
    }

    public void bind(ScriptureChild scriptureChild, boolean lastPlayed) {
        bindTime(scriptureChild.getTime());
        bindLastPlayUI(scriptureChild, lastPlayed);
        mNameTv.setText(scriptureChild.getTitle());
    }

    private void bindLastPlayUI(ScriptureChild scriptureChild, boolean lastPlayed) {
        // The marker needs all three conditions: a non-null item, a last-played time above 0, and
        // the adapter flag marking this row as the last played.
        boolean lastPlayedScripture = null != scriptureChild && scriptureChild.getLastPlayedTime() > 0 && lastPlayed ;
        if (null != mLastPlayIv) {
            // INVISIBLE rather than GONE keeps the marker's space, so row layouts line up.
            mLastPlayIv.setVisibility(lastPlayedScripture ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Splits seconds into minutes and seconds: 125 gives 2 and 5, shown as 02分05秒; minutes are not
     * capped, so 3725 gives 62 and 5.
     */
    private void bindTime(long time) {
        long minute = TimeUnit.SECONDS.toMinutes(time);
        long second = time - TimeUnit.MINUTES.toSeconds(minute);
        String timeStr = String.format(Locale.ENGLISH, "%02d分%02d秒", minute, second);
        mTimeTv.setText(timeStr);
    }

    /**
     * In edit state the check icon is shown and the placeholder is removed; in normal state the
     * icon is removed and the placeholder is hidden but keeps its space.
     */
    void bindEditState(boolean isEditState) {
        if (isEditState) {
            if (null != mSelectIv) {
                mSelectIv.setVisibility(View.VISIBLE);
            }
            if (null != mHolderV) {
                mHolderV.setVisibility(View.GONE);
            }
        } else {
            if (null != mSelectIv) {
                mSelectIv.setVisibility(View.GONE);
            }
            if (null != mHolderV) {
                mHolderV.setVisibility(View.INVISIBLE);
            }
        }
    }

    void bindSelected(boolean selected) {
        if (null != mSelectIv) {
            // Chooses the checked or unchecked image from the selection flag.
            int resId = selected ? R.drawable.ic_delete_check_on : R.drawable.ic_delete_check_off;
            mSelectIv.setImageResource(resId);
        }
    }

    public interface Callback {
        void onScriptureClicked(int position);
    }

}
