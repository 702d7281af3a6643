/*
 * Shows one child row of the expandable list: a title and content, as HTML or plain text, with
 * whichever is empty hidden, plus an optional image. The image is loaded through Picasso into a
 * Target that the holder keeps. Each bind first cancels the row's previous load and only then
 * decides whether to show the image container, so a late bitmap for an earlier item is not placed
 * in a recycled row.
 */
package legato.com.fragment.other_section;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

import legato.com.pom.R;

public class OthersDetailViewHolder extends ChildViewHolder {
    @BindView(R.id.iv)
    ImageView mIv;

    @BindView(R.id.iv_re)
    RelativeLayout mIvContainer;

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvContent)
    TextView mTvContent;

    @BindView(R.id.image_loading)
    ProgressBar mPb;

    // Picasso holds a target only weakly: the row keeps its own until the next bind.
    private Target mTarget;

    public OthersDetailViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * title and content must be non-null, because both are trimmed even when their view is hidden;
     * isHtml chooses Html.fromHtml over plain text for both.
     */
    public void bind(String title, String content, String imageUrl, boolean isHtml) {

        if (TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(content)) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
        }
        if (isHtml) {
            mTvTitle.setText(Html.fromHtml(title.trim()));
            mTvContent.setText(Html.fromHtml(content.trim()));
        } else {
            mTvTitle.setText(title.trim());
            mTvContent.setText(content.trim());
        }

        // A load still running for this row's previous item is dropped. An empty link or the
        // placeholder link hides the image container without loading anything.
        Picasso.with(mIv.getContext()).cancelRequest(mTarget);
        if (TextUtils.isEmpty(imageUrl)) {
            mIvContainer.setVisibility(View.GONE);
        } else {
            mIvContainer.setVisibility(View.VISIBLE);
            if (!imageUrl.equals(OtherSectionFragment.getEmptyImageLink())) {
                // onPrepareLoad shows a blank background and the spinner. Success hides the
                // spinner and sets the bitmap. Failure hides both the spinner and the whole image
                // container, so the row shows no broken image.
                mTarget = new Target() {
                    @Override
                    public void onPrepareLoad(Drawable arg0) {
                        mIv.setImageDrawable(mIv.getResources().getDrawable(R.mipmap.blank_bg));
                        mPb.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {
                        mPb.setVisibility(View.GONE);
                        mIv.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable arg0) {
                        mPb.setVisibility(View.GONE);
                        mIvContainer.setVisibility(View.GONE);
                    }
                };
                // The load goes into mTarget, the same object cancelled at the start of the next
                // bind.
                Picasso.with(mIv.getContext())
                        .load(imageUrl)
                        .into(mTarget);
            }else {
                mIvContainer.setVisibility(View.GONE);
            }
        }
    }
}
