/*
 * Renders one scripture row in either playback mode (bindNormalState) or download-selection mode
 * (bindSelectDownloadUI with bindDownloadUI or disableUI). bindViews looks up the views once and
 * installs listeners on the row, download icon and selection icon. Each listener reads the row
 * position from the R.id.tag_position tag and forwards it to Callback only when it is not
 * negative. Modes swap the row's own click listener between mSelectChildListener,
 * mSelectDownloadListener and null, so the mode method called last decides what a row tap does.
 */
package legato.com.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import legato.com.datas.enums.PlayState;
import legato.com.datas.enums.ScriptureDownloadState;
import legato.com.datas.objects.ScriptureChild;
import legato.com.pom.R;
import legato.com.utils.TagUtils;

public class ScriptureViewHolder extends RecyclerView.ViewHolder {

    /**
     * Assigned after bindViews, which still works because mSelectChildListener reads it only when
     * a click happens.
     */
    private Callback mCallback;
    private TextView mTimeTv;
    private TextView mNameTv;
    private TextView mDescTv;
    private ImageView mPlayIv;
    private ImageView mLastPlayedIv;
    public ImageView mDownloadIv;
    public ImageView mDownloadSelectIv;
    private View mBackgroundV;

    /**
     * In selection mode a tap on the row is turned into a tap on the selection icon, so it ends in
     * onDownloadSelected with that icon's position tag.
     */
    public View.OnClickListener mSelectDownloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mDownloadIv != null) {

                mDownloadSelectIv.performClick();
            }
        }
    };
    public View.OnClickListener mSelectChildListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = TagUtils.getTagPosition(R.id.tag_position, view);
            if (position >= 0) {
                if (null != mCallback) {

                    mCallback.onScriptureClicked(position);
                }
            }
        }
    };

    public interface Callback {
        void onScriptureClicked(int position);

        void onDownloadClicked(int position);

        void onDownloadSelected(int position);
    }

    public ScriptureViewHolder(View itemView, Callback callback) {
        super(itemView);
        bindViews(itemView, callback);
        mCallback = callback;
    }

    private void bindViews(View itemView, final Callback callback) {
        mTimeTv = itemView.findViewById(R.id.tvright);
        mNameTv = itemView.findViewById(R.id.tvleft);
        mLastPlayedIv = itemView.findViewById(R.id.lastPlayedIv);
        mPlayIv = itemView.findViewById(R.id.playIv);
        mBackgroundV = itemView.findViewById(R.id.rl_title);
        mDownloadIv = itemView.findViewById(R.id.downloadIv);
        mDownloadSelectIv = itemView.findViewById(R.id.downloadSelectIv);
        mDescTv = itemView.findViewById(R.id.tvbottom);
        if(itemView != null){
            itemView.setOnClickListener(mSelectChildListener);
        }
        if (mDownloadIv != null) {
            mDownloadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = TagUtils.getTagPosition(R.id.tag_position, view);
                    if (position >= 0) {
                        if (null != callback) {
                            callback.onDownloadClicked(position);
                        }
                    }
                }
            });
        }
        if (mDownloadSelectIv != null) {
            mDownloadSelectIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = TagUtils.getTagPosition(R.id.tag_position, view);
                    if (position >= 0) {
                        if (null != callback) {
                            callback.onDownloadSelected(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Resets a possibly recycled row to playback mode by hiding the selection icon and restoring
     * the row tap. scriptureChild, currentPlayState and the description must be non-null, since
     * they are dereferenced or switched on directly.
     */
    public void bindNormalState(ScriptureChild scriptureChild, boolean isCurrentPlaying, PlayState currentPlayState, boolean showLastPlayedIv) {
        bindTime(scriptureChild.getTime());
        bindRootBg(isCurrentPlaying);
        bindDownloadState(scriptureChild.getDownloadState());
        bindPlayState(showLastPlayedIv, scriptureChild);
        // Applied after bindDownloadState because a non-idle play state hides the download icon
        // and must override what the download state chose.
        bindPlayState(currentPlayState);
        mNameTv.setText(scriptureChild.getTitle());
        if (mDownloadSelectIv != null) {
            mDownloadSelectIv.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(mSelectChildListener);
        String desc = scriptureChild.getDescription();
        if (!desc.isEmpty()) {
            mDescTv.setVisibility(View.VISIBLE);
            mDescTv.setText(desc);
        } else {
            mDescTv.setVisibility(View.GONE);
        }
    }

    private void bindPlayState(PlayState currentPlayState) {
        // IDLE hides only the play icon. PLAYING shows one image and any other state shows the
        // other, with the download icon hidden in both.
        switch (currentPlayState) {
            case IDLE:
                mPlayIv.setVisibility(View.INVISIBLE);
                break;
            default:
                mDownloadIv.setVisibility(View.INVISIBLE);
                mPlayIv.setVisibility(View.VISIBLE);
                mPlayIv.setImageResource(PlayState.PLAYING == currentPlayState ? R.mipmap.a_list_play : R.mipmap.a_list_pause);
        }

    }

    private void bindPlayState(boolean showLastPlayedIv, ScriptureChild scriptureChild) {
        boolean show = showLastPlayedIv && scriptureChild != null && scriptureChild.getLastPlayedTime() > 0;
        if (mLastPlayedIv != null) {
            mLastPlayedIv.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void bindDownloadState(ScriptureDownloadState downloadState) {
        // A null state leaves the download icon unchanged; NOT_DOWNLOADED shows it and every other
        // state hides it.
        if (downloadState != null) {
            switch (downloadState) {
                case NOT_DOWNLOADED:
                    mDownloadIv.setVisibility(View.VISIBLE);
                    break;
                default:
                    mDownloadIv.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void bindRootBg(boolean showHighLight) {
        mBackgroundV.setBackgroundResource(showHighLight ? R.drawable.scrip_background_select : R.drawable.scrip_background);
    }

    private void bindTime(final long time) {
        // time is taken as seconds. For 125 this gives 2 minutes and 5 seconds, shown as 02 and 05
        // with their unit characters. Minutes are not wrapped into hours, so 3700 gives 61 and 40.
        long minutes = TimeUnit.SECONDS.toMinutes(time);
        long seconds = time - TimeUnit.MINUTES.toSeconds(minutes);
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
        String display = String.format(Locale.ENGLISH,"%02d分%02d秒", minutes, seconds);
        mTimeTv.setText(display);
    }

    /**
     * Removes the play and download icons, always uses the unhighlighted background, and sets the
     * description even when empty. It leaves the row's click listener and the selection icon
     * unchanged, so call bindSelectDownloadUI or disableUI to set them.
     */
    public void bindDownloadUI(ScriptureChild scriptureChild, boolean showLastPlayedIv) {
        bindTime(scriptureChild.getTime());
        mNameTv.setText(scriptureChild.getTitle());
        mDescTv.setText(scriptureChild.getDescription());
        mBackgroundV.setBackgroundResource(R.drawable.scrip_background);
        if (mDownloadIv != null) {
            mDownloadIv.setVisibility(View.GONE);
        }
        if (mPlayIv != null) {
            mPlayIv.setVisibility(View.GONE);
        }
        bindPlayState(showLastPlayedIv, scriptureChild);
    }
    public void disableUI(){
        if(mDownloadSelectIv != null){
            mDownloadSelectIv.setVisibility(View.INVISIBLE);
        }
        // With no row listener, taps on the row body do nothing.
        itemView.setOnClickListener(null);
    }
    public void bindSelectDownloadUI(boolean isSelect) {
        itemView.setOnClickListener(mSelectDownloadListener);
        if(mDownloadSelectIv != null){
            mDownloadSelectIv.setVisibility(View.VISIBLE);
            // The check image changes only when this method is called again.
            mDownloadSelectIv.setImageResource(isSelect ? R.drawable.ic_delete_check_on : R.drawable.ic_delete_check_off);
        }
    }
}
