/*
 * Row holder for a downloaded category. It adds a download summary and a "continue" button label
 * to the base category binding, and turns clicks on the row and on the button into position
 * callbacks. The position is read from the R.id.tag_position tag of the clicked view, so the
 * adapter has to tag both itemView and mContinueBtn; a negative result is ignored. bindNormalState
 * and bindEditState switch between the select icon and the continue button.
 */
package legato.com.ui.downloadedCategories;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

import legato.com.datas.objects.ScriptureCategory;
import legato.com.factory.ScriptureCategoryFactory;
import legato.com.pom.R;
import legato.com.ui.bases.BaseCategoryViewHolder;
import legato.com.utils.TagUtils;

public class DownloadedCategoryViewHolder extends BaseCategoryViewHolder {


    @BindView(R.id.selectIv)
    public ImageView mSelectIv;
    @BindView(R.id.continueBtn)
    Button mContinueBtn;

    public DownloadedCategoryViewHolder(View itemView, DownloadedCategoryViewHolder.Callback callback) {
        super(itemView);
        // ButterKnife has to fill mContinueBtn before bindClick runs, because bindClick puts a
        // listener on it.
        ButterKnife.bind(this, itemView);
        bindClick(callback);
    }


    private void bindClick(DownloadedCategoryViewHolder.Callback callback) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row and the button each read their own tag, so a click only counts if the
                // adapter tagged that exact view.
                int position = TagUtils.getTagPosition(R.id.tag_position, v);
                if (position >= 0 && callback != null) {
                    callback.onCategoryClicked(position);
                }
            }
        });

        mContinueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = TagUtils.getTagPosition(R.id.tag_position, v);
                if (position >= 0 && callback != null) {
                    callback.onContinuePlayScriptureClicked(position);
                }
            }
        });
    }


    @Override
    public void bind(ScriptureCategory category) {
        super.bind(category);

        bindDownloaded(category);

        bindContinueBtn(category);


    }

    private void bindContinueBtn(ScriptureCategory category) {
        Context context = mContinueBtn.getContext();
        // The continue text is placed directly before the last played scripture's name, with no
        // separator added.
        mContinueBtn.setText(String.format(Locale.ENGLISH, "%s%s", context.getString(R.string.continue_watch), ScriptureCategoryFactory.getLastPlayedScriptureName(category)));
    }

    private void bindDownloaded(ScriptureCategory category) {
        if (category == null) return;
        // mDescriptionTv comes from bindViews, so a layout without scriptureCategoryPlayingTv
        // leaves the summary untouched.
        if (mDescriptionTv == null) return;

        // The counts must match exactly. With 5 of 5 downloaded the row shows downloaded_all; with
        // 3 of 5 it shows the downloaded string, then "3", then the scripture string.
        // Locale.ENGLISH keeps the digit in ASCII form.
        boolean hasDownloadedAll = category.getTotalDownloaded() == category.getNumOfScripture();
        Context context = mDescriptionTv.getContext();
        mDescriptionTv.setText(hasDownloadedAll ? context.getString(R.string.downloaded_all) : String.format(Locale.ENGLISH, "%s%d%s", context.getString(R.string.downloaded), category.getTotalDownloaded(), context.getString(R.string.scripture)));

    }

    @Override
    protected void bindViews(View itemView) {
        mPreviewIv = itemView.findViewById(R.id.scriptureCategoryIv);
        mScriptureCategoryNameTv = itemView.findViewById(R.id.scriptureCategoryNameTv);
        mDescriptionTv = itemView.findViewById(R.id.scriptureCategoryPlayingTv);
        mProgressBar = itemView.findViewById(R.id.progressBar);
    }

    public void bindNormalState() {
        mSelectIv.setVisibility(View.GONE);
        mContinueBtn.setVisibility(View.VISIBLE);
    }

    public void bindEditState(boolean checked) {
        mSelectIv.setVisibility(View.VISIBLE);
        // INVISIBLE, unlike GONE, keeps the button's layout space while the select icon is shown.
        mContinueBtn.setVisibility(View.INVISIBLE);
        mSelectIv.setImageResource(checked ? R.drawable.ic_delete_check_on : R.drawable.ic_delete_check_off);
    }

    /**
     * Implemented by the adapter. It receives the tagged position and maps it back to a category.
     */
    interface Callback {
        void onCategoryClicked(int position);

        void onContinuePlayScriptureClicked(int position);
    }
}
