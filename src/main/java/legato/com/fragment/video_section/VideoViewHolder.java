/*
 * Holds the views of one video cell and fills them from a VideoSection. The thumbnail is loaded
 * from its URL with a spinner shown until loading ends, and the title and length are written as
 * text. Taps on the whole cell and on the share icon read the position tag that the adapter set
 * during bind and pass it to the Callback given at construction.
 */
package legato.com.fragment.video_section;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import legato.com.datas.objects.VideoSection;
import legato.com.pom.R;
import legato.com.utils.TagUtils;

public class VideoViewHolder extends RecyclerView.ViewHolder {
    /**
     * Public so that the adapter can switch the row background for the highlight.
     */
    @BindView(R.id.cellRootV)
    public View mBackgroundV;
    @BindView(R.id.videoThumbnailIv)
    ImageView mVideoThumbnailIv;
    @BindView(R.id.shareIv)
    ImageView mShareIv;
    @BindView(R.id.videoTitleTv)
    TextView mTitleTv;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.videoLengthTv)
    TextView mVideoLengthTv;

    /**
     * Thumbnails are center-cropped and show a white placeholder while they load.
     */
    private RequestOptions options = new RequestOptions()
            .centerCrop().placeholder(R.color.white);

    /**
     * Hides the spinner when loading fails and when it succeeds; returning false lets Glide carry
     * on and update the image view itself.
     */
    private RequestListener mListener = new RequestListener() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
            mProgressBar.setVisibility(View.GONE);
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            mProgressBar.setVisibility(View.GONE);
            return false;
        }
    };

    public VideoViewHolder(View itemView, final Callback callback) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the tag set in onBindViewHolder, not from the holder; a
                // negative result or a missing callback drops the tap.
                int position = TagUtils.getTagPosition(R.id.tag_position, v);
                if (position < 0 || callback == null) return;
                callback.onVideoClicked(position);
            }
        });

        mShareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = TagUtils.getTagPosition(R.id.tag_position, v);
                if (position < 0 || callback == null) return;
                callback.onShareClicked(position);
            }
        });
    }

    public void bind(VideoSection videoSection) {
        if (videoSection == null) return;
        bindVideoThumbnail(videoSection.getVideoThumbnailUrl());
        bindVideoInfo(videoSection.getVideoTitle(), videoSection.getVideoLengthInSecond());
    }

    private void bindVideoInfo(String videoTitle, long videoLengthInSecond) {
        if (!TextUtils.isEmpty(videoTitle)) {
            mTitleTv.setText(videoTitle);
        } else {
            // An empty or null title clears the text, so a recycled cell does not keep the
            // previous title.
            mTitleTv.setText("");
        }

        // Splits the length into whole minutes and the remaining seconds, each padded to two
        // digits: 125 seconds gives 2 and 5, shown as "02分05秒". Minutes are not capped, so 3725
        // seconds gives 62 and 5.
        long videoMinute = TimeUnit.SECONDS.toMinutes(videoLengthInSecond);
        long videoSecond = videoLengthInSecond - TimeUnit.MINUTES.toSeconds(videoMinute);
        String timeStr = String.format(Locale.ENGLISH, "%02d分%02d秒", videoMinute, videoSecond);
        mVideoLengthTv.setText(timeStr);
    }

    private void bindVideoThumbnail(String videoThumbnailUrl) {
        // The spinner is shown on every bind, and the listener hides it once the request finishes.
        mProgressBar.setVisibility(View.VISIBLE);
        Glide
                .with(mVideoThumbnailIv.getContext())
                .applyDefaultRequestOptions(options)
                .load(videoThumbnailUrl)
                .listener(mListener)
                .into(mVideoThumbnailIv);
    }

    /**
     * The fragment implements this; each position is an index into the list the adapter shows.
     */
    interface Callback {
        void onVideoClicked(int position);

        void onShareClicked(int position);
    }
}
