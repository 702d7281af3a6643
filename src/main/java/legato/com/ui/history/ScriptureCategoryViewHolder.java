/*
 * Category row for the history list that extends the base category holder with a played-count
 * description, a progress bar and a continue button. Clicking the button reads the adapter
 * position stored in the button's tag_position tag and hands it to the Callback, which is how the
 * adapter learns which row was pressed. bind runs the base binding first, then fills in the
 * description, the progress and the button label from the same category.
 */
package legato.com.ui.history;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Locale;

import legato.com.datas.objects.ScriptureCategory;
import legato.com.factory.ScriptureCategoryFactory;
import legato.com.pom.R;
import legato.com.ui.bases.BaseCategoryViewHolder;
import legato.com.utils.TagUtils;

public class ScriptureCategoryViewHolder extends BaseCategoryViewHolder {
    @BindView(R.id.continueBtn)
    public Button mContinueBtn;

    @BindView(R.id.processSb)
    protected ProgressBar mProcessSb;

    protected Callback mCallback;

    public ScriptureCategoryViewHolder(View itemView, Callback callback) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The progress bar is shown on every history row; its maximum of 99 matches
        // bindPlayedProcess, which subtracts one from a 0 to 100 percentage.
        mProcessSb.setVisibility(View.VISIBLE);
        mCallback = callback;
        configProgress();
    }

    @OnClick(R.id.continueBtn)
    public void onContinueClicked(View view) {
        // Only non-negative positions are forwarded, and only when a callback is set.
        int position = TagUtils.getTagPosition(R.id.tag_position, view);
        if (position >= 0 && mCallback != null) {
            mCallback.onContinuePlayedClicked(position);
        }
    }

    private void configProgress() {
        if (mProcessSb != null) {
            mProcessSb.setMax(99);
        }
    }

    @Override
    public void bind(ScriptureCategory category) {
        super.bind(category);
        bindDescription(category);
        bindPlayedProcess(category);
        bindContinueBtn(category);
    }

    private void bindDescription(ScriptureCategory category) {
        if (mDescriptionTv == null) {
            return;
        }
        Context context = mDescriptionTv.getContext();
        // Unplayed categories show the nothing string in place of a count; for example, 3 of 12
        // played gives "3/12", with both counts formatted by mNumberFormat.
        String playedText = category.isPlayed() ?
                mNumberFormat.format(category.getTotalPlayed()) :
                context.getString(R.string.nothing);
        String desText = String.format(Locale.ENGLISH,
                "%s/%s", playedText,
                mNumberFormat.format(category.getNumOfScripture()));
        mDescriptionTv.setText(desText);
    }

    private void bindContinueBtn(ScriptureCategory category) {
        Context context = mContinueBtn.getContext();
        String continueLabel = context.getString(R.string.continue_watch);
        // The label and the scripture name are joined with no separator, so any spacing must come
        // from the string resource or the name.
        String name = ScriptureCategoryFactory.getLastPlayedScriptureName(category);
        String btnText = String.format(Locale.ENGLISH,
                "%s%s",
                continueLabel,
                name);
        mContinueBtn.setText(btnText);
    }

    private void bindPlayedProcess(ScriptureCategory category) {
        // Float division keeps the fraction before scaling; e.g. 3 of 10 played gives 30, set as
        // 29, and 10 of 10 gives 100, set as 99, the bar's maximum.
        int processValue = (int) ((float) category.getTotalPlayed() / category.getNumOfScripture() * 100);
        mProcessSb.setProgress(processValue - 1);
    }

    @Override
    protected void bindViews(View view) {
        // Looks up the base class's views by id in this row's layout, including the description
        // text that bindDescription writes to.
        mProgressBar = view.findViewById(R.id.progressBar);
        mPreviewIv = view.findViewById(R.id.scriptureCategoryIv);
        mScriptureCategoryNameTv = view.findViewById(R.id.scriptureCategoryNameTv);
        mDescriptionTv = view.findViewById(R.id.scriptureCategoryPlayingTv);
    }

    public interface Callback {
        void onContinuePlayedClicked(int position);
    }
}
